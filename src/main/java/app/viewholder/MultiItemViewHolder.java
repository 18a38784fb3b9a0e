/*
 * Binds one of five kinds of list row (office address, shipping address, blog post, cart product
 * or payment method) through a single holder whose generic view fields mean different things per
 * kind. The constructor overload fixes viewType and looks up that row's views. bindData then
 * switches on viewType to cast the item, store it as the holder's data, and fill text, images and
 * backgrounds. onClick switches on viewType again to pass address taps to the typed delegate. An
 * absent value, and in many checks the literal string "False", is shown as "---" or hides its
 * view; images go through Glide from a string, from decoded Base64 bytes or from a drawable
 * resource id.
 */
package app.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.click.ClickHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO;
import com.alrilix.sbgerpapplication.data.vo.BlogListsDataVO;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO;
import com.alrilix.sbgerpapplication.data.vo.SaleOrderProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO;
import com.alrilix.sbgerpapplication.delegate.NewFeedsListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate;
import com.alrilix.sbgerpapplication.delegate.PaymentMethodDelegate;
import com.alrilix.sbgerpapplication.delegate.ShippingAddressListDelegate;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class MultiItemViewHolder extends BaseViewHolder {
    /**
     * Holds 0, the same value the office-address constructor stores in viewType.
     */
    public static final int OFFICE_ADDRESS_TYPE;
    /**
     * Means something different per kind: the RelativeLayout whose background marks selection for
     * addresses and payments, the image for blog rows, and the quantity TextView for cart rows.
     * Because it is typed as View, each branch casts it back.
     */
    public final View containerView;
    public final Context context;
    /**
     * Holds the listener passed to the constructor as a plain Object. onClick casts it back
     * according to viewType, so the constructor chosen must match the delegate type.
     */
    public final Object delegate;
    /**
     * Shows the address line, the blog description or the payment message; in cart rows it is the
     * tvSaveDisPercentage view.
     */
    public final TextView detailView;
    /**
     * Holds the phone text for addresses, the see-more button for blog rows, the price text for
     * cart rows and the logo ImageView for payments. bindData casts it to match.
     */
    public final View auxView;
    public final TextView titleView;
    /**
     * 0 is office address, 1 shipping address, 2 blog, 3 cart and 4 payment. Both bindData and
     * onClick switch on this value, and 4 reaches their default branches.
     */
    public final int viewType;

    /**
     * Cart-row constructor, with viewType 3. It takes no delegate, and onClick does nothing for
     * this kind.
     */
    public MultiItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.viewType = 3;
        this.context = context;
        // cart items keep the product image in the delegate slot
        this.delegate = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.iv_product);
        this.titleView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tv_product_name);
        this.detailView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvSaveDisPercentage);
        this.auxView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tv_price);
        this.containerView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tv_qty);
    }

    /**
     * Office-address constructor, with viewType 0. It looks up the same view ids as the
     * shipping-address constructor.
     */
    public MultiItemViewHolder(Context context, View itemView, OfficeAddressListDelegate mDelegate) {
        super(itemView);
        this.viewType = 0;
        this.delegate = mDelegate;
        this.context = context;
        this.containerView = (RelativeLayout) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.rlShippingAndOfficeAddress);
        this.titleView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvUserName);
        this.detailView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvAddress);
        this.auxView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPhone);
    }

    /**
     * Blog constructor, with viewType 2. containerView is the news image and auxView is the
     * see-more button.
     */
    public MultiItemViewHolder(Context context, View itemView, NewFeedsListItemDelegate mDelegate) {
        super(itemView);
        this.viewType = 2;
        this.delegate = mDelegate;
        this.context = context;
        this.containerView = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.iv_news);
        this.titleView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tv_title);
        this.detailView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tv_description);
        this.auxView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.btnseemore);
    }

    /**
     * Payment constructor, with viewType 4. containerView is the clickable row and auxView is the
     * logo image.
     */
    public MultiItemViewHolder(Context context, View itemView, PaymentMethodDelegate mDelegate) {
        super(itemView);
        this.viewType = 4;
        this.delegate = mDelegate;
        this.context = context;
        this.auxView = (ImageView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.ivPayment);
        this.titleView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPayName);
        this.detailView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPayDesc);
        this.containerView = (RelativeLayout) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.rlPaymentMethod);
    }

    /**
     * Shipping-address constructor, with viewType 1. It fills the same fields as the
     * office-address one.
     */
    public MultiItemViewHolder(Context context, View itemView, ShippingAddressListDelegate mDelegate) {
        super(itemView);
        this.viewType = 1;
        this.delegate = mDelegate;
        this.context = context;
        this.titleView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvUserName);
        this.detailView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvAddress);
        this.auxView = (TextView) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.tvPhone);
        this.containerView = (RelativeLayout) itemView.findViewById(com.alrilix.sbgerpapplication.R.id.rlShippingAndOfficeAddress);
    }

    static {
        OFFICE_ADDRESS_TYPE = 0;
    }

    /**
     * Each branch first casts obj to the type for viewType and stores it as data, so an item of
     * another type throws ClassCastException there. Every later read goes back through getData().
     */
    @Override
    public final void bindData(Object obj) {
        // placeholder image resource
        Integer placeholder = 2131165780;
        switch (this.viewType) {
            case 0: {
                this.data = (OfficeAddressDataVO) obj;
                // The name is shown only if it is non-null, not the string "False" and a String.
                // For example, a name of "False" shows "---".
                if (((OfficeAddressDataVO) getData()).getName() != null
                        && !Objects.equals(((OfficeAddressDataVO) getData()).getName(), "False")
                        && ((OfficeAddressDataVO) getData()).getName() instanceof String) {
                    this.titleView.setText(String.valueOf(((OfficeAddressDataVO) getData()).getName()));
                } else {
                    this.titleView.setText("---");
                }
                // The address needs state, township and city, with String state and township
                // names. It reads as "state, township, city", e.g. "A, B, C".
                if (((OfficeAddressDataVO) getData()).getState_id() != null
                        && ((OfficeAddressDataVO) getData()).getTownship_id() != null
                        && ((OfficeAddressDataVO) getData()).getCity_id() != null) {
                    // Only the state and township names are type-checked; the city name is
                    // concatenated as it is. Each failed check writes "---".
                    BrandDataVO state = ((OfficeAddressDataVO) getData()).getState_id();
                    if (state.getName() instanceof String) {
                        BrandDataVO township = ((OfficeAddressDataVO) getData()).getTownship_id();
                        if (township.getName() instanceof String) {
                            this.detailView.setText(((OfficeAddressDataVO) getData()).getState_id().getName() + ", "
                                    + ((OfficeAddressDataVO) getData()).getTownship_id().getName() + ", "
                                    + ((OfficeAddressDataVO) getData()).getCity_id().getName());
                        } else {
                            this.detailView.setText("---");
                        }
                    } else {
                        this.detailView.setText("---");
                    }
                } else {
                    this.detailView.setText("---");
                }
                // A valid phone gets a "Phone: " prefix, so "123" is shown as "Phone: 123".
                if (((OfficeAddressDataVO) getData()).getPhone() != null
                        && !Objects.equals(((OfficeAddressDataVO) getData()).getPhone(), "False")
                        && ((OfficeAddressDataVO) getData()).getPhone() instanceof String) {
                    ((TextView) this.auxView).setText("Phone: " + ((OfficeAddressDataVO) getData()).getPhone());
                } else {
                    ((TextView) this.auxView).setText("---");
                }
                Resources resources;
                int backgroundRes;
                // isCheck chooses the rectangle_only_stroke drawable for the selected address and
                // the white-background variant otherwise.
                if (((OfficeAddressDataVO) getData()).isCheck()) {
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_only_stroke;
                } else {
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_only_stroke_white_bg;
                }
                ((RelativeLayout) this.containerView).setBackground(resources.getDrawable(backgroundRes));
                return;
            }
            case 1: {
                // Repeats the office-address steps for ShippingAddressDataVO, with the same "---"
                // fallbacks, "Phone: " prefix and isCheck backgrounds.
                this.data = (ShippingAddressDataVO) obj;
                if (((ShippingAddressDataVO) getData()).getName() != null
                        && !Objects.equals(((ShippingAddressDataVO) getData()).getName(), "False")
                        && ((ShippingAddressDataVO) getData()).getName() instanceof String) {
                    this.titleView.setText(String.valueOf(((ShippingAddressDataVO) getData()).getName()));
                } else {
                    this.titleView.setText("---");
                }
                if (((ShippingAddressDataVO) getData()).getState_id() != null
                        && ((ShippingAddressDataVO) getData()).getTownship_id() != null
                        && ((ShippingAddressDataVO) getData()).getCity_id() != null) {
                    BrandDataVO state = ((ShippingAddressDataVO) getData()).getState_id();
                    if (state.getName() instanceof String) {
                        BrandDataVO township = ((ShippingAddressDataVO) getData()).getTownship_id();
                        if (township.getName() instanceof String) {
                            this.detailView.setText(((ShippingAddressDataVO) getData()).getState_id().getName() + ", "
                                    + ((ShippingAddressDataVO) getData()).getTownship_id().getName() + ", "
                                    + ((ShippingAddressDataVO) getData()).getCity_id().getName());
                        } else {
                            this.detailView.setText("---");
                        }
                    } else {
                        this.detailView.setText("---");
                    }
                } else {
                    this.detailView.setText("---");
                }
                if (((ShippingAddressDataVO) getData()).getPhone() != null
                        && !Objects.equals(((ShippingAddressDataVO) getData()).getPhone(), "False")
                        && ((ShippingAddressDataVO) getData()).getPhone() instanceof String) {
                    ((TextView) this.auxView).setText("Phone: " + ((ShippingAddressDataVO) getData()).getPhone());
                } else {
                    ((TextView) this.auxView).setText("---");
                }
                Resources resources;
                int backgroundRes;
                if (((ShippingAddressDataVO) getData()).isCheck()) {
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_only_stroke;
                } else {
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_only_stroke_white_bg;
                }
                ((RelativeLayout) this.containerView).setBackground(resources.getDrawable(backgroundRes));
                return;
            }
            case 2: {
                this.data = (BlogListsDataVO) obj;
                RequestBuilder<Drawable> request;
                if (((BlogListsDataVO) getData()).getBlogImgUrl() != null
                        && !Objects.equals(((BlogListsDataVO) getData()).getBlogImgUrl(), "False")
                        && ((BlogListsDataVO) getData()).getBlogImgUrl() instanceof String) {
                    // The image field is treated as Base64 image bytes, decoded with default flags
                    // and turned into a Bitmap for Glide. Text that is not valid Base64 makes
                    // Base64.decode throw IllegalArgumentException.
                    byte[] bytes = Base64.decode(String.valueOf(((BlogListsDataVO) getData()).getBlogImgUrl()), 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    request = Glide.with(this.context).load(bitmap);
                } else {
                    // A null image, the string "False" or a value that is not a String loads the
                    // placeholder resource instead.
                    request = Glide.with(this.context).load(placeholder);
                }
                request.into((ImageView) this.containerView);
                // There are three outcomes here. A null name shows a visible "---", a name that is
                // not a String hides the view (8 is GONE), and a String name is shown with the
                // view made visible (0 is VISIBLE).
                if (((BlogListsDataVO) getData()).getName() != null) {
                    if (((BlogListsDataVO) getData()).getName() instanceof String) {
                        if (this.titleView != null) {
                            this.titleView.setVisibility(0);
                        }
                        this.titleView.setText(String.valueOf(((BlogListsDataVO) getData()).getName()));
                    } else if (this.titleView != null) {
                        this.titleView.setVisibility(8);
                    }
                } else {
                    this.titleView.setVisibility(0);
                    this.titleView.setText("---");
                }
                // The subtitle follows the same three cases, using detailView.
                if (((BlogListsDataVO) getData()).getSubtitle() != null) {
                    if (((BlogListsDataVO) getData()).getSubtitle() instanceof String) {
                        if (this.detailView != null) {
                            this.detailView.setVisibility(0);
                        }
                        this.detailView.setText(String.valueOf(((BlogListsDataVO) getData()).getSubtitle()));
                    } else if (this.detailView != null) {
                        this.detailView.setVisibility(8);
                    }
                } else {
                    this.detailView.setVisibility(0);
                    this.detailView.setText("---");
                }
                View seeMoreButton = (TextView) this.auxView;
                if (seeMoreButton != null) {
                    // Each bind installs a fresh ClickHandler with this holder and code 8,
                    // replacing the listener from any earlier bind of a recycled row.
                    seeMoreButton.setOnClickListener(new ClickHandler(this, 8));
                }
                return;
            }
            case 3: {
                this.data = (CartProductDataVO) obj;
                // The product can be null. Every read fetches getProduct() again and guards
                // against null, so a missing product gives the placeholder image and "---" for
                // both name and price.
                SaleOrderProductDataVO product = ((CartProductDataVO) getData()).getProduct();
                RequestBuilder<Drawable> request;
                if ((product != null ? product.getProductImg() : null) != null) {
                    SaleOrderProductDataVO product1 = ((CartProductDataVO) getData()).getProduct();
                    if (!Objects.equals(product1 != null ? product1.getProductImg() : null, "False")) {
                        SaleOrderProductDataVO product2 = ((CartProductDataVO) getData()).getProduct();
                        if ((product2 != null ? product2.getProductImg() : null) instanceof String) {
                            SaleOrderProductDataVO product3 = ((CartProductDataVO) getData()).getProduct();
                            // An image that is non-null, not "False" and a String is handed to
                            // Glide as it is. The result goes into the ImageView kept in the
                            // delegate field.
                            request = Glide.with(this.context).load(product3 != null ? product3.getProductImg() : null);
                        } else {
                            request = Glide.with(this.context).load(placeholder);
                        }
                    } else {
                        request = Glide.with(this.context).load(placeholder);
                    }
                } else {
                    request = Glide.with(this.context).load(placeholder);
                }
                request.into((ImageView) this.delegate);
                SaleOrderProductDataVO product1 = ((CartProductDataVO) getData()).getProduct();
                // The product name uses the same three checks as the image and falls back to
                // "---".
                if ((product1 != null ? product1.getProductName() : null) != null) {
                    SaleOrderProductDataVO product2 = ((CartProductDataVO) getData()).getProduct();
                    if (!Objects.equals(product2 != null ? product2.getProductName() : null, "False")) {
                        SaleOrderProductDataVO product3 = ((CartProductDataVO) getData()).getProduct();
                        if ((product3 != null ? product3.getProductName() : null) instanceof String) {
                            SaleOrderProductDataVO product4 = ((CartProductDataVO) getData()).getProduct();
                            this.titleView.setText(String.valueOf(product4 != null ? product4.getProductName() : null));
                        } else {
                            this.titleView.setText("---");
                        }
                    } else {
                        this.titleView.setText("---");
                    }
                } else {
                    this.titleView.setText("---");
                }
                // The quantity must be a Double. Splitting on the literal "." keeps the part
                // before the point, so 3.0 becomes "3.0" and then "3", and 2.5 becomes "2".
                if (((CartProductDataVO) getData()).getSaleOrderLineQty() != null
                        && ((CartProductDataVO) getData()).getSaleOrderLineQty() instanceof Double) {
                    // show only the whole part of the quantity
                    List list = StringsKt.split(String.valueOf(((CartProductDataVO) getData()).getSaleOrderLineQty()),
                            new String[]{"."}, false, 0);
                    ((TextView) this.containerView).setText((CharSequence) list.get(0));
                } else {
                    ((TextView) this.containerView).setText("---");
                }
                SaleOrderProductDataVO product2 = ((CartProductDataVO) getData()).getProduct();
                // A price is shown only when it is a non-null String other than "False", and the
                // branch returns early. Every other case, such as a numeric price, falls through
                // to "---" below.
                if ((product2 != null ? product2.getProductPrice() : null) != null) {
                    SaleOrderProductDataVO product3 = ((CartProductDataVO) getData()).getProduct();
                    if (!Objects.equals(product3 != null ? product3.getProductPrice() : null, "False")) {
                        SaleOrderProductDataVO product4 = ((CartProductDataVO) getData()).getProduct();
                        if ((product4 != null ? product4.getProductPrice() : null) instanceof String) {
                            SaleOrderProductDataVO product5 = ((CartProductDataVO) getData()).getProduct();
                            ((TextView) this.auxView).setText(String.valueOf(product5 != null ? product5.getProductPrice() : null));
                            return;
                        }
                    }
                }
                ((TextView) this.auxView).setText("---");
                return;
            }
            default: {
                // Handles payment rows (viewType 4) and any other unmatched viewType.
                this.data = (PaymentAcquirersResponseDataVO) obj;
                // The title accepts any non-null String. Unlike the other branches, there is no
                // "False" check here.
                this.titleView.setText(((PaymentAcquirersResponseDataVO) getData()).getName() != null
                        && ((PaymentAcquirersResponseDataVO) getData()).getName() instanceof String
                        ? String.valueOf(((PaymentAcquirersResponseDataVO) getData()).getName()) : "---");
                View background;
                Resources resources;
                int backgroundRes;
                // The selected method gets the solid orange drawable; the others get the dark-blue
                // stroked one.
                if (((PaymentAcquirersResponseDataVO) getData()).isCheck()) {
                    background = (RelativeLayout) this.containerView;
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_with_solid_orange_10;
                } else {
                    background = (RelativeLayout) this.containerView;
                    resources = this.context.getResources();
                    backgroundRes = com.alrilix.sbgerpapplication.R.drawable.rectangle_with_stroke_light_drak_blue_10;
                }
                background.setBackground(resources.getDrawable(backgroundRes));
                View paymentContainer = (RelativeLayout) this.containerView;
                if (paymentContainer != null) {
                    // The whole row is wired to a ClickHandler with code 10 on every bind.
                    paymentContainer.setOnClickListener(new ClickHandler(this, 10));
                }
                if (((PaymentAcquirersResponseDataVO) getData()).getPre_msg() != null
                        && ((PaymentAcquirersResponseDataVO) getData()).getPre_msg() instanceof String) {
                    // strip HTML tags from the message
                    Pattern pattern = Pattern.compile("</?.*?>");
                    // The lazy pattern removes each tag separately, so "<p>Pay <b>now</b></p>"
                    // becomes "Pay now". Because "." does not match line breaks without DOTALL, a
                    // tag that spans lines is left in place.
                    String message = pattern.matcher(String.valueOf(((PaymentAcquirersResponseDataVO) getData()).getPre_msg()))
                            .replaceAll("");
                    // The message is made visible only when pre_msg is a String; otherwise the
                    // view is set to GONE.
                    this.detailView.setVisibility(0);
                    this.detailView.setText(message);
                } else {
                    this.detailView.setVisibility(8);
                }
                RequestBuilder<Drawable> request;
                if (((PaymentAcquirersResponseDataVO) getData()).getImage() != null
                        && !Objects.equals(((PaymentAcquirersResponseDataVO) getData()).getImage(), "False")
                        && ((PaymentAcquirersResponseDataVO) getData()).getImage() instanceof String) {
                    // The logo is decoded from Base64 in the same way as the blog image.
                    byte[] bytes = Base64.decode(String.valueOf(((PaymentAcquirersResponseDataVO) getData()).getImage()), 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    request = Glide.with(this.context).load(bitmap);
                } else {
                    // Without a usable image string, the logo falls back to a fixed drawable
                    // resource id.
                    request = Glide.with(this.context).load(2131165305);
                }
                request.into((ImageView) this.auxView);
                return;
            }
        }
    }

    /**
     * Only the office and shipping address kinds dispatch, passing the bound item and
     * getPosition() to their delegate's onTapAddress. This relies on bindData having stored data
     * first. Blog and payment taps go through the ClickHandler listeners set in bindData instead.
     */
    @Override
    public final void onClick(View v) {
        switch (this.viewType) {
            case 0:
                ((OfficeAddressListDelegate) this.delegate).onTapAddress((OfficeAddressDataVO) getData(), getPosition());
                return;
            case 1:
                ((ShippingAddressListDelegate) this.delegate).onTapAddress((ShippingAddressDataVO) getData(), getPosition());
                return;
            case 2:
                return;
            case 3:
                return;
            default:
                return;
        }
    }
}
