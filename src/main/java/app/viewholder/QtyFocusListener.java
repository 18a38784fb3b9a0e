/*
 * Stores the focused cart row's adapter position both on its holder and on its bound
 * CartProductDataVO.
 */
package app.viewholder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;

/**
 * Remembers which cart row's quantity field gained focus.
 */
public final class QtyFocusListener implements View.OnFocusChangeListener {
    public final CartProductViewHolder holder;

    public QtyFocusListener(CartProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CartProductViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (hasFocus) {
            // Losing focus changes nothing, so the last focused position stays stored;
            // getAdapterPosition returns -1 (NO_POSITION) when the row has no position.
            holder.position = holder.getAdapterPosition();
            ((CartProductDataVO) holder.getItem()).setOnTapQtyPos(holder.getAdapterPosition());
        }
    }
}
