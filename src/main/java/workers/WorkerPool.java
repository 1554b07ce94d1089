/*
 * Runs submitted tasks on a fixed number of daemon threads that all share one name. Tasks beyond
 * that number wait in the pool's queue. A thread count below 1 makes the constructor throw
 * IllegalArgumentException.
 */
package workers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A fixed pool of background threads that runs the database writes off the main thread. */
public final class WorkerPool implements Executor {

    private final ExecutorService service;

    public WorkerPool(int threads) {
        service = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "[SalsaPractice] worker");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
