/*
 * Shows one category item's name in a single text view, or "---" when the name is null or the
 * string "False". The constructor looks up the text view once. bind stores the item in mData and
 * then reads it back through getData(). onClick only checks that the view is non-null.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.FlashSaleCategoryDataVO;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends BaseViewHolder {

    public final TextView categoryText;

    public CategoryViewHolder(@NonNull Context context,
                              @NonNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(context, "context");
        categoryText = (TextView) itemView.findViewById(R.id.tvCategory);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

    }

    @Override
    public void bind(@NonNull Object data) {
        // The cast runs before the null check, so an item of any other class throws
        // ClassCastException here.
        FlashSaleCategoryDataVO categoryDataVO = (FlashSaleCategoryDataVO) data;
        Intrinsics.checkNotNullParameter(categoryDataVO, "data");
        this.mData = categoryDataVO;
        CharSequence categoryName;
        if (((FlashSaleCategoryDataVO) this.getData()).getName() != null) {
            Object name = ((FlashSaleCategoryDataVO) this.getData()).getName();
            // Example: a name of "False" skips this branch and shows "---", while a non-string
            // name such as 12 is shown as "12" through String.valueOf.
            if (!Intrinsics.areEqual(name, "False")) {
                TextView textView = this.categoryText;
                FlashSaleCategoryDataVO category = (FlashSaleCategoryDataVO) this.getData();
                categoryName = String.valueOf(category.getName());
                textView.setText(categoryName);
                return;
            }
        }

        categoryName = "---";
        this.categoryText.setText(categoryName);
    }
}
