/*
 * Handles selection in the state, city and township spinners of ShippingAddressFragment, with kind
 * picking which spinner this listener serves. A state or city choice copies the chosen item's name
 * and id into the fragment. It then either calls the user API for the child list (cities for a
 * state, townships for a city) or, on the placeholder entry, empties the child list, inserts one
 * placeholder and redraws that spinner. A township choice only records its name and id. Both
 * request kinds share the presenter's pendingSubscription, so a new request cancels whichever one
 * is still running.
 */
package app.address2;

import android.view.View;
import android.widget.AdapterView;

import app.main.action.FunctionConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO;

import java.util.ArrayList;

public final class AddressSpinnerListener
        implements AdapterView.OnItemSelectedListener {
    /**
     * Selects the spinner: 0 for state, 1 for city, any other value for township.
     */
    public final int kind;
    /**
     * Owner of the item lists and of the selected name and id fields this listener writes.
     */
    public final ShippingAddressFragment fragment;

    public AddressSpinnerListener(ShippingAddressFragment shippingAddressFragment, int kind) {
        this.kind = kind;
        this.fragment = shippingAddressFragment;
    }

    /**
     * Called by the spinner with the chosen row; position indexes the matching fragment list, so
     * it must be in range or ArrayList.get throws.
     */
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long rowId) {
        // Id given to the placeholder entries built below.
        Integer defaultId = 0;
        int kind = this.kind;
        ShippingAddressFragment shippingAddressFragment = this.fragment;
        switch (kind) {
            case 0: {
                ArrayList statesList = shippingAddressFragment.statesList;
                AddressSpinnerDataVO state;
                String stateName;
                // The name and id are read in two passes over the same item; a null list or a null
                // entry yields null for both.
                if (statesList != null && (state = (AddressSpinnerDataVO) statesList.get(position)) != null) {
                    stateName = state.getName();
                } else {
                    stateName = null;
                }
                shippingAddressFragment.selectedState = stateName;
                ArrayList statesList2 = shippingAddressFragment.statesList;
                AddressSpinnerDataVO state2;
                Integer stateId;
                if (statesList2 != null && (state2 = (AddressSpinnerDataVO) statesList2.get(position)) != null) {
                    stateId = state2.getId();
                } else {
                    stateId = null;
                }
                shippingAddressFragment.stateId = stateId;
                String selectedState = shippingAddressFragment.selectedState;
                // A null name and the placeholder name "Select State" both reset the city list
                // instead of sending a request, so picking the placeholder row leaves the cities
                // holding only "Select City".
                if (selectedState != null && !Intrinsics.areEqual(selectedState, "Select State")) {
                    OfficeAddressPresenter officeAddressPresenter = (OfficeAddressPresenter) shippingAddressFragment.getPresenter();
                    Integer boxedStateId = shippingAddressFragment.stateId;
                    // A real state must carry an id; checkNotNull throws NullPointerException
                    // otherwise.
                    Intrinsics.checkNotNull(boxedStateId);
                    int selectedStateId = boxedStateId;
                    // the session id is read but not passed on
                    officeAddressPresenter.service.prefs.getString("session_id", null);
                    // A fresh request object with only the version set is sent along with the
                    // state id.
                    JsonRpcRequest request = new JsonRpcRequest("2.0");
                    ((OfficeAddressView) officeAddressPresenter.getView()).getClass();
                    // The request runs on the io scheduler and its result arrives on the main
                    // thread. PresenterRunnable kind 1 runs after either
                    // success or error.
                    Single single = ApiFactory.INSTANCE.getUserApi().getCities(selectedStateId, request).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doFinally(new PresenterRunnable(officeAddressPresenter, 1));
                    // ConsumerSingleObserver hands a success value to the first consumer and an
                    // error to the second.
                    AddressResponseHandler successHandler = new AddressResponseHandler(officeAddressPresenter, 0);
                    FunctionConsumer successConsumer = new FunctionConsumer(successHandler, 26);
                    AddressResponseHandler errorHandler = new AddressResponseHandler(officeAddressPresenter, 1);
                    FunctionConsumer errorConsumer = new FunctionConsumer(errorHandler, 27);
                    ConsumerSingleObserver subscription = new ConsumerSingleObserver(successConsumer, errorConsumer);
                    if (officeAddressPresenter.pendingSubscription != null) {
                        officeAddressPresenter.pendingSubscription.dispose();
                    }
                    single.subscribe(subscription);
                    // The earlier request is disposed above, so onViewDestroyed disposes the latest.
                    officeAddressPresenter.pendingSubscription = subscription;
                } else {
                    ArrayList citiesList = shippingAddressFragment.citiesList;
                    if (citiesList != null) {
                        citiesList.clear();
                    }
                    // The placeholder at index 0 gives the city spinner a prompt, and picking it
                    // later falls into the reset branch of the city case.
                    AddressSpinnerDataVO placeholder = new AddressSpinnerDataVO();
                    placeholder.setId(defaultId);
                    placeholder.setCode("FS");
                    placeholder.setName("Select City");
                    // citiesList must exist here: the clear above tolerates null, but checkNotNull
                    // throws NullPointerException before the add.
                    Intrinsics.checkNotNull(citiesList);
                    citiesList.add(0, placeholder);
                    // Lets the fragment refresh the city spinner from the changed list.
                    shippingAddressFragment.updateCitySpinner();
                }
                return;
            }
            case 1: {
                ArrayList citiesList = shippingAddressFragment.citiesList;
                AddressSpinnerDataVO city;
                String cityName;
                if (citiesList != null && (city = (AddressSpinnerDataVO) citiesList.get(position)) != null) {
                    cityName = city.getName();
                } else {
                    cityName = null;
                }
                // String.valueOf turns a null name into the text "null", so selectedCity is never
                // null and the null check below never fails.
                shippingAddressFragment.selectedCity = String.valueOf(cityName);
                ArrayList citiesList2 = shippingAddressFragment.citiesList;
                AddressSpinnerDataVO city2;
                Integer cityId;
                if (citiesList2 != null && (city2 = (AddressSpinnerDataVO) citiesList2.get(position)) != null) {
                    cityId = city2.getId();
                } else {
                    cityId = null;
                }
                shippingAddressFragment.cityId = cityId;
                String selectedCity = shippingAddressFragment.selectedCity;
                // Only the placeholder name "Select City" leads to the reset branch; any other
                // text, including "null", starts a township request.
                if (selectedCity != null && !Intrinsics.areEqual(selectedCity, "Select City")) {
                    OfficeAddressPresenter officeAddressPresenter = (OfficeAddressPresenter) shippingAddressFragment.getPresenter();
                    Integer boxedCityId = shippingAddressFragment.cityId;
                    // A real city must carry an id; checkNotNull throws NullPointerException
                    // otherwise.
                    Intrinsics.checkNotNull(boxedCityId);
                    int selectedCityId = boxedCityId;
                    // the session id is read but not passed on
                    officeAddressPresenter.service.prefs.getString("session_id", null);
                    JsonRpcRequest request = new JsonRpcRequest("2.0");
                    ((OfficeAddressView) officeAddressPresenter.getView()).getClass();
                    // Same pipeline as the city request: the call runs on the io scheduler,
                    // results arrive on the main thread, and PresenterRunnable kind 3 runs after
                    // success or error.
                    Single single = ApiFactory.INSTANCE.getUserApi().getTownships(selectedCityId, request).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doFinally(new PresenterRunnable(officeAddressPresenter, 3));
                    AddressResponseHandler successHandler = new AddressResponseHandler(officeAddressPresenter, 4);
                    // FunctionConsumer passes the result to its handler unchanged.
                    FunctionConsumer successConsumer = new FunctionConsumer(successHandler, 0);
                    AddressResponseHandler errorHandler = new AddressResponseHandler(officeAddressPresenter, 5);
                    FunctionConsumer errorConsumer = new FunctionConsumer(errorHandler, 1);
                    ConsumerSingleObserver subscription = new ConsumerSingleObserver(successConsumer, errorConsumer);
                    // State and city requests share this field, so choosing a city while cities
                    // are still loading disposes that earlier request.
                    if (officeAddressPresenter.pendingSubscription != null) {
                        officeAddressPresenter.pendingSubscription.dispose();
                    }
                    single.subscribe(subscription);
                    // Stored after subscribing so onViewDestroyed can dispose it.
                    officeAddressPresenter.pendingSubscription = subscription;
                } else {
                    // townshipsList must be non-null for the add below, which has no guard.
                    ArrayList townshipsList = shippingAddressFragment.townshipsList;
                    if (townshipsList != null) {
                        townshipsList.clear();
                    }
                    AddressSpinnerDataVO placeholder = new AddressSpinnerDataVO();
                    placeholder.setId(defaultId);
                    placeholder.setCode("FS");
                    placeholder.setName("Select Township");
                    townshipsList.add(0, placeholder);
                    shippingAddressFragment.updateTownshipSpinner();
                }
                return;
            }
            default:
                // Townships have no child list, so the pick is only recorded and nothing is
                // fetched; the list and its entry are read without null checks.
                shippingAddressFragment.selectedTownship = ((AddressSpinnerDataVO) shippingAddressFragment.townshipsList.get(position)).getName();
                shippingAddressFragment.townshipId = ((AddressSpinnerDataVO) shippingAddressFragment.townshipsList.get(position)).getId();
                return;
        }
    }

    /**
     * Leaves the previous selection fields as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
