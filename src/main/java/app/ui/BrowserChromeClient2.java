/*
 * Connects an X5 WebView's browser-side events to a WebPageView and its host activity. JavaScript
 * alerts, confirms and geolocation prompts are shown as MessageDialogs whose buttons resolve the
 * page's callback. Fullscreen video swaps the WebView for the page's custom view, which is
 * attached to the activity's decor view. Progress updates drive the progress bar and reveal the
 * WebView, and file-chooser requests go to WebShellActivity. onShowCustomView stores customView
 * and customViewCallback on the controller and onHideCustomView reads and clears customView, so a
 * hide is only acted on after a matching show.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.os.Parcel;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.browser.MessageDialog;

import com.gfzoan.emzxbl.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.bootstrap.BootstrapApplication;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.events.EventBus;
import app.config.AppConfig;
import app.webview.AnalyticsEvent;
import app.browser2.DispatchRunnable;

public final class BrowserChromeClient2 extends WebChromeClient {

    /**
     * Shared state holder for every callback here: the fullscreen container, the custom video view
     * and its callback, the WebView, the progress bar and the owning activity are all read and
     * written through it.
     */
    public final WebPageView controller;

    public BrowserChromeClient2(WebPageView controller) {
        this.controller = controller;
        noopTag();
    }

    public static void trace(String second, String third) {
        // no-op
    }

    // Base64-decodes the input, keeps the part after the separator and unescapes it; returns the input on failure.
    public static String decodeText(String input) {
        try {
            String payload = new String(Base64.decode(input, Base64.DEFAULT));
            noopTag();
            Resources.getSystem();
            // The separator holds no regex metacharacters, so split matches it literally. Only the
            // segment between the first and second separator is kept. A payload without the
            // separator makes parts[1] throw, and the catch below then returns the input
            // unchanged.
            String[] parts = payload.split("c\u016b\u0103");
            Locale.getDefault();
            String body = parts[1];
            System.nanoTime();
            noopTag();
            Thread.yield();
            noopTag();
            trace("'", "'");
            // Unescaping runs in a fixed order: backslash-quote becomes a quote, backslash-n
            // becomes a real newline, and backslash-r is dropped. A segment reading a\'b followed
            // by backslash-r yields a'b.
            body = body.replace("\\'", "'");
            TimeUnit.values();
            noopTag();
            trace("\\n", "\\n");
            noopTag();
            trace("\n", "\n");
            body = body.replace("\\n", "\n");
            Executors.defaultThreadFactory();
            noopTag();
            trace("\\r", "\\r");
            noopTag();
            Locale.getDefault();
            body = body.replace("\\r", "");
            System.currentTimeMillis();
            noopTag();
            return body;
        } catch (Exception error) {
            noopTag();
            return input;
        }
    }

    public static String noopTag() {
        return "zairhd8emqt_lxwdswbmfxnwnjkt5s7xl0q";
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // The loading view is inflated once on first request and then cached on the controller, so
        // later calls return the same view instance.
        if (controller.fullscreenContainer == null) {
            controller.fullscreenContainer = LayoutInflater.from(controller.context).inflate(R.layout.ag, null);
        }
        View view = controller.fullscreenContainer;
        noopTag();
        return view;
    }

    @Override
    public final boolean onCreateWindow(WebView v, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return super.onCreateWindow(v, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        WebPageView owner = controller;
        noopTag();
        String encoded = "YmPEhWPFq8SDWTJMRWo4ZVd4YXZFZytlOWtlZXJtU0RIbHNXcnhJUEhsR0hFa1E9PWPFq8SDx5TDvMSF";
        trace(encoded, encoded);
        // The HTML prefix goes through two decoding stages, decodeText first and then
        // StringDecoder, and the dialog text for the suffix and both buttons is built the same
        // way.
        String htmlPrefix = StringDecoder.decodeBase64Text(decodeText(encoded));
        try {
            MessageDialog dialog = new MessageDialog(owner.context);
            dialog.message = owner.context.getString(R.string.au);
            // The dialog body is prefix + host of the current page + suffix. new URL throws when
            // getUrl() is null or malformed, and the catch below then skips the dialog entirely.
            StringBuilder builder = new StringBuilder(htmlPrefix).append(new URL(owner.webView.getUrl()).getHost());
            noopTag();
            Parcel.obtain();
            dialog.htmlMessage = builder.append(StringDecoder.decodeBase64Text(decodeText("xavFq8SHY8WrxIN3N3JIbE1TUng1YkZxOFNESU9pdnQrYXhndWFDcU9lYWhPUzlqZWU5cnVTL29lYUJyOGVXeGF2RWcyUER1c1NUY8WrxIPDucO8xIc=")))
                    .toString();
            noopTag();
            encoded = "x5xkxIljxavEg1lXYkVrOGVXeGF2RWcrV1FqT2FFajhlV3hhdkVnOE82dzduRWxRPT1jxavEg8eaYsSJ";
            trace(encoded, encoded);
            dialog.positiveText = StringDecoder.decodeBase64Text(decodeText(encoded));
            // The confirm listener gets both the callback and the origin, so the grant or deny
            // decision is made only when a button is pressed.
            dialog.positiveListener = new ConfirmClickListener(this, callback, origin);
            noopTag();
            encoded = "ZceWxItjxavEg3c3bkR1Y1NCeDViRnE4U0Q1b3VTNTd1ZHg1YkZxOFNEeDV4anhJTT1jxavEg+6fiGLEiw==";
            trace(encoded, encoded);
            dialog.negativeText = StringDecoder.decodeBase64Text(decodeText(encoded));
            dialog.negativeListener = new CancelClickListener(0, this);
            dialog.show();
        } catch (Exception ignored) {
        }
        // The base prompt handler runs after the dialog is shown, and also when building the
        // dialog failed.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        noopTag();
    }

    @Override
    public final void onHideCustomView() {
        // Teardown is only done here when the app manages fullscreen itself. In system-fullscreen
        // mode onShowCustomView never attaches a view, so there is nothing to remove.
        if (!AppConfig.useSystemFullscreen) {
            if (controller.customView == null) {
                noopTag();
                return;
            }
            Context context = controller.context;
            Activity activity = (Activity) context;
            {
                String configValue = AppConfig.orientationMode;
                noopTag();
                String orientationKey = "ZseYxI1jxavEg2ZhbHNlY8WrxIPun4jFq8SN";
                trace(orientationKey, orientationKey);
                // Landscape is requested only when the configured orientation equals the decoded
                // key; any other value, including a different case, gives portrait.
                boolean landscape = configValue.equals(decodeText(orientationKey));
                activity.setRequestedOrientation(!landscape
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // The view is hidden and detached from the decor view before the reference is cleared.
            // The page is told the custom view is gone only after that, and then the WebView is
            // shown again in its place.
            controller.customView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(controller.customView);
            controller.customView = null;
            controller.customViewCallback.onCustomViewHidden();
            controller.webView.setVisibility(View.VISIBLE);
            // Fullscreen is restored to the configured default, but only when the context is a
            // WebShellActivity.
            if (context instanceof WebShellActivity) {
                WebShellActivity activityContext = (WebShellActivity) context;
                activityContext.setFullScreen(AppConfig.defaultOrientation);
            }
        }
        noopTag();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        final WebPageView owner = controller;
        try {
            MessageDialog dialog = new MessageDialog(owner.context);
            dialog.message = owner.context.getString(R.string.au);
            dialog.htmlMessage = message;
            dialog.positiveText = owner.context.getString(R.string.ak);
            // Each button gets its own JsResultListener with a distinct code, so the choice made
            // in the dialog decides how the pending JsResult is completed.
            dialog.positiveListener = new JsResultListener(result, 1);
            dialog.negativeText = owner.context.getString(R.string.ai);
            dialog.negativeListener = new JsResultListener(result, 0);
            dialog.show();
        } catch (Exception ignored) {
            // If the dialog cannot be built, the result is cancelled so the page's alert() call
            // does not stay blocked.
            result.cancel();
        }
        // Returning true tells the WebView the client has taken over the dialog, so no built-in
        // alert is shown.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Unlike onJsAlert there is no fallback here: an exception while building the dialog
        // propagates and the JsResult is not completed by this method.
        MessageDialog dialog = new MessageDialog(controller.context);
        dialog.message = controller.context.getString(R.string.av);
        dialog.htmlMessage = message;
        dialog.positiveText = controller.context.getString(R.string.ak);
        dialog.positiveListener = new JsResultListener(result, 3);
        dialog.negativeText = controller.context.getString(R.string.ai);
        dialog.negativeListener = new JsResultListener(result, 2);
        dialog.show();
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        ((Activity) controller.context).runOnUiThread(new DispatchRunnable(this, 11, request));
        noopTag();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Once the bar already shows 95 or more and real progress reaches 40, it is animated to
        // 100. For example, at currentProgress 97 and progress 45 the bar animates 97 to 100 and
        // is then hidden by the next check.
        if (controller.currentProgress >= 95 && progress >= 40) {
            controller.animateProgress(controller.currentProgress, 100, 100);
        }
        if (progress >= 40 && controller.progressBar.getVisibility() == View.VISIBLE) {
            controller.progressBar.setVisibility(View.GONE);
        }
        // The WebView is revealed later than the bar is hidden: at progress 50 the bar is gone but
        // the page is still invisible, and at 60 it appears.
        if (progress >= 60 && controller.webView.getVisibility() != View.VISIBLE) {
            controller.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, progress);
        noopTag();
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        noopTag();
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (controller.activity != null) {
            // The page title, not its URL, is what gets passed to onUrlChanged.
            controller.activity.onUrlChanged(title);
        }
        noopTag();
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        noopTag();
    }

    @Override
    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback x5CustomViewCallback) {
        // The analytics event and the two application flags are set on every call, before any of
        // the mode checks below.
        AnalyticsEvent event = new AnalyticsEvent(332341);
        EventBus.getDefault().post(event);
        BootstrapApplication.fullscreenVideo = true;
        BootstrapApplication.videoShown = true;
        {
            Context context = controller.context;
            // The activity is only switched to fullscreen when the app manages the custom view
            // itself.
            if (context instanceof WebShellActivity && !AppConfig.useSystemFullscreen) {
                WebShellActivity activityContext = (WebShellActivity) context;
                activityContext.setFullScreen(true);
            }
        }
        {
            boolean disabled = AppConfig.useSystemFullscreen;
            if (disabled) {
                // In system-fullscreen mode the custom view is refused at once, yet the popup step
                // and the base call below still run.
                x5CustomViewCallback.onCustomViewHidden();
            } else {
                controller.webView.setVisibility(View.GONE);
                // When a custom view is already showing, the new one is refused and the method
                // returns early, skipping both the attach and the popup.
                if (controller.customView != null) {
                    x5CustomViewCallback.onCustomViewHidden();
                    super.onShowCustomView(view, x5CustomViewCallback);
                    noopTag();
                    return;
                }
                // A View can have only one parent, so it is detached first; addView would
                // otherwise throw IllegalStateException.
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The view fills the whole decor view, covering the activity layout, and its
                // callback is stored so onHideCustomView can notify the page later.
                controller.customView = view;
                ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).addView(controller.customView, params);
                controller.customViewCallback = x5CustomViewCallback;
            }
        }
        {
            Context context = controller.context;
            // This cast assumes the context is a WebShellActivity whenever showPopup is set; the
            // menu popup is anchored below the view with id dm and dismissed later by
            // PopupAutoDismiss.
            if (AppConfig.showPopup) {
                WebShellActivity activityContext = (WebShellActivity) context;
                PopupWindow popup = activityContext.menuPopup;
                popup.showAsDropDown(activityContext.findViewById(R.id.dm));
                new PopupAutoDismiss(popup).start();
            }
        }
        super.onShowCustomView(view, x5CustomViewCallback);
        noopTag();
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Context context = controller.context;
        ((WebShellActivity) context).uriArrayCallback = filePathCallback;
        ((WebShellActivity) context).showOptionsDialog();
        // Returning true commits the client to invoking filePathCallback exactly once.
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The older single-Uri chooser entry point uses the same options dialog but stores its
        // callback in a separate field.
        Context context = controller.context;
        ((WebShellActivity) context).uriCallback = uploadMsg;
        ((WebShellActivity) context).showOptionsDialog();
        noopTag();
    }
}
