/*
 * Handler that runs on the given Looper and offers each message to the supplied Callback first.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

import android.os.Handler.Callback;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
