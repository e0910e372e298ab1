package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends WebScreenTestBase {

    @Test
    public void systemEngineStartsFromTheManifestAndLoadsHome() {
        WebShellActivity activity = start(false);
        assertTrue(activity.getApplication() instanceof BootstrapApplication);
        assertSame(activity.getApplicationContext(), BootstrapApplication.appContext);
        assertSame(activity.webView, activity.activeView);
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void x5EngineStartsAndLoadsHome() {
        WebShellActivity activity = start(true);
        assertSame(activity.x5WebView, activity.activeView);
        assertEquals(HOME, activity.x5WebView.getUrl());
    }
}
