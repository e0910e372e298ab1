package app.webview;

/** An event posted on the bus, known by its code. */
public class AnalyticsEvent {

    /**
     * Fixed at construction; listeners tell events apart by this code alone.
     */
    public final int code;

    public AnalyticsEvent(int code) {
        this.code = code;
    }
}
