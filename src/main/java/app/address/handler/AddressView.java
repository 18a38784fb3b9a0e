package app.address.handler;

import com.alrilix.sbgerpapplication.base.BaseView;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO;
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO;

import java.util.List;

/** A checkout address tab: AddressResponseHandler hands it the loaded lists. */
public interface AddressView extends BaseView {

    void onAddressesLoaded(List<ShippingAddressDataVO> allAddress);

    void onOfficeAddressesLoaded(List<OfficeAddressDataVO> allOfficeAddress);
}
