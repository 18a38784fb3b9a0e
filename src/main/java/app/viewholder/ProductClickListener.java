/*
 * Routes a click on a product row to the row's ProductListItemDelegate. An action code picks the
 * callback, and the product is read from the holder when the click happens. ProductViewHolder
 * creates three of these per bind, with codes 0, 1 and 2.
 */
package app.viewholder;

import android.view.View;

import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class ProductClickListener implements View.OnClickListener {

    // 0 and 1 open the product, any other value taps its favorite icon
    public final int action;
    /**
     * Only product-list holders (type 0) should be paired with this listener, because onClick
     * casts the holder's delegate to ProductListItemDelegate.
     */
    public final ProductViewHolder holder;


    /**
     * Example: action 2 calls onTapFavorite with the bound product and getAdapterPosition(), so
     * the delegate gets the row's current place in the adapter.
     */
    @Override
    public void onClick(View v) {
        ProductViewHolder holder = this.holder;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ((ProductListItemDelegate) holder.delegate).onTapProduct((ProductDataVO) holder.getData());
                return;
            case 1:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ((ProductListItemDelegate) holder.delegate).onTapProduct((ProductDataVO) holder.getData());
                return;
            default:
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ((ProductListItemDelegate) holder.delegate).onTapFavorite((ProductDataVO) holder.getData(), holder.getAdapterPosition());
        }
    }

    public ProductClickListener(ProductViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }
}
