package app.ui;

import android.content.DialogInterface;

/** Closes the geolocation prompt without allowing the location. */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BrowserChromeClient2 client;

    public CancelClickListener(int kind, BrowserChromeClient2 client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel, not dismiss, so any cancel listener on the dialog runs too.
        dialog.cancel();
    }
}
