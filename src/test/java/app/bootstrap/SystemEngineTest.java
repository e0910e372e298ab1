package app.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.browser.PageWebClient;
import app.browser2.FocusHandler;
import app.browser2.TouchListener;
import app.events.EventBus;
import app.events.EventListener;
import app.ui.BrowserChromeClient;
import app.ui.BrowserController;
import app.ui.JsBridge;
import app.web.ScrollWebView;
import app.webview.AnalyticsEvent;
import app.webview.ScreenMetrics;
import app.config.AppConfig;
import com.gfzoan.emzxbl.R;
import settings.DisplaySettings;

public class SystemEngineTest extends WebScreenTestBase {

    private static BrowserChromeClient chrome(WebShellActivity activity) {
        // Throws ClassCastException if the screen sets another chrome client.
        return (BrowserChromeClient) shadowOf(activity.webView).getWebChromeClient();
    }

    @Test
    public void pageSetUpRestoresZoomAndAppliesSettings() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("spn", Context.MODE_PRIVATE);
        // commit writes at once, so the value is stored before the screen starts.
        prefs.edit().putInt("ts", 30).commit();
        AppConfig.userAgent = "ShellAgent/1";
        AppConfig.cacheEnabled = false;
        WebShellActivity activity = start(false);
        WebSettings settings = activity.webView.getSettings();
        // A stored 30 is replaced by 100, both in memory and in the preferences.
        assertEquals(100, DisplaySettings.textZoom);
        assertEquals(100, prefs.getInt("ts", 0));
        assertEquals(100, settings.getTextZoom());
        assertEquals("ShellAgent/1", settings.getUserAgentString());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(activity.webView), "javascriptInterfaces");
        assertTrue(bridges.values().iterator().next() instanceof JsBridge);
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof PageWebClient);
        assertEquals(100, activity.progressBar.getMax());
    }

    @Test
    public void progressAnimatesAndHidesAtTheEnd() {
        WebShellActivity activity = start(false);
        BrowserController controller = activity.controller;
        // Animates from 0 to 95 over 400 ms; idling for 500 ms passes the end.
        controller.animateProgress(0, 95, 400);
        idle(500);
        assertEquals(95, controller.progress);
        assertEquals(95, activity.progressBar.getProgress());
        activity.webView.setVisibility(View.GONE);
        // Even a report of 60 on a hidden view ends at 100, hides the bar and shows the view
        // again.
        chrome(activity).onProgressChanged(activity.webView, 60);
        idle(200);
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
    }

    @Test
    public void controllerClientLoadsLinksInTheViewAndReportsThePage() {
        WebShellActivity activity = start(false);
        PageWebClient client = (PageWebClient) shadowOf(activity.webView).getWebViewClient();
        activity.progressBar.setVisibility(View.GONE);
        // false keeps the link in the view; the bar shows and no other activity starts.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://a.example/x"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(nextStarted(activity));
        // The address bar follows the URL of the page that started.
        client.onPageStarted(activity.webView, "https://a.example/x", null);
        assertEquals("https://a.example/x", activity.urlInput.getText().toString());
        client.onPageFinished(activity.webView, "https://a.example/x");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void singleSiteClientKeepsMatchingLinksAndHandsOthersOn() {
        AppConfig.singleSite = true;
        // Patterns match without regard to case: "HOME.example" keeps home.example.
        AppConfig.inAppUrlPatterns = "other.example,HOME.example";
        AppConfig.customScript = "window.x=1;";
        WebShellActivity activity = start(false);
        PageWebClient client = (PageWebClient) shadowOf(activity.webView).getWebViewClient();
        assertEquals(0, client.mode);
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://home.example/page"));
        // Other hosts go to an outside browser as a browsable VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://far.example/"));
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://far.example/", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Non-web schemes such as tel: are handed on as well.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        assertEquals("tel:123", nextStarted(activity).getDataString());

        activity.urlInput.setText("typing");
        // A finished page replaces typed text with the title ("" when there is none) and posts
        // message 0 on the timeout handler.
        client.onPageFinished(activity.webView, HOME);
        assertTrue(activity.timeoutHandler.hasMessages(0));
        assertEquals(activity.webView.getTitle() == null ? "" : activity.webView.getTitle(),
                activity.urlInput.getText().toString());
        // After 5000 ms the timeout hides the progress bar.
        idle(5000);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void addressBarLoadsTypedUrlAndShowsTitles() {
        WebShellActivity activity = start(false);
        activity.urlInput.setText("https://typed.example/");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://typed.example/", shadowOf(activity.webView).getLastLoadedUrl());
        chrome(activity).onReceivedTitle(activity.webView, "Page title");
        assertEquals("Page title", activity.urlInput.getText().toString());
        new FocusHandler(activity, 1).onFocusChange(activity.urlInput, true);
        // Focusing the bar clears it for typing.
        assertEquals("", activity.urlInput.getText().toString());
        // The keyboard service's name is hidden: it comes out null and blur stops after showing the title.
        assertThrows(NullPointerException.class, () -> new FocusHandler(activity, 1).onFocusChange(activity.urlInput, false));
        // Titles are cut to 14 characters plus "...": a 20-character title shows its first 14,
        // then the dots.
        assertEquals(activity.webView.getTitle().substring(0, 14) + "...", activity.urlInput.getText().toString());
    }

    @Test
    public void alertAndConfirmAnswerTheirJsResult() {
        WebShellActivity activity = start(false);
        List<Boolean> results = new ArrayList<>();
        // Markup in the message is stripped: "<b>Hi</b>" shows as "Hi".
        assertTrue(chrome(activity).onJsAlert(activity.webView, HOME, "<b>Hi</b>", new JsResult(r -> results.add(r.getResult()))));
        AlertDialog alert = latestDialog();
        assertEquals(activity.getString(R.string.au), shadowOf(alert).getTitle().toString());
        assertEquals("Hi", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the click posted before the check.
        idle(0);
        assertEquals(List.of(true), results);
        JsResult confirmResult = new JsResult(r -> results.add(r.getResult()));
        chrome(activity).onJsConfirm(activity.webView, HOME, "Sure?", confirmResult);
        AlertDialog confirm = latestDialog();
        assertEquals(activity.getString(R.string.ai), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button cancels the result and closes the dialog.
        assertTrue(shadowOf(confirmResult).wasCancelled());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void fullscreenVideoCoversTheWindowAndComesBack() throws Exception {
        AppConfig.showPopup = true;
        WebShellActivity activity = start(false);
        List<Object> events = new ArrayList<>();
        EventListener listener = events::add;
        EventBus.getDefault().register(listener);
        View video = new View(activity);
        boolean[] hidden = {false};
        WebChromeClient.CustomViewCallback callback = () -> hidden[0] = true;
        chrome(activity).onShowCustomView(video, callback);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertSame(decor, video.getParent());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertTrue(BootstrapApplication.fullscreenVideo && BootstrapApplication.videoShown);
        // Showing the video hides the web view, attaches the video to the decor and sets the
        // fullscreen flag.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.menuPopup.isShowing());
        idle(0);
        EventBus.getDefault().unregister(listener);
        // The event posted while the video shows carries this code.
        assertEquals(332341, ((AnalyticsEvent) events.get(0)).code);
        // Closing the popup takes real time, so the test sleeps for up to 6 s (60 x 100 ms).
        for (int i = 0; i < 60 && activity.menuPopup.isShowing(); i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertFalse(activity.menuPopup.isShowing());

        chrome(activity).onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, set when the video is hidden.
        assertEquals(1, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        BootstrapApplication.fullscreenVideo = false;
        String enabled = JsBridge.decodeScript("xaltnASKkLyRcOV1zjMlz6zKbaISl7jPvqPK");
        // Running the bridge with this script turns fullscreenVideo back on.
        new JsBridge(activity.controller).getSource(enabled);
        assertTrue(BootstrapApplication.fullscreenVideo);
    }

    @Test
    public void permissionRequestIsGranted() {
        WebShellActivity activity = start(false);
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        chrome(activity).onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(HOME); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { }
        });
        // The page is granted exactly the resources it asked for.
        assertArrayEquals(asked, granted.get(0));
    }

    @Test
    public void fileChooserHandsBackThePickOrNull() {
        WebShellActivity activity = start(false);
        List<Uri[]> picks = new ArrayList<>();
        Uri picked = Uri.parse("content://media/1");
        assertTrue(chrome(activity).onShowFileChooser(activity.webView, picks::add, null));
        // Item 0 of the chooser dialog picks an image with GET_CONTENT.
        shadowOf(latestDialog()).clickOnItem(0);
        Intent pick = nextStarted(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        chrome(activity).onShowFileChooser(activity.webView, picks::add, null);
        // Cancelling answers null and clears the stored callback.
        latestDialog().cancel();
        idle(0);
        assertArrayEquals(new Uri[]{picked}, picks.get(0));
        assertNull(picks.get(1));
        assertNull(activity.legacyUriArrayCallback);
    }

    /** Records what a web view asks of its parent. */
    private static final class RecordingParent extends FrameLayout {
        /**
         * null until the view asks; after that, the last value it asked for.
         */
        Boolean disallow;

        RecordingParent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean value) {
            disallow = value;
            super.requestDisallowInterceptTouchEvent(value);
        }
    }

    @Test
    public void touchFocusesAndLetsTheParentInterceptOnlyFromTheLeftEdge() {
        WebShellActivity activity = start(false);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ScreenMetrics.screenWidth);
        RecordingParent parent = new RecordingParent(activity);
        ScrollWebView view = new ScrollWebView(activity, null);
        parent.addView(view);
        ((ViewGroup) activity.findViewById(R.id.web_container)).addView(parent);
        View field = activity.findViewById(R.id.left_button);
        // A down through the listener focuses the view it was set on.
        new TouchListener(2, view).onTouch(field, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(field.isFocused());
        // A down at exactly a tenth of the width still counts as the edge: for a 1080 px screen,
        // that is 108.
        float edge = ScreenMetrics.screenWidth / 10f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, edge, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, edge + 50, 10, 0));
        // A move that starts at the edge leaves the parent free to intercept.
        assertFalse(parent.disallow);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, ScreenMetrics.screenWidth / 2f, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, ScreenMetrics.screenWidth / 2f, 10, 0));
        // A move that starts mid-screen is kept by the view for itself.
        assertTrue(parent.disallow);
    }
}
