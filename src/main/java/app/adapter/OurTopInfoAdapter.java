/*
 * Inflates one detail-row layout per recycler item and wraps it in a holder that gets the context
 * and a delegate. A null delegate is rejected at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.delegate.OurTopInfoItemDelegate;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholder.DetailViewHolder;

public final class OurTopInfoAdapter extends AppRecyclerAdapter {
    public final OurTopInfoItemDelegate delegate;
    public final Context context;

    public OurTopInfoAdapter(Context context, OurTopInfoItemDelegate delegate) {
        super(context);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated against parent without attaching, so RecyclerView adds it itself,
        // and every view type gets this same layout.
        View itemView = this.inflater.inflate(R.layout.item_our_top_into_lists, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new DetailViewHolder(this.context, itemView, this.delegate);
    }
}
