/*
 * Abstract source of Workers. Each scheduleWithUnit call creates a new Worker and hands it the
 * runnable wrapped in an f0.a_2 task. It then returns that worker itself as the da.b_2 handle.
 * scheduleNow forwards to it with NANOSECONDS as the unit.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {

    // Reads the drift tolerance property; the result is not kept.
    static {
        long now = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));

    }

    public abstract Worker createWorker();

    public da.b_2 scheduleNow(Runnable runnable) {
        return scheduleWithUnit(runnable, TimeUnit.NANOSECONDS);
    }

    public da.b_2 scheduleWithUnit(Runnable runnable, TimeUnit unit) {
        Worker worker = createWorker();
        f0.a_2 task = new f0.a_2(this, runnable, worker, 18);
        worker.scheduleWithUnit(task, unit);
        return worker;
    }



}
