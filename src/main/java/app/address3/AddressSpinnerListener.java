/*
 * Handles selection in the three cascading address spinners of EditOfficeAddressDialogFragment,
 * with type choosing state, city or township. When a real state or city is picked, its name and id
 * are copied into the fragment and the presenter's pending request is cancelled. The loading view
 * is then shown and the next level is fetched by id: cities for a state, townships for a city. The
 * fetch subscribes on the io scheduler and delivers results on the main thread through
 * AddressResponseHandler. Picking a placeholder or a missing entry instead resets the dependent
 * list to a single placeholder and rebuilds that spinner.
 */
package app.address3;

import kotlin.jvm.internal.Intrinsics;
import app.main.action.FunctionConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import android.view.View;
import android.widget.AdapterView;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO;

import java.util.ArrayList;

/**
 * One instance is attached per spinner. type routes onItemSelected to its branch, and owner
 * supplies the lists and receives the chosen name and id.
 */
public final class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EditOfficeAddressDialogFragment owner;
    public final int type;

    public AddressSpinnerListener(EditOfficeAddressDialogFragment editOfficeAddressDialogFragment, int i) {
        this.type = i;
        this.owner = editOfficeAddressDialogFragment;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Id given to the "Select City" and "Select Township" placeholder entries that are
        // inserted at position 0.
        Integer placeholderId = 0;
        AddressSpinnerDataVO cityVO;
        AddressSpinnerDataVO townshipVO;
        AddressSpinnerDataVO stateVO;
        // 0: state spinner, 1: city spinner, otherwise township spinner
        switch (this.type) {
            case 0: {
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment = this.owner;
                ArrayList arrayList = editOfficeAddressDialogFragment.states;
                // stateCode receives the entry's name, not its code, and is null when the states
                // list is null. get(i) throws if i is outside the list.
                editOfficeAddressDialogFragment.stateCode = (arrayList == null || (stateVO = (AddressSpinnerDataVO) arrayList.get(i)) == null) ? null : stateVO.getName();
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment2 = this.owner;
                ArrayList arrayList2 = editOfficeAddressDialogFragment2.states;
                editOfficeAddressDialogFragment2.stateId = (arrayList2 == null || (stateVO = (AddressSpinnerDataVO) arrayList2.get(i)) == null) ? null : stateVO.getId();
                String selectedState = this.owner.stateCode;
                // A null name or the "Select State" placeholder goes to the reset branch, so no
                // city request is sent for position 0.
                if (selectedState != null && !Intrinsics.areEqual(selectedState, "Select State")) {
                    EditUserInfoPresenter presenter = (EditUserInfoPresenter) this.owner.getPresenter();
                    // Cancelling the previous request stops an older, slower response from filling
                    // the spinners after a newer selection.
                    if (presenter.disposable != null) {
                        presenter.disposable.dispose();
                    }
                    Integer stateId = this.owner.stateId;
                    // Throws if the selected entry had no id, because the request needs a
                    // primitive int.
                    Intrinsics.checkNotNull(stateId);
                    int intValue = stateId;
                    presenter.model.prefs.getString("session_id", null);
                    JsonRpcRequest request = new JsonRpcRequest("2.0");
                    ((EditOfficeAddressDialogFragment) (EditUserInfoView) presenter.getView()).showLoading();
                    // Cities are requested by state id. The response reaches
                    // AddressResponseHandler kind 0 on success or kind 1 on error, and doFinally
                    // hides loading whether the request succeeds, fails or is disposed.
                    Single single = ApiFactory.INSTANCE.getUserApi().getCities(intValue, request).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(presenter, 4));
                    AddressResponseHandler onSuccess = new AddressResponseHandler(presenter, 0);
                    FunctionConsumer successHandler = new FunctionConsumer(onSuccess, 12);
                    AddressResponseHandler onError = new AddressResponseHandler(presenter, 1);
                    FunctionConsumer errorHandler = new FunctionConsumer(onError, 13);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successHandler, errorHandler);
                    single.subscribe(observer);
                    // Kept so the next selection or onViewDestroyed can cancel it.
                    presenter.disposable = observer;
                } else {
                    ArrayList cities = this.owner.cities;
                    if (cities != null) {
                        cities.clear();
                    }
                    cityVO = new AddressSpinnerDataVO();
                    cityVO.setId(placeholderId);
                    cityVO.setCode("FS");
                    cityVO.setName("Select City");
                    // Throws if cities is null, so the city list must exist before a state is
                    // selected.
                    Intrinsics.checkNotNull(cities);
                    // The placeholder at index 0 leaves the city spinner on "Select City", and
                    // that selection in turn resets the townships.
                    cities.add(0, cityVO);
                    this.owner.setupCitySpinner();
                }
                return;
            }
            case 1: {
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment3 = this.owner;
                ArrayList arrayList3 = editOfficeAddressDialogFragment3.cities;
                // String.valueOf turns a missing name into the text "null", so cityCode is never
                // null after this line.
                editOfficeAddressDialogFragment3.cityCode = String.valueOf((arrayList3 == null || (cityVO = (AddressSpinnerDataVO) arrayList3.get(i)) == null) ? null : cityVO.getName());
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment4 = this.owner;
                ArrayList arrayList4 = editOfficeAddressDialogFragment4.cities;
                editOfficeAddressDialogFragment4.cityId = (arrayList4 == null || (cityVO = (AddressSpinnerDataVO) arrayList4.get(i)) == null) ? null : cityVO.getId();
                String selectedCity = this.owner.cityCode;
                if (selectedCity != null && !Intrinsics.areEqual(selectedCity, "Select City")) {
                    EditUserInfoPresenter presenter = (EditUserInfoPresenter) this.owner.getPresenter();
                    if (presenter.disposable != null) {
                        presenter.disposable.dispose();
                    }
                    Integer cityId = this.owner.cityId;
                    Intrinsics.checkNotNull(cityId);
                    int intValue = cityId;
                    presenter.model.prefs.getString("session_id", null);
                    JsonRpcRequest request = new JsonRpcRequest("2.0");
                    ((EditOfficeAddressDialogFragment) (EditUserInfoView) presenter.getView()).showLoading();
                    // Townships are requested by city id and handled by AddressResponseHandler
                    // kinds 4 and 5.
                    Single single = ApiFactory.INSTANCE.getUserApi().getTownships(intValue, request).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).doFinally(new HideLoadingRunnable(presenter, 3));
                    AddressResponseHandler onSuccess = new AddressResponseHandler(presenter, 4);
                    FunctionConsumer successHandler = new FunctionConsumer(onSuccess, 10);
                    AddressResponseHandler onError = new AddressResponseHandler(presenter, 5);
                    FunctionConsumer errorHandler = new FunctionConsumer(onError, 11);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(successHandler, errorHandler);
                    single.subscribe(observer);
                    presenter.disposable = observer;
                } else {
                    ArrayList townships = this.owner.townships;
                    if (townships != null) {
                        townships.clear();
                    }
                    townshipVO = new AddressSpinnerDataVO();
                    townshipVO.setId(placeholderId);
                    townshipVO.setCode("FS");
                    townshipVO.setName("Select Township");
                    // The townships list must already exist here, since a null list makes this add
                    // throw.
                    townships.add(0, townshipVO);
                    this.owner.setupTownshipSpinner();
                }
                return;
            }
            default:
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment5 = this.owner;
                // Townships are the last level, so only the chosen name and id are recorded and no
                // request is sent.
                editOfficeAddressDialogFragment5.townshipCode = ((AddressSpinnerDataVO) editOfficeAddressDialogFragment5.townships.get(i)).getName();
                EditOfficeAddressDialogFragment editOfficeAddressDialogFragment6 = this.owner;
                editOfficeAddressDialogFragment6.townshipId = ((AddressSpinnerDataVO) editOfficeAddressDialogFragment6.townships.get(i)).getId();
                return;
        }
    }

    /**
     * Losing the selection clears nothing, so the fragment keeps its last chosen values.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
