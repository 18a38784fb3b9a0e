/*
 * Routes clicks on a wishlist row to the holder's delegate: action 0 asks to delete the holder's
 * current item, and any other action reports a tap on it.
 */
package app.viewholder;

import android.view.View;

import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO;
import com.alrilix.sbgerpapplication.delegate.WishListDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class WishlistClickListener implements View.OnClickListener {
  public final int action;
  public final ProductListViewHolder holder;

  @Override
  public void onClick(View it) {
     switch(action) {
     case 0:
        int viewType = ProductListViewHolder.DEFAULT_VIEW_TYPE;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The holder's delegate is cast to WishListDelegate, so a holder built with another
        // delegate type throws ClassCastException here.
        WishListDelegate delegate = (WishListDelegate)holder.delegate;
        WishlistListsDataVO item = (WishlistListsDataVO)holder.getItem();
        delegate.onTapDeleteWishListItem(item);
        break;
     default:
        int itemViewType = ProductListViewHolder.DEFAULT_VIEW_TYPE;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        ((WishListDelegate)holder. delegate).onTapWishlistItem((WishlistListsDataVO)holder.getItem());
     }
  }

  public WishlistClickListener(ProductListViewHolder holder, int action) {
     this.action = action;
     this.holder = holder;
  }
}
