package app.core;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Holds a {@link Queue} of listeners that are handed a result in FIFO order when drained.
 */
final class TaskResultQueue<ResultT> {
    private Queue<CompletionListener<ResultT>> pendingTasks;

    private boolean running;

    private final Object lock = new Object();

    /**
     * Hands every queued listener the given sink, one at a time. Returns at once if nothing
     * was ever queued or a drain is already running.
     *
     * @param taskResultSink the sink passed to each queued listener.
     */
    public final void drain(TaskResultSink<ResultT> taskResultSink) {
        synchronized (lock) {
            // Setting running under the lock makes a concurrent drain return at once, so each
            // listener gets the sink once and in queue order.
            if (pendingTasks == null || running) {
                return;
            }
            running = true;
        }

        while (true) {
            CompletionListener<ResultT> listener;
            synchronized (lock) {
                // pendingTasks is non-null here: it was checked above and is never reset to null.
                listener = pendingTasks.poll();

                if (listener == null) {
                    running = false;
                    return;
                }
            }
            // This is called outside the lock, so a listener can enqueue more without deadlock;
            // this same loop then picks those up.
            listener.complete(taskResultSink);
        }
    }

    /**
     * Enqueue a listener for processing when {@link #drain} is called.
     *
     * @param listener to add to queue.
     */
    public final void enqueue(CompletionListener<ResultT> listener) {
        synchronized (lock) {
            if (pendingTasks == null) {
                pendingTasks = new ArrayDeque<>();
            }
            pendingTasks.add(listener);
        }
    }
}
