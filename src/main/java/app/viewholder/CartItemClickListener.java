/*
 * Handles taps on a cart row's controls. Each tap changes the quantity kept in a
 * CartProductViewHolder, shows it in the row's text view and copies it into the row's line data,
 * then reports either an update or a deletion through the holder's removeItemDelegate.
 */
package app.viewholder;

import android.view.View;

import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;

public final class CartItemClickListener implements View.OnClickListener {
    // 0 increases the quantity, 1 decreases it, anything else removes the item
    public final int action;
    public final CartProductViewHolder holder;

    /**
     * The holder is kept by reference, so every listener built with the same holder reads and
     * writes the same quantity counter.
     */
    public CartItemClickListener(CartProductViewHolder holder, int i) {
        this.action = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CartProductViewHolder viewHolder;
        String quantity;
        switch (this.action) {
            case 0:
                viewHolder = this.holder;
                viewHolder.quantity++;
                quantity = String.valueOf(viewHolder.quantity);
                viewHolder.quantityText.setText(quantity);
                // The increment can only land on 0 when the count started at -1. The count is then
                // forced to 1, so an update never reports zero.
                if (viewHolder.quantity == 0) {
                    viewHolder.quantity = 1;
                    viewHolder.quantityText.setText("1");
                }
                ((CartProductDataVO) viewHolder.getData()).setSaleOrderLineQty(viewHolder.quantity);
                viewHolder.removeItemDelegate.onUpdateItem((CartProductDataVO) viewHolder.getData());
                return;
            case 1:
                viewHolder = this.holder;
                // At a quantity of 1, a decrease deletes the item instead of dropping to 0. For
                // example, 3 becomes 2 and is reported through onUpdateItem, while 1 goes to
                // onDeleteItem.
                if (viewHolder.quantity != 1) {
                    viewHolder.quantity--;
                    viewHolder.quantityText.setText(String.valueOf(viewHolder.quantity));
                    ((CartProductDataVO) viewHolder.getData()).setSaleOrderLineQty(viewHolder.quantity);
                    viewHolder.removeItemDelegate.onUpdateItem((CartProductDataVO) viewHolder.getData());
                } else {
                    viewHolder.removeItemDelegate.onDeleteItem((CartProductDataVO) viewHolder.getData());
                }
                return;
            default:
                viewHolder = this.holder;
                viewHolder.removeItemDelegate.onDeleteItem((CartProductDataVO) viewHolder.getData());
                return;
        }
    }
}
