package app.requests;

/** A request waiting in a store, known by its id. */
public class Entry {

    /**
     * There is no equals or hashCode, so two entries with the same id stay distinct.
     */
    public final int id;

    public Entry(int id) {
        this.id = id;
    }
}
