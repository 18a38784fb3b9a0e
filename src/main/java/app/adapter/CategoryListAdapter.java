/*
 * Supplies category-list rows to a RecyclerView, inflating the category item layout for each row
 * and binding it through a CategoryViewHolder that receives the stored context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.CategoryViewHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;

public final class CategoryListAdapter extends AppRecyclerAdapter {
    public final Context context;

    public CategoryListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is not attached here, because RecyclerView adds it to the parent itself.
        View view = this.inflater.inflate(R.layout.item_category_lists, parent, false);
        Intrinsics.checkNotNull(view);
        return new CategoryViewHolder(this.context, view);
    }
}
