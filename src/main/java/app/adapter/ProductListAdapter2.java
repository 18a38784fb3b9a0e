/*
 * Creates product-list rows. Every holder gets the same layout, the delegate, the product-id list
 * passed at construction, and a fixed 0 as its last argument. The constructor throws if the
 * context, the delegate or the id list is null.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ProductViewHolder2;

import java.util.List;

public final class ProductListAdapter2 extends AppRecyclerAdapter {
    public final ProductListItemDelegate delegate;
    /**
     * The caller's list itself is kept and handed to every holder, so all rows share that one
     * list.
     */
    public final List<Integer> productIds;
    public final Context context;

    public ProductListAdapter2(Context context, ProductListItemDelegate mDelegate, List<Integer> productIntList) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(productIntList, "productIntList");
        this.delegate = mDelegate;
        this.productIds = productIntList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = inflater.inflate(R.layout.item_product_lists, parent, false);
        Intrinsics.checkNotNull(itemView);
        // The last argument is 0 here, while WishlistProductListAdapter passes 1 to the same
        // holder class with a different layout.
        return new ProductViewHolder2(context, itemView, this.delegate, this.productIds, 0);
    }
}
