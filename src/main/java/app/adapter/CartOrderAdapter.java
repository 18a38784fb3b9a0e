/*
 * Builds RecyclerView rows that show either cart products or order details, chosen once by the int
 * passed to the constructor. Each row is inflated from a layout and handed to a view holder along
 * with the stored context and the remove-item delegate, so rows of both kinds report to the same
 * delegate object. The viewType argument RecyclerView passes in is never consulted, so every row
 * of one adapter uses the same layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.CartProductViewHolder;
import app.viewholder.ProductItemHolder2;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate;

public final class CartOrderAdapter extends AppRecyclerAdapter {
    // 0 shows cart products, any other value order details.
    public final int type;
    public final RemoveItemDelegate delegate;
    public final Context context;

    /**
     * Both branches check context and delegate for null and store the same values. Any int is
     * accepted here, and only onCreateViewHolder later treats 0 differently from every other
     * value.
     */
    public CartOrderAdapter(Context context, RemoveItemDelegate removeItemDelegate, int i) {
        super(context);
        this.type = i;
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(removeItemDelegate, "mDelegate");
                this.delegate = removeItemDelegate;
                this.context = context;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(removeItemDelegate, "mDelegate");
                this.delegate = removeItemDelegate;
                this.context = context;
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                RemoveItemDelegate removeItemDelegate = this.delegate;
                Context context = this.context;
                // Passing false lets the parent supply layout params without attaching the row,
                // because RecyclerView adds the row itself.
                View view = inflater.inflate(R.layout.item_cart_product, parent, false);
                Intrinsics.checkNotNull(view);
                return new CartProductViewHolder(context, view, removeItemDelegate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                RemoveItemDelegate removeItemDelegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_order_details, parent, false);
                Intrinsics.checkNotNull(view);
                return new ProductItemHolder2(context, view, removeItemDelegate);
            }
        }
    }
}
