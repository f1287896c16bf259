/*
 * Reads the whole file into memory in 4 KB chunks and decodes all the bytes as UTF-8 at once, so a
 * multibyte character split across chunks still decodes correctly. The stream closes even when
 * reading throws.
 */
package app.editor.core.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a template's JSON file (its "system_log") as text.
 */
public class JsonFileReader {

    public static String read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        }
    }
}
