/*
 * Binds two kinds of product rows with one class: viewType 0 shows a catalogue product with
 * optional discount price and save text, and viewType 1 shows a cart line with quantity, price and
 * a buy-again button. Each constructor fixes viewType and looks up five views. bind switches on
 * viewType, casts data to ProductDataVO or CartProductDataVO, stores it as item and fills the
 * views. onClick reads item through getItem, so bind must run first. Missing values, meaning null,
 * the string "False" or a non-string, show "---" or a fixed drawable resource id.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.click.ClickHandler;
import kotlin.text.StringsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate;

/**
 * Field names match the product layout; for cart rows the same fields hold different views, as the
 * second constructor shows.
 */
public final class ProductItemHolder2 extends BaseViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public final Context context;
    public final ImageView productImage;
    public final TextView nameView;
    /**
     * Holds either delegate type; only the viewType 0 branch of onClick casts it, to
     * ProductListItemDelegate.
     */
    public final Object delegate;
    public final TextView savePercentView;
    public final TextView priceView;
    public final TextView discountPriceView;

    public final int viewType;

    /**
     * Product row (viewType 0): image, name, save text, regular price and discount price.
     */
    public ProductItemHolder2(Context context, View itemView, ProductListItemDelegate mDelegate) {
        super(itemView);
        this.viewType = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
        this.nameView = (TextView) itemView.findViewById(R.id.tvProductName);
        this.savePercentView = (TextView) itemView.findViewById(R.id.tvSaveDisPercentage);
        this.priceView = (TextView) itemView.findViewById(R.id.tvPrice);
        this.discountPriceView = (TextView) itemView.findViewById(R.id.tvDisPrice);
    }

    /**
     * Cart row (viewType 1): views are assigned by slot, not by name, so savePercentView holds the
     * price text, priceView the quantity text and discountPriceView the buy-again button.
     */
    public ProductItemHolder2(Context context, View itemView, RemoveItemDelegate mDelegate) {
        super(itemView);
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.productImage = (ImageView) itemView.findViewById(R.id.iv_product);
        this.nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
        this.savePercentView = (TextView) itemView.findViewById(R.id.tv_price);
        this.priceView = (TextView) itemView.findViewById(R.id.tv_qty);
        this.discountPriceView = (TextView) itemView.findViewById(R.id.btn_buy_again);
    }

    /**
     * Product rows hand the bound ProductDataVO to onTapProduct; cart rows only check v, and their
     * buy-again button gets its own listener in bind.
     */
    @Override
    public final void onClick(View v) {
        int i_android = this.viewType;
        switch (i_android) {
            case 0:
                Intrinsics.checkNotNullParameter(v, "v");
                ((ProductListItemDelegate) this.delegate).onTapProduct((ProductDataVO) getItem());
                return;
            default:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
        }
    }

    @Override
    public final void bind(Object data) {
        int i_android = this.viewType;
        switch (i_android) {
            case 0:
                ProductDataVO productDataVO = (ProductDataVO) data;
                Intrinsics.checkNotNullParameter(productDataVO, "data");
                this.item = productDataVO;
                // With a usable URL, Glide shows the fixed resource while the download runs;
                // without one it loads that resource directly.
                RequestBuilder productImageRequest = (((ProductDataVO) getItem()).getImgUrl() == null || Intrinsics.areEqual(((ProductDataVO) getItem()).getImgUrl(), "False") || !(((ProductDataVO) getItem()).getImgUrl() instanceof String)) ? Glide.with(this.context).load(Integer.valueOf(2131165780)) : (RequestBuilder) Glide.with(this.context).load(productDataVO.getImgUrl()).placeholder(2131165780);
                productImageRequest.into(this.productImage);
                if (((ProductDataVO) getItem()).getProductName() == null || Intrinsics.areEqual(((ProductDataVO) getItem()).getProductName(), "False") || !(((ProductDataVO) getItem()).getProductName() instanceof String)) {
                    this.nameView.setText("---");
                } else {
                    this.nameView.setText(String.valueOf(((ProductDataVO) getItem()).getProductName()));
                }
                // With no discount flag at all, the discount view is made VISIBLE (0) with empty
                // text and the save view GONE (8).
                if (((ProductDataVO) getItem()).getHasDiscount() == null) {
                    this.discountPriceView.setVisibility(0);
                    this.discountPriceView.setText("");
                        this.savePercentView.setVisibility(8);
                } else {
                    // hasDiscount is non-null on this path, so the unboxing in the next test
                    // cannot throw.
                    Boolean hasDiscount = ((ProductDataVO) getItem()).getHasDiscount();
                    Intrinsics.checkNotNull(hasDiscount);
                    if (!hasDiscount) {
                        TextView hiddenSaveView = this.savePercentView;
                        if (hiddenSaveView != null) {
                            hiddenSaveView.setVisibility(8);
                        }
                        TextView hiddenDiscountView = this.discountPriceView;
                        if (hiddenDiscountView != null) {
                            hiddenDiscountView.setVisibility(8);
                        }
                    } else {
                        // Both views are hidden first and shown again below only when their value
                        // is usable, so a recycled row never keeps the previous product's
                        // discount.
                        TextView shownSaveView = this.savePercentView;
                        if (shownSaveView != null) {
                            shownSaveView.setVisibility(8);
                        }
                        TextView shownDiscountView = this.discountPriceView;
                        if (shownDiscountView != null) {
                            shownDiscountView.setVisibility(8);
                        }
                        // The discount price counts as present unless it is null or equal to
                        // "false" (lowercase); a present but non-string value hides the view.
                        if (((ProductDataVO) getItem()).getDiscountPrice() != null && !Intrinsics.areEqual(((ProductDataVO) getItem()).getDiscountPrice(), "false")) {
                            if (((ProductDataVO) getItem()).getDiscountPrice() instanceof String) {
                                TextView discountView = this.discountPriceView;
                                if (discountView != null) {
                                    discountView.setVisibility(0);
                                }
                                TextView discountTextView = this.discountPriceView;
                                if (discountTextView != null) {
                                    discountTextView.setText(String.valueOf(((ProductDataVO) getItem()).getDiscountPrice()));
                                }
                                TextView strikeThroughView = this.discountPriceView;
                                if (strikeThroughView != null) {
                                    // ORing in 16 (Paint.STRIKE_THRU_TEXT_FLAG) keeps the existing
                                    // paint flags and draws this view's text with a line through
                                    // it.
                                    Integer paintFlags = strikeThroughView.getPaintFlags();
                                    Intrinsics.checkNotNull(paintFlags);
                                    strikeThroughView.setPaintFlags(paintFlags.intValue() | 16);
                                }
                            } else {
                                TextView missingDiscountView = this.discountPriceView;
                                if (missingDiscountView != null) {
                                    missingDiscountView.setVisibility(8);
                                }
                            }
                            // The save text is only considered inside the discount-price check, so
                            // a product with a description but no discount price shows no save
                            // text.
                            if (((ProductDataVO) getItem()).getDiscount_description() != null && !Intrinsics.areEqual(((ProductDataVO) getItem()).getDiscount_description(), "false")) {
                                if (((ProductDataVO) getItem()).getDiscount_description() instanceof String) {
                                    TextView percentageView = this.savePercentView;
                                    if (percentageView != null) {
                                        percentageView.setVisibility(0);
                                    }
                                    Object discount_description = ((ProductDataVO) getItem()).getDiscount_description();
                                    Intrinsics.checkNotNull(discount_description);
                                    // Keeps the text before the first "discount": "15% discount"
                                    // gives "15% " with its trailing space. Text without that word
                                    // stays whole, because split then returns one element.
                                    String discountPercentage = (String) StringsKt.split(discount_description.toString(), new String[]{"discount"}, false, 0).get(0);
                                    TextView percentageTextView = this.savePercentView;
                                    if (percentageTextView != null) {
                                        percentageTextView.setText(discountPercentage);
                                    }
                                } else {
                                    TextView missingPercentageView = this.savePercentView;
                                    if (missingPercentageView != null) {
                                        missingPercentageView.setVisibility(8);
                                    }
                                }
                            }
                        }
                    }
                }
                // Price uses the same missing-value test as the name and is shown unformatted.
                if (((ProductDataVO) getItem()).getProductPrice() == null || Intrinsics.areEqual(((ProductDataVO) getItem()).getProductPrice(), "False") || !(((ProductDataVO) getItem()).getProductPrice() instanceof String)) {
                    this.priceView.setText("---");
                } else {
                    this.priceView.setText(String.valueOf(((ProductDataVO) getItem()).getProductPrice()));
                }
                return;
            default:
                // Cart line binding, reached by any viewType other than 0.
                CartProductDataVO cartProductDataVO = (CartProductDataVO) data;
                Intrinsics.checkNotNullParameter(cartProductDataVO, "data");
                this.item = cartProductDataVO;
                // The product must exist and its image must be a string other than "False" to be
                // loaded; otherwise the fixed resource id is used.
                RequestBuilder cartImageRequest = (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductImg() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductImg(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductImg() instanceof String)) ? Glide.with(this.context).load(Integer.valueOf(2131165780)) : Glide.with(this.context).load(((CartProductDataVO) getItem()).getProduct().getProductImg());
                cartImageRequest.into(this.productImage);
                if (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductName() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductName(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductName() instanceof String)) {
                    TextView emptyNameView = this.nameView;
                    if (emptyNameView != null) {
                        emptyNameView.setText("---");
                    }
                } else {
                    this.nameView.setText(String.valueOf(((CartProductDataVO) getItem()).getProduct().getProductName()));
                }
                // Quantity goes to priceView, which holds tv_qty here. An Integer prints as-is; a
                // Double keeps the digits before the decimal point, so 3.0 shows "3" and 2.75
                // shows "2"; any other type shows "---".
                if (((CartProductDataVO) getItem()).getSaleOrderLineQty() == null) {
                    this.priceView.setText("---");
                } else if (((CartProductDataVO) getItem()).getSaleOrderLineQty() instanceof Integer) {
                    this.priceView.setText(String.valueOf(((CartProductDataVO) getItem()).getSaleOrderLineQty()));
                } else if (!(((CartProductDataVO) getItem()).getSaleOrderLineQty() instanceof Double)) {
                    this.priceView.setText("---");
                } else {
                    String fractionQty = (String) StringsKt.split(String.valueOf(((CartProductDataVO) getItem()).getSaleOrderLineQty()), new String[]{"."}, false, 0).get(0);
                    this.priceView.setText(fractionQty);
                }
                // The unit price goes to savePercentView, which holds tv_price for cart rows.
                if (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductPrice() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductPrice(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductPrice() instanceof String)) {
                    this.savePercentView.setText("---");
                } else {
                    // cartProductDataVO is the object just stored as item, so reading it directly
                    // gives the same value as getItem.
                    this.savePercentView.setText(String.valueOf(cartProductDataVO.getProduct().getProductPrice()));
                }
                // The buy-again button gets a ClickHandler with code 6, skipped only when the
                // layout has no btn_buy_again.
                TextView buyAgainView = this.discountPriceView;
                if (buyAgainView != null) {
                    buyAgainView.setOnClickListener(new ClickHandler(this, 6));
                    return;
                }
                return;
        }
    }
}
