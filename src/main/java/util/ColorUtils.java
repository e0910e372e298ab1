package util;

import app.bootstrap.WebShellActivity;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** Gives the status bar the colour, as taken from the page. */
    public static void applyColor(WebShellActivity activity, int color) {
        // The colour is an ARGB int; Window.setStatusBarColor needs API 21.
        activity.getWindow().setStatusBarColor(color);
    }
}
