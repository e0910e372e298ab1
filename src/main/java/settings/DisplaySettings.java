package settings;

/**
 * The web screen writes 100 back at start, replacing a stored value.
 */
public final class DisplaySettings {

    // The web page's text zoom in percent, stored under "ts" in the "spn" preferences.
    public static int textZoom = 100;

    private DisplaySettings() {
    }
}
