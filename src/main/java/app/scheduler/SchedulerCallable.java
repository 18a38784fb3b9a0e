package app.scheduler;

import app.rx.l_2;

import java.util.concurrent.Callable;

/**
 * Supplies the scheduler that belongs to the given type.
 */
public final class SchedulerCallable implements Callable {
  public final int type;

  public SchedulerCallable(int type) {
    this.type = type;
  }

  public final l_2 createScheduler() {
    l_2 scheduler = null;
    // Type 0 returns the main-thread scheduler. Type 1 and any unknown value fall to pa.c_2.a.
    switch (this.type) {
      case 0:
        scheduler = MainThreadHolder.MAIN_THREAD;
        break;
      case 2:
        scheduler = pa.d_2.a;
        break;
      case 3:
        scheduler = pa.a_2.a;
        break;
      case 4:
        scheduler = pa.b_2.a;
        break;
      default:
        scheduler = pa.c_2.a;
        break;
    }
    return scheduler;
  }

  @Override
  public final Object call() {
    return createScheduler();
  }
}
