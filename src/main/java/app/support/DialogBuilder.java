package app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gfzoan.emzxbl.R;

/** Builds an alert dialog from its params (a DialogParams); the negative button reads OK. */
public final class DialogBuilder {

    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public DialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        // The text always comes from R.string.ak; only the listener is the caller's choice.
        params.negativeText = params.context.getText(R.string.ak);
        params.negativeListener = listener;
        return this;
    }

    public Dialog create() {
        // Params are read only here, so changes made to them before create still take effect.
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .create();
    }
}
