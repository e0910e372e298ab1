// A small stand-in for AndroidX appcompat's ActionMenuView, with only the members this app uses:
// the listener that hears its items' clicks and the callback told of its menu's changes.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.browser2.MenuItemClickListener;
import app.menu.MenuCallback;

/**
 * Extends LinearLayout here, whereas AndroidX's ActionMenuView extends LinearLayoutCompat.
 */
public class ActionMenuView extends LinearLayout {

    public MenuItemClickListener mOnMenuItemClickListener;
    public MenuCallback mMenuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
