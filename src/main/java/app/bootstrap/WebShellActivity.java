package app.bootstrap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gfzoan.emzxbl.R;

import app.browser.BrowserViewClient;
import app.browser.DownloadStartListener;
import app.browser.EnterKeyListener;
import app.browser.PageWebClient;
import app.browser2.ClickHandler;
import app.browser2.FocusHandler;
import app.config.AppConfig;
import app.holder.ActionQueue;
import app.ui.BrowserController;
import app.ui.DownloadTask;
import app.ui.WebPageView;
import app.web.ScrollWebView;
import app.web.TouchWebView;
import app.ui.activity.CameraActivity;
import app.webview.ScreenMetrics;
import base.MessageHandler;
import util.ColorUtils;

/**
 * The web screen: an address bar, a progress bar, two buttons and the web view of the engine AppConfig picks.
 */
public class WebShellActivity extends Activity {

    /**
     * Request codes. 1 and 3 come back in onActivityResult; 2 comes back in the permission result.
     */
    public static final int REQUEST_UPLOAD = 1;
    public static final int REQUEST_STORAGE = 2;
    public static final int REQUEST_SCAN = 3;

    /**
     * Always this activity. DeferredRunnable reads it to start the browser.
     */
    public Activity activity;
    public EditText urlInput;
    public Button leftButton;
    public Button centerButton;
    public ProgressBar progressBar;
    public ViewGroup activeView;
    /**
     * Only one of webView and x5WebView is set, as AppConfig.useX5 picks. controller goes with
     * webView and pageView with x5WebView; the other pair stays null.
     */
    public ScrollWebView webView;
    public TouchWebView x5WebView;
    public BrowserController controller;
    public WebPageView pageView;
    public Handler timeoutHandler;
    /**
     * Download threads post through this handler, so their work lands on the main thread.
     */
    public Handler uiHandler;
    public PopupWindow menuPopup;
    /**
     * These are pending file-chooser callbacks. deliverUpload answers each one once and then
     * clears it.
     */
    public ValueCallback<Uri[]> legacyUriArrayCallback;
    public com.tencent.smtt.sdk.ValueCallback<Uri[]> uriArrayCallback;
    public com.tencent.smtt.sdk.ValueCallback<Uri> uriCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set before any web view is created below.
        ScreenMetrics.screenWidth = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.web_shell);
        urlInput = findViewById(R.id.url_input);
        leftButton = findViewById(R.id.left_button);
        centerButton = findViewById(R.id.center_button);
        progressBar = findViewById(R.id.progress);
        uiHandler = new Handler(Looper.getMainLooper());
        // Message 0 comes 5 seconds after a page finished: the progress bar goes if it is still shown.
        timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message hides the bar, whatever its what.
                progressBar.setVisibility(View.GONE);
                return true;
            }
        });
        // The menu holds the QR scanner; a scanned text is loaded as a URL.
        TextView scanEntry = new TextView(this);
        scanEntry.setText(R.string.scan);
        scanEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                startActivityForResult(new Intent(WebShellActivity.this, CameraActivity.class), REQUEST_SCAN);
            }
        });
        // The last argument makes the popup focusable, so it takes key events and Back closes it.
        menuPopup = new PopupWindow(scanEntry, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        findViewById(R.id.dm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.showAsDropDown(v);
            }
        });

        // The engine is fixed for the activity's life. loadUrl and onPageLoaded rely on the other
        // engine's field staying null.
        if (AppConfig.useX5) {
            x5WebView = new TouchWebView(this, null);
            pageView = new WebPageView(this, x5WebView, progressBar, this);
            // Mode 0 routes links through this activity instead of the controller's mode 1 client.
            if (AppConfig.singleSite) {
                x5WebView.setWebViewClient(new BrowserViewClient(0, this));
            }
            // The X5 engine takes ActionQueue as its download listener, while the system engine
            // takes DownloadStartListener.
            x5WebView.setDownloadListener(new ActionQueue(this));
            activeView = x5WebView;
        } else {
            webView = new ScrollWebView(this, null);
            controller = new BrowserController(this, webView, progressBar, this);
            if (AppConfig.singleSite) {
                webView.setWebViewClient(new PageWebClient(0, this));
            }
            webView.setDownloadListener(new DownloadStartListener(this));
            activeView = webView;
        }
        ((FrameLayout) findViewById(R.id.web_container)).addView(activeView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        urlInput.setOnKeyListener(new EnterKeyListener(this));
        urlInput.setOnFocusChangeListener(new FocusHandler(this, 1));
        // Kind 2 with the home URL. Its download progress comes back on this button through
        // TransferProgressListener.
        leftButton.setOnClickListener(new ClickHandler(this, AppConfig.homeUrl, 2));
        centerButton.setOnClickListener(new ClickHandler(this, urlInput));
        // An empty colour skips this, so the page's colour is used. Any other value must parse, or
        // Color.parseColor throws.
        if (!"".equals(AppConfig.statusBarColor)) {
            ColorUtils.applyColor(this, Color.parseColor(AppConfig.statusBarColor));
        }
        // defaultOrientation holds the full-screen flag for when no video is shown, not an
        // orientation.
        setFullScreen(AppConfig.defaultOrientation);
        // Loaded last, once the views, the listeners and the window are set up.
        loadUrl(AppConfig.homeUrl);
    }

    /** Loads the URL in the web view of the engine shown. */
    public void loadUrl(String url) {
        // Exactly one engine exists after onCreate.
        if (x5WebView != null) {
            x5WebView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    /** Shows a page's URL or title in the address bar. */
    public void onUrlChanged(String text) {
        urlInput.setText(text);
    }

    /** After a page finished with the activity's own client: its title goes to the address bar. */
    public void onPageLoaded() {
        onUrlChanged(x5WebView != null ? x5WebView.getTitle() : webView.getTitle());
    }

    public void setFullScreen(boolean fullScreen) {
        // FLAG_FULLSCREEN hides the status bar, and clearing it brings the bar back.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the user pick what to upload; the pick comes back in onActivityResult, a cancel as null. */
    public void showOptionsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.upload_title)
                .setItems(new CharSequence[]{getString(R.string.upload_image), getString(R.string.upload_file)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                // Item 0 asks for images only; any other item accepts every type.
                                intent.setType(which == 0 ? "image/*" : "*/*");
                                startActivityForResult(intent, REQUEST_UPLOAD);
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel still answers with null, so no chooser callback is left
                        // pending.
                        deliverUpload(null);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPLOAD) {
            // A failed or empty result hands null to the callbacks, the same as a cancel.
            deliverUpload(resultCode == RESULT_OK && data != null ? data.getData() : null);
        } else if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // The scanned text under MessageHandler.RESULT is loaded as a URL.
            loadUrl(data.getStringExtra(MessageHandler.RESULT));
        }
    }

    /**
     * The array callbacks get null or a one-element array, and the single-Uri callback gets the
     * Uri or null. Each is cleared after answering, so none is answered twice.
     */
    private void deliverUpload(Uri uri) {
        Uri[] uris = uri == null ? null : new Uri[]{uri};
        if (legacyUriArrayCallback != null) {
            legacyUriArrayCallback.onReceiveValue(uris);
            legacyUriArrayCallback = null;
        }
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(uris);
            uriArrayCallback = null;
        }
        if (uriCallback != null) {
            uriCallback.onReceiveValue(uri);
            uriCallback = null;
        }
    }

    /** Whether files may be written to shared storage; asks for the permission when not. */
    public boolean checkStoragePermission() {
        // A granted permission returns at once without asking.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later with REQUEST_STORAGE. This call returns false meanwhile, so the
        // caller has to try again after the grant.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    /** Handles a download link itself when it can: a data: URL is saved on the UI thread. */
    public boolean handleUrl(Activity activity, String url) {
        // Only data: URLs are handled here; anything else is left to the caller.
        if (!url.startsWith("data:")) {
            return false;
        }
        // The save runs on the UI thread of the activity passed in, whichever thread called this.
        activity.runOnUiThread(new DownloadTask(activity, "", url, 0));
        return true;
    }

    /** Whether a link is loaded in the app's web view: web pages are, other schemes go to other apps. */
    public static boolean isInternalUrl(WebShellActivity activity, String url) {
        return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("about:") || url.startsWith("data:");
    }

    /** Hands a link of another scheme (tel:, mailto:, market:, ...) to the app that takes it. */
    public static void handleExternalUrl(WebShellActivity activity, String url) {
        try {
            // Uri.parse does not validate, so only a missing handler app stops the start.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes this link: it is dropped.
        }
    }

    /** Opens a web page in the browser. */
    public static void openInBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the targets to apps that open web links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser is installed.
        }
    }
}
