package app.events;

/** Registered on the bus to receive the events posted on it. */
public interface EventListener {

    /**
     * Called once for each post made while registered, with the posted object.
     */
    void onEvent(Object event);
}
