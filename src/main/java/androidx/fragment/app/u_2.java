package androidx.fragment.app;

/**
 * A small value holder: for ActionQueue.selectBestMatch, a = 0 reads font provider entries and
 * any other value font resource entries; DispatchRunnable kind 4 queues it as a request item.
 */
public final class u_2 {

    public final int a;

    public u_2(int a) {
        this.a = a;
    }
}
