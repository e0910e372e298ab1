package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Runtime permissions: check answers like PackageManager (0 granted, -1 denied), request asks the
 * user without waiting for the answer.
 */
public final class PermissionChecker {

    public static final int REQUEST_CODE = 3;

    private PermissionChecker() {
    }

    public static int check(Context context, String permission) {
        // Uses this process's own pid and uid, so the answer is for the app itself.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void request(Activity activity, String[] permissions) {
        // Before API 23 permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
