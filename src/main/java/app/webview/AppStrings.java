package app.webview;

public final class AppStrings {

    // The screen width in pixels, set when the web screen starts.
    public static int counter;

    private AppStrings() {
    }
}
