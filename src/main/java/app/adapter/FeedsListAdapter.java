/*
 * Supplies a recycler list whose rows all share one layout, chosen when the adapter is built: mode
 * 0 gives product rows and any other mode gives news-feed rows. The base adapter provides the
 * inflater and the item list. This class only builds holders, handing each one the context and the
 * delegate.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholder.MultiItemViewHolder;
import app.viewholder.NewsFeedViewHolder;

public final class FeedsListAdapter extends AppRecyclerAdapter {
    public final NewFeedsListItemDelegate delegate;
    public final int viewType;
    public final Context context;

    public FeedsListAdapter(Context context, NewFeedsListItemDelegate mDelegate, int viewType) {
        super(context);
        this.viewType = viewType;
        // Whatever the mode, a null delegate makes the constructor throw, so holders never receive
        // null.
        if (viewType != 1) {
            Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
            this.delegate = mDelegate;
            this.context = context;
        } else {
            Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
            this.delegate = mDelegate;
            this.context = context;
        }
    }


    @Override
    public RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int viewType) {
        // The switch reads the mode stored at construction, not the viewType argument, so every
        // row of one adapter gets the same holder. For example, mode 1 or 2 falls to default and
        // inflates the news-feed layout.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Inflating against parent with attachToRoot false gives the view the parent's
                // layout params and leaves attaching it to RecyclerView.
                View itemView = this.inflater.inflate(R.layout.item_new_product, parent, false);
                Intrinsics.checkNotNull(itemView);
                return new MultiItemViewHolder(context, itemView, this.delegate);

            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                View itemView1 = this.inflater.inflate(R.layout.item_feed_news, parent, false);
                Intrinsics.checkNotNull(itemView1);
                return new NewsFeedViewHolder(this.context, itemView1, this.delegate);
        }
    }

}
