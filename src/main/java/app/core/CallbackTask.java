/*
 * Runs a subclass's execute() as a Runnable and hands any Exception it throws to the optional
 * TaskCompletion, so the exception never escapes run(); with no callback it is dropped.
 */
package app.core;

public abstract class CallbackTask implements Runnable {
    private final TaskCompletion<?> callback;

    CallbackTask() {
        this.callback = null;
    }

    public CallbackTask(TaskCompletion<?> callback) {
        this.callback = callback;
    }

    protected abstract void execute();

    final TaskCompletion<?> getCallback() {
        return this.callback;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            TaskCompletion<?> callback = this.callback;
            if (callback != null) {
                callback.setException(e);
            }
        }
    }
}
