package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.activity.DeferredRunnable;

import com.gfzoan.emzxbl.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import base.MessageHandler;
import camera.CameraHolder;
import capture.PreviewWorker;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private static final String TEXT = "https://example.com/scan";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() {
        // The holder's statics outlive a test, so they are cleared before the next activity uses
        // them.
        CameraHolder.instance = null;
        CameraHolder.camera = null;
        // Only created and started; each test resumes on its own, since resume throws.
        controller = Robolectric.buildActivity(CameraActivity.class).create().start();
        activity = controller.get();
    }

    /** onResume registers for the surface, then stops on the hidden AudioManager service name */
    private void openPreview() {
        // The fake surface holder never creates the surface, so its callbacks are fired by hand.
        assertThrows(NullPointerException.class, controller::resume);
        SurfaceView surface = activity.findViewById(R.id.dx);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static BitMatrix qr() throws Exception {
        return new QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, 200, 200);
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so posted
     * results run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails here and not in a later assertion.
        assertTrue(done.getAsBoolean());
    }

    private void assertScanned() {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The decoded text comes back under MessageHandler.RESULT.
        assertEquals(TEXT, shadow.getResultIntent().getStringExtra(MessageHandler.RESULT));
    }

    @Test
    public void openAndPauseRunAndStopThePreview() {
        openPreview();
        Camera camera = CameraHolder.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        PreviewWorker worker = activity.previewHandler.worker;
        assertTrue(worker.isAlive());
        // A buffer handler set means a preview frame has been asked for.
        assertNotNull(CameraHolder.instance.buffer.handler);

        controller.pause();
        // Pause must release the camera, end the worker and clear the statics and handler, so the
        // next resume opens a fresh camera.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraHolder.camera);
        assertNull(activity.previewHandler);
        assertFalse(worker.isAlive());
        assertFalse(CameraHolder.instance.previewing);

        // back on screen with the surface kept: onResume starts the preview itself
        activity.surfaceReady = true;
        // resume still throws, but only after the preview has started.
        assertThrows(NullPointerException.class, controller::resume);
        assertTrue(shadowOf(CameraHolder.camera).isPreviewing());
        assertNotNull(activity.previewHandler);
        controller.pause();
    }

    @Test
    public void flashButtonTogglesFlash() {
        // The first click turns flash on, the second turns it back off.
        activity.findViewById(R.id.du).performClick();
        assertTrue(activity.flashOn);
        assertEquals(activity.getDrawable(R.drawable.ay).getConstantState(),
                activity.flashButton.getBackground().getConstantState());
        // the torch mode is a hidden string, which reads as ""
        assertEquals("", CameraHolder.camera.getParameters().getFlashMode());

        activity.findViewById(R.id.du).performClick();
        assertFalse(activity.flashOn);
        assertEquals(activity.getDrawable(R.drawable.b3).getConstantState(),
                activity.flashButton.getBackground().getConstantState());
        // Off is the platform's "off" flash mode.
        assertEquals("off", CameraHolder.camera.getParameters().getFlashMode());
    }

    @Test
    public void backButtonClosesTheScreen() {
        activity.findViewById(R.id.dt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageIsScanned() throws Exception {
        activity.findViewById(R.id.e7).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // the MediaStore column and selection are hidden strings: no path is found, the scan fails
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertNull(activity.imagePath);
        // The progress dialog stays up while the scan runs off the main thread; the wait ends when
        // it closes.
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog());
        await(() -> !activity.progressDialog.isShowing());
        // A failed scan leaves the screen open.
        assertFalse(activity.isFinishing());

        // with the image's path, kind 12 decodes it and ends the screen with the text
        BitMatrix matrix = qr();
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Dark modules black, the rest white, so the image reads as the code.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("qr.png");
        ImageIO.write(image, "png", file);
        activity.imagePath = file.getPath();
        // Kind 12 is run directly because the path was set by hand, not through the picker.
        new DeferredRunnable(12, activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertScanned();
    }

    @Test
    public void previewFrameWithCodeEndsTheScan() throws Exception {
        openPreview();
        CameraHolder holder = CameraHolder.instance;
        Camera.Size size = CameraHolder.camera.getParameters().getPreviewSize();
        // The frame is sized from the preview buffer and filled with 255, a white image.
        byte[] frame = new byte[holder.buffer.size];
        Arrays.fill(frame, (byte) 255);

        // a blank frame fails and the next frame is asked for
        shadowOf(CameraHolder.camera).invokePreviewCallback(frame.clone());
        // The handler is taken while a frame is decoded and set again once the next frame is asked
        // for.
        assertNull(holder.buffer.handler);
        await(() -> holder.buffer.handler != null);
        assertFalse(activity.isFinishing());

        BitMatrix matrix = qr();
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // The code is drawn into the row-major luminance plane at column 200, row 100;
                // e.g. module (0,0) lands at 100*width+200.
                frame[(y + 100) * size.width + x + 200] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(CameraHolder.camera).invokePreviewCallback(frame);
        await(activity::isFinishing);
        assertScanned();
        // Pausing ends the worker and releases the camera before the next test.
        controller.pause();
    }
}
