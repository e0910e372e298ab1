package app.webview;

/**
 * The width holds zero until the web screen starts, so read it only afterwards.
 */
public final class ScreenMetrics {

    // The screen width in pixels, set when the web screen starts.
    public static int screenWidth;

    private ScreenMetrics() {
    }
}
