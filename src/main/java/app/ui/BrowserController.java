/*
 * Wires a ScrollWebView, its progress bar and its host activity together and configures the
 * WebView for page browsing. The constructor registers a JsBridge under a decoded interface name
 * and loads the text-zoom preference, repairing values below 50. It then applies fixed
 * WebSettings, sizes and colours the progress bar, and installs the page and chrome clients last.
 * animateProgress lets callers move the bar smoothly, keeping at most one animator running at a
 * time.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.concurrent.Executors;

import settings.DisplaySettings;

import app.bootstrap.BootstrapApplication;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.web.ScrollWebView;
import app.browser.PageWebClient;
import app.config.AppConfig;

public final class BrowserController {
    public final WebShellActivity host;
    public final ScrollWebView webView;
    public final ProgressBar progressBar;
    public final Context context;
    public WebSettings settings;
    public View customView;
    public View loadingView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Current bar value, starting at 0.
     */
    public int progress = 0;
    /**
     * The active progress animation. It is replaced on each animateProgress call, and the previous
     * one is cancelled first if it is still running.
     */
    public ValueAnimator progressAnimator;

    public BrowserController(WebShellActivity host, ScrollWebView webView, ProgressBar progressBar, WebShellActivity context) {
        // Both clients are built before the fields below are assigned. They receive this
        // controller now, so they must not read its fields from their constructors.
        PageWebClient webClient = new PageWebClient(1, this);
        BrowserChromeClient chromeClient = new BrowserChromeClient(this);
        this.host = host;
        this.webView = webView;
        this.progressBar = progressBar;
        this.context = context;
        this.settings = this.webView.getSettings();

        JsBridge bridge = new JsBridge(this);
        noopTag();
        String jsInterfaceName = "ZsO6xInun4hkxIl4NXJGcThTRHg1YkZxOFNEYW1GMllWOXZZbXJIbHNXcnhJTmt4NXJFZ3c9Pe6fiGTEicO5Y8SL";
        trace(jsInterfaceName, jsInterfaceName);
        // Pages can reach the bridge's @JavascriptInterface methods under this decoded object
        // name.
        this.webView.addJavascriptInterface(bridge, StringDecoder.decodeBase64Text(decodeText(jsInterfaceName)));
        this.settings.setBlockNetworkImage(false);
        Context applicationContext = BootstrapApplication.appContext;
        // The shared preferences cannot be opened without the application context, so construction
        // fails with IllegalStateException before any setting is applied.
        if (applicationContext == null) {
            throw new IllegalStateException();
        } else {
            int defaultZoom = DisplaySettings.textZoom;
            SharedPreferences prefs = AppConfig.prefs;
            noopTag();
            Runtime.getRuntime();

            // The preferences file is opened lazily and then shared through AppConfig.prefs.
            if (prefs == null) {
                AppConfig.prefs = applicationContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
            }

            SharedPreferences textZoomPrefs = AppConfig.prefs;
            noopTag();
            String key = "ts";
            trace(key, key);
            // The saved zoom is read under key ts, defaulting to the current DisplaySettings
            // value. Anything below 50 is reset to 100 and written back: a stored 30 becomes 100
            // both in memory and on disk.
            int textZoom = textZoomPrefs.getInt(key, defaultZoom);
            DisplaySettings.textZoom = textZoom;
            if (DisplaySettings.textZoom < 50) {
                DisplaySettings.textZoom = 100;

                applicationContext = BootstrapApplication.appContext;
                if (applicationContext == null) {
                    throw new IllegalStateException();
                } else {
                    int savedZoom = DisplaySettings.textZoom;
                    prefs = AppConfig.prefs;
                    if (prefs == null) {
                        AppConfig.prefs = applicationContext.getSharedPreferences("spn", Context.MODE_MULTI_PROCESS);
                    }

                    // commit() writes synchronously, so the repaired value is on disk before the
                    // constructor continues.
                    AppConfig.prefs.edit().putInt(key, savedZoom).commit();
                }
            }

            this.settings.setTextZoom(DisplaySettings.textZoom);
            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setLoadWithOverviewMode(true);
            String userAgent = AppConfig.userAgent;
            noopTag();
            System.currentTimeMillis();
            // The configured user agent replaces the default only when it is not the empty string.
            if (!"".equals(userAgent)) {
                webSettings.setUserAgentString(AppConfig.userAgent);
            }

            // Caching is off unless AppConfig.cacheEnabled is set, which switches to normal HTTP
            // cache rules.
            int cacheMode = WebSettings.LOAD_NO_CACHE;
            if (AppConfig.cacheEnabled) {
                cacheMode = WebSettings.LOAD_DEFAULT;
            }

            webSettings.setCacheMode(cacheMode);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            applicationContext = this.webView.getContext().getApplicationContext();
            noopTag();
            VelocityTracker.obtain();
            String workDirName = "Y2TEi+6fiGTEiTdwK0laTVNGeDViRnE4U0RZMkZqYUdYSGxzV3J4SVB1bjRoaXhJVT3un4hkxInFq2LEjQ==";
            applicationContext.getDir(StringDecoder.decodeBase64Text(decodeText(workDirName)), Context.MODE_MULTI_PROCESS).getPath();
            Context webViewContext = this.webView.getContext();
            noopTag();
            String databaseDirName = "7p+IYcSN7p+IZMSJWldIRWg4ZVd4YXZFZzJSaGRHRmlZWE5seDViRnE4U0R4NVJqeEljPe6fiGTEiWXDvMSP";
            trace(databaseDirName, databaseDirName);
            // Context.getDir creates the named directory if it is missing, so the WebView database
            // path always points to an existing app-private folder.
            webSettings.setDatabasePath(webViewContext.getDir(StringDecoder.decodeBase64Text(decodeText(databaseDirName)), Context.MODE_MULTI_PROCESS).getPath());
            // HTTPS pages are never allowed to load HTTP subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            this.webView.setEnabled(true);
            this.webView.requestFocus();
            this.webView.requestFocus(View.FOCUS_DOWN);
            this.webView.requestFocusFromTouch();
            this.progressBar.setProgress(0);
            this.progressBar.setMax(100);
            this.progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
            this.progressBar.setPadding(-5, 0, -5, 0);
            this.progressBar.setSecondaryProgress(0);

            // The clients are attached only after every setting is in place.
            this.webView.setWebViewClient(webClient);
            this.webView.setWebChromeClient(chromeClient);
            noopTag();
        }
    }

    public static void trace(String encoded, String decoded) {}

    // Base64-decodes the value, keeps the part after the separator and unescapes it; returns the input on failure.
    public static String decodeText(String value) {
        String payload;
        try {
            VelocityTracker.obtain();
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            Runtime.getRuntime();
            String decoded = new String(bytes);
            noopTag();
            Thread.currentThread();
            String separator = "\ue7c8d\u0109";
            // The separator holds no regex metacharacters, so split matches it literally. A
            // decoded string without it makes array[1] throw, which returns the input unchanged.
            String[] array = decoded.split(separator);
            System.currentTimeMillis();
            payload = array[1];
        } catch (Exception e) {
            noopTag();
            return value;
        }

        Collections.emptySet();
        noopTag();
        trace("\\'", "\\'");
        noopTag();
        Executors.defaultThreadFactory();
        // The replacements sit outside the try, but payload is always non-null here, so they
        // cannot throw. Order: backslash-quote to quote, backslash-n to newline, then backslash-r
        // removed.
        String unquoted = payload.replace("\\'", "'");
        System.nanoTime();
        noopTag();
        System.currentTimeMillis();
        noopTag();
        String unescaped = unquoted.replace("\\n", "\n");
        Thread.currentThread();
        noopTag();
        trace("\\r", "\\r");
        noopTag();
        trace("", "");
        String result = unescaped.replace("\\r", "");
        Looper.getMainLooper();
        noopTag();
        return result;
    }

    public static String noopTag() {
        return "fv_zc1wgt_t58cr4z72kvt48x1jgrm";
    }

    /**
     * Animates the bar from one value to another over duration milliseconds with a decelerating
     * curve. The update and end listeners receive this controller.
     */
    public final void animateProgress(int from, int to, int duration) {
        ValueAnimator animator = progressAnimator;
        // A running animation is stripped of its listeners before it is cancelled, so it can no
        // longer push stale values into the bar while the new one runs.
        if (animator != null && animator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(0, this));
        progressAnimator.addListener(new EndListener(0, this));
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        noopTag();
    }
}
