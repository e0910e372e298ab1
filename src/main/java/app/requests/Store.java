package app.requests;

import java.util.LinkedHashSet;
import java.util.Set;

/** The requests kept until they are answered or dropped. */
public class Store {

    public final Set<Entry> entries = new LinkedHashSet<>();

    /**
     * Removes by identity, so pass the same Entry instance that was added.
     */
    public void remove(Entry entry) {
        entries.remove(entry);
    }
}
