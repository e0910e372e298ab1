package camera;

import android.hardware.Camera;
import android.os.Handler;

/** Preview callback: the camera fills data (size bytes), and the frame goes to the handler that asked for it */
public final class FrameCallback implements Camera.PreviewCallback {
    public byte[] data;
    public int size;
    public Handler handler;
    public int message;

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        Handler target = handler;
        // Cleared before sending, so each request yields at most one frame; frame is the queued
        // buffer itself, not a copy.
        if (target != null) {
            handler = null;
            Camera.Size preview = camera.getParameters().getPreviewSize();
            target.obtainMessage(message, preview.width, preview.height, frame).sendToTarget();
        }
    }
}
