/*
 * Handles WebView chrome callbacks for a host activity and keeps the UI state they touch in a
 * shared BrowserController: the fullscreen video view and its callback, the loading view, the
 * progress bar and the WebView. onShowCustomView attaches a video view to the activity's decor
 * view and stores it with its callback, and onHideCustomView detaches it, notifies that callback,
 * shows the WebView again and sets the orientation, so the two calls work as a pair. JavaScript
 * alert and confirm dialogs answer their JsResult through JsResultListener objects, with a
 * separate integer code for each button. Progress updates reveal the page at fixed thresholds, and
 * titles and file-chooser requests are passed to the host WebShellActivity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.MessageDialog;

import com.gfzoan.emzxbl.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executors;

import app.bootstrap.BootstrapApplication;
import app.bootstrap.WebShellActivity;
import app.browser2.DispatchRunnable;
import app.config.AppConfig;
import app.events.EventBus;
import app.webview.AnalyticsEvent;

final public class BrowserChromeClient extends WebChromeClient {

    public static final int DEFAULT_MODE = 0;
    /**
     * Shared controller whose customView, customViewCallback, loadingView and progress fields this
     * client reads and writes, so anything else holding the same controller sees these changes.
     */
    public final BrowserController state;

    public BrowserChromeClient(BrowserController state) {
        this.state = state;
        marker();
    }

    // Filler value; callers ignore the result.
    public static String marker() {
        return "g_d78rp5c17ae428_7dsmf7zoz6yk__";
    }

    public static void noOp(String first, String second) {}

    // Base64-decodes the input, keeps the part after the separator and unescapes it;
    // returns the input unchanged when it cannot be decoded.
    public static String decodeString(String encoded) {
        String payload;
        try {
            VelocityTracker.obtain();
            // Input that is not valid Base64 throws here, and the catch returns the input
            // unchanged.
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            SystemClock.elapsedRealtime();
            String decoded = new String(bytes);
            marker();
            noOp("\u01d8\u01d8\u010d", "\u01d8\u01d8\u010d");
            // Index 1 is the text between the first and second separator, or up to the end if
            // there is only one separator. Decoded text with no separator gives a one-element
            // array, so this throws and the input is returned as it was.
            payload = decoded.split("\u01d8\u01d8\u010d")[1];
        } catch (Exception e) {
            marker();
            return encoded;
        }
        Calendar.getInstance();
        marker();
        marker();
        Looper.getMainLooper();
        String unquoted = payload.replace("\\'", "'");
        ViewConfiguration.getLongPressTimeout();
        marker();
        marker();
        Looper.getMainLooper();
        // The three replacements turn two-character escape sequences into real characters, and
        // their order matters. For the literal text a\r\nb, the newline step gives a, then \r,
        // then a real newline, then b, and the next step removes the \r, leaving a, newline, b.
        String withNewlines = unquoted.replace("\\n", "\n");
        Executors.defaultThreadFactory();
        marker();
        Looper.getMainLooper();
        marker();
        noOp("", "");
        String result = withNewlines.replace("\\r", "");
        Locale.getDefault();
        marker();
        return result;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once, on the first request, and then reused. It is inflated with a null root,
        // so it gets no layout params from a parent.
        if (this.state.loadingView == null) {
            this.state.loadingView = LayoutInflater.from(this.state.context).inflate(R.layout.ag,
                    null);
        }
        View vw = this.state.loadingView;
        marker();
        return vw;
    }

    @Override
    public boolean onCreateWindow(final WebView view, final boolean dialog, final boolean userGesture, final Message resultMsg) {
        // The default WebChromeClient implementation returns false, so no new window is opened for
        // the page.
        return super.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onHideCustomView() {
        // When the system fullscreen mode is configured, onShowCustomView never stores a view, so
        // there is nothing to undo here.
        if (!AppConfig.useSystemFullscreen) {
            // If no video view is shown, the method returns early, so a second hide call does
            // nothing.
            if (this.state.customView == null) {
                marker();
                return;
            }
            Context context = this.state.context;
            Activity activity = (Activity) context;
            String str = AppConfig.orientationMode;
            marker();
            noOp("x5pkxI/HmMeYxI1mYWxzZceYx5jEjceax5bEjw==", "x5pkxI/HmMeYxI1mYWxzZceYx5jEjceax5bEjw==");
            // Landscape is chosen only when the configured mode matches the decoded value.
            activity.setRequestedOrientation(
                    !str.equals(decodeString("x5pkxI/HmMeYxI1mYWxzZceYx5jEjceax5bEjw==")) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The view is hidden and detached from the decor view before
            // the field is cleared, so a later onShowCustomView sees no view still in use.
            this.state.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) context).getWindow()
                    .getDecorView()).removeView(this.state.customView);
            // customViewCallback was stored in onShowCustomView together with customView, so it is
            // non-null here whenever a view was shown.
            this.state.customView = null;
            this.state.customViewCallback.onCustomViewHidden();
            this.state.webView.setVisibility(View.VISIBLE);
            if (context instanceof WebShellActivity) {
                ((WebShellActivity) context).setFullScreen(AppConfig.defaultOrientation);
            }
        }
        marker();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url,
                             String message, JsResult jsResult) {
        // Returning true tells WebView that this client will confirm or cancel jsResult itself. If
        // building or showing the dialog throws, the result is cancelled so the page's script is
        // not left waiting.
        try {
            Context context = this.state.context;
            MessageDialog dialog = new MessageDialog(context);
            dialog.message = context.getString(R.string.au);
            dialog.htmlMessage = message;
            dialog.positiveText = context.getString(R.string.ak);
            dialog.positiveListener = new JsResultListener(jsResult, 1);
            dialog.negativeText = context.getString(R.string.ai);
            dialog.negativeListener = new JsResultListener(jsResult, 0);
            dialog.show();
            return true;
        } catch (Exception ignored) {
            jsResult.cancel();
            return true;
        }
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url,
                               String message, JsResult jsResult) {
        // Unlike onJsAlert, this has no try/catch, so an exception while building the dialog
        // reaches the caller and jsResult is not answered here.
        MessageDialog dialog = new MessageDialog(this.state.context);
        Context context = this.state.context;
        dialog.message = context.getString(R.string.av);
        dialog.htmlMessage = message;
        dialog.positiveText = context.getString(R.string.ak);
        dialog.positiveListener = new JsResultListener(jsResult, 3);
        dialog.negativeText = context.getString(R.string.ai);
        dialog.negativeListener = new JsResultListener(jsResult, 2);
        dialog.show();
        return true;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        ((Activity) this.state.context).runOnUiThread(
                new DispatchRunnable(this, 10, request));
        marker();
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // state.progress is only read here, never updated. For example, with a stored value of 96
        // and a newProgress of 50, the animation runs from 96 to 100 and the progress bar is
        // hidden, but the WebView stays hidden until newProgress reaches 60.
        int progress = state.progress;
        if (progress >= 95 && newProgress >= 40) {
            state.animateProgress(progress, 100, 100);
        }
        if (newProgress >= 40 && state.progressBar.getVisibility() == View.VISIBLE) {
            state.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && state.webView.getVisibility() != View.VISIBLE) {
            state.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
        marker();
    }

    @Override
    public void onReceivedIcon(final WebView view, final Bitmap icon) {
        super.onReceivedIcon(view, icon);
        marker();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // host may be null, for example before an activity is attached, so the title is only
        // forwarded when it is set.
        WebShellActivity activity = this.state.host;
        if (activity != null) {
            activity.onUrlChanged(title);
        }
        marker();
    }

    @Override
    public void onReceivedTouchIconUrl(final WebView view, final String url, final boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        marker();
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The analytics event and both static flags are set on every call, before any mode check,
        // including when the view is then refused.
        AnalyticsEvent event = new AnalyticsEvent(332341);
        EventBus.getDefault().post(event);
        BootstrapApplication.fullscreenVideo = true;
        BootstrapApplication.videoShown = true;
        Context context = this.state.context;
        if (context instanceof WebShellActivity && !AppConfig.useSystemFullscreen) {
            ((WebShellActivity) context).setFullScreen(true);
        }
        if (!AppConfig.useSystemFullscreen) {
            this.state.webView.setVisibility(View.GONE);
            // Only one video view is kept at a time. A second one is refused by calling its own
            // callback's onCustomViewHidden, and the WebView stays hidden.
            if (this.state.customView != null) {
                callback.onCustomViewHidden();
                super.onShowCustomView(view, callback);
                marker();
                return;
            }
            // A view can have only one parent, and addView throws IllegalStateException if the
            // view is still attached elsewhere.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The video fills the whole decor view over the hidden WebView.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.state.customView = view;
            ((ViewGroup) ((Activity) context).getWindow()
                    .getDecorView()).addView(this.state.customView, params);
            this.state.customViewCallback = callback;
        } else {
            // In system fullscreen mode the custom view is dismissed right away instead of being
            // shown.
            callback.onCustomViewHidden();
        }
        if (AppConfig.showPopup) {
            // This cast assumes the context is a WebShellActivity whenever showPopup is set, with
            // no instanceof check.
            WebShellActivity activity = ((WebShellActivity) context);
            PopupWindow pw = activity.menuPopup;
            pw.showAsDropDown(activity.findViewById(R.id.dm));
            new PopupAutoDismiss(pw).start();
        }
        super.onShowCustomView(view, callback);
        marker();
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        Context context = state.context;
        WebShellActivity activity = ((WebShellActivity) context);
        // Returning true means the activity must later invoke this stored callback, with a result
        // or with null. Until it does, WebView does not open another chooser.
        activity.legacyUriArrayCallback = filePathCallback;
        activity.showOptionsDialog();
        return true;
    }
}
