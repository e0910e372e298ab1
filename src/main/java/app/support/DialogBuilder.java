package app.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gfzoan.emzxbl.R;

/** Builds an alert dialog from its params (a DialogParams); the negative button reads OK. */
public final class DialogBuilder {

    public final Object params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public DialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
        DialogParams p = (DialogParams) params;
        p.negativeText = p.context.getText(R.string.ak);
        p.negativeListener = listener;
        return this;
    }

    public Dialog create() {
        DialogParams p = (DialogParams) params;
        return new AlertDialog.Builder(p.context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNegativeButton(p.negativeText, p.negativeListener)
                .create();
    }
}
