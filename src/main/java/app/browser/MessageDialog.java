package app.browser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

/** A dialog with a title, an HTML message and two buttons, for page dialogs and prompts. */
public final class MessageDialog {

    public final Context context;
    // The title.
    public String message;
    /**
     * Null shows no message. Otherwise the text is parsed as legacy HTML, so a literal < or & must
     * be escaped.
     */
    public String htmlMessage;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    /**
     * The dialog is not cancelable, so Back and outside touches do nothing and only a button
     * closes it. A null button text hides that button.
     */
    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(message)
                .setMessage(htmlMessage == null ? null : Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
