package app.popup;

public interface PopupListener {

    /**
     * Gets the dismissed state, so one listener can serve several popups.
     */
    void onDismiss(PopupState state);
}
