/*
 * Binds five kinds of detail rows through one holder class: PDF data sheets, office addresses,
 * top-info images, product photos and shipping addresses. Each constructor takes a different
 * delegate type and sets a type code from 0 to 4, and both bind and onClick switch on that code.
 * Type 4 (shipping) has no case of its own, so it runs the default branch. Both the delegate and
 * the single looked-up view are stored as general types and cast back in each branch, so the
 * constructor chosen decides which casts are valid.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO;
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO;
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO;
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate;
import com.alrilix.sbgerpapplication.delegate.OurTopInfoItemDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductDetailsImageSliderDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductPdfDataSheetDelegate;
import com.alrilix.sbgerpapplication.delegate.ShippingAddressListDelegate;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;

import app.click.ClickHandler;
import app.selection.NameCountPair;
import kotlin.jvm.internal.Intrinsics;

public final class DetailViewHolder extends BaseViewHolder {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Type codes: 0 PDF sheet, 1 office address, 2 top-info image, 3 photo slider, 4 shipping
     * address. The code is fixed for the holder's lifetime.
     */
    public final int type;
    public final Context context;
    /**
     * Holds an ImageView for types 2 and 3, a RadioButton for types 1 and 4, and a TextView for
     * type 0; bind casts it back by type.
     */
    public final View primaryView;
    /**
     * Holds whichever delegate the constructor received. onClick casts it to the interface that
     * matches type, so the two must stay in step.
     */
    public final Object delegate;

    //ourtop
    public DetailViewHolder(Context context,
                            View itemView,
                            OurTopInfoItemDelegate delegate) {
        super(itemView);
        // The type is set before the null checks, which throw if context or delegate is null.
        this.type = 2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        this.context = context;
        this.primaryView = (ImageView) itemView.findViewById(R.id.ivOurTopInfo);
    }

    public DetailViewHolder(Context context,
                            View itemView,
                            ProductDetailsImageSliderDelegate delegate) {
        super(itemView);
        // Photo rows load an image into the zoom view and report taps as the bound URL string.
        this.type = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "mDelegate");
        this.delegate = delegate;
        this.context = context;
        this.primaryView = (ImageView) itemView.findViewById(R.id.ivZoomPhoto);
    }

    //Shipping address
    public DetailViewHolder(Context context,
                            View itemView,
                            ShippingAddressListDelegate delegate) {
        super(itemView);
        // Shipping rows use code 4, which bind and onClick handle in their default branches.
        this.type = 4;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "mDelegate");
        this.delegate = delegate;
        this.context = context;
        this.primaryView = (RadioButton) itemView.findViewById(R.id.rb_shipping_address);
    }

    //Office address
    public DetailViewHolder(Context context,
                            View itemView,
                            OfficeAddressListDelegate delegate) {
        super(itemView);
        // Office rows use code 1. onClick handles this code without calling the delegate.
        this.type = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "mDelegate");
        this.delegate = delegate;
        this.context = context;
        this.primaryView = (RadioButton) itemView.findViewById(R.id.rb_office_address);
    }

    //pdf data sheets
    public DetailViewHolder(Context context,
                            View itemView,
                            ProductPdfDataSheetDelegate delegate) {
        super(itemView);
        // PDF rows use code 0, which bind and onClick handle in case 0.
        this.type = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "mDelegate");
        this.delegate = delegate;
        this.context = context;
        this.primaryView = (TextView) itemView.findViewById(R.id.tv_pdf_name);
    }

    @Override
    public void onClick(View v) {
        // Each branch checks v and then, for types 0, 2 and 3, passes the currently bound item to
        // the delegate, read through getData() at click time. Types 1 and 4 only run the check,
        // and their radio buttons get a separate ClickHandler in bind.
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            case 0:
                // Requires the bound item to be a ProductPdfAttachmentDataVO, which bind case 0
                // stores.
                Intrinsics.checkNotNullParameter(v, "v");
                ((ProductPdfDataSheetDelegate) this.delegate).onTapPdf((ProductPdfAttachmentDataVO) this.getData());
                return;
            case 1:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(v, "v");
                ((OurTopInfoItemDelegate) this.delegate).onTapOurTopInfo((NameCountPair) this.getData());
                return;
            case 3:
                Intrinsics.checkNotNullParameter(v, "v");
                ((ProductDetailsImageSliderDelegate) this.delegate).onTapPhoto((String) this.getData());
                return;

        }
    }

    @Override
    public void bind(@NonNull Object data) {
        // Each branch casts data to the class its type expects, stores it in mData, and then fills
        // primaryView. Passing an item of the wrong class throws ClassCastException at the first
        // cast.
        switch (this.type) {
            default: {
                ShippingAddressDataVO shippingAddress = (ShippingAddressDataVO) data;
                Intrinsics.checkNotNullParameter(shippingAddress, "data");
                this.mData = shippingAddress;

                // The radio state comes straight from the item's check flag on every bind, so
                // reused rows show the state of the item now bound.
                RadioButton shippingButton = (RadioButton) this.primaryView;
                shippingButton.setChecked(((ShippingAddressDataVO) this.getData()).isCheck());
                // The listener is a ClickHandler built with this holder and code 15; the office
                // branch uses code 9.
                shippingButton.setOnClickListener(new ClickHandler(this, 15));

                String shippingText = "---";
                // A null name keeps shippingText at "---", which is then set on the button below.
                if (shippingAddress.getName() != null) {
                    if (shippingAddress.getName() instanceof String && shippingAddress.getEmail() instanceof String) {
                        BrandDataVO state = shippingAddress.getState_id();
                        // The full form needs name, email, state name, phone and city name all to
                        // be strings. The township is read but not checked, so a missing township
                        // prints as "null" through string concatenation.
                        if ((state != null ? state.getName() : null) instanceof String
                                && shippingAddress.getPhone() instanceof String) {
                            BrandDataVO city = shippingAddress.getCity_id();
                            if ((city != null ? city.getName() : null) instanceof String) {
                                Object name = shippingAddress.getName();
                                Object email = shippingAddress.getEmail();
                                BrandDataVO stateId = shippingAddress.getState_id();
                                Object stateName = stateId != null ? stateId.getName() : null;
                                BrandDataVO cityId = shippingAddress.getCity_id();
                                Object cityName = cityId != null ? cityId.getName() : null;
                                BrandDataVO townshipId = shippingAddress.getTownship_id();
                                Object townshipName = townshipId != null ? townshipId.getName() : null;
                                Object phone = shippingAddress.getPhone();

                                // Example: name N, email E, state S, city C, no township, phone P
                                // gives "N , E , S , C, null P". Note the different separator
                                // before the city.
                                shippingText = name + " , " + email + " , " + stateName + " , " + cityName + ", " + townshipName + " " + phone;
                                shippingButton.setText(shippingText);
                                return;
                            }
                        }
                    }

                    // If the full form fails, the fallbacks try name, street and phone, then name
                    // and street, then name alone.
                    if (shippingAddress.getName() instanceof String && shippingAddress.getStreet() instanceof String
                            && shippingAddress.getPhone() instanceof String) {
                        Object name = shippingAddress.getName();
                        Object street = shippingAddress.getStreet();
                        Object phone = shippingAddress.getPhone();
                        shippingText = name + " , " + street + " , " + phone;
                    } else if (shippingAddress.getName() instanceof String && shippingAddress.getStreet() instanceof String) {
                        Object name = shippingAddress.getName();
                        Object street = shippingAddress.getStreet();
                        shippingText = name + " , " + street;
                    } else {
                        // A non-null name that is not a string returns before setText, so the
                        // button's text is left unchanged.
                        if (!(shippingAddress.getName() instanceof String)) {
                            return;
                        }
                        shippingText = String.valueOf(shippingAddress.getName());
                    }
                }
                shippingButton.setText(shippingText);
                return;
            }
            case 0: {
                ProductPdfAttachmentDataVO pdfAttachment = (ProductPdfAttachmentDataVO) data;
                Intrinsics.checkNotNullParameter(pdfAttachment, "data");
                this.mData = pdfAttachment;

                TextView pdfNameView;
                CharSequence pdfName = "---";
                if (((ProductPdfAttachmentDataVO) this.getData()).getPdfName() != null) {
                    Object name = ((ProductPdfAttachmentDataVO) this.getData()).getPdfName();
                    // Example: a name of "False" or a non-string name shows "---", while
                    // "spec.pdf" is shown as is.
                    if (!Intrinsics.areEqual(name, "False") && ((ProductPdfAttachmentDataVO) this.getData()).getPdfName() instanceof String) {
                        pdfNameView = (TextView) this.primaryView;
                        ProductPdfAttachmentDataVO attachment = (ProductPdfAttachmentDataVO) this.getData();
                        pdfName = String.valueOf(attachment.getPdfName());
                        pdfNameView.setText(pdfName);
                        return;
                    }
                }

                pdfNameView = (TextView) this.primaryView;
                pdfNameView.setText(pdfName);
                return;
            }
            // Office rows use the same fallbacks as shipping rows, but with email in place of
            // phone: name, email and street, then name and email, then name alone.
            case 1: {
                OfficeAddressDataVO officeAddress = (OfficeAddressDataVO) data;
                Intrinsics.checkNotNullParameter(officeAddress, "data");
                this.mData = officeAddress;

                RadioButton officeButton = (RadioButton) this.primaryView;
                officeButton.setChecked(((OfficeAddressDataVO) this.getData()).isCheck());
                officeButton.setOnClickListener(new ClickHandler(this, 9));

                String officeText = "---";
                if (officeAddress.getName() != null) {
                    if (officeAddress.getName() instanceof String && officeAddress.getEmail() instanceof String) {
                        BrandDataVO state = officeAddress.getState_id();

                        // Unlike shipping, only the state name must be a string here. City,
                        // township and phone may be null and then print as "null".
                        if ((state != null ? state.getName() : null) instanceof String) {
                            Object name = officeAddress.getName();
                            Object email = officeAddress.getEmail();
                            BrandDataVO stateId = officeAddress.getState_id();
                            Object stateName = stateId != null ? stateId.getName() : null;

                            BrandDataVO cityId = officeAddress.getCity_id();
                            Object cityName = cityId != null ? cityId.getName() : null;

                            BrandDataVO townshipId = officeAddress.getTownship_id();
                            Object townshipName = townshipId != null ? townshipId.getName() : null;
                            Object phone = officeAddress.getPhone();

                            // Example: name N, email E, state S, city C, township T, phone P gives
                            // "N , E , S , C, T P".
                            officeText = name + " , " + email + " , " + stateName + " , " + cityName + ", " + townshipName + " " + phone;
                            officeButton.setText(officeText);
                            return;
                        }
                    }
                    if (officeAddress.getName() instanceof String && officeAddress.getEmail() instanceof String && officeAddress.getStreet() instanceof String) {
                        Object name = officeAddress.getName();
                        Object email = officeAddress.getEmail();
                        Object street = officeAddress.getStreet();
                        officeText = name + " , " + email + " , " + street;
                    } else if (officeAddress.getName() instanceof String && officeAddress.getEmail() instanceof String) {
                        Object name = officeAddress.getName();
                        Object email = officeAddress.getEmail();
                        officeText = name + " , " + email;
                    } else {
                        // As with shipping, a non-string name returns before setText and leaves
                        // the text unchanged.
                        if (!(officeAddress.getName() instanceof String)) {
                            return;
                        }
                        officeText = String.valueOf(officeAddress.getName());
                    }
                }
                officeButton.setText(officeText);
                return;
            }
            // Top-info rows load count into the image view through Glide, or load resource
            // 2131165780 when count is null.
            case 2: {
                NameCountPair topInfo = (NameCountPair) data;
                Intrinsics.checkNotNullParameter(topInfo, "data");
                this.mData = topInfo;

                ImageView topInfoImage = (ImageView) this.primaryView;

                RequestBuilder<Drawable> topInfoRequest;
                // The null check reads the item through getData(), but the load uses topInfo; both
                // refer to the item stored just above.
                if (((NameCountPair) this.getData()).count != null) {
                    topInfoRequest = Glide.with(this.context).load(topInfo.count);

                } else {
                    // 2131165780 is the fallback image drawable
                    topInfoRequest = Glide.with(this.context).load(2131165780);
                }

                topInfoRequest.into(topInfoImage);
                return;
            }
            // Photo rows take the URL string itself as the bound item.
            case 3: {
                String photoUrl = (String) data;
                Intrinsics.checkNotNullParameter(photoUrl, "data");
                this.mData = photoUrl;

                ImageView photoView = (ImageView) this.primaryView;

                RequestBuilder<Drawable> photoRequest;
                // Example: "" or "False" loads the resource 2131165780, while a non-empty URL
                // loads that URL. The length check comes first and reads the value as a
                // CharSequence.
                if (((CharSequence) this.getData()).length() > 0 && !Intrinsics.areEqual(this.getData(), "False") && this.getData() instanceof String) {
                    String url = (String) this.getData();
                    photoRequest = Glide.with(this.context).load(url);

                } else {
                    photoRequest = Glide.with(this.context).load(2131165780);
                }

                photoRequest.into(photoView);
                return;
            }
        }
    }
}
