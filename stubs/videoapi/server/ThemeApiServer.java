// Stands in for the app's backend (the theme API): a loopback HTTP server that answers the theme
// list from the template folders it holds and serves their thumbnails, preview videos and zips.
package videoapi.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * One sub-folder of templatesRoot is one template: its system_log, image slots, thumb, fixed
 * inputs, preview.mp4 and template.properties (title, width, height, duration).
 * GET THEME_PATH answers {"success":true,"message":…,"video":[…]}; GET files/&lt;name&gt;/&lt;file&gt;
 * serves a file; GET templates/&lt;name&gt;.zip serves the folder zipped (no preview, no properties).
 */
public class ThemeApiServer {
    public static final String THEME_PATH = "birthday-video-maker/birthdayvideomaker.php";
    public static final String PREVIEW = "preview.mp4";
    public static final String PROPERTIES = "template.properties";

    public final File templatesRoot;
    public HttpServer server;

    public ThemeApiServer(File templatesRoot) {
        this.templatesRoot = templatesRoot;
    }

    public static File bundledTemplates() {
        return new File(System.getProperty("basedir", "."), "stubs/videoapi/server/templates");
    }

    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = null;
            String type = "application/octet-stream";
            if (path.equals(THEME_PATH)) {
                body = themeList().getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else if (path.startsWith("templates/") && path.endsWith(".zip")) {
                File folder = template(path.substring("templates/".length(), path.length() - 4));
                if (folder != null) {
                    body = zip(folder);
                    type = "application/zip";
                }
            } else if (path.startsWith("files/")) {
                String[] parts = path.substring("files/".length()).split("/");
                File folder = parts.length == 2 ? template(parts[0]) : null;
                File file = folder == null ? null : new File(folder, parts[1]);
                if (file != null && file.isFile() && !parts[1].startsWith(".")) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The template folder of that name, or null when there is none. */
    public File template(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File folder = new File(templatesRoot, name);
        return folder.isDirectory() ? folder : null;
    }

    public List<File> templates() {
        List<File> folders = new ArrayList<>();
        File[] children = templatesRoot.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                }
            }
        }
        folders.sort((a, b) -> a.getName().compareTo(b.getName()));
        return folders;
    }

    public String themeList() throws IOException {
        List<Map<String, Object>> video = new ArrayList<>();
        for (File folder : templates()) {
            String name = folder.getName();
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(new File(folder, PROPERTIES))) {
                props.load(in);
            }
            Map<String, Object> theme = new LinkedHashMap<>();
            theme.put("id", name);
            theme.put("title", props.getProperty("title", name));
            theme.put("width", Integer.parseInt(props.getProperty("width")));
            theme.put("height", Integer.parseInt(props.getProperty("height")));
            theme.put("thumbnail", "files/" + name + "/" + thumbName(folder));
            theme.put("video", "files/" + name + "/" + PREVIEW);
            theme.put("assets", "templates/" + name + ".zip");
            theme.put("assets_size", zip(folder).length);
            theme.put("asset_name", name + ".zip");
            theme.put("duration", Integer.parseInt(props.getProperty("duration")));
            video.add(theme);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", true);
        response.put("message", video.size() + " themes");
        response.put("video", video);
        return new Gson().toJson(response);
    }

    public String thumbName(File folder) {
        for (String file : sortedFiles(folder)) {
            if (file.contains("thumb")) {
                return file;
            }
        }
        return "";
    }

    public String[] sortedFiles(File folder) {
        String[] names = folder.list();
        if (names == null) {
            names = new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    /** The template's files at the zip's root, the preview and the properties left out. */
    public byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : sortedFiles(folder)) {
                File file = new File(folder, name);
                if (!file.isFile() || name.equals(PREVIEW) || name.equals(PROPERTIES)) {
                    continue;
                }
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
