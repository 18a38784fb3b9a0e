/*
 * Client side of a Binder interface that wraps a remote IBinder and an interface token string.
 * obtainData starts a request Parcel with that token, which the receiving stub checks before
 * dispatch. The transact helpers then send the request synchronously with flags 0 and call
 * readException so that an exception written by the remote end is rethrown here. Each helper
 * recycles the request in its finally block. Helpers that return a reply hand it to the caller,
 * who must recycle it, while the void helpers recycle the reply themselves. The Unchecked variants
 * rethrow RemoteException without declaring it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface {
    // Selects which of the merged proxy variants this instance acts as.
    public final int kind;
    public final String cachedString;
    public final IBinder mRemote;

    public RemoteInterfaceProxy(IBinder remote, String cachedString, int kind) {
        this.kind = kind;
        this.mRemote = remote;
        this.cachedString = cachedString;
    }

    public final Parcel obtainData() {
        int i = this.kind;
        String token = this.cachedString;
        // Every kind writes the same token, so kind does not change the request's contents.
        switch (i) {
            case 0: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(token);
                return data;
            }
            case 1:
            default: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(token);
                return data;
            }
            case 2: {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(token);
                return data;
            }
        }
    }

    /**
     * Returns the reply positioned just after its exception header, ready for result reads; if
     * readException throws a RuntimeException the reply is recycled before rethrowing, and the
     * request is recycled in every path.
     */
    public final Parcel transactForReply(Parcel parcel, int i) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.mRemote.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void transactAndRecycle(Parcel parcel, int i) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.mRemote.transact(i, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    /**
     * Same steps as transactForReply; the caller owns the returned reply and must recycle it.
     */
    public final Parcel transactForResult(Parcel parcel, int i) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.mRemote.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * The outer catch sends a RemoteException from transact through sneakyThrow, so callers need
     * no throws clause.
     */
    public final Parcel transactForReplyUnchecked(Parcel parcel, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.mRemote.transact(i, parcel, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
            return reply;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void transactUnchecked(Parcel parcel, int i) {
        try {
            int kind = this.kind;
            IBinder remote = this.mRemote;
            // Both branches send, check and recycle in the same way, so kind selects no different
            // behaviour here.
            switch (kind) {
                case 1: {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(i, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                    return;
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(i, parcel, reply, 0);
                        reply.readException();
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
