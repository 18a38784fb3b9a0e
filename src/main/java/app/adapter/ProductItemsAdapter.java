/*
 * Feeds product-list rows to a RecyclerView, inflating the product list layout for each row and
 * handing each one a ProductItemHolder with the shared context, product delegate and product id
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ProductItemHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;

import java.util.List;

public final class ProductItemsAdapter extends AppRecyclerAdapter {
    public final ProductListItemDelegate delegate;
    public final List productIds;
    public final Context context;

    /**
     * The delegate and the id list are null-checked, but the context is not. The same list
     * reference goes to every holder.
     */
    public ProductItemsAdapter(Context context, ProductListItemDelegate productListItemDelegate, List list) {
        super(context);
        Intrinsics.checkNotNullParameter(productListItemDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(list, "productIntList");
        this.delegate = productListItemDelegate;
        this.productIds = list;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // ProductListAdapter uses this same layout but builds a ProductViewHolder instead of a
        // ProductItemHolder.
        View view = this.inflater.inflate(R.layout.item_product_lists, parent, false);
        Intrinsics.checkNotNull(view);
        return new ProductItemHolder(this.context, view, this.delegate, this.productIds);
    }
}
