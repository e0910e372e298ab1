package action;

/** An action bound to a control, run when the control is clicked. */
public interface ActionHolder {

    /**
     * Runs the bound action on each click; it returns nothing.
     */
    void run();
}
