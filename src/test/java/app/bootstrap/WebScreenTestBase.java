package app.bootstrap;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.config.AppConfig;
import settings.DisplaySettings;

/** Starts the web screen from the manifest and puts the app's static settings back after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class WebScreenTestBase {

    protected static final String HOME = "https://home.example/";

    protected WebShellActivity start(boolean x5) {
        AppConfig.homeUrl = HOME;
        AppConfig.useX5 = x5;
        return Robolectric.buildActivity(WebShellActivity.class).setup().get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static Intent nextStarted(WebShellActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void resetSettings() {
        AppConfig.useX5 = false;
        AppConfig.singleSite = false;
        AppConfig.inAppUrlPatterns = "";
        AppConfig.customScript = "";
        AppConfig.userAgent = "";
        AppConfig.cacheEnabled = true;
        AppConfig.useSystemFullscreen = false;
        AppConfig.showPopup = false;
        AppConfig.statusBarColor = "";
        AppConfig.prefs = null;
        DisplaySettings.textZoom = 100;
        BootstrapApplication.fullscreenVideo = false;
        BootstrapApplication.videoShown = false;
    }
}
