package app.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a file's type from its first bytes. An instance only holds a kind and a value, like the
 * app's other holders: kind 0 holds a Context, kinds 18 and 19 are ActionQueue's empty holders.
 */
public final class FileExtensions {

    public final int kind;
    public final Object value;

    public FileExtensions(Context context) {
        this(0, context);
    }

    public FileExtensions(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The extension, without a dot, that the file's content calls for; "bin" when it is not known. */
    public static String getExtension(File file) throws IOException {
        byte[] head = new byte[12];
        int length = 0;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                length += read;
            }
        }
        String ascii = new String(head, 0, length, "ISO-8859-1");
        if (ascii.startsWith("\u0089PNG")) return "png";
        if (ascii.startsWith("\u00ff\u00d8\u00ff")) return "jpg";
        if (ascii.startsWith("GIF8")) return "gif";
        if (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8)) return "webp";
        if (ascii.startsWith("BM")) return "bmp";
        if (ascii.startsWith("%PDF")) return "pdf";
        if (ascii.startsWith("PK\u0003\u0004")) return "zip";
        if (ascii.startsWith("ftyp", 4)) return "mp4";
        return "bin";
    }
}
