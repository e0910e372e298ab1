package app.browser2;

import android.view.MotionEvent;
import android.view.View;

/** Kind 2: gives a web view the focus when it is touched, so the page's fields get the keyboard. */
public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Both down and up ask for focus, so a tap gains it. Other actions are left alone.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false lets the view still handle the touch, for clicks and scrolling.
        return false;
    }
}
