package app.io;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Temporary font files in the cache folder, filled from a stream or a raw resource. */
public final class FileUtils {

    private FileUtils() {
    }

    public static File createTempFile(Context context) {
        File cacheDir = context.getCacheDir();
        // Null here or on failure below; callers must check for null.
        if (cacheDir == null) {
            return null;
        }
        try {
            // A null suffix gives the default ".tmp" name, unique within the cache folder.
            return File.createTempFile(".font", null, cacheDir);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFromStream(File file, InputStream in) {
        FileOutputStream out = null;
        try {
            // With false, any earlier content of the file is truncated.
            out = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The input stream stays open; closing it is the caller's job.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean copyFromResource(File file, Resources resources, int id) {
        InputStream in = null;
        try {
            in = resources.openRawResource(id);
            // The resource stream is closed in finally, even when the copy fails.
            return copyFromStream(file, in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Accepts null, and ignores failures to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
