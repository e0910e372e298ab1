package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.gfzoan.emzxbl.R;

import org.junit.Test;

import app.config.AppConfig;
import app.ui.activity.CameraActivity;
import base.MessageHandler;

public class StartTest extends WebScreenTestBase {

    @Test
    public void systemEngineStartsFromTheManifestAndLoadsHome() {
        AppConfig.statusBarColor = "#3F51B5";
        WebShellActivity activity = start(false);
        // The configured hex colour reaches the status bar unchanged.
        assertEquals(Color.parseColor("#3F51B5"), activity.getWindow().getStatusBarColor());
        // The manifest names BootstrapApplication, and it keeps the application context.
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

    @Test
    public void menuOpensTheScannerAndLoadsWhatItScans() {
        WebShellActivity activity = start(false);
        // R.id.dm opens the menu, and a click on its content starts the scanner.
        activity.findViewById(R.id.dm).performClick();
        assertTrue(activity.menuPopup.isShowing());
        activity.menuPopup.getContentView().performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), scan.getComponent().getClassName());
        // The text of a scan result is loaded as the next URL.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(MessageHandler.RESULT, "https://scanned.example/"));
        assertEquals("https://scanned.example/", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
