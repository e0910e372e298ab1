package app.logging;

import android.util.Log;

import app.download.FormatUtils;

public final class Logger {

    private Logger() {
    }

    /** A warning under the caller's class name. */
    public static void log(Object caller, String message, Object... args) {
        // The message goes through FormatUtils, so it uses format syntax with the US locale.
        Log.w(caller.getClass().getSimpleName(), FormatUtils.format(message, args));
    }
}
