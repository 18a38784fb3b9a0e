/*
 * Builds one membership status-icon holder per recycler row, passing each holder the status type
 * fixed at construction and the number of items at that moment.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.viewholder.MembershipViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class MembershipIconAdapter extends AppRecyclerAdapter {
    public final int statusType;
    public final Context context;

    /**
     * The activity serves both as the base adapter's context and as the context handed to holders.
     */
    public MembershipIconAdapter(MembershipActivity mActivity, int statusType) {
        super(mActivity);
        this.statusType = statusType;
        this.context = mActivity;
    }

    @Override
    public final RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = this.inflater.inflate(R.layout.item_member_icon_status, parent, false);
        Intrinsics.checkNotNull(itemView);
        // The count is read when the holder is created and is 0 if no list is set, so holders
        // created earlier keep the count they were given.
        List items = this.items;
        if (items == null) {
            items = new ArrayList<>();
        }
        return new MembershipViewHolder(this.context, itemView, items.size(), this.statusType);
    }
}
