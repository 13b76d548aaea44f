/*
 * Delivers a TaskResultSink's result to an ExecutorTaskListener's listener when run, holding the
 * owner's lock throughout.
 */
package app.core;

final class ResultDispatcher implements Runnable {
    final ExecutorTaskListener owner;
    final TaskResultSink result;

    ResultDispatcher(ExecutorTaskListener owner, TaskResultSink result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (owner.lock) {
            // Checked under the lock, so a listener cleared under the same lock is not called and
            // takeResult runs only when a result is delivered.
            if (owner.listener != null) {
                owner.listener.onSuccess(result.takeResult());
            }
        }
    }
}
