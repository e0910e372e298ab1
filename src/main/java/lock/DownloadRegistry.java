package lock;

import java.util.ArrayList;
import java.util.List;

/** The downloads that are running; changed only while holding lock. */
public final class DownloadRegistry {

    /**
     * Static, so one lock covers every registry instance.
     */
    public static final Object lock = new Object();

    public final List<DownloadRequest> running = new ArrayList<>();
}
