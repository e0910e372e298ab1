package app.browser2;

import android.view.View;
import android.view.Window;

/** A toolbar's navigation entry: its view and title, and the window callback its click goes to while enabled. */
public class PopupMenuHost {

    public final View anchor;
    public final CharSequence title;
    /**
     * callback starts null and enabled starts false.
     */
    public Window.Callback callback;
    public boolean enabled;

    public PopupMenuHost(View anchor, CharSequence title) {
        this.anchor = anchor;
        this.title = title;
    }
}
