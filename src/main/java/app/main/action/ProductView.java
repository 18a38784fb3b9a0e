/*
 * View contract for ProductPresenter that adds nothing to BaseView.
 */
package app.main.action;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface ProductView extends BaseView {

}
