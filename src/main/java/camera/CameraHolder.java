package camera;

import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Opens the camera, runs its preview and hands preview frames and focus runs to handlers */
public final class CameraHolder {
    public static CameraHolder instance;
    public static Camera camera;

    public boolean previewing;
    /** true when stopping the preview may leave the frame callback set */
    public boolean keepCallback;
    public final FocusCallback focusCallback = new FocusCallback();
    public final FrameCallback buffer = new FrameCallback();

    public CameraHolder(Application application) {
    }

    /**
     * Opens the camera on first use, then attaches holder; the preview is started only once while
     * previewing.
     */
    public void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open gives null on a device without a back camera.
            if (camera == null) {
                throw new IOException();
            }
        }
        // Set on every call, so a new surface replaces the old one.
        camera.setPreviewDisplay(holder);
        if (!previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /** Sends the next preview frame to handler as message what (width, height, bytes) */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera == null || !previewing) {
            return;
        }
        // The buffer is sized once, from the first preview size, and reused after that. Example:
        // 640x480 at 12 bits a pixel needs 460800 bytes.
        if (buffer.data == null) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size preview = parameters.getPreviewSize();
            buffer.size = preview.width * preview.height * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8;
            buffer.data = new byte[buffer.size];
        }
        buffer.handler = handler;
        buffer.message = what;
        // A callback buffer serves one frame only, so it is queued again on each request.
        camera.addCallbackBuffer(buffer.data);
        camera.setPreviewCallbackWithBuffer(buffer);
    }

    /** Starts a focus run; its end is sent to handler as message what */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera == null || !previewing) {
            return;
        }
        focusCallback.callback = handler;
        focusCallback.index = what;
        try {
            camera.autoFocus(focusCallback);
        } catch (RuntimeException e) {
            // No focus message will come, so the stale handler is dropped.
            focusCallback.callback = null;
        }
    }
}
