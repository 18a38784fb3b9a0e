package app.scheduler;

import app.rx.l_2;

public abstract class SchedulersHolder {

    public final static l_2 SCHEDULER;

    public static l_2 getScheduler() {
        l_2 scheduler = SCHEDULER;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    static {
        // Type 0 yields the main-thread scheduler.
        SchedulerCallable c = new SchedulerCallable(0);
        l_2 scheduler;

        try {
            scheduler = (l_2) c.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            // Creation failures are wrapped and thrown from the static initialiser instead of
            // leaving SCHEDULER unset.
            throw oa.b_2.a(ex);
        }
        SCHEDULER = scheduler;
    }
}
