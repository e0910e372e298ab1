package app.notify;

import android.content.Context;
import android.widget.Toast;

public final class Notifier {

    private Notifier() {
    }

    /**
     * LENGTH_LONG; must be called on a thread with a Looper.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
