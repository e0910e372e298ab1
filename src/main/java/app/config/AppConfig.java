package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's settings. Both engines read them; the system engine is shown unless useX5 is set.
 */
public final class AppConfig {

    // The page the web screen loads when it starts.
    public static String homeUrl = "https://example.com/";
    // Shows Tencent's X5 web view instead of Android's WebView.
    public static boolean useX5 = false;
    // A single-site shell: the activity's own page client routes links (mode 0) instead of the controller's (mode 1).
    public static boolean singleSite = false;
    // Comma-separated parts of the URLs that stay in the app when singleSite is set; the others open in a browser.
    public static String inAppUrlPatterns = "";
    // Script run after each page finishes, and whether the built-in page script is skipped.
    public static String customScript = "";
    public static boolean skipPageScript = false;
    public static boolean appendExtraScript = false;
    // Compared with a hidden value to pick the orientation after fullscreen video.
    public static String orientationMode = "";
    // Releases fullscreen video at once instead of showing it over the page.
    public static boolean useSystemFullscreen = false;
    // Shows the menu popup for a moment when fullscreen video starts.
    public static boolean showPopup = false;
    // Whether the window is full screen when no video is shown.
    public static boolean defaultOrientation = false;
    // A status-bar colour such as #3F51B5, applied when the web screen starts; empty takes it from the page.
    public static String statusBarColor = "";
    public static String userAgent = "";
    public static boolean cacheEnabled = true;
    /**
     * prefs is null until something assigns it; nothing here does. appContext is set in
     * BootstrapApplication.onCreate.
     */
    public static SharedPreferences prefs;
    public static Context appContext;

    private AppConfig() {
    }

    /** Writes the bytes of a Base64 payload to path. */
    public static void saveDataUrl(String base64, String path) throws IOException {
        // Pass only the payload, such as the part after the comma of a data: URL. Invalid Base64
        // throws IllegalArgumentException before the file is opened, so no empty file is left.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // An existing file at path is replaced. The stream closes even when write fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }
}
