/*
 * Holds one shared scheduler that posts to the main looper with non-async messages.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHolder {
    public final static HandlerScheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
}
