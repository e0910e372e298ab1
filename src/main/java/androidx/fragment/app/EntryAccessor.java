package androidx.fragment.app;

/**
 * A small value holder: for ActionQueue.selectBestMatch, kind 0 reads font provider entries and
 * any other value font resource entries; DispatchRunnable kind 4 queues it as a request item.
 */
public final class EntryAccessor {

    public final int kind;

    /**
     * The kind is fixed at construction, so one instance can be shared.
     */
    public EntryAccessor(int kind) {
        this.kind = kind;
    }
}
