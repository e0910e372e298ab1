package app.webview;

import androidx.fragment.app.u_2;

import java.util.HashMap;
import java.util.LinkedList;

import app.events.Event;

/** Queued work: lists of request items by key, and the events waiting to be delivered. */
public final class HttpClientProvider {

    public final int kind;
    public final HashMap<String, LinkedList<u_2>> cache = new HashMap<>();
    private final LinkedList<Event> events = new LinkedList<>();

    public HttpClientProvider(int kind) {
        this.kind = kind;
    }

    public static void addToList(LinkedList list, u_2 item) {
        list.add(item);
    }

    public synchronized void enqueue(Event event) {
        events.add(event);
    }

    public synchronized Event nextEvent() {
        return events.poll();
    }
}
