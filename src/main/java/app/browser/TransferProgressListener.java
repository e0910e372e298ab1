package app.browser;

import android.widget.Button;

import java.util.Locale;

import app.bootstrap.WebShellActivity;
import app.browser2.ClickHandler;
import app.browser2.DispatchRunnable;
import app.util.ToastUtil;
import lock.DownloadRequest;

/**
 * Hears a download the left button started (ClickHandler kind 2), from the download's thread:
 * the progress goes on the left button, the finish opens the saved-file dialog (DispatchRunnable
 * 12); either way, finished or failed (the failure toasted), the button can be pressed again.
 */
public final class TransferProgressListener {

    public final ClickHandler handler;

    public TransferProgressListener(ClickHandler handler) {
        this.handler = handler;
    }

    public void progress(DownloadRequest request) {
        DownloadRequest.State state = request.state;
        // Integer division truncates. With a known total, 512000 of 1024000 bytes at 204800 B/s
        // shows "50% 200 KB/s". A total of 0 or less shows only the amount so far, for example
        // "500 KB".
        final String text = state.total > 0
                ? String.format(Locale.US, "%d%% %d KB/s", state.soFar * 100 / state.total, state.monitor.speed / 1024)
                : String.format(Locale.US, "%d KB", state.soFar / 1024);
        // The text is built on the download thread; only setText runs on the main thread.
        final Button button = activity().leftButton;
        activity().uiHandler.post(new Runnable() {
            @Override
            public void run() {
                button.setText(text);
            }
        });
    }

    public void completed(DownloadRequest request) {
        final WebShellActivity activity = activity();
        // Posted first, so the dialog is queued before the button is enabled again.
        activity.uiHandler.post(new DispatchRunnable(request.file, 12, activity));
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.leftButton.setEnabled(true);
            }
        });
    }

    public void error(DownloadRequest request, final Exception error) {
        final WebShellActivity activity = activity();
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The toast shows the exception's class and message.
                ToastUtil.show(activity, error.toString());
                activity.leftButton.setEnabled(true);
            }
        });
    }

    /**
     * The ClickHandler's payload must be the activity; any other type throws ClassCastException.
     */
    private WebShellActivity activity() {
        return (WebShellActivity) handler.payload;
    }
}
