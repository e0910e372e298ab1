package app.ui;

import android.animation.ValueAnimator;

/** Moves the progress bar with the animator; kind 0 serves BrowserController, kind 1 WebPageView. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public ProgressUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Values must be Integer, as from ValueAnimator.ofInt; any other value type throws
        // ClassCastException here.
        int value = (Integer) animation.getAnimatedValue();
        switch (kind) {
            case 0: {
                BrowserController controller = (BrowserController) target;
                // Stored before the bar is updated, so EndListener reads the last value when the
                // animation ends.
                controller.progress = value;
                controller.progressBar.setProgress(value);
                return;
            }
            default: {
                WebPageView view = (WebPageView) target;
                view.currentProgress = value;
                view.progressBar.setProgress(value);
                return;
            }
        }
    }
}
