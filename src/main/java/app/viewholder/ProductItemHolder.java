/*
 * Binds one product row for either of two layouts. One is a product-list card with a favorite
 * icon, image, name, price and discount. The other is a quick-order row with image, name, price,
 * quantity and an add-to-cart button. The constructor that is called fixes viewType and looks up
 * its layout's widgets once, storing them in shared fields whose meaning depends on the mode. bind
 * stores the value as the inherited item, fills texts, visibility, colors and Glide image loads
 * mostly through getItem(), and ends by attaching a ClickHandler to the favorite icon or the add
 * button. onClick forwards a tap to the delegate only in product-list mode.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ClickHandler;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.QuickOrderDelegate;

import java.util.List;

public final class ProductItemHolder extends BaseViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Holds a ProductListItemDelegate or a QuickOrderDelegate, depending on which constructor ran;
     * onClick casts it to ProductListItemDelegate only when viewType is 0.
     */
    public final Object delegate;

    // Favorite product ids in product-list mode; the add-to-cart button in quick-order mode.
    public final Object productIntList;
    /**
     * In quick-order mode these fields hold other widgets: discountPercentageView is the price
     * info, priceView is the quantity info, favoriteView is a price label TextView,
     * discountPriceView is the already-added label and quantityLabel is the quantity label.
     */
    public final ImageView productImage;
    public final TextView productNameView;
    public final TextView discountPercentageView;
    public final TextView priceView;
    public final TextView discountPriceView;
    public final TextView quantityLabel;
    public final View favoriteView;
    public final Context context;

    // 0 = product list item, 1 = quick order item
    public final int viewType;

    /**
     * Product-list constructor. It rejects a null context, delegate or id list with Kotlin's
     * null-parameter check, and it stores the list reference itself, so bind sees the list's
     * contents at the time of each call.
     */
    public ProductItemHolder(Context context, View itemView, ProductListItemDelegate mDelegate, List productIntList) {
        super(itemView);
        viewType = 0;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        Intrinsics.checkNotNullParameter(productIntList, "productIntList");

        delegate = mDelegate;
        this.productIntList = productIntList;
        this.context = context;

        // The layout must contain these ids, because the product-list branch of bind calls methods
        // on most of these views without checking for null.
        productImage = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.ivProduct);
        favoriteView = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.ivFavorite);
        productNameView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvProductName);
        discountPercentageView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvSaveDisPercentage);
        priceView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPrice);
        discountPriceView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvDisPrice);
        quantityLabel = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvSaveDisPercentage);
    }

    @Override
    public void bind(Object value) {
        View discountPriceView;
        View discountPercentageView;
        View priceView;
        View productNameView;
        View productImage;
        Context context;
        View favoriteView;
        Object productIntList;
        TextView object;
        View clickTarget;
        // The same drawable id serves as Glide's placeholder while a URL loads and as the image
        // itself when there is no usable URL.
        Integer placeholderRes = 2131165780;
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:

                discountPriceView = this.discountPriceView;
                discountPercentageView = this.discountPercentageView;
                priceView = this.priceView;
                productNameView = this.productNameView;
                productImage = this.productImage;
                context = this.context;
                favoriteView = this.favoriteView;
                productIntList = this.productIntList;
                ProductDataVO productData = (ProductDataVO) value;
                Intrinsics.checkNotNullParameter(productData, "data");
                // The item is stored before any field is read, because the rest of this branch
                // reads the data back through getItem().
                item = productData;
                List list = (List) productIntList;
                int size = list.size();
                // The loop stops at the first id equal to the item's product id and loads the
                // solid icon. Each earlier non-matching id loads the outline icon, so a match
                // anywhere ends with the solid icon. A null product id never matches. The outline
                // icon is loaded first, so an empty list shows it.
                Glide.with(context).load(com.alrilix.sbgerpapplication.R.drawable.ic_favorite).into((ImageView) favoriteView);
                for (int i = 0; i < size; ++i) {
                    // Each list element must be a Number. For example, with ids [5, 9] and product
                    // id 9, the 5 loads the outline icon, then the 9 loads the solid icon and the
                    // loop stops.
                    int productId = ((Number) list.get(i)).intValue();
                    Integer localDataProductID = ((ProductDataVO) getItem()).getProductId();
                    if (localDataProductID != null && productId == localDataProductID.intValue()) {
                        Glide.with(context)
                                .load(com.alrilix.sbgerpapplication.R.drawable.ic_favorite_primary_solid_color)
                                .into((ImageView) favoriteView);
                        break;
                    } else {
                        Glide.with(context)
                                .load(com.alrilix.sbgerpapplication.R.drawable.ic_favorite)
                                .into((ImageView) favoriteView);
                    }
                }

                // The literal string "False" counts as a missing URL, like null or a non-String
                // value, so such items load the placeholder drawable directly.
                if (((ProductDataVO) getItem()).getImgUrl() != null && (!Intrinsics.areEqual(((ProductDataVO) getItem()).getImgUrl(), "False")) && ((ProductDataVO) getItem()).getImgUrl() instanceof String) {
                    RequestBuilder builder = (RequestBuilder) Glide.with(context).load(productData.getImgUrl()).placeholder(placeholderRes);
                    builder.into((ImageView) productImage);
                } else {
                    RequestBuilder builder = Glide.with(context).load(placeholderRes);
                    builder.into((ImageView) productImage);
                }

                // A missing name, meaning null, "False" or a non-String value, shows "---".
                if (((ProductDataVO) getItem()).getProductName() != null && (!Intrinsics.areEqual(((ProductDataVO) getItem()).getProductName(), "False")) && ((ProductDataVO) getItem()).getProductName() instanceof String) {
                    Object productName = ((ProductDataVO) getItem()).getProductName();
                    ((TextView) productNameView).setText(String.valueOf(productName));
                } else {
                    ((TextView) productNameView).setText("---");
                }

                Object priceValue;
                // Without a usable price the row shows the call_ask string resource instead of a
                // number.
                if (((ProductDataVO) getItem()).getProductPrice() == null || Intrinsics.areEqual(((ProductDataVO) getItem()).getProductPrice(), "False") || !(((ProductDataVO) getItem()).getProductPrice() instanceof String)) {
                    priceValue = context.getResources().getString(com.alrilix.sbgerpapplication.R.string.call_ask);
                } else {
                    priceValue = ((ProductDataVO) getItem()).getProductPrice();
                }

                ((TextView) priceView).setText(String.valueOf(priceValue));
                // A null discount flag counts as no discount. Without a discount, the discount-price
                // view stays visible with empty text and the percentage label is hidden.
                Boolean hasDiscount = Boolean.TRUE.equals(((ProductDataVO) getItem()).getHasDiscount());
                Intrinsics.checkNotNull(hasDiscount);
                if ((boolean) hasDiscount) {
                    // Here an empty description counts as missing, not "False". The text before
                    // the first case-sensitive "discount" is kept, so "15% discount today" shows
                    // "15% "; with no "discount" in it the whole text is shown.
                    if (((ProductDataVO) getItem()).getDiscount_description() != null && (!Intrinsics.areEqual(((ProductDataVO) getItem()).getDiscount_description(), ""))
                            && ((ProductDataVO) getItem()).getDiscount_description() instanceof String) {
                        Object discountDescription = ((ProductDataVO) getItem()).getDiscount_description();
                        Intrinsics.checkNotNull(discountDescription);
                        String discountText = (String) StringsKt.split(discountDescription.toString(), new String[]{"discount"}, false, 0)
                                .get(0);
                        object = ((TextView) discountPercentageView);
                        object.setVisibility(View.VISIBLE);
                        object.setText(discountText);
                    } else {
                        ((TextView) discountPercentageView).setVisibility(View.GONE);
                    }

                    // When the discount price is null or "False", only the text is set to "---",
                    // and visibility stays as an earlier bind left it. A non-String value hides
                    // the view.
                    if (((ProductDataVO) getItem()).getDiscountPrice() != null && !(Intrinsics.areEqual(((ProductDataVO) getItem()).getDiscountPrice(), "False"))) {
                        if (((ProductDataVO) getItem()).getDiscountPrice() instanceof String) {
                            object = ((TextView) discountPriceView);
                            ((TextView) discountPriceView).setVisibility(View.VISIBLE);
                            object.setText(String.valueOf(((ProductDataVO) getItem()).getDiscountPrice()));
                            // The strike-through flag is combined with the existing paint flags so
                            // that other flags stay set; bind never clears it again.
                            Integer paintFlags = ((TextView) discountPriceView).getPaintFlags();
                            Intrinsics.checkNotNull(paintFlags);
                            paintFlags = paintFlags.intValue() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG;
                            ((TextView) discountPriceView).setPaintFlags(paintFlags.intValue());
                        } else {
                            ((TextView) discountPriceView).setVisibility(View.GONE);
                        }
                    } else {
                        ((TextView) discountPriceView).setText("---");
                    }
                } else {
                    ((TextView) discountPriceView).setVisibility(View.VISIBLE);
                    ((TextView) discountPriceView).setText("");
                    ((TextView) discountPercentageView).setVisibility(View.GONE);
                }

                clickTarget = ((ImageView) favoriteView);
                if (clickTarget != null) {
                    // The listener is set again on every bind and gets this holder and the code 2.
                    clickTarget.setOnClickListener(new ClickHandler(this, 2));
                }

                // Ends the product-list branch so that the quick-order code below never runs for
                // it.
                return;
            default:

                discountPriceView = this.discountPriceView;
                discountPercentageView = this.discountPercentageView;
                priceView = this.priceView;
                productNameView = this.productNameView;
                productImage = this.productImage;
                context = this.context;
                favoriteView = this.favoriteView;
                productIntList = this.productIntList;
                QuickOrderDataVO data = (QuickOrderDataVO) value;
                Intrinsics.checkNotNullParameter(data, "data");
                // As in the other branch, the item is stored first, since the status, image, name,
                // price and quantity reads below use getItem().
                item = data;
                // A null status skips every visibility and color change in this block, so those
                // views keep whatever state an earlier bind gave them.
                if (((QuickOrderDataVO) getItem()).getStatus() != null) {
                    Boolean status = ((QuickOrderDataVO) getItem()).getStatus();
                    Intrinsics.checkNotNull(status);
                    if ((boolean) status) {
                        ((TextView) favoriteView).setVisibility(View.VISIBLE);
                        ((TextView) quantityLabel).setVisibility(View.VISIBLE);
                        ((TextView) priceView).setVisibility(View.VISIBLE);
                        String colorValue;
                        // An added item shows the already-added label, hides the add button and
                        // uses the added color. Otherwise the label is hidden, the button is shown
                        // and the text turns black; either color is then applied to the five text
                        // views.
                        if (((QuickOrderDataVO) getItem()).isAdded()) {
                            TextView discountPriceText = (TextView) discountPriceView;
                            if (discountPriceText != null) {
                                discountPriceText.setVisibility(View.VISIBLE);
                            }

                            // In quick-order mode this field holds the add-to-cart button set by
                            // the second constructor.
                            Button button = (Button) productIntList;
                            if (button != null) {
                                button.setVisibility(View.GONE);
                            }

                            colorValue = "#00c853";
                        } else {
                            TextView discountPriceText = (TextView) discountPriceView;
                            if (discountPriceText != null) {
                                discountPriceText.setVisibility(View.GONE);
                            }

                            Button button = (Button) productIntList;
                            if (button != null) {
                                button.setVisibility(View.VISIBLE);
                            }

                            colorValue = "#FF000000";
                        }

                        ((TextView) productNameView).setTextColor(Color.parseColor(colorValue));
                        ((TextView) discountPercentageView).setTextColor(Color.parseColor(colorValue));
                        ((TextView) priceView).setTextColor(Color.parseColor(colorValue));
                        ((TextView) quantityLabel).setTextColor(Color.parseColor(colorValue));
                        ((TextView) favoriteView).setTextColor(Color.parseColor(colorValue));
                    } else {
                        // A false status hides the label, button, price label, quantity label and
                        // quantity info, and puts "Product Not Found" in the price info with the
                        // not-found color. The price step below overwrites that text whenever a
                        // non-"False" price is present.
                        TextView discountPriceText = (TextView) discountPriceView;
                        if (discountPriceText != null) {
                            discountPriceText.setVisibility(View.GONE);
                        }

                        Button button = (Button) productIntList;
                        if (button != null) {
                            button.setVisibility(View.GONE);
                        }

                        TextView favoriteText = (TextView) favoriteView;
                        if (favoriteText != null) {
                            favoriteText.setVisibility(View.GONE);
                        }

                        TextView quantityText = (TextView) quantityLabel;
                        if (quantityText != null) {
                            quantityText.setVisibility(View.GONE);
                        }

                        TextView priceText = ((TextView) priceView);
                        if (priceText != null) {
                            priceText.setVisibility(View.GONE);
                        }

                        TextView discountPercentageText = (TextView) discountPercentageView;
                        if (discountPercentageText != null) {
                            discountPercentageText.setText("Product Not Found");
                        }

                        ((TextView) productNameView).setTextColor(Color.parseColor("#ff1744"));
                        ((TextView) discountPercentageView).setTextColor(Color.parseColor("#ff1744"));
                    }
                }

                RequestBuilder builder;
                // A String URL is loaded with no placeholder; anything else loads the placeholder
                // drawable directly.
                if (((QuickOrderDataVO) getItem()).getImgUrl() != null && ((QuickOrderDataVO) getItem()).getImgUrl() instanceof String) {
                    builder = Glide.with(context).load(data.getImgUrl());
                } else {
                    builder = Glide.with(context).load(placeholderRes);
                }

                builder.into((ImageView) productImage);
                // The product name here comes from getResult, with the same null, "False" and
                // non-String fallback to "---".
                if (((QuickOrderDataVO) getItem()).getResult() != null && (!Intrinsics.areEqual(((QuickOrderDataVO) getItem()).getResult(), "False")) && ((QuickOrderDataVO) getItem()).getResult() instanceof String) {
                    Object result = ((QuickOrderDataVO) getItem()).getResult();
                    ((TextView) productNameView).setText(String.valueOf(result));
                } else {
                    ((TextView) productNameView).setText("---");
                }

                // The price goes into the price info view; a present but non-String price shows
                // "--".
                if (((QuickOrderDataVO) getItem()).getProductPrice() != null && (!Intrinsics.areEqual(((QuickOrderDataVO) getItem()).getProductPrice(), "False"))) {
                    if (((QuickOrderDataVO) getItem()).getProductPrice() instanceof String) {
                        object = (TextView) discountPercentageView;
                        object.setText(String.valueOf(((QuickOrderDataVO) getItem()).getProductPrice()));
                    } else {
                        object = ((TextView) discountPercentageView);
                        object.setText("--");
                    }
                } else {
                    // This line is reached only when the price is null or "False". A null status is
                    // treated like a true one here, as the status block above skips its styling.
                    Boolean status = ((QuickOrderDataVO) getItem()).getStatus();
                    if (status == null || (boolean) status) {
                        object = (TextView) discountPercentageView;
                        object.setText("---");
                    } else {
                        object = (TextView) discountPercentageView;
                        object.setText("Product Not Found");
                        object = (TextView) discountPercentageView;
                        object.setTextColor(Color.parseColor("#ff1744"));
                    }
                }

                // A String or Integer quantity is shown as is, and null shows "---". A Double
                // keeps the part before the first dot, so 3.0 shows "3" and 2.75 shows "2"; any
                // other type shows "--".
                if (((QuickOrderDataVO) getItem()).getQtyFromServer() != null) {
                    if (((QuickOrderDataVO) getItem()).getQtyFromServer() instanceof String || ((QuickOrderDataVO) getItem()).getQtyFromServer() instanceof Integer) {
                        object = (TextView) priceView;
                        object.setText(String.valueOf(((QuickOrderDataVO) getItem()).getQtyFromServer()));
                    } else if (((QuickOrderDataVO) getItem()).getQtyFromServer() instanceof Double) {
                        object = ((TextView) priceView);
                        // Show only the whole-number part of a decimal quantity
                        CharSequence quantity = (CharSequence) StringsKt.split(String.valueOf(((QuickOrderDataVO) getItem()).getQtyFromServer()), new String[]{"."}, false, 0).get(0);
                        object.setText(quantity);
                    } else {
                        object = (TextView) priceView;
                        object.setText("--");
                    }
                } else {
                    object = ((TextView) priceView);
                    object.setText("---");
                }

                // The add button gets a fresh ClickHandler built with this holder and the code 14
                // on each bind.
                clickTarget = ((Button) productIntList);
                if (clickTarget != null) {
                    clickTarget.setOnClickListener(new ClickHandler(this, 14));
                }
        }
    }

    /**
     * Quick-order constructor. No id list is passed, so productIntList holds the add-to-cart
     * button instead; viewType 1 sends bind and onClick to their default branches.
     */
    public ProductItemHolder(Context context, View itemView, QuickOrderDelegate mDelegate) {
        super(itemView);
        viewType = 1;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");

        delegate = mDelegate;
        this.context = context;

        productNameView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvProductName);
        discountPercentageView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPriceInfo);
        priceView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvQtyInfo);
        productImage = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.ivProduct);

        productIntList = (Button) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.btnAddToCart);
        discountPriceView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvAlreadyAdded);
        quantityLabel = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.lblQty);
        // favoriteView is a TextView in this mode, which is why the quick-order branch of bind
        // casts it to TextView.
        favoriteView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.lblPrice);
    }

    @Override
    public void onClick(View v) {
        // In product-list mode a tap passes the bound item to the delegate's onTapProduct. In
        // quick-order mode only the view's null check runs.
        switch (viewType) {
            case DEFAULT_VIEW_TYPE:
                Intrinsics.checkNotNullParameter(v, "v");
                ((ProductListItemDelegate) delegate).onTapProduct((ProductDataVO) getItem());
                return;
            default:
                Intrinsics.checkNotNullParameter(v, "v");
        }

    }


}
