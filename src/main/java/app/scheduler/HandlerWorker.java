package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.rx.k_2;
import da.b_2;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends k_2 {

    public final Handler handler;
    public final boolean async;
    /**
     * Volatile, so a dispose on one thread is seen by a thread that is scheduling.
     */
    public volatile boolean disposed;

    public HandlerWorker(final Handler handler, final boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public void a() {
        disposed = true;
        // This removes only messages whose obj is this worker, which is why each message sets obj
        // below.
        handler.removeCallbacksAndMessages(this);
    }

    @Override
    public b_2 b(final Runnable task, final TimeUnit unit) {
        if (task == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        if (disposed) {
            // After disposal, tasks are dropped and ga.c_2.INSTANCE is returned.
            return ga.c_2.INSTANCE;
        }

        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

        final Message message = Message.obtain(handler, scheduled);
        message.obj = this;

        if (async) {
            ApiCompat.setAsync(message);
        }

        // unit.toMillis(0) is 0 for every unit, so the task is always posted without delay.
        handler.sendMessageDelayed(message, unit.toMillis(0));

        // Re-checked after sending, because a dispose racing the send would otherwise leave the
        // task queued.
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return ga.c_2.INSTANCE;
        }

        return scheduled;
    }
}
