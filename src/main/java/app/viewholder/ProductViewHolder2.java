/*
 * Binds one product card in one of two layouts, picked by viewType: 0 is the standard card, and
 * bindProduct sends any other value down the alternate branch. bindProduct stores the item as the
 * holder's data and sets the favourite icon solid when the product id appears in productIntList.
 * It then loads the product image and fills the name, price and discount texts, treating null and
 * the string "False" as missing. A tap on the row goes to the delegate, and a tap on the favourite
 * view goes to a ClickHandler built with this holder.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProductViewHolder2 extends BaseViewHolder {
  public final ImageView favoriteIcon;
  public final ImageView productImage;
  public final TextView productNameText;
  public final TextView priceText;
  public final TextView discountPriceText;
  public final TextView discountPercentText;
  public final Context context;
  public final ProductListItemDelegate delegate;
  /**
   * The same list object the caller passed in, so changes the caller makes show up on the next
   * bind. Its elements are read as Numbers.
   */
  public final List productIntList;
  /**
   * Decides both the view wiring in the constructor (1 or not 1) and the bind branch (0 or not 0).
   */
  public final int viewType;
  public static final int DEFAULT_VIEW_TYPE = 0;

  public ProductViewHolder2(Context context, final View itemView, ProductListItemDelegate mDelegate, List productIntList, int viewType) {
    super(itemView);
    // For viewType 1 the layout ids map onto the fields differently. favoriteIcon holds ivProduct
    // and productImage holds ivFavorite. The price texts rotate: priceText is tvSaveDisPercentage,
    // discountPriceText is tvPrice and discountPercentText is tvDisPrice. The type-1 bind branch
    // writes through this mapping, so the two must change together.
    if(viewType == 1) {
      this.delegate = mDelegate;
      this.productIntList = productIntList;
      this.context = context;
      this.favoriteIcon = (ImageView) itemView.findViewById(R.id.ivProduct);
      this.productImage = (ImageView) itemView.findViewById(R.id.ivFavorite);
      this.productNameText = (TextView) itemView.findViewById(R.id.tvProductName);
      this.priceText = (TextView) itemView.findViewById(R.id.tvSaveDisPercentage);
      this.discountPriceText = (TextView) itemView.findViewById(R.id.tvPrice);
      this.discountPercentText = (TextView) itemView.findViewById(R.id.tvDisPrice);
    }

    else {
      this.delegate = mDelegate;
      this.productIntList = productIntList;
      this.context = context;
      // Any viewType other than 1 maps each field to the id matching its name.
      this.favoriteIcon = (ImageView)itemView.findViewById(R.id.ivFavorite);
      this.productImage = (ImageView)itemView.findViewById(R.id.ivProduct);
      this.productNameText = (TextView)itemView.findViewById(R.id.tvProductName);
      this.priceText = (TextView)itemView.findViewById(R.id.tvPrice);
      this.discountPriceText = (TextView)itemView.findViewById(R.id.tvDisPrice);
      this.discountPercentText = (TextView)itemView.findViewById(R.id.tvSaveDisPercentage);
    }
    this.viewType = viewType;
  }

  @Override
  public void onClick(View v) {
    // Both view types pass the holder's current data to the delegate as a ProductDataVO, so a tap
    // relies on bind having stored one.
    if (this.viewType == 1)
    {
      this.delegate.onTapProduct((ProductDataVO)this.getData());
    }
    else
    {
      this.delegate.onTapProduct((ProductDataVO)this.getData());
    }
  }

  @Override
  public void bind(Object item) {
    // Both arms call bindProduct, which makes the layout choice itself on viewType == 0. The item
    // must be a ProductDataVO or the cast throws.
    if (this.viewType == 1)
    {
      this.bindProduct((ProductDataVO) item);
    }
    else
    {
      this.bindProduct((ProductDataVO) item);
    }
  }

  public final void bindProduct(ProductDataVO data) {
    if(viewType == 0)
    {
      // Stored first because every read below goes through getData.
      this.data = data;

      int size = this.productIntList.size();

      // Each non-matching id before a match loads the outline icon; a match then loads the solid
      // one and stops. Glide keeps only the latest request per target, so the last load wins. With
      // ids [3, 7] and product 7, the outline loads first, then the solid icon. An empty list
      // ends on the outline loaded before the loop. Elements must be Numbers.
      Glide.with(this.context).load(R.drawable.ic_favorite).into(this.favoriteIcon);
      for(int i = 0; i < size; ++i) {
        int listedId = ((Number)this.productIntList.get(i)).intValue();
        Integer productId = ((ProductDataVO) this.getData()).getProductId();
        if (productId != null && listedId == productId.intValue()) {
          Glide.with(this.context).load(R.drawable.ic_favorite_primary_solid_color).into(this.favoriteIcon);
          break;
        }

        Glide.with(this.context).load(R.drawable.ic_favorite).into(this.favoriteIcon);
      }
      RequestBuilder imageReqBuilder;
      // A non-null String URL other than "False" is loaded with no_image as the placeholder while
      // it loads; any other value loads no_image itself.
      if (((ProductDataVO) this.getData()).getImgUrl() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getImgUrl(), "False")) {
        if (((ProductDataVO) this.getData()).getImgUrl() instanceof String) {
          imageReqBuilder = (RequestBuilder) Glide.with(this.context).load(data.getImgUrl()).placeholder(R.drawable.no_image);
        } else {
          imageReqBuilder = Glide.with(this.context).load(R.drawable.no_image);
        }
      } else {
        imageReqBuilder = Glide.with(this.context).load(R.drawable.no_image);
      }

      imageReqBuilder.into(productImage);

      String productName;

      // A null, "False" or non-String name shows "---", so a recycled card never keeps the
      // previous product's name.
      if (((ProductDataVO) this.getData()).getProductName() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getProductName(), "False")) {
        if (((ProductDataVO) this.getData()).getProductName() instanceof String) {
          productName = String.valueOf(((ProductDataVO) this.getData()).getProductName());
        } else {
          productName = "---";
        }
      } else {
        productName = "---";
      }
      this.productNameText.setText(productName);
      // The price follows the same rule as the name, except that the fallback is the call_ask
      // string resource rather than "---".
      priceText.setText(((ProductDataVO) this.getData()).getProductPrice() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getProductPrice(), "False") ? (((ProductDataVO) this.getData()).getProductPrice() instanceof String ? String.valueOf(((ProductDataVO) this.getData()).getProductPrice()) : this.context.getResources().getString(R.string.call_ask)) : this.context.getResources().getString(R.string.call_ask));

      Boolean hasDiscount = Boolean.TRUE.equals(((ProductDataVO) this.getData()).getHasDiscount());
      // A null hasDiscount counts as no discount here. The type-1 branch checks for null
      // first.
      Intrinsics.checkNotNull(hasDiscount);
      if (hasDiscount) {
        if (((ProductDataVO) this.getData()).getDiscount_description() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscount_description(), "")) {
          if (((ProductDataVO) this.getData()).getDiscount_description() instanceof String) {
            Object description = ((ProductDataVO) this.getData()).getDiscount_description();
            Intrinsics.checkNotNull(description);
            // The description is cut before its first "discount", matched case-sensitively since
            // ignoreCase is false. "15% discount today" shows "15% ", and a description without
            // the word is shown whole.
            String discountText = (String)kotlin.text.StringsKt.split(description.toString(), new String[]{"discount"}, false, 0).get(0);
            discountPercentText.setVisibility(View.VISIBLE);
            discountPercentText.setText(discountText);
          } else {
            discountPercentText.setVisibility(View.GONE);
          }
        } else {
          // An empty description makes the view visible with empty text.
          discountPercentText.setVisibility(View.VISIBLE);
          discountPercentText.setText("");
        }

        // A non-null discount price that is not a String falls through both checks, leaving this
        // view's text and visibility as they were.
        if (((ProductDataVO) this.getData()).getDiscountPrice() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscountPrice(), "False")) {
          if (((ProductDataVO) this.getData()).getDiscountPrice() instanceof String) {
            this.discountPriceText.setVisibility(View.VISIBLE);
            this.discountPriceText.setText(String.valueOf(((ProductDataVO) this.getData()).getDiscountPrice()));
            Integer flags = this.discountPriceText.getPaintFlags();
            Intrinsics.checkNotNull(flags);
            // strike through the original price
            this.discountPriceText.setPaintFlags(flags | 16);
          }
        } else {
          this.discountPriceText.setVisibility(View.VISIBLE);
          discountPriceText.setText("---");
        }
      } else {
        // Without a discount, the discount-price view stays visible with empty text and the
        // percentage view is hidden.
        this.discountPriceText.setVisibility(View.VISIBLE);
        this.discountPriceText.setText("");
        this.discountPercentText.setVisibility(View.GONE);
      }

      if (this.favoriteIcon != null) {
        // setOnClickListener replaces the previous listener, so each bind leaves exactly one
        // handler tied to this holder.
        this.favoriteIcon.setOnClickListener(new ClickHandler(this, 11));
      }
    }
    else
    {
      // Under the type-1 wiring, favourite drawables go to productImage (the ivFavorite view) and
      // the product photo goes to favoriteIcon (the ivProduct view).
      this.data = data;
      // The outline icon is replaced by the solid one when isFavorite is true, but the id loop
      // below runs anyway and its last load decides. With ids [3] and product 7 marked favourite,
      // the loop ends on the outline; an empty list keeps the solid icon.
      Glide.with(this.context).load(R.drawable.ic_favorite).into(this.productImage);
      if (((ProductDataVO) this.getData()).isFavorite()) {
        Glide.with(this.context).load(R.drawable.ic_favorite_primary_solid_color).into(this.productImage);
      }

      int size = this.productIntList.size();

      for(int i = 0; i < size; ++i) {
        int listedId = ((Number)this.productIntList.get(i)).intValue();
        Integer productId = ((ProductDataVO) this.getData()).getProductId();
        if (productId != null && listedId == productId.intValue()) {
          Glide.with(this.context).load(R.drawable.ic_favorite_primary_solid_color).into(this.productImage);
          break;
        }

        Glide.with(this.context).load(R.drawable.ic_favorite).into(this.productImage);
      }

      RequestBuilder imgRequest;
      if (((ProductDataVO) this.getData()).getImgUrl() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getImgUrl(), "False")) {
        if (((ProductDataVO) this.getData()).getImgUrl() instanceof String) {
          imgRequest = (RequestBuilder) Glide.with(this.context).load(data.getImgUrl()).placeholder(R.drawable.no_image);
        } else {
          imgRequest = Glide.with(this.context).load(R.drawable.no_image);
        }
      } else {
        imgRequest = Glide.with(this.context).load(R.drawable.no_image);
      }

      // The product photo lands in ivProduct through the swapped favoriteIcon field.
      imgRequest.into(favoriteIcon);

      String productName;
      if (((ProductDataVO) this.getData()).getProductName() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getProductName(), "False")) {
        if (((ProductDataVO) this.getData()).getProductName() instanceof String) {
          productName = String.valueOf(((ProductDataVO) this.getData()).getProductName());
        } else {
          productName = "---";
        }
      } else {
        productName = "---";
      }

      this.productNameText.setText(productName);
      // Here a null hasDiscount is a case of its own, handled by the final else: the percent view
      // shows empty text and the price view is hidden.
      if (((ProductDataVO) this.getData()).getHasDiscount() != null) {
        Boolean hasDiscount = ((ProductDataVO) this.getData()).getHasDiscount();
        Intrinsics.checkNotNull(hasDiscount);
        if (!hasDiscount) {
          if (this.priceText != null) {
            this.priceText.setVisibility(View.GONE);
          }
          if (this.discountPercentText != null) {
            this.discountPercentText.setVisibility(View.GONE);
          }
        } else {
          if (this.priceText != null) {
            this.priceText.setVisibility(View.VISIBLE);
          }

          if (this.discountPercentText != null) {
            this.discountPercentText.setVisibility(View.VISIBLE);
          }

          // This branch treats both lowercase "false" and the "False" sentinel as absent, since
          // areEqual is case-sensitive.
          if (((ProductDataVO) this.getData()).getDiscountPrice() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscountPrice(), "false") && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscountPrice(), "False")) {
            String discountPercent;
            // Under the type-1 wiring, discountPercentText is the tvDisPrice view, so it receives
            // the discount price and the strike-through.
            if (((ProductDataVO) this.getData()).getDiscountPrice() instanceof String) {
              if (this.discountPercentText != null) {
                this.discountPercentText.setVisibility(View.VISIBLE);
              }

              if (this.discountPercentText != null) {
                this.discountPercentText.setText(String.valueOf(((ProductDataVO) this.getData()).getDiscountPrice()));
              }

              if (this.discountPercentText != null) {
                Integer flags = this.discountPercentText.getPaintFlags();
                Intrinsics.checkNotNull(flags);
                // strike through the original price
                this.discountPercentText.setPaintFlags(flags | 16);
              }
            } else if (this.discountPercentText != null) {
              this.discountPercentText.setVisibility(View.GONE);
            }

            // The description is read only when the discount price passed the check above. It
            // rejects "false" but not "False" or "". An empty description splits to a single empty
            // string, so the label goes blank. The cut text goes to priceText, which is the
            // tvSaveDisPercentage view here.
            if (((ProductDataVO) this.getData()).getDiscount_description() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscount_description(), "false")) {
              String[] ar;
              if (((ProductDataVO) this.getData()).getDiscount_description() instanceof String) {
                if (this.priceText != null) {
                  this.priceText.setVisibility(View.VISIBLE);
                }

                Object description = ((ProductDataVO) this.getData()).getDiscount_description();
                Intrinsics.checkNotNull(description);
                ar = new String[]{"discount"};
                discountPercent = (String)kotlin.text.StringsKt.split(description.toString(), ar, false, 0).get(0);
                if (this.priceText != null) {
                  this.priceText.setText(discountPercent);
                }
              } else if (this.priceText != null) {
                this.priceText.setVisibility(View.GONE);
              }
            }
          }
        }
      } else {
        discountPercentText.setVisibility(View.VISIBLE);
        discountPercentText.setText("");
        priceText.setVisibility(View.GONE);
      }

      // The same price fallback as the standard branch; under the type-1 wiring the text lands in
      // the tvPrice view through discountPriceText.
      String priceValue;
      if (((ProductDataVO) this.getData()).getProductPrice() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getProductPrice(), "False")) {
        if (((ProductDataVO) this.getData()).getProductPrice() instanceof String) {
          priceValue = String.valueOf(((ProductDataVO) this.getData()).getProductPrice());
        } else {
          priceValue = this.context.getResources().getString(R.string.call_ask);
        }
      } else {
        priceValue = this.context.getResources().getString(R.string.call_ask);
      }

      this.discountPriceText.setText(priceValue);
      if (this.productImage != null) {
        // The listener goes on productImage, which under the type-1 wiring is the ivFavorite view;
        // the number is handed to ClickHandler unchanged.
        this.productImage.setOnClickListener(new ClickHandler(this, 13));
      }
    }
  }
}
