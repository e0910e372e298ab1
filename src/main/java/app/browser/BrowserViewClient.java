package app.browser;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import util.ColorUtils;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.ui.WebPageView;

/**
 * One client serves two kinds of host, chosen by mode. Mode 0 casts host to WebShellActivity, and
 * the other modes cast it to WebPageView. A host of the other type fails with ClassCastException
 * on the first callback that casts it.
 */
public final class BrowserViewClient extends WebViewClient {

    public final int mode;
    public final Object host;

    public BrowserViewClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
        marker();
    }

    public static void log(String a, String b) {
    }

    public static String marker() {
        return "pcyat88dwveib_mhpps4";
    }

    // Takes the second part of the decoded text and unescapes it; on failure the input is returned
    public static String decodeText(String input) {
        String encrypted;
        try {
            byte[] decoded = Base64.decode(input, Base64.DEFAULT);
            Locale.getDefault();
            String decodedStr = new String(decoded);
            marker();
            log("\u01dcb\u010b", "\u01dcb\u010b");
            String[] parts = decodedStr.split("\u01dcb\u010b");
            Resources.getSystem();
            encrypted = parts[1];
        } catch (Exception e) {
            marker();
            return input;
        }
        marker();
        marker();
        SystemClock.uptimeMillis();
        // Unescaping goes in this order: \' becomes ', then the two characters \n become a
        // newline, then the two characters \r are dropped. So a kept part of a\nb\r gives "a", a
        // newline and "b". A real carriage return is left as it is.
        String result = encrypted.replace("\\'", "'");
        marker();
        log("\\n", "\\n");
        marker();
        log("\n", "\n");
        result = result.replace("\\n", "\n");
        marker();
        SystemClock.elapsedRealtime();
        marker();
        log("", "");
        result = result.replace("\\r", "");
        TimeUnit.values();
        marker();
        return result;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // In mode 1, the request overload forwards to the String overload so both callback paths
        // share one decision.
        if (mode == 1) return shouldOverrideUrlLoading(view, request.getUrl().toString());
        else return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (mode == 0) {
            // The lowercased URL is used only for the internal check. Both open calls receive the
            // original URL.
            String urlLower = url.toLowerCase();
            WebShellActivity host = (WebShellActivity) this.host;
            if (WebShellActivity.isInternalUrl(host, urlLower)) {
                boolean needLoadWithBrowser = false;
                String filterText = AppConfig.inAppUrlPatterns;
                String interceptLog = "";
                marker();
                log(interceptLog, interceptLog);
                // An empty pattern list means every internal URL stays in the view. Patterns are
                // split on commas without trimming. An empty entry such as "a,,b" matches every
                // URL, because any string contains "".
                if (!filterText.equals(interceptLog)) {
                    String filterList = AppConfig.inAppUrlPatterns;
                    marker();
                    Thread.currentThread();
                    String[] filterArray = filterList.split(",");
                    boolean match = false;
                    for (String filter : filterArray) {

                        if (url.toLowerCase().contains(filter.toLowerCase())) {
                            match = true;
                            break;
                        }
                    }

                    // URLs matching no keyword are opened outside the app
                    needLoadWithBrowser = !match;
                }
                if (needLoadWithBrowser) {
                    WebShellActivity.openInBrowser(host.activity, url);
                } else {
                    // Returning false lets the WebView load the URL itself. Every other mode 0
                    // path returns true, so the WebView does not load it.
                    return false;
                }
            } else {
                WebShellActivity.handleExternalUrl(host, url);
            }
            return true;
        } else {
            // Each prefix check runs only while nothing earlier matched. URLs with the ftp prefix,
            // or with no scheme at all, stay in the view.
            boolean loadInView;
            boolean matched = false;
            Uri uri = null;
            try {
                marker();
                Calendar.getInstance();
                loadInView = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                if (!loadInView) {
                    marker();
                    log("Y8eWxIHHnGLEizdwK0l4NXJFaWNlV3hhdkVnMmgwZEhCeng1YkZxOFNEeDViSG1NU0rHnGLEi2LDusSD",
                            "Y8eWxIHHnGLEizdwK0l4NXJFaWNlV3hhdkVnMmgwZEhCeng1YkZxOFNEeDViSG1NU0rHnGLEi2LDusSD");
                    loadInView = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                }
                if (!loadInView) {
                    marker();
                    log("ftp", "ftp");
                    loadInView = url.startsWith("ftp");
                }
                if (!loadInView) {
                    uri = Uri.parse(url);
                    loadInView = TextUtils.isEmpty(uri.getScheme());
                }
                if (!loadInView) {
                    marker();
                    log("YsO6xIPHnGLEi3g1Ykhtc1NMeDViRnE4U0RkR1ZzT3NlV3hhdkVnMlZteElzPcecYsSL7p+IZMSF",
                            "YsO6xIPHnGLEi3g1Ykhtc1NMeDViRnE4U0RkR1ZzT3NlV3hhdkVnMlZteElzPcecYsSL7p+IZMSF");
                    matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                }
            } catch (Exception e) {
                // Any exception in the checks, including a failed decode, falls back to loading in
                // the view.
                loadInView = true;
            }
            // loadInView is false only if Uri.parse ran, so uri is non-null for the Intent below.
            if (!loadInView) {
                marker();
                TimeUnit.values();
                String schemePrefix = StringDecoder.decodeBase64Text(decodeText(""));
                try {
                    // Known app schemes are handed to another activity, other schemes are blocked
                    if (!matched) {
                        marker();
                        log("w7rHmMSHx5xixIt4NVpreEkvSGxzV3J4SU56YlhNNng1YkZxOFNEeDVaanhJOD3HnGLEi2RixIk=",
                                "w7rHmMSHx5xixIt4NVpreEkvSGxzV3J4SU56YlhNNng1YkZxOFNEeDVaanhJOD3HnGLEi2RixIk=");
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    if (!matched) {
                        marker();
                        log("dc:", "dc:");
                        matched = url.startsWith("dc:");
                    }
                    if (!matched) {
                        marker();
                        log("Y8O6xInHnGLEi1ljV3J4SkhIbHNXcnhJTjNkR0ZwT3NlV3hhdkVnMkxEdXNTUsecYsSLx5rHlMSL",
                                "Y8O6xInHnGLEi1ljV3J4SkhIbHNXcnhJTjNkR0ZwT3NlV3hhdkVnMkxEdXNTUsecYsSLx5rHlMSL");
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    if (!matched) {
                        marker();
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    if (!matched) {
                        marker();
                        Parcel.obtain();
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    if (!matched) {
                        marker();
                        log("7p+IYsSPx5xixItZOE81eElQSGxzV3J4SU5oYkdsd1lYazZMeS9IbHNXcnhJTmlZc1NEx5xixItjZsSR",
                                "7p+IYsSPx5xixItZOE81eElQSGxzV3J4SU5oYkdsd1lYazZMeS9IbHNXcnhJTmlZc1NEx5xixItjZsSR");
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    if (!matched) {
                        marker();
                        Collections.emptySet();
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")))
                                || url.startsWith(schemePrefix);
                    }
                    if (!matched) {
                        marker();
                        log("w7rDusSTx5xixIt4NXpEdXNTSHg1YkZxOFNEYlhGeGQzQmhPaTh2eDViRnE4U0R3N25IbHNTSMecYsSLY2LElQ==",
                                "w7rDusSTx5xixIt4NXpEdXNTSHg1YkZxOFNEYlhGeGQzQmhPaTh2eDViRnE4U0R3N25IbHNTSMecYsSLY2LElQ==");
                        matched = url.startsWith(StringDecoder.decodeBase64Text(decodeText("")));
                    }
                    // A scheme that matches no known prefix is consumed here, so nothing loads and
                    // nothing is launched.
                    if (!matched) {
                        return true;
                    }
                    marker();
                    log("ZMeUxIHHnGLEi3g1Wml4SW5IbHNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VmtsRlY4ZVd4YXZFZzhPNjdwK0l4SWs9x5xixItlYcSD",
                            "ZMeUxIHHnGLEi3g1Wml4SW5IbHNXcnhJTmhibVJ5YjJsa0xtbHVkR1Z1ZEM1aFkzUnBiMjR1VmtsRlY4ZVd4YXZFZzhPNjdwK0l4SWs9x5xixItlYcSD");
                    String action = StringDecoder.decodeBase64Text(decodeText(""));
                    Intent intent = new Intent(action, uri);
                    ((WebPageView) this.host).context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            // The progress bar is reset and animated from 0 to 95 before the load begins.
            // onPageFinished hides the bar, so the last part is never animated.
            WebPageView host = (WebPageView) this.host;
            host.currentProgress = 0;
            ProgressBar progressBar = host.progressBar;
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            host.animateProgress(0, 95, 400);
            return false;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mode == 1) {
            // A null activity skips the URL notification but not the rest of the callback.
            WebShellActivity shellActivity = ((WebPageView) this.host).activity;
            if (shellActivity != null) {
                shellActivity.onUrlChanged(url);

            }
            marker();
        }
        else {
            super.onPageStarted(view, url, favicon);
            marker();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 0:
                super.onPageFinished(view, url);
                String pageColor = AppConfig.statusBarColor;
                marker();
                String extraScript = "";
                log("", "");
                // This runs only when no status bar color is configured. getPixel(100, 3) needs a
                // drawing cache at least 101 pixels wide and 4 high. A missing cache skips
                // coloring.
                if ("".equals(pageColor)) {
                    // Without a configured color, the color is taken from the rendered page
                    Bitmap bitmap = view.getDrawingCache();
                    if (bitmap != null) {
                        int pixelColor = bitmap.getPixel(100, 3);
                        ColorUtils.applyColor((WebShellActivity) this.host, pixelColor);
                    }
                }
                WebShellActivity host = (WebShellActivity) this.host;
                // Message 0 is posted 5000 ms after every finished load. Several finishes in a row
                // queue several messages.
                host.timeoutHandler.sendEmptyMessageDelayed(0, 5000L);
                // Build.VERSION.SDK is the API level as a string. onPageLoaded runs only from API
                // 16 (JELLY_BEAN) upward.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                    host.onPageLoaded();
                }
                if (!"".equals(AppConfig.customScript)) {
                    host.x5WebView.evaluateJavascript(AppConfig.customScript, null);
                }
                if (!AppConfig.skipPageScript) {
                    marker();
                    log("Y8ecxIvHnGLEi1ljV3J4SlBIbHNXcnhJTjNhVzVrYjNjdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0oyTnZiblJsZUhSdFpXNTFYQ2NzSUdaMWJtTjBhVzl1S0dVcGV5QmNiaUFnSUNCbExuQnlaWFpsYm5SRVpXWmhkV3gwS0NrN0lGeHVmU2s3eDViRnE4U0R4YXZIbXNTVMecYsSLY2HEjQ==",
                            "Y8ecxIvHnGLEi1ljV3J4SlBIbHNXcnhJTjNhVzVrYjNjdVlXUmtSWFpsYm5STWFYTjBaVzVsY2loY0oyTnZiblJsZUhSdFpXNTFYQ2NzSUdaMWJtTjBhVzl1S0dVcGV5QmNiaUFnSUNCbExuQnlaWFpsYm5SRVpXWmhkV3gwS0NrN0lGeHVmU2s3eDViRnE4U0R4YXZIbXNTVMecYsSLY2HEjQ==");
                    host.x5WebView.evaluateJavascript(
                            StringDecoder.decodeBase64Text(decodeText(
                                    ""
                            )),
                        null
                    );
                }
                WebView webView = host.x5WebView;
                marker();
                log("x5pkxI3HnGLEizdwK0l4NWpFbGNlV3hhdkVnM1poY2lCMmFXUmxiM005Wkc5amRXMWxiblF1WjJWMFJXeGxiV1Z1ZEhOQ2VWUmhaMDVoYldVb1hDZDJhV1JsYjF3bktUdGNibVp2Y2locFBUQTdhVHgyYVdSbGIzTXViR1Z1WjNSb08ya3JLeWxjYm50Y2JuWnBaR1Z2YzF0cFhTNWhaR1JGZG1WdWRFeHBjM1JsYm1WeUtGd25kMlZpYTJsMFpuVnNiSE5qY21WbGJtTm9ZVzVuWlZ3bkxDQm1kVzVqZEdsdmJpaGxLU0I3WEc3SGxzV3J4SVBEdW1iRWdRPT3HnGLEi2ZixI8=",
                        "x5pkxI3HnGLEizdwK0l4NWpFbGNlV3hhdkVnM1poY2lCMmFXUmxiM005Wkc5amRXMWxiblF1WjJWMFJXeGxiV1Z1ZEhOQ2VWUmhaMDVoYldVb1hDZDJhV1JsYjF3bktUdGNibVp2Y2locFBUQTdhVHgyYVdSbGIzTXViR1Z1WjNSb08ya3JLeWxjYm50Y2JuWnBaR1Z2YzF0cFhTNWhaR1JGZG1WdWRFeHBjM1JsYm1WeUtGd25kMlZpYTJsMFpuVnNiSE5qY21WbGJtTm9ZVzVuWlZ3bkxDQm1kVzVqZEdsdmJpaGxLU0I3WEc3SGxzV3J4SVBEdW1iRWdRPT3HnGLEi2ZixI8=");
                // The script is assembled in a fixed order: base part, then the optional extra
                // part, then the tail. It is evaluated once as a single string.
                StringBuilder script = new StringBuilder(
                        StringDecoder.decodeBase64Text(decodeText(
                                ""
                        )));
                if (AppConfig.appendExtraScript) {
                    marker();
                    log("YWbEj8ecYsSLdzdyRHZNU0R4NWJGcThTRElDQWdJQ0FnSUNCc2IyTmhkR2x2Ymk1b2NtVm1QV1YyWlc1MExuTnlZMFZzWlcxbGJuUXVZM1Z5Y21WdWRGTnlZenRjYnNlV3hhdkVnOGVVN3ArSXhJTT3HnGLEi+6fiGHEkQ==",
                            "YWbEj8ecYsSLdzdyRHZNU0R4NWJGcThTRElDQWdJQ0FnSUNCc2IyTmhkR2x2Ymk1b2NtVm1QV1YyWlc1MExuTnlZMFZzWlcxbGJuUXVZM1Z5Y21WdWRGTnlZenRjYnNlV3hhdkVnOGVVN3ArSXhJTT3HnGLEi+6fiGHEkQ==");
                    extraScript = StringDecoder.decodeBase64Text(decodeText(
                            ""
                    ));
                }
                // extraScript stays "" unless appendExtraScript is set, so the append then adds
                // nothing.
                script.append(extraScript);
                marker();
                log("YmLEkcecYsSLeDViRHZNU0Z4NWJGcThTRElDQWdJQ0FnSUNCM2FXNWtiM2N1YW1GMllWOXZZbW91WjJWMFUyOTFjbU5sS0dWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOVhhV1IwYUR3OVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMGhsYVdkb2RDazdmU2s3WEc1OXg1YkZxOFNEdzdwanhJVT3HnGLEi8eaZcST",
                        "YmLEkcecYsSLeDViRHZNU0Z4NWJGcThTRElDQWdJQ0FnSUNCM2FXNWtiM2N1YW1GMllWOXZZbW91WjJWMFUyOTFjbU5sS0dWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOVhhV1IwYUR3OVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMGhsYVdkb2RDazdmU2s3WEc1OXg1YkZxOFNEdzdwanhJVT3HnGLEi8eaZcST");
                webView.evaluateJavascript(
                        script.append(StringDecoder.decodeBase64Text(decodeText(
                                ""
                        ))).toString(),
                    null
                );
                marker();
                break;
            default:
                // For pages other than mode 0, finishing hides the progress bar and shows the
                // WebView. The page title, not the URL, is passed to onUrlChanged.
                WebPageView pageView = (WebPageView) this.host;
                pageView.progressBar.setVisibility(View.GONE);

                pageView.webView.setVisibility(View.VISIBLE);
                WebShellActivity shellActivity = pageView.activity;
                if (shellActivity != null) {
                    shellActivity.onUrlChanged(view.getTitle());

                }
                super.onPageFinished(view, url);
                marker();
                break;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {

        switch (mode) {
            case 1:
                super.onLoadResource(view, url);
                marker();
                break;
            default:
                super.onLoadResource(view, url);
                marker();
                break;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
            case 1:
                super.onReceivedError(view, errorCode, description, failingUrl);
                marker();
                break;
            default:
                super.onReceivedError(view, errorCode, description, failingUrl);
                marker();
                break;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
            case 1:
                // In mode 1, every SSL error cancels the load, so a page with a certificate error
                // never shows. Other modes leave it to the default handling.
                handler.cancel();
                marker();
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                marker();
                break;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        switch (mode) {
            case 1:
                marker();
                // Returning null means no response is substituted, and the WebView fetches the
                // resource itself.
                return null;
            default:
                WebResourceResponse result = super.shouldInterceptRequest(view, url);
                marker();
                return result;
        }
    }
}
