package app.rx;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements da.b_2 {


    /**
     * The da.b_2 returned by scheduleWithUnit is discarded here.
     */
    public void scheduleNow(Runnable runnable) {
        scheduleWithUnit(runnable, TimeUnit.NANOSECONDS);
    }
    public abstract da.b_2 scheduleWithUnit(Runnable runnable, TimeUnit unit);
}
