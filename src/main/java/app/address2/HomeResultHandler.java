/*
 * Adapts one StringCallback to a ResultConsumer, with kind choosing what happens to each value.
 * Kinds 0 to 15 forward the value straight to the callback. Kinds 16 to 28, and every value not
 * listed, pass the callback and the value to a static HomePresenter method chosen by kind. The
 * callback is fixed at construction, and the handler keeps no other state.
 */
package app.address2;

import callback.StringCallback;

import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.ui.home.HomePresenter;

import functions.ResultConsumer;

public final class HomeResultHandler implements ResultConsumer {
    /**
     * 0 to 15 forward directly; 16 to 28 pick a HomePresenter method; anything else, such as 29 or
     * a negative value, goes to onUserUpdateError.
     */
    public final int kind;
    /**
     * Target of every forwarded value; the direct branches check it for null before use.
     */
    public final StringCallback callback;

    public HomeResultHandler(StringCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Called once per value; result is passed on untouched in every branch.
     */
    @Override
    public final void accept(Object result) {
        int kind = this.kind;
        StringCallback callback = this.callback;
        switch (kind) {
            case 0: {
                // checkNotNullParameter throws NullPointerException when the callback is null, so
                // a null callback fails here rather than at invoke.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            // Kinds 1 to 15 behave exactly as kind 0.
            case 1: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            case 15: {
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(result);
                return;
            }
            // From here each kind maps to one HomePresenter static method, and this class does not
            // null-check the callback for these kinds.
            case 16:
                HomePresenter.onVersionCodeLoaded(callback, result);
                return;
            case 17:
                HomePresenter.onVersionCodeError(callback, result);
                return;
            case 18:
                HomePresenter.onAppVersionLoaded(callback, result);
                return;
            case 19:
                HomePresenter.onAppVersionError(callback, result);
                return;
            case 20:
                HomePresenter.onCurrentInfoLoaded(callback, result);
                return;
            case 21:
                HomePresenter.onCurrentInfoError(callback, result);
                return;
            case 22:
                HomePresenter.onDefaultValueLoaded(callback, result);
                return;
            case 23:
                HomePresenter.onDefaultValueError(callback, result);
                return;
            // Here the order flips: 24 goes to the error method and 25 to the loaded one, unlike
            // the neighbouring pairs.
            case 24:
                HomePresenter.onNewProductError(callback, result);
                return;
            case 25:
                HomePresenter.onNewProductLoaded(callback, result);
                return;
            case 26:
                HomePresenter.onCatalogiesLoaded(callback, result);
                return;
            case 27:
                HomePresenter.onCatalogiesError(callback, result);
                return;
            case 28:
                HomePresenter.onUserUpdated(callback, result);
                return;
            // Covers 29 and any kind not listed above.
            default:
                HomePresenter.onUserUpdateError(callback, result);
                return;
        }
    }
}
