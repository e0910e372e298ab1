package lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.gfzoan.emzxbl.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.WebShellActivity;
import app.browser.TransferProgressListener;
import app.browser2.ClickHandler;
import app.holder.ActionQueue;

/** The left button's download, with progress and the saved-file dialog. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {

    /**
     * Each byte is its index cut to 8 bits, e.g. 256 gives 0 and 300 gives 44.
     */
    private static final byte[] BODY = new byte[100_000];

    private HttpServer server;
    private String base;
    private WebShellActivity activity;

    @Before
    public void start() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dl-test.bin", exchange -> {
            // The length is declared up front so the client knows the total to report progress
            // against.
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void finish(DownloadRequest request) throws InterruptedException {
        // Waits up to ten seconds for the request to leave the queue, then idles the main looper
        // so its posted UI updates run.
        for (int i = 0; i < 1000 && request.queued; i++) {
            Thread.sleep(10);
        }
        assertFalse(request.queued);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request set up as ClickHandler kind 2 does, with the test server's URL. */
    private DownloadRequest request(String path) {
        DownloadRequest request = new DownloadRequest(base + path);
        request.enabled = true;
        request.interval = 0;
        request.state.monitor.minInterval = 400;
        // The listener reports to the left button's own click handler, so progress and the dialog
        // land on this activity.
        request.listener = new TransferProgressListener((ClickHandler) shadowOf(activity.leftButton).getOnClickListener());
        return request;
    }

    @Test
    public void leftButtonStartsTheDownload() throws Exception {
        activity.leftButton.performClick();
        // While a download runs, the left button is disabled and the center button enabled.
        assertFalse(activity.leftButton.isEnabled());
        assertTrue(activity.centerButton.isEnabled());
        // Its URL is a hidden string, which is no URL as it comes out: the failure is toasted.
        for (int i = 0; i < 1000 && !RegistryHolder.current.running.isEmpty(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(MalformedURLException.class.getName()));
        assertTrue(activity.leftButton.isEnabled());

        DownloadRequest request = request("/dl-test.bin");
        // Disabled by hand so the test can see the finished download enable it again.
        activity.leftButton.setEnabled(false);
        request.start();
        finish(request);
        assertArrayEquals(BODY, Files.readAllBytes(request.file.toPath()));
        // The button text starts with 100% once every byte is in.
        assertTrue(activity.leftButton.getText().toString().startsWith("100%"));
        assertTrue(activity.leftButton.isEnabled());

        // The media-scan broadcast's action is a hidden string; it goes out as it comes.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries the saved file's URI.
        assertEquals(Uri.fromFile(request.file), broadcasts.get(broadcasts.size() - 1).getData());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.ap, request.file), shadowOf(dialog).getMessage().toString());
        // The negative button opens the downloads list and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, view.getAction());
        assertFalse(dialog.isShowing());
        // The downloaded file is removed so runs do not leave it behind.
        request.file.delete();
    }

    @Test
    public void queuedRequestIsRefusedAndFailureIsToasted() throws Exception {
        DownloadRequest request = request("/missing");
        // A request already queued refuses a second start.
        request.queued = true;
        assertThrows(IllegalStateException.class, request::start);

        request.queued = false;
        activity.leftButton.setEnabled(false);
        request.start();
        finish(request);
        // The server answers 404 for unknown paths, and the toast carries that code.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        assertTrue(activity.leftButton.isEnabled());

        // The request method is a hidden string too; HttpURLConnection refuses what it gives.
        assertThrows(ProtocolException.class, () -> new ActionQueue(base + "/dl-test.bin").applyRequestMethod());
    }
}
