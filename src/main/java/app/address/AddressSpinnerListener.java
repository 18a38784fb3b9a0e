/*
 * Reacts to selections in the office address dialog's three cascading spinners, picked by
 * spinnerType: state, then city, then township. Choosing a real state or city stores its name and
 * id on the dialog fragment and requests the next level from the user API, with results and errors
 * routed through AddressResultHandler. Choosing the placeholder instead resets the next list to a
 * single placeholder and refreshes that spinner. The pending request lives in the presenter's
 * shared subscription field, so each new request disposes the previous one first.
 */
package app.address;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.AdapterView;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.data.vo.AddressSpinnerDataVO;

import app.category.InvokeConsumer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class AddressSpinnerListener implements AdapterView.OnItemSelectedListener {
  /**
   * 0 selects the state branch, 1 the city branch, and any other value the township branch.
   */
  public final int spinnerType;
  public final OfficeAddressDialogFragment handler;

  public AddressSpinnerListener(OfficeAddressDialogFragment fragment,int spinnerType) {
    this.spinnerType = spinnerType;
    handler = (OfficeAddressDialogFragment)fragment;
  }

  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id) {
    switch(spinnerType) {
    case 0:
      ArrayList states = this.handler.states;
      String stateName;
      Integer stateId;
      String selectedState;
      Integer selectedStateId;
      if(states != null) {
        // get(position) throws IndexOutOfBoundsException if the position is outside the fragment's
        // list; a null list or a null entry yields a null name.
        AddressSpinnerDataVO stateForName = (AddressSpinnerDataVO)states.get(position);
        if(stateForName != null) {
          stateName = stateForName.getName();
        } else {
          stateName = null;
        }
      } else {
        stateName = null;
      }

      handler.stateName = stateName;
      states = this.handler.states;
      if(states != null) {
        AddressSpinnerDataVO stateForId = (AddressSpinnerDataVO)states.get(position);
        if(stateForId != null) {
          stateId = stateForId.getId();
        } else {
          stateId = null;
        }
      } else {
        stateId = null;
      }

      handler.stateId = stateId;
      selectedState = this.handler.stateName;
      boolean isStatePlaceholder;
      // A null name counts as the placeholder, so a null entry clears the cities just as picking
      // "Select State" does.
      if(selectedState != null && !Intrinsics.areEqual(selectedState, "Select State")) {
        isStatePlaceholder = false;
      } else {
        isStatePlaceholder = true;
      }

      if(!isStatePlaceholder) {
        OfficeAddressPresenter statePresenter = (OfficeAddressPresenter) this.handler.getPresenter();
        selectedStateId = this.handler.stateId;
        // Throws if the chosen entry has no id, since the request needs an int state id.
        Intrinsics.checkNotNull(selectedStateId);
        int stateIdValue = (Integer)selectedStateId;
        statePresenter.prefs.prefs.getString("session_id",(String)null);
        JsonRpcRequest citiesRequest = new JsonRpcRequest("2.0");
        ((OfficeAddressView) statePresenter.getView()).getClass();
        // subscribeOn runs the call on the io scheduler and observeOn delivers the result on the
        // main thread; doFinally then runs AddressActionRunnable case 1.
        Single citiesSingle = ApiFactory.INSTANCE.getUserApi().getCities(stateIdValue,citiesRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new AddressActionRunnable(statePresenter,1));
        // Success goes to handler kind 0 and failure to kind 1, each wrapped with its own
        // InvokeConsumer code.
        AddressResultHandler citiesSuccessHandler = new AddressResultHandler(statePresenter,0);
        InvokeConsumer citiesOnSuccess = new InvokeConsumer(citiesSuccessHandler,16);
        AddressResultHandler citiesErrorHandler = new AddressResultHandler(statePresenter,1);
        InvokeConsumer citiesOnError = new InvokeConsumer(citiesErrorHandler,17);
        ConsumerSingleObserver citiesObserver = new ConsumerSingleObserver(citiesOnSuccess,citiesOnError);
        // Disposing first cancels any request still in flight, so a quick second selection does
        // not let an older response overwrite the newer list.
        if (statePresenter.subscription != null) {
          statePresenter.subscription.dispose();
        }
        citiesSingle.subscribe(citiesObserver);
        // This observer is kept only in the shared field, not in the presenter's composite, so
        // onViewDestroyed reaches it only while it is still the latest request.
        statePresenter.subscription = citiesObserver;
      } else {
        ArrayList cityOptions = this.handler.cities;
        if(cityOptions != null) {
          cityOptions.clear();
        }

        AddressSpinnerDataVO cityPlaceholder = new AddressSpinnerDataVO();
        cityPlaceholder.setId(0);
        cityPlaceholder.setCode("FS");
        cityPlaceholder.setName("Select City");
        // The clear above tolerates a null list but this add does not, so a null city list throws
        // here. Example: cities [A, B] becomes [Select City] with id 0 and code "FS".
        Intrinsics.checkNotNull(cityOptions);
        cityOptions.add(0, cityPlaceholder);
        this.handler.updateCitySpinner();
      }
      break;
    case 1:
      ArrayList cities = this.handler.cities;
      Integer cityId;
      String cityName;
      Integer selectedCityId;
      String selectedCity;
      if(cities != null) {
        AddressSpinnerDataVO cityForName = (AddressSpinnerDataVO)cities.get(position);
        if(cityForName != null) {
          cityName = cityForName.getName();
        } else {
          cityName = null;
        }
      } else {
        cityName = null;
      }

      // String.valueOf turns a null name into the text "null", so the null test below never
      // matches and such an entry is treated as a real city.
      handler.cityName = String.valueOf(cityName);
      cities = this.handler.cities;
      if(cities != null) {
        AddressSpinnerDataVO cityForId = (AddressSpinnerDataVO)cities.get(position);
        if(cityForId != null) {
          cityId = cityForId.getId();
        } else {
          cityId = null;
        }
      } else {
        cityId = null;
      }

      handler.cityId = cityId;
      selectedCity = this.handler.cityName;
      boolean isCityPlaceholder;
      if(selectedCity != null && !Intrinsics.areEqual(selectedCity, "Select City")) {
        isCityPlaceholder = false;
      } else {
        isCityPlaceholder = true;
      }

      if(!isCityPlaceholder) {
        OfficeAddressPresenter cityPresenter = (OfficeAddressPresenter) this.handler.getPresenter();
        selectedCityId = this.handler.cityId;
        Intrinsics.checkNotNull(selectedCityId);
        int cityIdValue = (Integer)selectedCityId;
        cityPresenter.prefs.prefs.getString("session_id",(String)null);
        JsonRpcRequest townshipsRequest = new JsonRpcRequest("2.0");
        ((OfficeAddressView) cityPresenter.getView()).getClass();
        // Same pipeline as the cities request, keyed by the city id, with doFinally case 3 and
        // handler kinds 4 and 5.
        Single townshipsSingle = ApiFactory.INSTANCE.getUserApi().getTownships(cityIdValue,townshipsRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new AddressActionRunnable(cityPresenter,3));
        AddressResultHandler townshipsSuccessHandler = new AddressResultHandler(cityPresenter,4);
        InvokeConsumer townshipsOnSuccess = new InvokeConsumer(townshipsSuccessHandler,20);
        AddressResultHandler townshipsErrorHandler = new AddressResultHandler(cityPresenter,5);
        InvokeConsumer townshipsOnError = new InvokeConsumer(townshipsErrorHandler,21);
        ConsumerSingleObserver townshipsObserver = new ConsumerSingleObserver(townshipsOnSuccess,townshipsOnError);
        if (cityPresenter.subscription != null) {
          cityPresenter.subscription.dispose();
        }
        townshipsSingle.subscribe(townshipsObserver);
        cityPresenter.subscription = townshipsObserver;
      } else {
        ArrayList townshipOptions = this.handler.townships;
        if(townshipOptions != null) {
          townshipOptions.clear();
        }

        AddressSpinnerDataVO townshipPlaceholder = new AddressSpinnerDataVO();
        townshipPlaceholder.setId(0);
        townshipPlaceholder.setCode("FS");
        townshipPlaceholder.setName("Select Township");
        // There is no null check here, so a null township list throws at this add; otherwise the
        // list ends up holding only the "Select Township" placeholder.
        townshipOptions.add(0, townshipPlaceholder);
        this.handler.updateTownshipSpinner();
      }
      break;
    default:
      // Townships are the last level, so picking one only records its name and id; no request
      // follows, and even the placeholder is stored as a selection.
      handler.townshipName = ((AddressSpinnerDataVO)handler.townships.get(position)).getName();
      handler.townshipId = ((AddressSpinnerDataVO)handler.townships.get(position)).getId();
    }

  }

  /**
   * Nothing is cleared when the selection empties, so the fragment keeps the last stored names and
   * ids.
   */
  @Override
  public void onNothingSelected(AdapterView parent) {
  }
}
