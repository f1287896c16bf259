package app.main.core.api;

/**
 * Where the theme API lives. The system property videoapi.base.url, when set, takes the place of
 * the base URL that the app sets.
 */
public class ApiConfig {
    /**
     * Every value is empty until its setter runs.
     */
    public static String baseUrl = "";
    public static String extraPath = "";
    public static String categoryPath = "";
    public static String themePath = "";

    /**
     * The property is read on every call, so when it is set it wins over setBaseUrl() even after
     * that setter runs.
     */
    public static String getBaseUrl() {
        return System.getProperty("videoapi.base.url", baseUrl);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void setExtraPath(String path) {
        extraPath = path;
    }

    public static void setCategoryPath(String path) {
        categoryPath = path;
    }

    public static String getThemePath() {
        return themePath;
    }

    public static void setThemePath(String path) {
        themePath = path;
    }
}
