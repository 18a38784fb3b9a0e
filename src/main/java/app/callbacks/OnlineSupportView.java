package app.callbacks;

import com.alrilix.sbgerpapplication.base.BaseView;

/**
 * View contract for OnlineSupportPresenter. It adds nothing to BaseView.
 */
public interface OnlineSupportView extends BaseView {
}
