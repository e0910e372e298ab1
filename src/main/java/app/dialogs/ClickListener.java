package app.dialogs;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.browser2.DispatchRunnable;

/**
 * The buttons of the saved-file dialog (DispatchRunnable 12, which holds the File and the
 * Context): kind 1 closes the dialog, kind 0 shows the downloads list that holds the file.
 */
public final class ClickListener implements DialogInterface.OnClickListener {

    public final DispatchRunnable runnable;
    public final int kind;

    public ClickListener(DispatchRunnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first for both kinds, so the dialog closes even when no app shows the
        // downloads.
        dialog.dismiss();
        if (kind == 0) {
            // A file:// Uri may not leave the app, so the saved file is shown in the downloads list.
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // NEW_TASK is required because second may be a Context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ((Context) runnable.second).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app shows the downloads: the file stays where it was saved.
            }
        }
    }
}
