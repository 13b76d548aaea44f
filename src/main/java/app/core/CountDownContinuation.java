/*
 * Task continuation that passes its CountDownLatch and the finished task to a static
 * TaskSynchronizer helper and returns that helper's result; instances are made only through
 * create.
 */
package app.core;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

final class CountDownContinuation implements Continuation {
    private final CountDownLatch latch;

    private CountDownContinuation(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    public static Continuation create(CountDownLatch countDownLatch) {
        return new CountDownContinuation(countDownLatch);
    }

    @Override
    public Object then(Task task) {
        Object result;
        result = TaskSynchronizer.access$6300(this.latch, task);
        return result;
    }
}
