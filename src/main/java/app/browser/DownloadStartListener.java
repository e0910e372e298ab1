package app.browser;

import android.webkit.DownloadListener;

import app.bootstrap.WebShellActivity;
import app.browser2.DispatchRunnable;
import app.tasks.TaskRunner;

/** The system web view's download listener: the link goes to the panel off the UI thread (DispatchRunnable 9). */
public final class DownloadStartListener implements DownloadListener {

    public final WebShellActivity panel;

    public DownloadStartListener(WebShellActivity panel) {
        this.panel = panel;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        // Kind 9 carries this listener, so the handler can reach panel. Only the URL is passed on.
        TaskRunner.getInstance().post(new DispatchRunnable(this, 9, url));
    }
}
