package capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gfzoan.emzxbl.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The thread that decodes preview frames; R.id.dp ends it */
public final class PreviewWorker extends Thread implements Handler.Callback {
    /** Message of a preview frame: arg1 width, arg2 height, obj the bytes */
    public static final int DECODE = 1;

    public Handler handler;
    public final CountDownLatch ready = new CountDownLatch(1);
    private final ScanHandler owner;
    private final MultiFormatReader reader = new MultiFormatReader();

    public PreviewWorker(ScanHandler owner, Collection<BarcodeFormat> formats, String charset) {
        this.owner = owner;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                formats != null ? formats : Collections.singletonList(BarcodeFormat.QR_CODE));
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        reader.setHints(hints);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper(), this);
        // The latch opens only after handler is set, so whoever waits on it sees handler non-null.
        ready.countDown();
        Looper.loop();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.dp) {
            // Quitting the looper lets run return, which ends the thread.
            Looper.myLooper().quit();
        } else if (msg.what == DECODE) {
            Result result = null;
            // Reads only the luminance plane, the first width*height bytes, over the full frame
            // with no crop.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) msg.obj,
                    msg.arg1, msg.arg2, 0, 0, msg.arg1, msg.arg2, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
            } finally {
                // Clears the reader's state after every frame, found or not, so the next frame
                // starts fresh.
                reader.reset();
            }
            if (result != null) {
                Message.obtain(owner, R.id.d5, result).sendToTarget();
            } else {
                // A miss still answers, so the owner knows to ask for the next frame.
                Message.obtain(owner, R.id.d6).sendToTarget();
            }
        }
        return true;
    }
}
