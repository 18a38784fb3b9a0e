/*
 * Turns a listener registration or unregistration into a queued call. The constructor taking a
 * RegisteredCall sets mode 0 with request 3, and the one taking a ListenerKey sets mode 1 with
 * request 4. In mode 0, dispatch runs the register call and stores the record in the client's
 * registrations under the holder's key. In mode 1, it removes the record by key, runs its
 * unregister call and clears the holder, or sets the result to false when no record exists.
 * Features and availability come from the wrapped record or from the one found by key, and
 * complete does nothing.
 */
package api.internal;

import a4.TaskCompletionSource;
import d3.Feature;
import g3.ApiClient;
import i1.RegistrationData;
import jc.CartItemViewHolder;

public final class ListenerRegistration extends BaseCall {
    // 0: registers the RegisteredCall in target, 1: unregisters the listener whose ListenerKey is in target
    public final int mode;
    public final Object target;

    public ListenerRegistration(ListenerKey key, TaskCompletionSource source) {
        super(4, source);
        this.mode = 1;
        this.target = key;
    }

    @Override
    public final void complete(CartItemViewHolder viewHolder, boolean status) {
    }

    @Override
    public final Feature[] getFeatures(ClientContext context) {
        switch (mode) {
            case 0:
                return (Feature[]) ((RegisteredCall) target).registration.features;
            default: {
                // The record is looked up by key at call time, so a key with no registration
                // yields null features.
                RegisteredCall record = (RegisteredCall) context.registrations.get((ListenerKey) target);

                if (record == null)
                    return null;

                return (Feature[]) record.registration.features;
            }
        }
    }

    @Override
    public final boolean isAvailable(ClientContext context) {
        switch (mode) {
            case 0:
                return ((RegisteredCall) target).registration.enabled;
            default: {
                RegisteredCall record = (RegisteredCall) context.registrations.get((ListenerKey) target);

                // A missing registration counts as unavailable.
                return record != null && record.registration.enabled;
            }
        }
    }

    @Override
    public final void dispatch(ClientContext context) {
        TaskCompletionSource source = this.source;

        switch (mode) {
            case 0: {
                RegisteredCall record = (RegisteredCall) target;
                RegistrationData registration = record.registration;
                ApiClient looper = context.looper;
                ((ListenerCall) ((ListenerMethods) registration.methods).register).perform(looper, source);
                // The record is stored only after the register call has been made, and only when
                // the holder has a key; a keyless registration can never be removed by key.
                ListenerKey key = ((ListenerHolder) record.registration.holder).key;
                if (key != null) {
                    context.registrations.put(key, record);
                }
                return;
            }
            default: {
                RegisteredCall record = (RegisteredCall) context.registrations.remove((ListenerKey) target);
                if (record != null) {
                    ApiClient looper = context.looper;
                    ((ListenerCall) ((ListenerMethods) record.stub.impl).unregister).perform(looper, source);
                    ListenerHolder holder = (ListenerHolder) record.registration.holder;
                    // With the key cleared, a later mode-0 dispatch of this same record would not
                    // store it again.
                    holder.listener = null;
                    holder.key = null;
                } else {
                    // When there is nothing to remove, the task completes with false instead of an
                    // exception.
                    source.setResult(Boolean.FALSE);
                }
                return;
            }
        }
    }

    public ListenerRegistration(RegisteredCall call, TaskCompletionSource source) {
        super(3, source);
        this.mode = 0;
        this.target = call;
    }
}
