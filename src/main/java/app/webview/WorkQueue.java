package app.webview;

import androidx.fragment.app.EntryAccessor;

import java.util.HashMap;
import java.util.LinkedList;

import app.events.Event;

/** Queued work: lists of request items by key, and the events waiting to be delivered. */
public final class WorkQueue {

    public final int kind;
    public final HashMap<String, LinkedList<EntryAccessor>> cache = new HashMap<>();
    private final LinkedList<Event> events = new LinkedList<>();

    public WorkQueue(int kind) {
        this.kind = kind;
    }

    public static void addToList(LinkedList list, EntryAccessor item) {
        list.add(item);
    }

    /**
     * Both queue methods lock the instance, so one thread may add while another takes.
     */
    public synchronized void enqueue(Event event) {
        events.add(event);
    }

    /**
     * Events come out first in, first out, and this returns null when none waits.
     */
    public synchronized Event nextEvent() {
        return events.poll();
    }
}
