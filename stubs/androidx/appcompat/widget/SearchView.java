// A small stand-in for AndroidX appcompat's SearchView, with only the members this app uses:
// the listener told when its query field gains or loses focus.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout here; AndroidX's extends LinearLayoutCompat.
 */
public class SearchView extends LinearLayout {

    public View.OnFocusChangeListener mOnQueryTextFocusChangeListener;

    public SearchView(Context context) {
        super(context);
    }
}
