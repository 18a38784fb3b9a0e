/*
 * Keeps at most one pending connection error for a ConnectionManager while the user tries to
 * resolve it, tied to the lifecycle of a fragment host. attachToActivity finds or adds the tagged
 * fragment on the activity, reuses or creates this callback, adds the ApiKey and registers the
 * callback with the manager. When an activity result arrives or the dialog is cancelled, the error
 * is either cleared with message 3 to the manager's handler, or passed to tryResolveError, with
 * message 5 sent if that returns false. The pending error survives recreation through
 * onSaveInstanceState and onCreate. c and e re-register while keys are pending, and f detaches
 * under the manager's lock.
 */
package api.internal;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import d3.ConnectionResult;
import d3.GoogleApiAvailability;
import d3.ServicesVersion;
import o.ArraySet;
import o3.UiHandler;

public final class ErrorResolutionCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    /**
     * Holds the ResolutionError being resolved, or null; it is read and replaced by the lifecycle,
     * activity-result and cancel paths.
     */
    public final AtomicReference pendingError =
            new AtomicReference<>(null);
    public final UiHandler handler =
            new UiHandler(Looper.getMainLooper());
    public final GoogleApiAvailability availability;
    public final ArraySet pendingKeys;
    public final ConnectionManager manager;
    public volatile boolean resumed;

    public ErrorResolutionCallback(LifecycleFragmentHost fragment, ConnectionManager manager) {
        super(fragment);
        GoogleApiAvailability availability = GoogleApiAvailability.INSTANCE;
        this.availability = availability;
        this.pendingKeys = new ArraySet(0);
        this.manager = manager;
        fragment.addCallback(this);
    }

    public final void failOnCancel(DialogInterface dialog) {
        // Cancellation is reported as status 13 with no resolution intent, using the pending
        // client id, or -1 when nothing is pending.
        ConnectionResult result = new ConnectionResult(13, null);

        int clientId;
        AtomicReference ref = pendingError;
        ResolutionError error = (ResolutionError)ref.get();
        if (error == null) {
            clientId = -1;
        } else {
            clientId = error.clientId;
        }

        ConnectionManager mgr = manager;
        // When the manager does not take the error itself, message 5 carries the client id as arg1
        // and the result as obj.
        if (!mgr.tryResolveError(result, clientId)) {
            Handler h = mgr.handler;
            h.sendMessage(h.obtainMessage(5, clientId, 0,result));
        }
        // The pending error is cleared, so a later activity result finds nothing to report.
        ref.set(null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResolutionError error = (ResolutionError)this.pendingError.get();
        boolean resolved = false;

        switch(requestCode) {
            case 1:
                // Request 1: OK counts as resolved. A cancel while an error is pending replaces
                // that error with a status-1 result, whose reason is read from the intent extra
                // (13 by default), keeps the same client id and falls through to be reported
                // below.
                if (resultCode == Activity.RESULT_OK) {
                    resolved = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancel with nothing pending has nothing to report, so the method stops
                    // here.
                    if (error == null)
                        return;
                    int reason = (data != null)
                            ? data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13)
                            : 13;
                    error = new ResolutionError(new ConnectionResult(1, reason, null, error.result.toString()), error.clientId);
                    this.pendingError.set(error);
                } else {
                    // Any other result code keeps the loaded error, so it is reported below if one
                    // is pending.
                    resolved = false;
                }
                break;
            case 2:
                Activity activity = c.getLifecycleActivity();
                com.bumptech.glide.e_2.j(activity);
                // Request 2 rechecks availability, and only status 0 counts as resolved. For
                // example, a pending 18 that now reads 0 is cleared, while a pending 18 that still
                // reads 18 stays in place for a later result.
                int statusCode = this.availability.getAvailabilityStatus(activity, ServicesVersion.versionCode);
                resolved = (statusCode == 0);
                // Unless resolved, with nothing pending or with status 18 both before and now,
                // this returns early and leaves the pending error unchanged.
                if (!resolved && (error == null || error.result.statusCode == 18 && statusCode == 18))
                    return;
                break;
            default:
                // An unknown request code is never treated as resolved; a pending error is
                // reported as is.
                resolved = false;
                break;
        }

        ConnectionManager mgr = manager;
        if (resolved) {
            // The error is cleared before message 3 is sent, so a later cancel reports client id
            // -1 instead of the old one.
            this.pendingError.set(null);
            Handler h = mgr.handler;
            h.sendMessage(h.obtainMessage(3));
        } else if (error != null) {
            ConnectionResult result = error.result;
            int clientId = error.clientId;
            if (!mgr.tryResolveError(result, clientId)) {
                Handler h = mgr.handler;
                h.sendMessage(h.obtainMessage(5, clientId, 0, result));
            }
        }
    }

    public static void attachToActivity(FragmentActivity activity, ConnectionManager manager, ApiKey addApiKey) {
        // The activity must be non-null; the fragment is then found by cache, by tag or by adding
        // a new one, and at most one callback is kept per fragment.
        if (activity == null) {
            throw new NullPointerException("Activity must not be null");
        } else {
            WeakHashMap fragments;
            WeakReference existing;
            LifecycleFragment fragment;
            fragments = LifecycleFragment.fragments;
            // Fragments are cached per activity through weak references; a collected or missing
            // entry falls back to a lookup by tag in the fragment manager.
            existing = (WeakReference)fragments.get(activity);
            fragment = null;
            if (existing != null) {
                fragment = (LifecycleFragment)existing.get();
            }

            if (fragment == null) {
                try {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragment = (LifecycleFragment)fragmentManager.findFragmentByTag("SupportLifecycleFragmentImpl");
                } catch (ClassCastException e) {
                    throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
                }

                // A missing fragment, or one being removed, is replaced by a new one added under
                // the same tag with no container view; commitInternal(true) commits even if the
                // activity state is already saved.
                if (fragment == null || fragment.isRemoving()) {
                    fragment = new LifecycleFragment();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                    transaction.doAddOp(0, fragment, "SupportLifecycleFragmentImpl", 1);
                    transaction.commitInternal(true);
                }

                fragments.put(activity, new WeakReference(fragment));
            }

            // If the fragment already carries a callback it is reused, so repeated calls add their
            // keys to that one callback.
            ErrorResolutionCallback callback = (ErrorResolutionCallback)fragment.getCallback();

            if (callback == null)
                callback = new ErrorResolutionCallback(fragment, manager);

            callback.pendingKeys.add(addApiKey);
            manager.registerCallback(callback);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        failOnCancel(dialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ResolutionError error = null;
        if (savedInstanceState != null) {
            AtomicReference ref = pendingError;
            // The error is rebuilt from the same four keys that onSaveInstanceState writes, with
            // the client id defaulting to -1; a bundle without the flag sets the pending error to
            // null.
            if (savedInstanceState.getBoolean("resolving_error", false)) {
                ConnectionResult result =
                        new ConnectionResult(savedInstanceState.getInt("failed_status"),
                                (PendingIntent) savedInstanceState.getParcelable("failed_resolution"));
                int clientId = savedInstanceState.getInt("failed_client_id", -1);
                error = new ResolutionError(result, clientId);
            }
            ref.set(error);
        }
    }

    @Override
    public final void c() {
        // The callback re-registers with the manager only while it still has keys.
        if (!pendingKeys.isEmpty()) {
            ConnectionManager mgr = manager;
            mgr.registerCallback(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ResolutionError error = (ResolutionError)pendingError.get();
        // Nothing is written when no error is pending, so the restored bundle lacks the flag and
        // onCreate sets null.
        if (error != null) {
            outState.putBoolean("resolving_error", true);
            outState.putInt("failed_client_id", error.clientId);
            ConnectionResult result = error.result;
            outState.putInt("failed_status", result.statusCode);
            outState.putParcelable("failed_resolution", result.pendingIntent);
        }
    }

    @Override
    public final void e() {
        resumed = true;
        if (!pendingKeys.isEmpty()) {
            ConnectionManager mgr = manager;
            mgr.registerCallback(this);
        }
    }

    @Override
    public final void f() {
        resumed = false;
        ConnectionManager mgr = manager;
        // Under the manager's static lock, the callback detaches only if the manager still points
        // at it, so a callback registered later is left in place.
        synchronized (ConnectionManager.lock) {
            if (mgr.resolutionCallback == this) {
                mgr.resolutionCallback = null;
                mgr.callbackKeys.clear();
            }
        }
    }
}
