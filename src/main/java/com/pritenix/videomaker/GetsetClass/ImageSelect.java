package com.pritenix.videomaker.GetsetClass;

/**
 * One device image offered by the picker: its path, the name of the folder it lies in, and
 * whether it is picked. Two entries are equal when their paths are.
 */
public class ImageSelect {
    public String path;
    public String folderName;
    public boolean selected;

    public ImageSelect(String path, String folderName) {
        this.path = path;
        this.folderName = folderName;
    }

    public String getPath() {
        return path;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        // Only the path decides equality; folder name and selected flag don't, so a picked entry
        // matches its unpicked twin in a list.
        return other instanceof ImageSelect && path != null && path.equals(((ImageSelect) other).path);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal paths give equal hashes, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
