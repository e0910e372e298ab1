package app.browser2;

/** Told when a view's state changes and when it is dismissed. */
public interface StateListener {

    void onStateChange(int state);

    /**
     * Carries no state value, unlike onStateChange.
     */
    void onDismiss();
}
