/*
 * Memberless view type that the category presenter casts its view to.
 */
package app.category;

import com.alrilix.sbgerpapplication.base.BaseView;

public interface CategoryView extends BaseView {
}
