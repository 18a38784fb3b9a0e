/*
 * Reports a tap on a sub-category row by passing the row's category name to the owner's delegate.
 * Both mode values behave the same.
 */
package app.adapter;

import android.view.View;

import com.alrilix.sbgerpapplication.delegate.SubCategoryItemDelegate;
import kotlin.jvm.internal.Intrinsics;
import model.RowModel;
import adapters.SelectionController;

public final class SubCategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectionController owner;
    public final RowModel row;

    public SubCategoryClickListener(SelectionController owner, RowModel row, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.row = row;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.row, "$row");
                // The owner's delegate is cast on every click, so an owner whose delegate is not a
                // SubCategoryItemDelegate fails here with ClassCastException.
                SubCategoryItemDelegate subCategoryItemDelegate = (SubCategoryItemDelegate) this.owner.delegate;
                String name = this.row.getCategory().getName();
                // A category without a name throws NullPointerException at this check, so the
                // delegate never receives a null name.
                Intrinsics.checkNotNull(name);
                subCategoryItemDelegate.onTapSubChildCategory(name);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.row, "$row");
                SubCategoryItemDelegate subCategoryItemDelegate = (SubCategoryItemDelegate) this.owner.delegate;
                String name = this.row.getCategory().getName();
                Intrinsics.checkNotNull(name);
                subCategoryItemDelegate.onTapSubChildCategory(name);
                return;
            }
        }
    }
}
