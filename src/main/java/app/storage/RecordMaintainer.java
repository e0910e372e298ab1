package app.storage;

import app.holder.ActionQueue;

/** The record store's Maintainer: the store and the two values ActionQueue.createDelegate gives it (both null there). */
public final class RecordMaintainer implements Maintainer {

    public final ActionQueue store;
    public final Object first;
    public final Object second;

    /**
     * Holds the three values as given; first and second may be null.
     */
    public RecordMaintainer(ActionQueue store, Object first, Object second) {
        this.store = store;
        this.first = first;
        this.second = second;
    }
}
