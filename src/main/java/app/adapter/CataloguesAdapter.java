/*
 * Supplies catalogue-list rows to a RecyclerView: each row inflates the catalogue item layout and
 * gets a ListItemHolder built with the shared context and catalogue delegate.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ListItemHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.CataloguesItemDelegate;

public final class CataloguesAdapter extends AppRecyclerAdapter {
    public final CataloguesItemDelegate delegate;
    public final Context context;

    /**
     * Only the delegate is null-checked; the context goes to the base class and is kept for the
     * holders.
     */
    public CataloguesAdapter(Context context, CataloguesItemDelegate mDelegate) {
        super(context);
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_catalogues_lists, parent, false);
        Intrinsics.checkNotNull(view);
        return new ListItemHolder(this.context, view, this.delegate);
    }
}
