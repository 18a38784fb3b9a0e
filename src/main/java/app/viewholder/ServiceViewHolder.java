/*
 * Binds one two-line row, a title and a price, from one of two item types chosen by viewType. 0
 * reads a PaymentTransactionDataVO's description and amount, and any other value reads a
 * ServiceDataVO's product name and subtotal. Missing, empty or non-String values show "---",
 * except that a null subtotal shows "Free".
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.remote.response.PaymentTransactionDataVO;
import com.alrilix.sbgerpapplication.data.vo.ServiceDataVO;
import com.alrilix.sbgerpapplication.data.vo.ServiceProductDataVO;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceViewHolder extends BaseViewHolder {
  public final TextView titleText;
  public final TextView priceText;
  public final int viewType;

  public ServiceViewHolder(Context context, final View itemView, int viewType) {
    super(itemView);
    // Both view types look up the same two ids, so every layout used with this holder needs
    // tvServiceTitle and tvServicePrice.
    if(viewType == 1)
    {
      this.titleText = (TextView)itemView.findViewById(R.id.tvServiceTitle);
      this.priceText = (TextView)itemView.findViewById(R.id.tvServicePrice);
    }
    else
    {
      this.titleText = (TextView)itemView.findViewById(R.id.tvServiceTitle);
      this.priceText = (TextView)itemView.findViewById(R.id.tvServicePrice);
    }
    this.viewType = viewType;
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void bind(Object item) {
    // The item must match viewType. A ServiceDataVO bound with viewType 0, or a payment bound with
    // any other value, throws ClassCastException at the cast.
    if(viewType == 0)
    {
      PaymentTransactionDataVO payment = (PaymentTransactionDataVO) item;
      this.data = payment;
      if (((PaymentTransactionDataVO) getData()).getDescription() != null
              && !Intrinsics.areEqual(((PaymentTransactionDataVO) getData()).getDescription(), "")
              && ((PaymentTransactionDataVO) getData()).getDescription() instanceof String) {
        titleText.setText(String.valueOf(((PaymentTransactionDataVO) getData()).getDescription()));
      } else {
        // An empty or missing description shows "---" so that no text from the previous binding
        // remains.
        titleText.setText("---");
      }

      // Only a non-empty String amount is shown; null, "" or any other type shows "---".
      if (((PaymentTransactionDataVO) getData()).getAmount() != null
              && !Intrinsics.areEqual(((PaymentTransactionDataVO) getData()).getAmount(), "")
              && ((PaymentTransactionDataVO) getData()).getAmount() instanceof String) {
        priceText.setText(String.valueOf(((PaymentTransactionDataVO) getData()).getAmount()));
      } else {
        priceText.setText("---");
      }
    }

    else {
      ServiceDataVO data = (ServiceDataVO) item;
      this.data = data;
      CharSequence text;
      // The product may be null, and every read repeats the null check. A null product, a null or
      // empty name, or a non-String name all lead to "---".
      ServiceProductDataVO product = ((ServiceDataVO) this.getData()).getProduct();
      if ((product != null ? product.getName() : null) != null) {
        ServiceProductDataVO product1 = ((ServiceDataVO) this.getData()).getProduct();
        if (!Intrinsics.areEqual(product1 != null ? product1.getName() : null, "")) {
          ServiceProductDataVO product2 = ((ServiceDataVO) this.getData()).getProduct();
          if ((product2 != null ? product2.getName() : null) instanceof String) {
            ServiceProductDataVO product3 = ((ServiceDataVO) this.getData()).getProduct();
            text = String.valueOf(product3 != null ? product3.getName() : null);
          } else {
            text = (CharSequence) "---";
          }
        } else {
          text = (CharSequence) "---";
        }
      } else {
        text = (CharSequence) "---";
      }

      titleText.setText(text);
      String subtotalText;
      // A null subtotal shows the literal "Free", not a string resource.
      if (((ServiceDataVO) this.getData()).getSubtotal() != null) {
        // A non-String subtotal shows "---" and returns early; since the final setText is the only
        // step left, the return skips just that.
        if (!(((ServiceDataVO) this.getData()).getSubtotal() instanceof String)) {
          priceText.setText("---");
          return;
        }

        subtotalText = String.valueOf(((ServiceDataVO) this.getData()).getSubtotal());
      } else {
        subtotalText = "Free";
      }

      priceText.setText(subtotalText);
    }
  }

}
