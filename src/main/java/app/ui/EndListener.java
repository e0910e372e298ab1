package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ProgressBar;

/** Hides the progress bar once its animation has reached 100; kind 0 serves BrowserController, kind 1 WebPageView. */
public final class EndListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public EndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProgressBar bar;
        int progress;
        // Any kind other than 0 is treated as WebPageView.
        switch (kind) {
            case 0:
                bar = ((BrowserController) target).progressBar;
                progress = ((BrowserController) target).progress;
                break;
            default:
                bar = ((WebPageView) target).progressBar;
                progress = ((WebPageView) target).currentProgress;
                break;
        }
        // Hides the bar only at 100 or more; an animation ending earlier, say at 60, leaves the
        // bar shown.
        if (progress >= 100) {
            // GONE also frees the bar's layout space.
            bar.setVisibility(View.GONE);
        }
    }
}
