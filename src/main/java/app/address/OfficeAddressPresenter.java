/*
 * Loads states and adds or edits invoice addresses for the office address screen, calling the user
 * API and routing each result through AddressResultHandler. Each public request goes through
 * subscribe. It pairs a success handler kind with an error kind one higher, attaches an
 * AddressActionRunnable as doFinally, and records the observer both in subscription and in the
 * composite. AddressSpinnerListener shares the subscription field for its city and township
 * requests and replaces it each time.
 */
package app.address;

import kotlin.jvm.internal.Intrinsics;

import app.category.InvokeConsumer;
import com.alrilix.sbgerpapplication.base.BasePresenter;
import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.*;
import com.alrilix.sbgerpapplication.data.vo.AddAddressDataVO;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressEditDataVO;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import prefs.PrefHelper;

public final class OfficeAddressPresenter extends BasePresenter {
    public final PrefHelper prefs;

    /**
     * Holds only the most recent observer; the spinner listener disposes and replaces it, while
     * subscribe overwrites it without disposing the old one.
     */
    public Disposable subscription;

    /** Every address request started by this presenter, disposed together when the view is destroyed. */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public OfficeAddressPresenter(OfficeAddressView officeAddressView, PrefHelper prefs) {
        super(officeAddressView);
        Intrinsics.checkNotNullParameter(officeAddressView, "officeAddressView");
        this.prefs = prefs;

    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onViewDestroyed() {
        // Every started request is disposed, including the one stored last. Null means no request was started.
        subscriptions.clear();
        Disposable current = this.subscription;
        if (current != null) {
            current.dispose();
        }

    }

    /** States for the dialog's first spinner (handler kinds 2/3). */
    public void getStates() {
        subscribe(ApiFactory.INSTANCE.getUserApi().getStates(new JsonRpcRequest("2.0")), 2, 0);
    }

    /** Adds a new invoice address (handler kinds 6/7). */
    public void onAddAddress(AddAddressDataVO vo) {
        // String.valueOf turns a missing name, email, phone or street into the text "null", while
        // a missing zip stays null.
        AddAddressInfoRequest info = new AddAddressInfoRequest(String.valueOf(vo.getName()), String.valueOf(vo.getEmail()),
                String.valueOf(vo.getPhone()), String.valueOf(vo.getStreet()), vo.getCity_id(), vo.getTownship_id(),
                vo.getState_id(), vo.getZip() == null ? null : String.valueOf(vo.getZip()), vo.getType());
        // The session id read from preferences is passed as its own argument and is null when none
        // is stored.
        subscribe(ApiFactory.INSTANCE.getUserApi().addOfficeAddress(new AddOfficeAddressRequest("2.0",
                new AddAddressDataRequest(info)), prefs.prefs.getString("session_id", null)), 6, 2);
    }

    /** Updates the invoice address vo.child_partner_id (handler kinds 8/9). */
    public void getAddressEditAddress(OfficeAddressEditDataVO vo) {
        EditAddressInfoRequest info = new EditAddressInfoRequest(vo.getChild_partner_id(), String.valueOf(vo.getName()),
                String.valueOf(vo.getEmail()), String.valueOf(vo.getPhone()), String.valueOf(vo.getStreet()), vo.getCity_id(),
                vo.getTownship_id(), vo.getState_id(), vo.getZip() == null ? null : String.valueOf(vo.getZip()), vo.getType());
        subscribe(ApiFactory.INSTANCE.getUserApi().updateOfficeAddress(new EditOfficeAddressRequest("2.0",
                new EditAddressDataRequest(info)), prefs.prefs.getString("session_id", null)), 8, 4);
    }

    private void subscribe(Single<?> single, int kind, int action) {
        // Kind n handles success and n + 1 handles errors; for example onAddAddress passes 6,
        // giving AddressResultHandler kinds 6 and 7 and InvokeConsumer codes 6 and 7.
        ConsumerSingleObserver observer = new ConsumerSingleObserver(new InvokeConsumer(new AddressResultHandler(this, kind), kind),
                new InvokeConsumer(new AddressResultHandler(this, kind + 1), kind + 1));
        // Network work runs on the io scheduler and results come back on the main thread; the
        // doFinally action code comes from the caller (0, 2 or 4).
        single.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doFinally(new AddressActionRunnable(this, action)).subscribe(observer);
        subscription = observer;
        // Adding the observer to the composite lets onViewDestroyed dispose earlier requests that
        // subscription no longer points to.
        subscriptions.add(observer);
    }

    /**
     * Static helper that casts the presenter's view to OfficeAddressView without a null check.
     */
    public static final OfficeAddressView viewOf(OfficeAddressPresenter presenter) {
        return (OfficeAddressView)presenter.getView();
    }
}
