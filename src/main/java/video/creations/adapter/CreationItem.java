package video.creations.adapter;

/**
 * One video of My creations: its file name and path.
 */
public class CreationItem {
    /**
     * name is the row's text; path is what the thumbnail is loaded from.
     */
    public String name;
    public String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
