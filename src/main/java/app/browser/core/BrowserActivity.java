package app.browser.core;

import android.app.Activity;

/** The page type the web views' setWebViewPage takes. */
public class BrowserActivity extends Activity {
}
