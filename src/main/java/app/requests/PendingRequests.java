package app.requests;

import java.util.HashMap;
import java.util.Map;

/** Requests still pending, by id, and the holder of the store that keeps them. */
public class PendingRequests {

    public final Holder holder = new Holder();
    /**
     * Keyed by id; the holder's store keeps entries in insertion order.
     */
    public final Map<Integer, Entry> entries = new HashMap<>();

    public static final class Holder {
        public final Store store = new Store();
    }
}
