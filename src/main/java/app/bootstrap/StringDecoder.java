package app.bootstrap;

/**
 * Hands the app's hidden strings back as they are: the owner does not want them decoded here.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns its argument unchanged; null in gives null out.
     */
    public static String decodeBase64Text(String value) {
        return value;
    }
}
