/*
 * Binds one blog list entry to a news feed row. The row shows a Base64 image decoded into a
 * bitmap, or a fixed drawable when there is none, loaded with Glide, plus the entry's name. bind
 * stores the entry as the holder's item, and onClick later hands that same item to the delegate.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO;
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class NewsFeedViewHolder extends BaseViewHolder {
  public final Context context;
  public final ImageView productImage;
  public final NewFeedsListItemDelegate delegate;
  public final TextView productName;

  public NewsFeedViewHolder(Context context, View itemView, NewFeedsListItemDelegate mDelegate) {
      super(itemView);
      this.context = context;
      this.delegate = mDelegate;
      this.productImage = itemView.findViewById(R.id.iv_product);
      this.productName = itemView.findViewById(R.id.tv_product_name);
      TextView view = itemView.findViewById(R.id.tvSubTitle);
  }

  @Override
  public void onClick(View v) {
     // The cast assumes bind has already stored a BlogListsDataVO.
     BlogListsDataVO item = (BlogListsDataVO)this.getItem();


     this.delegate.onTapNewsFeed(item);
  }

  @Override
  public void bind(Object data) {
     BlogListsDataVO item = (BlogListsDataVO)data;


     this.item = item;

     RequestBuilder<Drawable> request;
     // An image is decoded only when the value is a non-null String other than "False"; any other
     // value uses the fallback drawable.
     if (((BlogListsDataVO) this.getItem()).getBlogImgUrl() != null && !Intrinsics.areEqual(((BlogListsDataVO) this.getItem()).getBlogImgUrl(), "False") && ((BlogListsDataVO) this.getItem()).getBlogImgUrl() instanceof String) {
        // Base64 flag 0 is DEFAULT; malformed text makes decode throw, and bytes that are not an
        // image make decodeByteArray return null.
        byte[] decodedString = Base64.decode(String.valueOf(((BlogListsDataVO) this.getItem()).getBlogImgUrl()),0);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);
        request = Glide.with(this.context).load(bitmap);
     } else {
        request = Glide.with(this.context).load(2131165780);
     }

     request.into(this.productImage);
     String name;

     // A null name shows "---"; a String name is shown; any other non-null type hides the name
     // view and returns without setting text.
     if(((BlogListsDataVO) this.getItem()).getName() != null){
        if ((((BlogListsDataVO) this.getItem()).getName() instanceof String)) {
            if (this.productName != null) {
                this.productName.setVisibility(View.VISIBLE);
            }
            name = String.valueOf(((BlogListsDataVO) this.getItem()).getName());
        }else {
            if (productName == null) return;
                productName.setVisibility(View.GONE);
            return;
        }
    }else {
         this.productName.setVisibility(View.VISIBLE);
         name = "---";
     }
     this.productName.setText((CharSequence)name);

  }
}
