/*
 * Base for calls run against a ClientContext. Each call carries a request code and declares hooks
 * for execution, completion, failure, runtime errors, required features and availability. toStatus
 * turns a RemoteException into a status-19 Status whose message holds the exception's simple class
 * name and localized message.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import d3.Feature;
import jc.CartItemViewHolder;

public abstract class RemoteCall {
    public final int requestCode;

    public RemoteCall(int requestCode) {
        this.requestCode = requestCode;
    }

    public static Status toStatus(RemoteException e) {
        String className = e.getClass().getSimpleName();
        String message = e.getLocalizedMessage();
        // For a RemoteException whose message is "x", the message becomes "RemoteException: x"; a
        // null message gives "RemoteException: null".
        return new Status(19, className + ": " + message);
    }

    public abstract void execute(ClientContext context) throws DeadObjectException;

    public abstract void complete(CartItemViewHolder viewHolder, boolean status);

    public abstract void onFailure(Status status);

    public abstract void onException(RuntimeException e);

    public abstract Feature[] getFeatures(ClientContext context);

    public abstract boolean isAvailable(ClientContext context);
}
