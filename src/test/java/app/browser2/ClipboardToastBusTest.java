package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.WebShellActivity;
import app.events.EventBus;
import app.events.EventListener;
import app.notify.Notifier;
import app.webview.AnalyticsEvent;

/** The web screen's clipboard copy, message toasts and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardToastBusTest {

    private final WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();

    @Test
    public void copyAddressBar() {
        activity.urlInput.setText("https://example.com/page");
        // The clipboard's service name is a hidden string: the lookup gives no manager, and the copy
        // stops at setPrimaryClip before any clip or toast.
        assertThrows(NullPointerException.class, () -> activity.centerButton.performClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void messageToast() {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable("Saved", 13, activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        Notifier.showMessage(activity, "Permission needed");
        assertEquals("Permission needed", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void eventBus() {
        List<Object> received = new ArrayList<>();
        EventListener listener = received::add;
        EventBus bus = EventBus.getDefault();
        bus.register(listener);
        try {
            // A page's video going full screen posts an AnalyticsEvent, delivered on the main thread.
            shadowOf(activity.webView).getWebChromeClient()
                    .onShowCustomView(new View(activity), () -> { });
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, received.size());
            assertEquals(332341, ((AnalyticsEvent) received.get(0)).code);
        } finally {
            bus.unregister(listener);
        }
        bus.post(new AnalyticsEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // With nothing queued, the poster refuses to run.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(bus).run());
    }
}
