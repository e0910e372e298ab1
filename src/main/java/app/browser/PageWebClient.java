package app.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.config.AppConfig;
import app.ui.BrowserController;

public final class PageWebClient extends WebViewClient {
    public final int mode;
    public final Object target;

    public PageWebClient(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
        getMarker();
    }

    public static String getMarker() {
        return "oiyy0lemv_4dgc2egn3jxvuip21vliix4ln4jt8k7s2z";
    }

    public static void logPair(String marker, String value) {
    }

    /* Takes the part after the delimiter and unescapes quotes and line breaks; returns the input if that fails */
    public static String decodeSegment(String encoded) {
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            TimeUnit.values();
            String decoded = new String(decodedBytes);
            getMarker();
            String[] parts = decoded.split("\u00f9\u01d8\u010f");
            SystemClock.uptimeMillis();
            encoded = parts[1];
        } catch (Exception ignored) {
            getMarker();
            return encoded;
        }
        SystemClock.uptimeMillis();
        getMarker();
        Thread.currentThread();
        getMarker();
        Thread.yield();
        encoded = encoded.replace("\\'", "'");
        Locale.getDefault();
        getMarker();
        logPair("\\n", "\\n");
        getMarker();
        logPair("\n", "\n");
        encoded = encoded.replace("\\n", "\n");
        Locale.getDefault();
        getMarker();
        getMarker();
        logPair("", "");
        encoded = encoded.replace("\\r", "");
        getMarker();
        return encoded;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (mode) {
        case 1:
            super.onReceivedError(view, errorCode, description, failingUrl);
            getMarker();
            return;
        default:
            super.onReceivedError(view, errorCode, description, failingUrl);
            getMarker();
            return;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The deprecated form of the callback
        switch (mode) {
        case 1:
            getMarker();
            return null;
        default:
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            getMarker();
            return response;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
        case 1:
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        default:
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        switch (mode) {
        case 0: {
            WebShellActivity host = (WebShellActivity) target;
            if (WebShellActivity.isInternalUrl(host, url.toLowerCase())) {
                String patterns = AppConfig.inAppUrlPatterns;
                getMarker();
                logPair("", "");
                if (!patterns.equals("")) {
                    String patternList = AppConfig.inAppUrlPatterns;
                    getMarker();
                    logPair(",", ",");
                    String[] entries = patternList.split(",");
                    boolean matched = false;
                    for (String entry : entries) {
                        if (url.toLowerCase().contains(entry.toLowerCase())) {
                            matched = true;
                            break;
                        }
                    }
                    // URLs matching none of the configured patterns leave the app
                    if (!matched) {
                        WebShellActivity.openInBrowser(host.activity, url);
                        return handled;
                    }
                }
                handled = false;
            } else {
                WebShellActivity.handleExternalUrl(host, url);
            }
            return handled;
        }
        default: {
            loadInWebView:
            {
                Uri uri;
                boolean matchesScheme;
                try {
                    getMarker();
                    logPair("xatjxIXDuceYxI9aY2VZeEl2SGxzV3J4SU5vZEhSd3g1YkZxOFNEeDV6dW40akVqUT09w7nHmMSPx5rDucSF", "xatjxIXDuceYxI9aY2VZeEl2SGxzV3J4SU5vZEhSd3g1YkZxOFNEeDV6dW40akVqUT09w7nHmMSPx5rDucSF");
                    if (url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                        break loadInWebView;
                    }
                    getMarker();
                    logPair("YsO6xIfDuceYxI94NXJGcThTTng1YkZxOFNEYUhSMGNIUEhsc1dyeElQRHZNV3J4STg9w7nHmMSPw7rFq8SH", "YsO6xIfDuceYxI94NXJGcThTTng1YkZxOFNEYUhSMGNIUEhsc1dyeElQRHZNV3J4STg9w7nHmMSPw7rFq8SH");
                    if (url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                        break loadInWebView;
                    }
                    getMarker();
                    TimeUnit.values();
                    if (url.startsWith("ftp")) {
                        break loadInWebView;
                    }
                    uri = Uri.parse(url);
                    if (TextUtils.isEmpty(uri.getScheme())) {
                        break loadInWebView;
                    }
                    getMarker();
                    Parcel.obtain();
                    matchesScheme = url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")));
                } catch (Exception e) {
                    break loadInWebView;
                }
                getMarker();
                logPair("x5jHmsSLw7nHmMSPeDVoa3hKSEhsc1dyeElOM2RHeHZaMmx1YlhGeE9pOHZ4NWJGcThTRFl1NmZpTVNUw7nHmMSPZceaxIs=", "x5jHmsSLw7nHmMSPeDVoa3hKSEhsc1dyeElOM2RHeHZaMmx1YlhGeE9pOHZ4NWJGcThTRFl1NmZpTVNUw7nHmMSPZceaxIs=");
                String lastPrefix = StringDecoder.decodeBase64Text(decodeSegment(""));
                try {
                    if (!matchesScheme) {
                        getMarker();
                        Collections.emptySet();
                        if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                            getMarker();
                            logPair("dc:", "dc:");
                            if (!url.startsWith("dc:")) {
                                getMarker();
                                logPair("ZMO5xI/DuceYxI9abUhFZ2NlV3hhdkVnM2QwWVdrNng1YkZxOFNEWTJMRWd3PT3DuceYxI9jx5TEjw==", "ZMO5xI/DuceYxI9abUhFZ2NlV3hhdkVnM2QwWVdrNng1YkZxOFNEWTJMRWd3PT3DuceYxI9jx5TEjw==");
                                if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                                    getMarker();
                                    Parcel.obtain();
                                    if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                                        getMarker();
                                        Thread.currentThread();
                                        if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                                            getMarker();
                                            logPair("Y8WrxJXDuceYxI9aTWVXeElmSGxzV3J4SU5oYkdsd1lYazZMeS9IbHNXcnhJTmtZY1NKw7nHmMSPx5RjxIE=", "Y8WrxJXDuceYxI9aTWVXeElmSGxzV3J4SU5oYkdsd1lYazZMeS9IbHNXcnhJTmtZY1NKw7nHmMSPx5RjxIE=");
                                            if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                                                getMarker();
                                                logPair("x5rHlMSDw7nHmMSPeDVoa3hJbkhsc1dyeElOdGNYRmhjR2s2THkvSGxzV3J4SVBIbk1PNXhJcz3DuceYxI/HlsO5xIM=", "x5rHlMSDw7nHmMSPeDVoa3hJbkhsc1dyeElOdGNYRmhjR2s2THkvSGxzV3J4SVBIbk1PNXhJcz3DuceYxI/HlsO5xIM=");
                                                if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))
                                                        && !url.startsWith(lastPrefix)) {
                                                    getMarker();
                                                    logPair("x5xlxIXDuceYxI83cCtJdzdyRWk4ZVd4YXZFZzIxeGNYZHdZVG92TDhlV3hhdkVnOE81eDViRWpRPT3DuceYxI9k7p+IxIU=", "x5xlxIXDuceYxI83cCtJdzdyRWk4ZVd4YXZFZzIxeGNYZHdZVG92TDhlV3hhdkVnOE81eDViRWpRPT3DuceYxI9k7p+IxIU=");
                                                    if (!url.startsWith(StringDecoder.decodeBase64Text(decodeSegment("")))) {
                                                        return handled;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    getMarker();
                    System.currentTimeMillis();
                    // A recognised prefix is handed to another app through an intent
                    String action = StringDecoder.decodeBase64Text(decodeSegment(""));
                    Intent openUrl = new Intent(action, uri);
                    ((BrowserController) target).context.startActivity(openUrl);
                    return handled;
                } catch (Exception e) {
                    // No app takes the URL: it is not loaded inside the WebView either
                    return handled;
                }
            }
            BrowserController controller = (BrowserController) target;
            controller.progress = 0;
            ProgressBar progressBar = controller.progressBar;
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            controller.animateProgress(0, 95, 400);
            return false;
        }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favIcon) {
        switch (mode) {
        case 1:
            WebShellActivity host = ((BrowserController) target).host;
            if (host != null) {
                host.onUrlChanged(url);
            }
            getMarker();
            return;
        default:
            super.onPageStarted(view, url, favIcon);
            getMarker();
            return;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (mode) {
        case 0: {
            super.onPageFinished(view, url);
            WebShellActivity host = (WebShellActivity) target;
            host.timeoutHandler.sendEmptyMessageDelayed(0, 5000L);
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                host.onPageLoaded();
            }
            String customScript = AppConfig.customScript;
            getMarker();
            ViewConfiguration.getPressedStateDuration();
            String extraScript = "";
            if (!"".equals(customScript)) {
                host.webView.evaluateJavascript(AppConfig.customScript, null);
            }
            if (!AppConfig.skipPageScript) {
                WebView pageView = host.webView;
                getMarker();
                logPair("w7nHlMSRw7nHmMSPdzd4a3hJUEhsc1dyeElOM2FXNWtiM2N1WVdSa1JYWmxiblJNYVhOMFpXNWxjaWhjSjJOdmJuUmxlSFJ0Wlc1MVhDY3NJR1oxYm1OMGFXOXVLR1VwZXlCY2JpQWdJQ0JsTG5CeVpYWmxiblJFWldaaGRXeDBLQ2s3SUZ4dWZTazd4NWJGcThTRHc3ekR1Y1NGw7nHmMSP7p+Ix5TEkQ==",
                        "w7nHlMSRw7nHmMSPdzd4a3hJUEhsc1dyeElOM2FXNWtiM2N1WVdSa1JYWmxiblJNYVhOMFpXNWxjaWhjSjJOdmJuUmxlSFJ0Wlc1MVhDY3NJR1oxYm1OMGFXOXVLR1VwZXlCY2JpQWdJQ0JsTG5CeVpYWmxiblJFWldaaGRXeDBLQ2s3SUZ4dWZTazd4NWJGcThTRHc3ekR1Y1NGw7nHmMSP7p+Ix5TEkQ==");
                pageView.evaluateJavascript(StringDecoder.decodeBase64Text(decodeSegment("")),
                        null);
            }
            WebView pageView = host.webView;
            getMarker();
            String baseScript = StringDecoder.decodeBase64Text(decodeSegment(""));
            StringBuilder builder = new StringBuilder(baseScript);
            if (AppConfig.appendExtraScript) {
                getMarker();
                logPair("ZsO5xJXDuceYxI94NXhteElmSGxzV3J4SU1nSUNBZ0lDQWdJR3h2WTJGMGFXOXVMbWh5WldZOVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1amRYSnlaVzUwVTNKak8xeHV4NWJGcThTRHg1YnVuNGpFaVE9PcO5x5jEj8eWZsSB",
                        "ZsO5xJXDuceYxI94NXhteElmSGxzV3J4SU1nSUNBZ0lDQWdJR3h2WTJGMGFXOXVMbWh5WldZOVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1amRYSnlaVzUwVTNKak8xeHV4NWJGcThTRHg1YnVuNGpFaVE9PcO5x5jEj8eWZsSB");
                extraScript = StringDecoder.decodeBase64Text(decodeSegment(""));
            }
            StringBuilder fullScript = builder.append(extraScript);
            getMarker();
            logPair("w7zHlMSDw7nHmMSPeGF2SGxNU0p4NWJGcThTRElDQWdJQ0FnSUNCM2FXNWtiM2N1YW1GMllWOXZZbW91WjJWMFUyOTFjbU5sS0dWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOVhhV1IwYUR3OVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMGhsYVdkb2RDazdmU2s3WEc1OXg1YkZxOFNEWThPOHhJcz3DuceYxI/DvMWrxIM=",
                    "w7zHlMSDw7nHmMSPeGF2SGxNU0p4NWJGcThTRElDQWdJQ0FnSUNCM2FXNWtiM2N1YW1GMllWOXZZbW91WjJWMFUyOTFjbU5sS0dWMlpXNTBMbk55WTBWc1pXMWxiblF1ZG1sa1pXOVhhV1IwYUR3OVpYWmxiblF1YzNKalJXeGxiV1Z1ZEM1MmFXUmxiMGhsYVdkb2RDazdmU2s3WEc1OXg1YkZxOFNEWThPOHhJcz3DuceYxI/DvMWrxIM=");
            pageView.evaluateJavascript(fullScript.append(StringDecoder.decodeBase64Text(decodeSegment("")))
                    .toString(), null);
            getMarker();
            return;
        }
        default:
            BrowserController controller = (BrowserController) target;
            controller.progressBar.setVisibility(View.GONE);
            controller.webView.setVisibility(View.VISIBLE);
            WebShellActivity host = controller.host;
            if (host == null) {
                super.onPageFinished(view, url);
                getMarker();
                return;
            }
            host.onUrlChanged(view.getTitle());
            super.onPageFinished(view, url);
            getMarker();
            return;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (mode) {
        case 1:
            super.onLoadResource(view, url);
            getMarker();
            return;
        default:
            super.onLoadResource(view, url);
            getMarker();
            return;
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (mode) {
        case 1:
            handler.cancel();
            getMarker();
            return;
        default:
            super.onReceivedSslError(view, handler, error);
            getMarker();
            return;
        }
    }
}
