/*
 * Marker view type for the membership screen; it adds nothing to BaseView.
 */
package app.membership;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface MembershipView extends BaseView {
}
