package app.scheduler;

import android.os.Handler;

import da.b_2;

public final class ScheduledRunnable implements Runnable, b_2 {

    public final Handler handler;
    public final Runnable task;

    public ScheduledRunnable(final Handler handler, final Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (final Throwable t) {
            // Throwables from the task go to a4.l_2.O instead of reaching the handler's looper.
            a4.l_2.O(t);
        }
    }

    @Override
    public void a() {
        // This removes a pending run only. A task that is already running is not stopped.
        handler.removeCallbacks(this);
    }
}
