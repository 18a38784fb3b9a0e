package app.scheduler;

import android.os.Handler;
import android.os.Message;

import app.rx.k_2;
import app.rx.l_2;
import da.b_2;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends l_2 {

    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(final Handler handler, final boolean async) {
        this.handler = handler;
        this.async = async;
    }

    /**
     * Each call creates a new worker that shares this handler and async flag.
     */
    @Override
    public k_2 a() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public b_2 c(final Runnable task, final TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        final ScheduledRunnable scheduled = new ScheduledRunnable(handler, task);

        // No obj token is set, so only disposing the returned runnable removes this message.
        final Message message = Message.obtain(handler, scheduled);

        if (async) {
            ApiCompat.setAsync(message);
        }

        // unit.toMillis(0) is always 0, so the task is posted without delay.
        handler.sendMessageDelayed(message, unit.toMillis(0));

        return scheduled;
    }
}
