/*
 * Creates RecyclerView rows for office addresses in one of two forms, fixed by the int given to
 * the constructor. Type 0 uses the office/shipping address layout with a MultiItemViewHolder;
 * other values use the office address list layout with a DetailViewHolder. Both holders are given
 * the same context and office address delegate. The viewType RecyclerView supplies is ignored.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.DetailViewHolder;
import app.viewholder.MultiItemViewHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate;

public final class OfficeAddressAdapter extends AppRecyclerAdapter {
    // 0 shows the shipping address layout, any other value the office address list.
    public final int type;
    public final OfficeAddressListDelegate delegate;
    public final Context context;

    /**
     * Both branches check for null and store identical values. The int matters only later, in
     * onCreateViewHolder, where 0 is treated apart from every other value, including 1.
     */
    public OfficeAddressAdapter(Context context, OfficeAddressListDelegate officeAddressListDelegate, int i) {
        super(context);
        this.type = i;
        switch (i) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(officeAddressListDelegate, "mDelegate");
                this.delegate = officeAddressListDelegate;
                this.context = context;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(officeAddressListDelegate, "mDelegate");
                this.delegate = officeAddressListDelegate;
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
                OfficeAddressListDelegate officeAddressListDelegate = this.delegate;
                Context context = this.context;
                // ShippingAddressAdapter's type 0 shares this layout and builds the same holder
                // class, but with a shipping delegate instead.
                View view = inflater.inflate(R.layout.item_office_shipping_address, parent, false);
                Intrinsics.checkNotNull(view);
                return new MultiItemViewHolder(context, view, officeAddressListDelegate);
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                OfficeAddressListDelegate officeAddressListDelegate = this.delegate;
                Context context = this.context;
                // Not attached to the parent, because RecyclerView adds the row itself.
                View view = inflater.inflate(R.layout.item_office_address_list, parent, false);
                Intrinsics.checkNotNull(view);
                return new DetailViewHolder(context, view, officeAddressListDelegate);
            }
        }
    }
}
