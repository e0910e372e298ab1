package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/** Closes a popup shown over fullscreen video after a short while. */
public final class PopupAutoDismiss extends Thread {

    public static final long DELAY_MS = 3000L;
    public final PopupWindow popup;

    public PopupAutoDismiss(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        try {
            // Sleeps on this thread, not the main one; an interrupt skips the dismissal.
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        // PopupWindow is touched only on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The popup may already be closed by now, so only a showing one is dismissed.
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
    }
}
