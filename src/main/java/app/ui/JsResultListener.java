package app.ui;

import android.content.DialogInterface;

/**
 * Answers a page's JavaScript dialog from a MessageDialog button: kinds 1 (alert OK) and 3 (confirm OK)
 * confirm, kinds 0 (alert cancel) and 2 (confirm cancel) cancel. Serves both engines' JsResult.
 */
public final class JsResultListener implements DialogInterface.OnClickListener {

    /**
     * Typed Object, so one class can hold either engine's JsResult; onClick tells them apart with
     * instanceof.
     */
    public final Object result;
    public final int kind;

    public JsResultListener(android.webkit.JsResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    public JsResultListener(com.tencent.smtt.export.external.interfaces.JsResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kinds 1 and 3 confirm; every other kind cancels.
        boolean confirm = kind == 1 || kind == 3;
        if (result instanceof android.webkit.JsResult) {
            if (confirm) {
                ((android.webkit.JsResult) result).confirm();
            } else {
                ((android.webkit.JsResult) result).cancel();
            }
        } else if (confirm) {
            ((com.tencent.smtt.export.external.interfaces.JsResult) result).confirm();
        } else {
            ((com.tencent.smtt.export.external.interfaces.JsResult) result).cancel();
        }
        // The result is answered before the dialog closes, once per click.
        dialog.dismiss();
    }
}
