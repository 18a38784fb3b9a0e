/*
 * Feeds product-list rows to a RecyclerView: each row inflates the product list layout and is
 * bound by a ProductViewHolder that receives the shared context, product delegate and product id
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ProductViewHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;

import java.util.List;

public final class ProductListAdapter extends AppRecyclerAdapter {
    public final ProductListItemDelegate delegate;
    public final List productIntList;
    public final Context context;

    /**
     * Only the delegate and the list are null-checked. The list is kept by reference, not copied,
     * so every holder is given that same list object.
     */
    public ProductListAdapter(Context context, ProductListItemDelegate productListItemDelegate, List list) {
        super(context);
        Intrinsics.checkNotNullParameter(productListItemDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(list, "productIntList");
        this.delegate = productListItemDelegate;
        this.productIntList = list;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_product_lists, parent, false);
        // viewType is ignored, so every row shares this layout.
        Intrinsics.checkNotNull(view);
        return new ProductViewHolder(this.context, view, this.delegate, this.productIntList);
    }
}
