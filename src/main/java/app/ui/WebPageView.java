package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import app.bootstrap.WebShellActivity;
import app.browser.BrowserViewClient;
import app.config.AppConfig;
import app.web.TouchWebView;
import settings.DisplaySettings;

/** The X5 engine's twin of BrowserController: sets up its web view, its clients and the progress bar. */
public final class WebPageView {

    public final WebShellActivity activity;
    public final TouchWebView webView;
    public final ProgressBar progressBar;
    public final Context context;
    public View customView;
    public View fullscreenContainer;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept in step with the bar by ProgressUpdateListener; EndListener reads it to decide on
     * hiding.
     */
    public int currentProgress = 0;
    public ValueAnimator progressAnimator;

    public WebPageView(WebShellActivity activity, TouchWebView webView, ProgressBar progressBar, Context context) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Zoom is off while the wide viewport and overview mode fit the page to the screen width.
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Text zoom is a percentage; 100 means unscaled.
        settings.setTextZoom(DisplaySettings.textZoom);
        // An empty user agent keeps the engine's default.
        if (!"".equals(AppConfig.userAgent)) {
            settings.setUserAgentString(AppConfig.userAgent);
        }
        // With the cache disabled, every load skips the cache.
        settings.setCacheMode(AppConfig.cacheEnabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        // The single-site client takes the status-bar colour from the drawn page.
        webView.setDrawingCacheEnabled(true);
        progressBar.setProgress(0);
        // A maximum of 100 matches the threshold at which EndListener hides the bar.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
        webView.setWebViewClient(new BrowserViewClient(1, this));
        webView.setWebChromeClient(new BrowserChromeClient2(this));
    }

    /**
     * From and to are progress values on the 0 to 100 scale; the duration is in milliseconds.
     */
    public final void animateProgress(int from, int to, int duration) {
        // The old animator's update listeners are dropped before cancel so it stops writing
        // progress. Cancel still ends it, so its EndListener may hide the bar once progress is at
        // 100.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(1, this));
        progressAnimator.addListener(new EndListener(1, this));
        progressAnimator.setDuration(duration);
        // Decelerating, so the bar moves fast at first and then slows.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
}
