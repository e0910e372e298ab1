package yfvn.mnq4.browser.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The X5 engine's web view that the app's X5 views extend. */
public class BrowserWebView extends WebView {

    /**
     * The attrs constructor lets layouts inflate this view.
     */
    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
