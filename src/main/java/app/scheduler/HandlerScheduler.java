/*
 * RxJava scheduler that runs work by posting messages to an Android Handler. Workers are
 * HandlerWorker instances sharing the same handler and async flag.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(final Handler handler, final boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public Disposable scheduleDirect(final Runnable task, final long delay, final TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

        // The message's callback is the ScheduledRunnable, so the handler runs it directly, and
        // disposing it removes the pending callback.
        final Message message = Message.obtain(handler, scheduled);

        // Asynchronous messages are not held back by the looper's synchronization barriers.
        if (async) {
            ApiCompat.setAsync(message);
        }

        // The delay is converted to milliseconds, so 2 seconds becomes 2000 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }
}
