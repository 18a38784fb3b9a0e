package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Supplies the scheduler that belongs to the given type.
 */
public final class SchedulerCallable implements Callable {
  public final int type;

  public SchedulerCallable(int type) {
    this.type = type;
  }

  public final Scheduler createScheduler() {
    Scheduler scheduler = null;
    // Type 0 returns the main-thread scheduler. Type 1 and any unknown value fall to the new-thread scheduler.
    switch (this.type) {
      case 0:
        scheduler = MainThreadHolder.MAIN_THREAD;
        break;
      case 2:
        scheduler = Schedulers.single();
        break;
      case 3:
        scheduler = Schedulers.computation();
        break;
      case 4:
        scheduler = Schedulers.io();
        break;
      default:
        scheduler = Schedulers.newThread();
        break;
    }
    return scheduler;
  }

  @Override
  public final Object call() {
    return createScheduler();
  }
}
