package app.browser2;

import android.view.View;

/** The overflow popup, shown from its target view. */
public class OverflowPopup {

    public View target;
    private boolean showing;

    public OverflowPopup(View target) {
        this.target = target;
    }

    /**
     * True from the first activate call on.
     */
    public boolean isActive() {
        return showing;
    }

    public void activate(int x, int y, boolean useOffsets, boolean showTitle) {
        showing = true;
    }
}
