package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.EntryAccessor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.LifecycleCallbacks;
import app.core.ReflectHolder;
import app.requests.Entry;
import app.requests.PendingRequests;
import app.webview.WorkQueue;

/** DispatchRunnable's activity recreation (kinds 1 to 3) and request queue (kinds 4 and 5) helpers. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableHelpersTest {

    /** Stands for the platform's activity thread, whose stop methods the recreation calls. */
    public static final class Stopper {
        final List<Object> calls = new ArrayList<>();

        public void stop(Object token, Boolean finished, String reason) {
            calls.add(token);
            calls.add(reason);
        }

        public void stop(Object token, Boolean finished) {
            calls.add(token);
            throw new IllegalStateException("refused");
        }
    }

    @Test
    public void activityRecreation() throws Exception {
        int[] created = new int[1];
        LifecycleCallbacks callbacks = new LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                created[0]++;
            }
        };
        Object token = new Object();
        new DispatchRunnable(token, 1, callbacks).run();
        assertSame(token, callbacks.target);

        Application application = RuntimeEnvironment.getApplication();
        application.registerActivityLifecycleCallbacks(callbacks);
        Robolectric.buildActivity(Activity.class).setup();
        new DispatchRunnable(callbacks, 2, application).run();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, created[0]);

        // The three-argument stop is preferred, with the reason (a hidden string); a failing call is only logged.
        Stopper stopper = new Stopper();
        try {
            ReflectHolder.threeArgMethod = Stopper.class.getMethod("stop", Object.class, Boolean.class, String.class);
            ReflectHolder.twoArgMethod = Stopper.class.getMethod("stop", Object.class, Boolean.class);
            new DispatchRunnable(token, 3, stopper).run();
            ReflectHolder.threeArgMethod = null;
            new DispatchRunnable(token, 3, stopper).run();
        } finally {
            ReflectHolder.threeArgMethod = null;
            ReflectHolder.twoArgMethod = null;
        }
        assertEquals(List.of(token, "", token), stopper.calls);
    }

    @Test
    public void requestQueues() {
        // Kind 4 adds the item to the list kept under a hidden key, which decodes to "".
        WorkQueue provider = new WorkQueue(0);
        EntryAccessor item = new EntryAccessor(1);
        new DispatchRunnable(provider, 4, item).run();
        LinkedList<EntryAccessor> queued = new LinkedList<>();
        provider.cache.put("", queued);
        new DispatchRunnable(provider, 4, item).run();
        assertEquals(List.of(item), queued);
        assertThrows(IllegalArgumentException.class, () -> new DispatchRunnable(provider, 4, null).run());

        // Kind 5 drops an answered entry from the store and from the pending ids.
        PendingRequests pending = new PendingRequests();
        Entry answered = new Entry(7);
        Entry waiting = new Entry(8);
        for (Entry entry : new Entry[]{answered, waiting}) {
            pending.holder.store.entries.add(entry);
            pending.entries.put(entry.id, entry);
        }
        new DispatchRunnable(pending, 5, answered).run();
        assertEquals(List.of(waiting), new ArrayList<>(pending.holder.store.entries));
        assertEquals(List.of(8), new ArrayList<>(pending.entries.keySet()));
    }
}
