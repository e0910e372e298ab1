package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bootstrap.WebShellActivity;
import app.config.AppConfig;
import app.holder.ActionQueue;
import app.tasks.TaskRunner;

/** Each engine's download listener hands a link on to the browser. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLinkTest {

    private static final String URL = "https://files.example/dl-test.zip";

    @After
    public void systemEngine() {
        AppConfig.useX5 = false;
    }

    /** Lets TaskRunner's thread finish what it was handed, then runs what it posted to the UI thread. */
    private static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.getInstance().post(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpened(WebShellActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void systemEngineHandsTheLinkToTheBrowser() throws Exception {
        WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        DownloadListener listener = shadowOf(activity.webView).getDownloadListener();
        listener.onDownloadStart(URL, "agent", "attachment", "application/zip", 10);
        settle();
        assertOpened(activity, URL);

        // A data: URL is saved by handleUrl instead: no browser (only the storage permission is asked for).
        listener.onDownloadStart("data:image/png;base64,iVBORw0KGgo=", "agent", "", "image/png", 8);
        settle();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, intent.getAction());
        }
    }

    @Test
    public void x5EngineHandsTheLinkToTheBrowser() throws Exception {
        AppConfig.useX5 = true;
        WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        new ActionQueue(activity).onDownloadStart(URL, "agent", "attachment", "application/zip", 10);
        settle();
        assertOpened(activity, URL);
    }
}
