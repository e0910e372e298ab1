package app.fontprovider;

import android.net.Uri;

/** A font that a font provider serves: where to read it, its weight and whether it is italic. */
public class FontInfo {

    public final Uri uri;
    public final int weight;
    public final boolean italic;

    /**
     * Holds the values as given; nothing checks the weight's range.
     */
    public FontInfo(Uri uri, int weight, boolean italic) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
    }
}
