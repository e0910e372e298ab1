package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gfzoan.emzxbl.R;

import app.ui.activity.CameraActivity;

/** Gets the scan's outcome on the main thread: R.id.d5 with the text ends the screen with it, R.id.d6 (nothing found) keeps it */
public final class MessageHandler extends Handler {
    /** The Intent extra that holds the scanned text */
    public static final String RESULT = "result";

    private final CameraActivity activity;

    public MessageHandler(CameraActivity activity) {
        // Bound to the main looper so dismiss and finish run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is closed for every message, including ones that keep the screen open.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (msg.what == R.id.d5) {
            // For R.id.d5, msg.obj must be the scanned String.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT, (String) msg.obj));
            activity.finish();
        }
    }
}
