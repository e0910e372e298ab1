package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs posted work in order on one background thread. */
public final class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    /**
     * One thread, so tasks run in order, one at a time; a task that blocks delays all later ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
