/*
 * Scheduler worker that posts tasks as messages to a Handler. Each message carries the worker as
 * its token, so dispose removes every pending message of this worker in one call. Each returned
 * ScheduledRunnable can still be cancelled on its own.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Scheduler.Worker {

    public final Handler handler;
    public final boolean async;
    /**
     * volatile, so a dispose on another thread is seen by schedule.
     */
    public volatile boolean disposed;

    public HandlerWorker(final Handler handler, final boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public Disposable schedule(final Runnable task, final long delay, final TimeUnit unit) {
        if (task == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        if (disposed) {
            // After disposal, tasks are dropped and EmptyDisposable.INSTANCE is returned.
            return EmptyDisposable.INSTANCE;
        }

        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

        final Message message = Message.obtain(handler, scheduled);
        // This token is what removeCallbacksAndMessages(this) in dispose matches on.
        message.obj = this;

        if (async) {
            ApiCompat.setAsync(message);
        }

        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // This second check covers a dispose that ran between the first check and
        // sendMessageDelayed, whose removal could have missed this message.
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return EmptyDisposable.INSTANCE;
        }

        return scheduled;
    }
}
