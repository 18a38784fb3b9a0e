/*
 * Wraps a task posted to a Handler so it can be cancelled as a Disposable. A Handler runs it as a
 * message callback.
 */
package app.scheduler;

import android.os.Handler;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class ScheduledRunnable implements Runnable, Disposable {

    public final Handler handler;
    public final Runnable task;
    private volatile boolean disposed;

    public ScheduledRunnable(final Handler handler, final Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (final Throwable t) {
            // Throwables from the task go to RxJavaPlugins.onError instead of reaching the handler's looper.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void dispose() {
        // Removes every pending post of this runnable from the handler. A run that has already
        // started is not interrupted.
        handler.removeCallbacks(this);
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
