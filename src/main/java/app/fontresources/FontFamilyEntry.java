package app.fontresources;

/** A font family declared in resources: one entry per font file. */
public class FontFamilyEntry {

    /**
     * One element per font file; the array is kept as given, not copied.
     */
    public final FontFileEntry[] entries;

    public FontFamilyEntry(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
