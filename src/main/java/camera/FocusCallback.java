package camera;

import android.hardware.Camera;
import android.os.Handler;

/** Focus callback: when a focus run ends, asks the handler for the next one after a pause */
public final class FocusCallback implements Camera.AutoFocusCallback {
    private static final long FOCUS_INTERVAL_MS = 1500L;

    public Handler callback;
    public int index;

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (callback != null) {
            // One message per focus run, sent after 1500 ms; the handler is then dropped, so a
            // repeat needs a new request.
            callback.sendMessageDelayed(callback.obtainMessage(index, success), FOCUS_INTERVAL_MS);
            callback = null;
        }
    }
}
