package app.ui;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/** Allows the page's origin to use the location, from the geolocation prompt. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient2 client;
    public final GeolocationPermissionsCallback callback;
    public final String origin;

    public ConfirmClickListener(BrowserChromeClient2 client, GeolocationPermissionsCallback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Allows the origin, with retain false, so the choice is not remembered for later
        // requests.
        callback.invoke(origin, true, false);
        // Dismissed only after the callback has answered the page.
        dialog.dismiss();
    }
}
