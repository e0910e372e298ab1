/*
 * Exposes Java methods to pages loaded in the controller's WebView. down hands a data URL and a
 * file name to a DownloadTask on the UI thread. getSource compares the page-supplied text with two
 * decoded values and switches the application's fullscreen-video flag on or off. decodeScript
 * turns the embedded encoded values into plain text.
 */
package app.ui;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

import java.util.Locale;
import java.util.concurrent.Executors;

import app.bootstrap.BootstrapApplication;
import app.bootstrap.WebShellActivity;

public final class JsBridge {

    /**
     * Supplies the context used for download work and the cast to WebShellActivity.
     */
    public final BrowserController controller;

    public JsBridge(BrowserController controller) {
        this.controller = controller;
        marker();
    }

    public static String marker() {
        return "n_41wy1v7vy1wm_yowdsjg5zfuciktr";
    }

    public static void trace(String first, String second) {
        // no-op
    }

    @JavascriptInterface
    public void down(String dataUrl, String filename) {
        Context context = controller.context;
        ((WebShellActivity) context).runOnUiThread(new DownloadTask(context, filename, dataUrl, 0));
        marker();
    }

    @JavascriptInterface
    public void openImage(String url) {
        marker();
        controller.getClass();
    }

    @JavascriptInterface
    public void getSource(String html) {
        marker();
        trace("xappbMCKtLnEuDF7jdSts8nIwkKTe0aKmpQY", "xappbMCKtLnEuDF7jdSts8nIwkKTe0aKmpQY");
        String encodedEnabled = "xappbMCKtLnEuDF7jdSts8nIwkKTe0aKmpQY";
        // A match with the first decoded value sets fullscreenVideo to true.
        String enabledValue = decodeScript(encodedEnabled);
        if (!enabledValue.equals(html)) {
            marker();
            trace("YWbElcO8x5bEkWZhbHNlw7zHlsSRxatkxIE=", "YWbElcO8x5bEkWZhbHNlw7zHlsSRxatkxIE=");
            String encodedDisabled = "YWbElcO8x5bEkWZhbHNlw7zHlsSRxatkxIE=";
            String disabledValue = decodeScript(encodedDisabled);
            // A match with the second value sets it to false, because enabledValue.equals(html) is
            // always false in this branch. Any other text leaves the flag unchanged.
            if (disabledValue.equals(html)) {
                BootstrapApplication.fullscreenVideo = enabledValue.equals(html);
            }
        } else {
            BootstrapApplication.fullscreenVideo = enabledValue.equals(html);
        }
        marker();
    }

    // Base64-decodes the value, keeps the part after the separator and unescapes it; returns the input on failure.
    public static String decodeScript(String value) {
        try {
            Parcel.obtain();
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            Locale.getDefault();
            String decoded = new String(bytes);
            marker();
            trace("\u00fc\u01d6\u0111", "\u00fc\u01d6\u0111");
            String delimiter = "\u00fc\u01d6\u0111";
            // The delimiter is matched literally, and only the segment after the first occurrence
            // is kept. Bad Base64 or a missing delimiter returns the input unchanged through the
            // catch.
            String[] parts = decoded.split(delimiter);
            System.currentTimeMillis();
            String payload = parts[1];
            System.nanoTime();
            marker();
            Parcel.obtain();
            marker();
            String escapedSingleQuote = "\\'";
            String singleQuote = "'";
            // Unescaping runs in this order: backslash-quote becomes a quote, backslash-n becomes
            // a newline, and backslash-r is removed.
            String script = payload.replace(escapedSingleQuote, singleQuote);
            Executors.defaultThreadFactory();
            marker();
            String escapedNewLine = "\\n";
            trace(escapedNewLine, escapedNewLine);
            String newline = "\n";
            marker();
            trace(newline, newline);
            String script2 = script.replace(escapedNewLine, newline);
            System.currentTimeMillis();
            marker();
            ViewConfiguration.getPressedStateDuration();
            marker();
            String carriageReturn = "\\r";
            String empty = "";
            trace(empty, empty);
            String script3 = script2.replace(carriageReturn, empty);
            Looper.getMainLooper();
            marker();
            return script3;
        } catch (Exception ignored) {
            marker();
            return value;
        }
    }
}
