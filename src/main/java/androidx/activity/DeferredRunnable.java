package androidx.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.gfzoan.emzxbl.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import app.bootstrap.WebShellActivity;
import app.browser.DownloadStartListener;
import app.browser2.DispatchRunnable;
import app.holder.ActionQueue;
import app.ui.activity.CameraActivity;

/**
 * Picks its task by kind. 10 and 11 open a link in the browser, and 12 scans a picked image for a
 * QR code. Any other kind does nothing.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object value;

    public DeferredRunnable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            // For kind 10, value is a DispatchRunnable. Its first is an ActionQueue holding the
            // activity, and its second is the URL.
            case 10: {
                DispatchRunnable dispatch = (DispatchRunnable) value;
                WebShellActivity activity = (WebShellActivity) ((ActionQueue) dispatch.first).value;
                WebShellActivity.openInBrowser(activity.activity, (String) dispatch.second);
                return;
            }
            // Kind 11 is the same, except that first is the system web view's
            // DownloadStartListener.
            case 11: {
                DispatchRunnable dispatch = (DispatchRunnable) value;
                WebShellActivity activity = ((DownloadStartListener) dispatch.first).panel;
                WebShellActivity.openInBrowser(activity.activity, (String) dispatch.second);
                return;
            }
            case 12: {
                // Scan the picked image
                CameraActivity activity = (CameraActivity) value;
                String text = null;
                // A null path or an unreadable file leaves text null, which is reported as a
                // failure.
                Bitmap bitmap = activity.imagePath == null ? null : BitmapFactory.decodeFile(activity.imagePath);
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    // The pixels are copied out before recycle frees the bitmap's memory.
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap.recycle();
                    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                    try {
                        // TRY_HARDER spends more time searching. When no code is found, text stays
                        // null.
                        text = new QRCodeReader().decode(image,
                                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
                    } catch (ReaderException e) {
                    }
                }
                // On success d5 is sent with the text; on failure d6 is sent with null. Both go to
                // the activity's handler.
                Message.obtain(activity.eventHelper, text != null ? R.id.d5 : R.id.d6, text).sendToTarget();
                return;
            }
        }
    }
}
