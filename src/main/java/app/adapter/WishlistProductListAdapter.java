/*
 * Creates wishlist rows from the search-product layout with the same holder class as
 * ProductListAdapter2. It differs only in the layout and in passing 1 instead of 0 as the holder's
 * last argument. The constructor throws if the context, the delegate or the wishlisted-id list is
 * null.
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

public final class WishlistProductListAdapter extends AppRecyclerAdapter {
    public final ProductListItemDelegate delegate;
    /**
     * The list is kept by reference and shared with every holder, so all rows see the same list.
     */
    public final List<Integer> wishlistProductIds;
    public final Context context;

    public WishlistProductListAdapter(Context context, ProductListItemDelegate mDelegate, List<Integer> wishlistProductIntList) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(wishlistProductIntList, "wishlistProductIntList");
        this.delegate = mDelegate;
        this.wishlistProductIds = wishlistProductIntList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated against parent without attaching, because RecyclerView adds the
        // view itself.
        View itemView = this.inflater.inflate(R.layout.item_search_product_lists, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new ProductViewHolder2(context, itemView, this.delegate, this.wishlistProductIds, 1);
    }
}
