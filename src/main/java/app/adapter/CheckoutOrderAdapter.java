/*
 * Creates RecyclerView rows for checkout and order screens. One int, fixed at construction, picks
 * both the layout and the view holder for every row: checkout list entries, order entries, an
 * order status bar, or one of two service rows. The viewType RecyclerView passes in is not
 * consulted. Only the status bar depends on adapter state, reading the current item count from the
 * list held by the base adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ListItemHolder;
import app.viewholder.MultiItemViewHolder;
import app.viewholder.OrderStatusViewHolder;
import app.viewholder.ServiceViewHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutOrderAdapter extends AppRecyclerAdapter {
    // Selects the layout and view holder created in onCreateViewHolder.
    public final int type;
    public final Context context;

    /**
     * Any int is accepted; values other than 0 to 3 fall through to the second service row.
     */
    public CheckoutOrderAdapter(Context context, int i) {
        super(context);
        this.type = i;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_checkout_order_lists, parent, false);
                Intrinsics.checkNotNull(view);
                return new ListItemHolder(context, view);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_orders, parent, false);
                Intrinsics.checkNotNull(view);
                return new MultiItemViewHolder(context, view);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_order_status_bar, parent, false);
                Intrinsics.checkNotNull(view);
                // The item count is read when the holder is created and passed as a plain int, and
                // a null list counts as empty. For example, three items give 3 and no list gives
                // 0.
                List list = this.items;
                if (list == null) {
                    list = new ArrayList();
                }
                return new OrderStatusViewHolder(context, view, list.size());
            }
            case 3: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Context context = this.context;
                // Case 3 and the default share this layout and holder class and differ only in the
                // final int argument: 0 here, 1 below.
                View view = inflater.inflate(R.layout.item_service, parent, false);
                Intrinsics.checkNotNull(view);
                return new ServiceViewHolder(context, view, 0);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_service, parent, false);
                Intrinsics.checkNotNull(view);
                return new ServiceViewHolder(context, view, 1);
            }
        }
    }
}
