package app.download;

import java.util.Locale;

/**
 * Static formatting helpers only; the private constructor blocks instances.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** String.format with a fixed locale, so that SQL and log text do not change with the user's language. */
    public static String format(String template, Object... args) {
        return String.format(Locale.US, template, args);
    }
}
