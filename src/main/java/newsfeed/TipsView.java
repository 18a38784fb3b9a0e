/*
 * Marker view contract for the tips screen; it adds nothing to BaseView.
 */
package newsfeed;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface TipsView extends BaseView {
}
