/*
 * Disposable unit of scheduled work. Subclasses implement scheduleWithUnit, and scheduleNow
 * forwards to it with NANOSECONDS as the unit.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements io.reactivex.disposables.Disposable {


    /**
     * The io.reactivex.disposables.Disposable returned by scheduleWithUnit is discarded here.
     */
    public void scheduleNow(Runnable runnable) {
        scheduleWithUnit(runnable, TimeUnit.NANOSECONDS);
    }
    public abstract io.reactivex.disposables.Disposable scheduleWithUnit(Runnable runnable, TimeUnit unit);
}
