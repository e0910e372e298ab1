package app.popup;

/** A menu whose listener is told when it is dismissed. */
public class PopupState {

    /**
     * Told on dismissal; assigned directly, with no setter.
     */
    public PopupListener listener;
}
