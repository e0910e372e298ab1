package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.browser2.DispatchRunnable;

/**
 * The buttons of the saved-file dialog (DispatchRunnable 12, which holds the File and the
 * Context): kind 1 closes the dialog, kind 0 opens the file with the app that views its type.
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
        dialog.dismiss();
        if (kind == 0) {
            File file = (File) runnable.first;
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ((Context) runnable.second).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app views this type: the file stays where it was saved.
            }
        }
    }
}
