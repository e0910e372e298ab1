package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Base64;

import com.gfzoan.emzxbl.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.WebShellActivity;

/**
 * The page hands a data URL to JsBridge.down and DownloadTask saves it. The folder
 * and name prefixes are hidden strings: as they come out, files land in the working directory.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUrlDownloadTest {

    /**
     * Twelve fixed bytes; the test compares the saved file with them byte for byte.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13};
    private static final String DATA_URL = "data:image/png;base64," + Base64.encodeToString(PNG, Base64.NO_WRAP);

    private List<String> before;
    private JsBridge bridge;

    @Before
    public void startApp() {
        // Listing the working directory before the app starts lets the teardown remove only
        // folders the saves created.
        before = Arrays.asList(new File(".").list());
        // Write permission is granted before setup so no save is refused for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        bridge = new JsBridge(activity.controller);
    }

    /** Removes the empty folders the saves made in the working directory. */
    @After
    public void removeFolders() {
        for (File file : new File(".").listFiles()) {
            if (!before.contains(file.getName()) && file.isDirectory()) {
                // File.delete removes a directory only when it is empty, so a folder still holding
                // files stays.
                file.delete();
            }
        }
    }

    @Test
    public void savesThePayloadUnderTheGivenName() throws Exception {
        bridge.down(DATA_URL, "dl-test.png");
        String toast = ShadowToast.getTextOfLatestToast();
        // Formatting the message with an empty argument leaves its leading text, which is cut off
        // to get the path.
        String prefix = RuntimeEnvironment.getApplication().getString(R.string.ar, "");
        assertTrue(toast, toast.startsWith(prefix) && toast.endsWith("dl-test.png"));
        File file = new File(toast.substring(prefix.length()));
        try {
            assertArrayEquals(PNG, Files.readAllBytes(file.toPath()));
            // Exactly one path reached the media scanner, the saved file's.
            assertEquals(Collections.singleton(file.getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        } finally {
            file.delete();
        }
    }

    @Test
    public void refusedNamesAndFailuresSaveNothing() {
        // A name without an extension is refused; its toast is the one later refusals are checked
        // against.
        bridge.down(DATA_URL, "dl-test");
        String invalidName = ShadowToast.getTextOfLatestToast();
        // An empty name with this MIME type gets the same refusal.
        bridge.down("data:application/x-dl-test;base64,AAAA", "");
        assertEquals(invalidName, ShadowToast.getTextOfLatestToast());
        // Three levels up is refused as a name before any write.
        bridge.down(DATA_URL, "../../../dl-test.png");
        assertEquals(invalidName, ShadowToast.getTextOfLatestToast());

        // A payload that is not Base64 fails with a toast other than the refusal.
        bridge.down("data:image/png;base64,not base64", "dl-test.png");
        String error = ShadowToast.getTextOfLatestToast();
        assertNotEquals(invalidName, error);
        // The hidden path prefix ends in no separator, so one level up stays inside and the write fails.
        bridge.down(DATA_URL, "../dl-test.png");
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // A name made from the MIME type ends in the same error with the hidden charset and name prefix.
        bridge.down(DATA_URL, "");
        assertEquals(error, ShadowToast.getTextOfLatestToast());

        // Six calls, six toasts: every attempt shows exactly one.
        assertEquals(6, ShadowToast.shownToastCount());
        // No attempt here handed a file to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
