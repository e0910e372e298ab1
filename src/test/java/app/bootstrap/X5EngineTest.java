package app.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.gfzoan.emzxbl.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.browser.BrowserViewClient;
import app.browser2.FocusHandler;
import app.config.AppConfig;
import app.ui.BrowserChromeClient2;
import app.ui.WebPageView;

public class X5EngineTest extends WebScreenTestBase {

    private static BrowserChromeClient2 chrome(WebShellActivity activity) {
        return new BrowserChromeClient2(activity.pageView);
    }

    @Test
    public void pageViewSetsUpTheViewAndRunsTheProgress() {
        WebShellActivity activity = start(true);
        WebPageView pageView = activity.pageView;
        assertSame(activity.x5WebView, pageView.webView);
        assertTrue(pageView.webView.getSettings().getJavaScriptEnabled());
        assertEquals(100, activity.progressBar.getMax());
        pageView.animateProgress(0, 95, 400);
        idle(500);
        assertEquals(95, pageView.currentProgress);
        chrome(activity).onProgressChanged(activity.x5WebView, 50);
        idle(200);
        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void controllerClientLoadsLinksInTheView() {
        WebShellActivity activity = start(true);
        BrowserViewClient client = new BrowserViewClient(1, activity.pageView);
        activity.progressBar.setVisibility(View.GONE);
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://a.example/"));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageStarted(activity.x5WebView, "https://a.example/", null);
        assertEquals("https://a.example/", activity.urlInput.getText().toString());
        client.onPageFinished(activity.x5WebView, "https://a.example/");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void singleSiteClientRoutesLinksAndTakesTheStatusBarColourFromThePage() {
        AppConfig.singleSite = true;
        AppConfig.inAppUrlPatterns = "home.example";
        WebShellActivity activity = start(true);
        BrowserViewClient client = (BrowserViewClient) activity.x5WebView.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.x5WebView, "https://home.example/a"));
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "https://far.example/"));
        assertEquals("https://far.example/", nextStarted(activity).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.x5WebView, "mailto:a@b.example"));
        assertEquals("mailto:a@b.example", nextStarted(activity).getDataString());

        activity.x5WebView.setBackgroundColor(Color.RED);
        activity.x5WebView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        activity.x5WebView.layout(0, 0, 200, 50);
        client.onPageFinished(activity.x5WebView, HOME);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
        assertTrue(activity.timeoutHandler.hasMessages(0));
    }

    @Test
    public void dialogsAnswerJsResultAndGeolocation() {
        WebShellActivity activity = start(true);
        List<String> answers = new ArrayList<>();
        JsResult result = new JsResult() {
            @Override public void cancel() { answers.add("cancel"); }
            @Override public void confirm() { answers.add("confirm"); }
        };
        chrome(activity).onJsAlert(activity.x5WebView, HOME, "Hi", result);
        AlertDialog alert = latestDialog();
        assertEquals(activity.getString(R.string.ak), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chrome(activity).onJsConfirm(activity.x5WebView, HOME, "Sure?", result);
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(List.of("confirm", "cancel"), answers);

        // The engine's own prompt handling grants at once (retain true); the dialog's OK grants once more.
        answers.clear();
        chrome(activity).onGeolocationPermissionsShowPrompt("https://home.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        AlertDialog prompt = latestDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().contains("home.example"));
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prompt.isShowing());
        assertEquals(List.of("https://home.example true true"), answers);
        chrome(activity).onGeolocationPermissionsShowPrompt("https://home.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("https://home.example true false", answers.get(2));
    }

    @Test
    public void fullscreenVideoCoversTheWindowAndComesBack() {
        WebShellActivity activity = start(true);
        View video = new View(activity);
        boolean[] hidden = {false};
        BrowserChromeClient2 chrome = chrome(activity);
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertTrue(BootstrapApplication.fullscreenVideo && BootstrapApplication.videoShown);
        assertEquals(View.GONE, activity.x5WebView.getVisibility());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.x5WebView.getVisibility());
        idle(0);
    }

    @Test
    public void permissionRequestIsGranted() {
        WebShellActivity activity = start(true);
        String[] asked = {PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        chrome(activity).onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(HOME); }
            @Override public String[] getResources() { return asked; }
            @Override public void grant(String[] resources) { granted.add(resources); }
            @Override public void deny() { }
        });
        assertArrayEquals(asked, granted.get(0));
    }

    @Test
    public void fileChoosersHandBackThePick() {
        WebShellActivity activity = start(true);
        Uri picked = Uri.parse("content://media/2");
        List<Object> picks = new ArrayList<>();
        chrome(activity).onShowFileChooser(activity.x5WebView, uris -> picks.add(uris[0]), null);
        shadowOf(latestDialog()).clickOnItem(1);
        Intent pick = nextStarted(activity);
        assertEquals("*/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        chrome(activity).openFileChooser(picks::add, "image/*", "");
        shadowOf(latestDialog()).clickOnItem(0);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(picked, picked), picks);
        assertNull(activity.uriCallback);
        idle(0);
    }

    @Test
    public void addressBarFollowsTheX5View() {
        WebShellActivity activity = start(true);
        activity.urlInput.setText("old");
        new FocusHandler(activity, 1).onFocusChange(activity.urlInput, true);
        assertEquals("", activity.urlInput.getText().toString());
        chrome(activity).onReceivedTitle(activity.x5WebView, "X5 page");
        assertEquals("X5 page", activity.urlInput.getText().toString());
    }
}
