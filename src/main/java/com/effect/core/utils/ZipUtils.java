/*
 * Streams each zip entry to a file under the target folder, creating directories as needed. A read
 * or write error is printed and stops the extraction, and any files already written stay in place.
 */
package com.effect.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a template zip into a folder.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zip under dir, keeping the entries' folders.
     */
    public static void unzip(String zip, String dir) {
        File target = new File(dir);
        target.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An entry can arrive before any entry for its folder, so the parent folder is
                // created before writing.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // in.read returns -1 at the end of the current entry, not at the end of the
                    // whole archive.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
