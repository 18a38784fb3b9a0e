/*
 * View contract for EditUserInfoPresenter that adds nothing to BaseView. Callers cast it to
 * EditOfficeAddressDialogFragment to use its methods.
 */
package app.address3;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface EditUserInfoView extends BaseView {
}
