package orderdetail;

import com.alrilix.sbgerpapplication.base.BaseView;

/** The order detail screen; OrderDetailResponseHandler fills its views directly. */
public interface OrderDetailView extends BaseView {
}
