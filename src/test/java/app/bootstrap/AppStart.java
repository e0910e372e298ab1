package app.bootstrap;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;

/**
 * The README's start command: launches the web screen under Robolectric with -Dhome.url (and -Dengine=x5 for
 * Tencent's engine) and prints what the screen holds. Surefire does not pick it up by default.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Without -Dhome.url, the configured home stays.
        AppConfig.homeUrl = System.getProperty("home.url", AppConfig.homeUrl);
        // Any engine value other than "x5", or none, runs the system engine.
        AppConfig.useX5 = "x5".equals(System.getProperty("engine"));
        WebShellActivity activity = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        // A null x5WebView means the system engine ran.
        String loaded = activity.x5WebView != null ? activity.x5WebView.getUrl()
                : shadowOf(activity.webView).getLastLoadedUrl();
        StringBuilder out = new StringBuilder()
                .append("engine: ").append(activity.x5WebView != null ? "x5" : "system").append('\n')
                .append("address bar: \"").append(activity.urlInput.getText()).append("\"\n")
                .append("web view loaded: ").append(loaded).append('\n')
                .append("views shown:\n");
        describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ", out);
        System.out.println(out);
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // Hidden views are left out, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // EditText is a TextView, so the address bar's text is printed too.
        if (view instanceof android.widget.TextView) {
            out.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        out.append('\n');
        // Web views of both engines are listed, but their own children are not walked.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)
                && !(view instanceof com.tencent.smtt.sdk.WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
