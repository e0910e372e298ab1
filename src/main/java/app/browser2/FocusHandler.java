/*
 * Handles focus changes in one of two ways chosen by kind: kind 0 relays the change to a
 * SearchView's query-text focus listener, and any other kind updates a WebShellActivity's URL
 * field. On gaining focus the field is cleared if the active web view has a URL; on losing focus
 * it shows the page title, shortened when long, and the soft keyboard is hidden. decodeLabel
 * recovers the input service name from an encoded literal with the same steps as
 * ClickHandler.decodeText, using a different marker.
 */
package app.browser2;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.Calendar;
import java.util.Collections;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import yfvn.mnq4.browser.widget.BrowserWebView;

public final class FocusHandler implements View.OnFocusChangeListener {

    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * The target must match the kind: a SearchView for 0, and a WebShellActivity for any other
     * value.
     */
    public FocusHandler(KeyEvent.Callback target, int kind) {
        this.kind   = kind;
        this.target = target;
        tagValue();
    }

    /**
     * Returns a constant that every caller discards.
     */
    public static String tagValue() { return "qicp2fm8cnins9bi1ktx7qudtynkkztntx01z"; }
    public static void traceCall(String a, String b) { }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
          case 0:
            // hand the query field's focus change on to the search view's listener
            SearchView view = (SearchView) target;
            // The listener field is read directly; when it is null, nothing is forwarded. The
            // SearchView, not v, is passed on as the source view.
            View.OnFocusChangeListener hook = view.mOnQueryTextFocusChangeListener;
            if (hook != null) hook.onFocusChange(view, hasFocus);
            tagValue();
            break;
          default:
            // default: browser URL/title
            WebShellActivity a = (WebShellActivity) target;
            // With no active view, focus changes leave the field untouched.
            ViewGroup active = a.activeView;
            if (active != null) {
              if (hasFocus) {
                // The active view's type decides which web view's URL is checked: x5WebView when
                // it is a BrowserWebView, webView otherwise.
                boolean hasUrl = (active instanceof BrowserWebView)
                        ? (a.x5WebView.getUrl() != null)
                        : (a.webView.getUrl() != null);
                if (hasUrl) {
                    tagValue();
                    SystemClock.elapsedRealtime();
                    a.urlInput.setText("");
                }
              } else {
                String title = active instanceof BrowserWebView
                        ? a.x5WebView.getTitle() : a.webView.getTitle();
                android.widget.TextView tv = a.urlInput;
                // A 14-character title such as "Example Domain" stays as it is; with one more
                // character it becomes "Example Domain...".
                if (title != null && title.length() > 14) {
                    // shorten long titles to 14 characters
                    String full = title.substring(0, 14) + "...";
                    tagValue();
                    Calendar.getInstance();
                    title = full;
                }
                tv.setText(title);
                tagValue();
                System.currentTimeMillis();
                // The service name is decoded at run time; the cast requires that service to be an
                // InputMethodManager.
                InputMethodManager imm = (InputMethodManager)
                        a.getSystemService(StringDecoder.decodeBase64Text(decodeLabel("x5jDvMSNx5ZjxI14YXZIbXNTTHg1YkZxOFNEYVc1d2RYUmZiV1YwYUc5a3g1YkZxOFNEdzdySG1NU0zHlmPEjcWrYsSP")));
                // The keyboard is hidden using the window token of the view that lost focus, with
                // no flags.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
              }
            }
            tagValue();
            break;
        }
    }

    // The text follows the first marker; escaped quotes and newlines are restored, escaped "\r" is dropped.
    // Input without a marker is returned unchanged.
    public static String decodeLabel(String encoded) {
        String body;
        try {
            Resources.getSystem();
            byte[] raw = Base64.decode(encoded, Base64.DEFAULT);
            VelocityTracker.obtain();
            String marked = new String(raw);
            tagValue();
            traceCall("ǖc\u010d", "ǖc\u010d");
            // Index 1 is the text between the first two markers; invalid Base64 or a missing
            // marker makes the catch return the input unchanged.
            body = marked.split("ǖc\u010d")[1];
        } catch (Exception e) {
            tagValue();
            return encoded;
        }
        tagValue();
        traceCall("\\'", "\\'");
        tagValue();
        Collections.emptySet();
        String unquoted = body.replace("\\'", "'");
        VelocityTracker.obtain();
        tagValue();
        Collections.emptySet();
        tagValue();
        traceCall("\n", "\n");
        String withNewlines = unquoted.replace("\\n", "\n");
        System.nanoTime();
        tagValue();
        traceCall("\\r", "\\r");
        tagValue();
        ViewConfiguration.getPressedStateDuration();
        // Escaped quotes are handled first, then newlines, and escaped \r sequences are removed
        // last.
        String result = withNewlines.replace("\\r", "");
        Thread.yield();
        tagValue();
        return result;
    }
}
