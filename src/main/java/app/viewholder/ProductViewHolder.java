/*
 * Binds two kinds of rows, product-list items (type 0) and my-order items (type 1), through one
 * holder. Each constructor looks up its own layout's views into shared fields and sets type, and
 * bind switches on type to fill them. Several fields change meaning by type: detailButton,
 * statusText and infoLayout hold different objects in each layout. Product rows also attach
 * ProductClickListener instances that call back into this holder's delegate and data. Order rows
 * attach a ClickHandler to the detail button.
 */
package app.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO;
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import app.click.ClickHandler;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import prefs.PrefHelper;

public final class ProductViewHolder extends BaseViewHolder {

    public static final int DEFAULT_TYPE = 0;
    public final int type;
    public final Context context;
    public final ImageView productImage;
    public final ImageView favoriteImage;
    public final TextView nameText;
    public final TextView totalPriceText;
    public final TextView priceText;
    public final TextView quantityText;
    /**
     * Holds the product image area for type 0 and the order status TextView for type 1.
     */
    public final View statusText;
    /**
     * Holds the list of favorite product ids for type 0 and the order detail Button for type 1.
     */
    public final Object detailButton;
    public final Object delegate;
    /**
     * Holds the product info layout for type 0. For type 1 it is not looked up, and bind replaces
     * it with a PrefHelper.
     */
    public Object infoLayout;

    public ProductViewHolder(@NonNull Context context,
                             @NonNull View itemView,
                             @NonNull ProductListItemDelegate mDelegate,
                             @NonNull List productIntList) {
        super(itemView);
        this.type = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(productIntList, "productIntList");
        this.delegate = mDelegate;
        this.detailButton = productIntList;
        this.context = context;
        // In this layout, quantityText is the price view, totalPriceText shows the discount
        // description, and priceText shows the discount price.
        this.statusText = itemView.findViewById(R.id.rlProductImage);
        this.infoLayout = (RelativeLayout) itemView.findViewById(R.id.rlProductInfo);
        this.productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
        this.favoriteImage = (ImageView) itemView.findViewById(R.id.ivFavorite);
        this.nameText = (TextView) itemView.findViewById(R.id.tvProductName);
        this.totalPriceText = (TextView) itemView.findViewById(R.id.tvSaveDisPercentage);
        this.priceText = (TextView) itemView.findViewById(R.id.tvDisPrice);
        this.quantityText = (TextView) itemView.findViewById(R.id.tvPrice);
    }

    //order details for my orders
    public ProductViewHolder(@NonNull Context context,
                             @NonNull View itemView,
                             @NonNull MyOrderListItemDelegate mDelegate) {
        // Order rows never set infoLayout here, so it stays null until bind assigns it.
        super(itemView);
        this.type = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.productImage = (ImageView) itemView.findViewById(R.id.iv_product_category);
        this.favoriteImage = (ImageView) itemView.findViewById(R.id.iv_product);
        this.nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
        this.totalPriceText = (TextView) itemView.findViewById(R.id.tv_total_price);
        this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        this.quantityText = (TextView) itemView.findViewById(R.id.tv_qty);
        this.detailButton = (Button) itemView.findViewById(R.id.btn_order_detail);
        this.statusText = itemView.findViewById(R.id.tvOrderStatus);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Both branches only check that v is non-null. Taps on product rows go through
        // ProductClickListener instead.
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            case 0:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
        }
    }


    @Override
    public void bind(@NonNull Object data) {
        // The default branch handles type 1 (orders) and case 0 handles product rows. Each branch
        // casts data to its own class first.
        switch (this.type) {
            default:
                MyOrderListsDataVO order = (MyOrderListsDataVO) data;
                Intrinsics.checkNotNullParameter(order, "data");
                this.mData = order;
                CharSequence orderText;
                if ((((MyOrderListsDataVO) this.getData()).getName()) != null) {
                    Object orderName = ((MyOrderListsDataVO) this.getData()).getName();
                    // Example: a name of "False" or a non-string name shows "---".
                    if (!Intrinsics.areEqual(orderName, "False") && (((MyOrderListsDataVO) this.getData()).getName()) instanceof String) {
                        orderText = String.valueOf(((MyOrderListsDataVO) this.getData()).getName());
                        this.nameText.setText(orderText);
                    } else {
                        orderText = "---";
                        this.nameText.setText(orderText);
                    }
                } else {
                    orderText = "---";
                    this.nameText.setText(orderText);
                }

                // A quantity that is neither a Double nor an Integer leaves the previous text in
                // place.
                if (((MyOrderListsDataVO) this.getData()).getCart_quantity() != null) {
                    if (((MyOrderListsDataVO) this.getData()).getCart_quantity() instanceof Double) {
                        // Example: 3.0 becomes "3", because the text is split on "." and only the
                        // part before it is kept.
                        orderText = (CharSequence) StringsKt.split(String.valueOf(((MyOrderListsDataVO) this.getData()).getCart_quantity()), new String[]{"."}, false, 0).get(0);
                        this.quantityText.setText(orderText);
                    } else if (((MyOrderListsDataVO) this.getData()).getCart_quantity() instanceof Integer) {
                        orderText = String.valueOf(((MyOrderListsDataVO) this.getData()).getCart_quantity());
                        this.quantityText.setText(orderText);
                    }
                } else {
                    orderText = "---";
                    this.quantityText.setText(orderText);
                }

                TextView statusView;
                // The status view is shown only when display_state is a string. Otherwise it is
                // hidden, so no stale status shows on a reused row.
                if (((MyOrderListsDataVO) this.getData()).getDisplay_state() != null) {
                    statusView = (TextView) this.statusText;
                    if (((MyOrderListsDataVO) this.getData()).getDisplay_state() instanceof String) {
                        if (statusView != null) {
                            statusView.setVisibility(View.VISIBLE);
                        }

                        if (statusView != null) {
                            statusView.setText(String.valueOf(((MyOrderListsDataVO) this.getData()).getDisplay_state()));
                        }
                    } else if (statusView != null) {
                        statusView.setVisibility(View.GONE);
                    }
                } else {
                    statusView = (TextView) this.statusText;
                    if (statusView != null) {
                        statusView.setVisibility(View.GONE);
                    }
                }

                // A non-null total that is neither a String nor a Double leaves the text
                // unchanged.
                if (((MyOrderListsDataVO) this.getData()).getAmount_total() != null) {
                    if (((MyOrderListsDataVO) this.getData()).getAmount_total() instanceof String) {
                        orderText = String.valueOf(((MyOrderListsDataVO) this.getData()).getAmount_total());
                        this.totalPriceText.setText(orderText);
                    } else if (((MyOrderListsDataVO) this.getData()).getAmount_total() instanceof Double) {
                        // 1500.0 gives "1500 MMK". The plain form avoids exponent notation, so
                        // 1.0E7 gives "10000000 MMK". A String total is shown as is, without the
                        // suffix.
                        String amountText = StringsKt.split(BigDecimal.valueOf((Double) ((MyOrderListsDataVO) this.getData()).getAmount_total()).toPlainString(), new String[]{"."}, false, 0).get(0) + " MMK";
                        this.totalPriceText.setText(amountText);
                    }
                } else {
                    orderText = "---";
                    this.totalPriceText.setText(orderText);
                }

                // the stored language is read here but not used
                PrefHelper prefHelper = PrefHelper.getInstance(this.context);
                // From here on, infoLayout holds the shared PrefHelper instance rather than a view
                // for order rows.
                this.infoLayout = prefHelper;
                SharedPreferences preferences = prefHelper.prefs;
                // The second check runs only when the stored language is non-null, so it cannot
                // throw here.
                if (preferences.getString("language", null) != null) {
                    PrefHelper storedHelper = (PrefHelper) this.infoLayout;
                    Intrinsics.checkNotNull(storedHelper != null ? storedHelper.prefs.getString("language", null) : null);
                }

                ((Button) this.detailButton).setOnClickListener(new ClickHandler(this, 7));
                return;
            case 0:
                // Product rows first set the favorite icon, then the image, name, price and
                // discount, and last the three click listeners.
                ProductDataVO product = (ProductDataVO) data;
                Intrinsics.checkNotNullParameter(product, "data");
                this.mData = product;
                Object favoriteIds = this.detailButton;
                // Assumes detailButton holds the id list passed to the first constructor.
                Iterator favoriteIterator = ((List) favoriteIds).iterator();

                // Each id that does not match loads the outline icon, and a match loads the solid
                // icon and stops the loop. Glide replaces the earlier request on the same view, so
                // the last load is what shows. The outline icon is loaded first, so an empty list
                // shows it.
                Glide.with(this.context).load(R.drawable.ic_favorite).into(this.favoriteImage);
                while (favoriteIterator.hasNext()) {
                    // Each list element must be a Number, or the cast throws ClassCastException.
                    int favoriteId = ((Number) favoriteIterator.next()).intValue();
                    Integer productId = ((ProductDataVO) this.getData()).getProductId();
                    // A product with a null id never matches, so it keeps the outline icon.
                    if (productId != null && favoriteId == productId.intValue()) {
                        Glide.with(this.context).load(R.drawable.ic_favorite_primary_solid_color).into(this.favoriteImage);
                        break;
                    }

                    Glide.with(this.context).load(R.drawable.ic_favorite).into(this.favoriteImage);

                }

                //product Image
                RequestBuilder<Drawable> imageRequest;

                // Example: a null or "False" URL loads resource 2131165780 with no placeholder. A
                // string URL loads that URL, with the same resource as a placeholder while it
                // loads.
                if (((ProductDataVO) this.getData()).getImgUrl() != null && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getImgUrl(), "False")) {
                    if (((ProductDataVO) this.getData()).getImgUrl() instanceof String) {
                        imageRequest = Glide.with(this.context).load(product.getImgUrl());
                    } else {
                        // A non-null URL that is not a string loads the same resource, and also
                        // gets the placeholder set below.
                        imageRequest = Glide.with(this.context).load(2131165780);
                    }
                    // 2131165780 is the fallback image drawable
                    imageRequest = imageRequest.placeholder(2131165780);
                } else {
                    imageRequest = Glide.with(this.context).load(2131165780);
                }

                imageRequest.into(this.productImage);

                //ProductName
                if (((ProductDataVO) this.getData()).getProductName() != null) {
                    // Example: a name of "False", or one that is not a string, shows "---".
                    Object productName = ((ProductDataVO) this.getData()).getProductName();
                    if (!Intrinsics.areEqual(productName, "False") && ((ProductDataVO) this.getData()).getProductName() instanceof String) {
                        this.nameText.setText(String.valueOf(((ProductDataVO) this.getData()).getProductName()));
                    } else {
                        this.nameText.setText("---");
                    }
                } else {
                    this.nameText.setText("---");
                }

                //ProductPrice
                if (((ProductDataVO) this.getData()).getProductPrice() != null) {
                    Object productPrice = ((ProductDataVO) this.getData()).getProductPrice();
                    // Example: a price of "False" or null shows the R.string.call_ask text, a
                    // string price shows as is, and any other type shows "---".
                    if (!Intrinsics.areEqual(productPrice, "False")) {
                        if (((ProductDataVO) this.getData()).getProductPrice() instanceof String) {
                            if (this.quantityText != null) {
                                this.quantityText.setText(String.valueOf(((ProductDataVO) this.getData()).getProductPrice()));
                            }
                        } else if (this.quantityText != null) {
                            this.quantityText.setText("---");
                        }
                    } else if (this.quantityText != null) {
                        this.quantityText.setText(this.context.getResources().getString(R.string.call_ask));
                    }
                } else if (this.quantityText != null) {
                    this.quantityText.setText(this.context.getResources().getString(R.string.call_ask));
                }

                //Discount
                Boolean hasDiscount = Boolean.TRUE.equals(((ProductDataVO) this.getData()).getHasDiscount());
                // A null hasDiscount counts as no discount.
                Intrinsics.checkNotNull(hasDiscount);
                // With a discount, totalPriceText shows the discount description and priceText
                // shows the discount price.
                if (hasDiscount) {
                    // An empty or non-string description hides totalPriceText.
                    if (((ProductDataVO) this.getData()).getDiscount_description() != null
                            && !Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscount_description(), "")
                            && ((ProductDataVO) this.getData()).getDiscount_description() instanceof String) {
                        Object discountDescription = ((ProductDataVO) this.getData()).getDiscount_description();
                        Intrinsics.checkNotNull(discountDescription);
                        // Example: "10% discount off" splits on "discount" and keeps "10% ". A
                        // description that does not contain "discount" is shown whole.
                        String discountText = (String) StringsKt.split(discountDescription.toString(), new String[]{"discount"}, false, 0).get(0);
                        this.totalPriceText.setVisibility(View.VISIBLE);
                        this.totalPriceText.setText(discountText);
                    } else {
                        this.totalPriceText.setVisibility(View.GONE);
                    }

                    //discountPrice
                    Object discountPrice = ((ProductDataVO) this.getData()).getDiscountPrice();
                    // A null or "False" discount price shows "---" and leaves visibility as it
                    // was.
                    if (discountPrice == null || Intrinsics.areEqual(((ProductDataVO) this.getData()).getDiscountPrice(), "False")) {
                        this.priceText.setText("---");
                    } else if (((ProductDataVO) this.getData()).getDiscountPrice() instanceof String) {
                        if (this.priceText != null) {
                            this.priceText.setVisibility(View.VISIBLE);
                        }

                        if (this.priceText != null) {
                            this.priceText.setText(String.valueOf(((ProductDataVO) this.getData()).getDiscountPrice()));
                        }

                        if (this.priceText != null) {
                            // Bit 16 is ORed into the current paint flags, which leaves the other
                            // flags set as they were.
                            Integer paintFlags = this.priceText.getPaintFlags();
                            Intrinsics.checkNotNull(paintFlags);
                            this.priceText.setPaintFlags(paintFlags | 16);
                        }
                    } else if (this.priceText != null) {
                        // A discount price that is not a string hides priceText.
                        this.priceText.setVisibility(View.GONE);
                    }
                } else {
                    // Without a discount, priceText is hidden.
                    this.totalPriceText.setVisibility(View.GONE);
                    // priceText is null-checked before use, but totalPriceText is not.
                    if (this.priceText != null) {
                        this.priceText.setVisibility(View.GONE);
                    }
                }

                //ProductImgs
                RelativeLayout productImageLayout = (RelativeLayout) this.statusText;
                // Action 0 opens the product from the image area. The listener reads getData()
                // when clicked, so it acts on whichever item is bound at that time.
                if (productImageLayout != null) {
                    productImageLayout.setOnClickListener(new ProductClickListener(this, 0));
                }

                //ProductInfo Layout
                RelativeLayout productInfoLayout = (RelativeLayout) this.infoLayout;
                // Action 1 opens the product from the info area.
                if (productInfoLayout != null) {
                    productInfoLayout.setOnClickListener(new ProductClickListener(this, 1));
                }

                //ProductLike
                ImageView favorite = this.favoriteImage;
                // Action 2 sends favorite taps, with the adapter position, to the delegate.
                if (favorite != null) {
                    favorite.setOnClickListener(new ProductClickListener(this, 2));
                }
        }
    }
}
