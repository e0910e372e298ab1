package app.events;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.browser2.DispatchRunnable;
import app.holder.ActionQueue;
import app.webview.WorkQueue;

/**
 * The app's event bus. A posted event is queued once for each registered listener, and the
 * poster (DispatchRunnable kind 6) delivers the queued events one a run on the main thread.
 */
public final class EventBus {

    /**
     * Created lazily in getDefault, under the class lock.
     */
    private static EventBus defaultInstance;

    // Kind 26 holds the listeners in a LinkedHashSet.
    private final ActionQueue listeners = new ActionQueue(26);
    private final DispatchRunnable poster = new DispatchRunnable(this);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so concurrent first calls still create only one bus.
     */
    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    public void register(EventListener listener) {
        synchronized (listeners) {
            ((Set<EventListener>) listeners.value).add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.removeListener(listener);
    }

    public void post(Object event) {
        List<EventListener> targets;
        synchronized (listeners) {
            // Copied under the lock, so listeners may register or unregister while the loop below
            // runs without a concurrent change to the set.
            targets = new ArrayList<>((Set<EventListener>) listeners.value);
        }
        WorkQueue queue = (WorkQueue) poster.second;
        for (EventListener listener : targets) {
            queue.enqueue(new Event(event, listener));
            // One handler post for each queued event, since each run of the poster delivers one.
            handler.post(poster);
        }
    }

    public void dispatch(Event event) {
        // Runs on the caller's thread: the main thread when the poster calls it.
        event.listener.onEvent(event.payload);
    }
}
