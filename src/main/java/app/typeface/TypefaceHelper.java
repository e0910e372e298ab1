package app.typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.holder.ActionQueue;

/** Makes typefaces from font files and keeps the ones made from resources. */
public final class TypefaceHelper {

    // Kind 8 keeps each typeface's font family by its native handle.
    public static final ActionQueue IMPL = new ActionQueue(8);
    /**
     * Holds at most 16 typefaces; the least recently used is dropped first.
     */
    public static final LruCache<String, Typeface> CACHE = new LruCache<>(16);

    private TypefaceHelper() {
    }

    public static String createCacheKey(Resources resources, int id, String path, int cookie, int style) {
        // Joins package, path, cookie, id and style with '-', for example "pkg-fonts/a.ttf-0-5-1".
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }
}
