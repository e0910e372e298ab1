package capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gfzoan.emzxbl.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.ui.activity.CameraActivity;
import camera.CameraHolder;

import java.util.Collection;

/** Runs the scan on the main thread: asks for frames and focus runs, and gets the worker's answers */
public final class ScanHandler extends Handler {
    /** Message of an ended focus run */
    public static final int FOCUS = 1;
    /**
     * FOCUS is a message code and PREVIEW a state value; they share 1 but are never compared with
     * each other.
     */
    public static final int PREVIEW = 1;
    public static final int SUCCESS = 2;

    /** PREVIEW, SUCCESS, or 3 once CameraActivity.onPause has stopped the scan */
    public int state;
    public PreviewWorker worker;
    private final CameraActivity activity;

    public ScanHandler(CameraActivity activity, Collection<BarcodeFormat> formats, String charset) {
        super(Looper.getMainLooper());
        this.activity = activity;
        worker = new PreviewWorker(this, formats, charset);
        worker.start();
        state = PREVIEW;
        try {
            // Blocks until the worker's handler exists, since frames are sent to it right below.
            worker.ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        CameraHolder.instance.requestPreviewFrame(worker.handler, PreviewWorker.DECODE);
        CameraHolder.instance.requestAutoFocus(this, FOCUS);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FOCUS) {
            // Focus runs repeat only while previewing, so they stop after a success.
            if (state == PREVIEW) {
                CameraHolder.instance.requestAutoFocus(this, FOCUS);
            }
        } else if (msg.what == R.id.d5) {
            state = SUCCESS;
            Message.obtain(activity.eventHelper, R.id.d5, ((Result) msg.obj).getText()).sendToTarget();
        } else if (msg.what == R.id.d6) {
            state = PREVIEW;
            // Each miss requests exactly one more frame, so decodes never overlap.
            CameraHolder.instance.requestPreviewFrame(worker.handler, PreviewWorker.DECODE);
        }
    }
}
