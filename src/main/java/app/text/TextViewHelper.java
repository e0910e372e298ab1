package app.text;

import android.widget.TextView;

/** Helps the text view it is made for. */
public class TextViewHelper {

    public final TextView textView;

    /**
     * Holds the view as given; the final field never changes.
     */
    public TextViewHelper(TextView textView) {
        this.textView = textView;
    }
}
