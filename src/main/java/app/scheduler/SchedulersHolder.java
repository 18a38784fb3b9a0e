/*
 * Builds the main-thread scheduler once, when the class loads, through SchedulerCallable type 0.
 * Both getScheduler and mainThread return that scheduler.
 */
package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;

public abstract class SchedulersHolder {

    public final static Scheduler SCHEDULER;

    public static Scheduler getScheduler() {
        Scheduler scheduler = SCHEDULER;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    public static Scheduler mainThread() {
        return getScheduler();
    }

    static {
        SchedulerCallable c = new SchedulerCallable(0);
        Scheduler scheduler;

        // A null result or any thrown error is rethrown unchecked via Exceptions.propagate. Class
        // initialization then fails, and later uses of this class fail too.
        try {
            scheduler = (Scheduler) c.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
        SCHEDULER = scheduler;
    }
}
