/*
 * Marker view contract for the side menu; it adds nothing to BaseView.
 */
package sidemenu;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface SideMenuView extends BaseView {
}
