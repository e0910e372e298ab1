package app.events;

/** A posted event waiting to be delivered to one listener. */
public class Event {

    /**
     * Each listener gets its own Event, so one post makes several.
     */
    public final Object payload;
    /**
     * The only listener that dispatch calls for this event.
     */
    public final EventListener listener;

    public Event(Object payload, EventListener listener) {
        this.payload = payload;
        this.listener = listener;
    }
}
