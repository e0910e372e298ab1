package app.view;

import android.view.WindowInsets;

/** Window insets built by the platform builder (API 29). */
public class BuilderApi29 {

    /**
     * WindowInsets.Builder exists from API 29, so create this class only there.
     */
    public final WindowInsets.Builder platform = new WindowInsets.Builder();
}
