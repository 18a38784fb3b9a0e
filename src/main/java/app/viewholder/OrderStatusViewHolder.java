/*
 * Binds one step of an order-status list. The step's image, either Base64 data or a fallback
 * drawable, goes into an icon through Glide, and the step type becomes the label. A boolean status
 * tints a circle marker, and a divider shows on every row except the one at position itemCount -
 * 1. The string "False" is treated like null for both the image and the type.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.OrderStatusListsDataVO;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusViewHolder extends BaseViewHolder {
  public final ImageView statusIcon;
  public final TextView statusNameText;
  public final View dividerView;
  public final int itemCount;
  public final Context context;
  public final ImageView circleStatusIcon;

  public OrderStatusViewHolder(
          Context context,
          final View itemView,
          final int itemCount) {
    super(itemView);
    this.itemCount = itemCount;
    this.context = context;
    this.statusIcon = (ImageView)itemView.findViewById(R.id.ivStatus);
    this.statusNameText = (TextView)itemView.findViewById(R.id.tvStatusName);
    this.dividerView = itemView.findViewById(R.id.view);
    circleStatusIcon = (ImageView)itemView.findViewById(R.id.ivCircleStatus);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void bind(Object item) {
    OrderStatusListsDataVO data = (OrderStatusListsDataVO)item;
    this.data = data;

    // The image is decoded only when it is a non-null String other than "False"; anything else,
    // including a non-String value, loads no_image.
    if (((OrderStatusListsDataVO) this.getData()).getImg() != null
            && !Intrinsics.areEqual(((OrderStatusListsDataVO) getData()).getImg(), "False")
            && ((OrderStatusListsDataVO) getData()).getImg() instanceof String) {
      // the image arrives as a Base64-encoded string
      byte[] imgData = Base64.decode(String.valueOf(((OrderStatusListsDataVO) getData()).getImg()), 0);
      // Base64.decode throws IllegalArgumentException on malformed input. Bytes that are not an
      // image make decodeByteArray return null instead of a Bitmap.
      Glide.with(context).load(BitmapFactory.decodeByteArray(imgData, 0, imgData.length)).into(statusIcon);
    } else {
      Glide.with(context).load(R.drawable.no_image).into(statusIcon);
    }

    String statusNameStr;
    if (((OrderStatusListsDataVO) this.getData()).getType() != null
            && !Intrinsics.areEqual(((OrderStatusListsDataVO) getData()).getType(), "False")) {
      statusNameStr = ((OrderStatusListsDataVO) getData()).getType();
    } else {
      // A null or "False" type shows "---", so a recycled row never keeps the previous step's
      // label.
      statusNameStr = "---";
    }

    statusNameText.setText(statusNameStr);

    Drawable unwrappedDrawable;
    if (((OrderStatusListsDataVO) getData()).getStatus()) {
      // mutate gives this view its own copy of the drawable state before tinting. Without it, the
      // tint could reach other views that share the same background drawable.
      unwrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(circleStatusIcon.getBackground()).mutate();
      unwrappedDrawable.setTint(Color.parseColor("#00c853"));
      circleStatusIcon.setBackground(unwrappedDrawable);
    } else {
      unwrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(circleStatusIcon.getBackground()).mutate();
      unwrappedDrawable.setTint(Color.parseColor("#E0E0E0"));
      circleStatusIcon.setBackground(unwrappedDrawable);
    }
    // The divider is hidden when the adapter position equals itemCount - 1. itemCount is fixed at construction.
    if (this.getAdapterPosition() == this.itemCount - 1) {
      if (dividerView != null) {
        dividerView.setVisibility(View.GONE);
      }
    } else if (dividerView != null) {
      // Shown explicitly so that a view recycled from the last row gets its divider back.
      dividerView.setVisibility(View.VISIBLE);
    }
  }

}
