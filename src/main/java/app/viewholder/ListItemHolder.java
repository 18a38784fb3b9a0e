/*
 * Binds five kinds of list rows with one class, each set up by its own constructor. Each
 * constructor fixes viewType and looks up the row's views into primaryView, secondaryView and, for
 * order rows, delegate. bind switches on viewType, casts data to that row's value type, stores it
 * as item and fills the views; the two category kinds continue in bindMainCategory, which switches
 * on viewType again. onClick reads item back through getItem, so bind must run before the first
 * tap. Missing values fall back to "---" for text or a fixed drawable resource id for images.
 */
package app.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import kotlin.jvm.internal.Intrinsics;
import app.click.ClickHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.BaseViewHolder;
import com.alrilix.sbgerpapplication.data.remote.AppConstants;
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO;
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO;
import com.alrilix.sbgerpapplication.data.vo.CataloguesDataVO;
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO;
import com.alrilix.sbgerpapplication.delegate.BrandListDelegate;
import com.alrilix.sbgerpapplication.delegate.CataloguesItemDelegate;
import com.alrilix.sbgerpapplication.delegate.CategoryNewProductDelegate;
import com.alrilix.sbgerpapplication.delegate.MainCategoryDataDelegate;

/**
 * Because one set of fields serves every row kind, each use casts them to the view or delegate
 * type of the current viewType; passing data of the wrong value type to bind fails with
 * ClassCastException at its first cast.
 */
public final class ListItemHolder extends BaseViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public final Context context;
    /**
     * Image view for brand, catalogue and order rows; name text view for both category kinds.
     */
    public final View primaryView;
    /**
     * Typed as Object so it can hold any of the four delegate types; for order rows (viewType 3)
     * it holds the product name TextView instead, which bind casts back.
     */
    public final Object delegate;
    /**
     * Brand card, catalogue name text, category layout, or order price text, depending on
     * viewType.
     */
    public final View secondaryView;

    // 0 brand, 1 catalogue, 2 new-product category, 3 order product, 4 main category
    public final int viewType;

    /**
     * Brand row (viewType 0): product image plus the card that receives the click listener.
     */
    public ListItemHolder(Context context, View itemView, BrandListDelegate mDelegate) {
        super(itemView);
        this.viewType = 0;
        // checkNotNullParameter throws NullPointerException naming the parameter when its argument
        // is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.primaryView = itemView.findViewById(R.id.ivProduct);
        this.secondaryView = itemView.findViewById(R.id.cv_brand);
    }

    /**
     * Catalogue row (viewType 1), the only kind whose onClick forwards to its delegate.
     */
    public ListItemHolder(Context context, View itemView, CataloguesItemDelegate mDelegate) {
        super(itemView);
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        // bind checks this name view for null before setting text, so a layout without
        // tvCatalogues still gets its image bound.
        this.secondaryView = itemView.findViewById(R.id.tvCatalogues);
        this.primaryView = itemView.findViewById(R.id.ivCatalogues);
    }

    /**
     * New-product category row (viewType 2), filled by the case 2 branch of bindMainCategory.
     */
    public ListItemHolder(Context context, View itemView, CategoryNewProductDelegate mDelegate) {
        super(itemView);
        this.viewType = 2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.primaryView = itemView.findViewById(R.id.tvCategory);
        this.secondaryView = itemView.findViewById(R.id.rlNewProductCategory);
    }

    /**
     * Order row (viewType 3) takes no delegate, so the delegate slot carries the product name view
     * and all three view slots are filled.
     */
    public ListItemHolder(Context context, View itemView) {
        super(itemView);
        this.viewType = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.primaryView = itemView.findViewById(R.id.ivOrder);
        this.delegate = itemView.findViewById(R.id.tvProductName);
        this.secondaryView = itemView.findViewById(R.id.tvPrice);
    }

    /**
     * Main category row (viewType 4), filled by the default branch of bindMainCategory.
     */
    public ListItemHolder(Context context, MainCategoryDataDelegate mDelegate, View itemView) {
        super(itemView);
        this.viewType = 4;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDelegate, "mDelegate");
        this.delegate = mDelegate;
        this.context = context;
        this.primaryView = itemView.findViewById(R.id.tvMainCategoryName);
        this.secondaryView = itemView.findViewById(R.id.rlMainCategory);
    }

    /**
     * Only catalogue rows act here, handing the bound item to onTapCatalogues; every other kind
     * just checks that v is non-null and returns.
     */
    @Override
    public final void onClick(View v) {
        int i_android = this.viewType;
        switch (i_android) {
            case 0:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            case 1:
                // getItem must already hold a CataloguesDataVO, which bind stores for viewType 1.
                Intrinsics.checkNotNullParameter(v, "v");
                ((CataloguesItemDelegate) this.delegate).onTapCatalogues((CataloguesDataVO) getItem());
                return;
            case 2:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
            default:
                Intrinsics.checkNotNullParameter(v, "v");
                return;
        }
    }

    /**
     * Each branch casts data, null-checks it, assigns item and then reads it back through getItem,
     * so every view reflects the same stored object that onClick later uses.
     */
    @Override
    public final void bind(Object data) {
        int i_android = this.viewType;
        switch (i_android) {
            case 0:
                BrandDataVO brandDataVO = (BrandDataVO) data;
                Intrinsics.checkNotNullParameter(brandDataVO, "data");
                this.item = brandDataVO;
                // Fixed drawable resource id, loaded by each fallback image branch in this file.
                Integer placeholder = Integer.valueOf(2131165780);
                RequestBuilder brandImageRequest;
                // The image value only decides whether to fetch: null, the string "False" or a
                // non-string value (for example a Boolean) falls back to the resource id.
                if (((BrandDataVO) getItem()).getImage() == null || Intrinsics.areEqual(((BrandDataVO) getItem()).getImage(), "False") || !(((BrandDataVO) getItem()).getImage() instanceof String)) {
                    brandImageRequest = Glide.with(this.context).load(placeholder);
                } else {
                    // The URL is built from the brand id, not from the image value: for id 7 it is
                    // the base API address followed by "get-brands-image/7".
                    String imageUrl = AppConstants.INSTANCE.getBaseApi() + "get-brands-image/" + brandDataVO.getId();
                    brandImageRequest = Glide.with(this.context).load(imageUrl);
                }
                // Glide loads asynchronously into the image view and cancels any earlier request
                // on the same view, so a recycled row does not show the previous brand; the card
                // then gets a ClickHandler with code 3.
                brandImageRequest.into((ImageView) this.primaryView);
                ((CardView) this.secondaryView).setOnClickListener(new ClickHandler(this, 3));
                return;
            case 1:
                CataloguesDataVO cataloguesDataVO = (CataloguesDataVO) data;
                Intrinsics.checkNotNullParameter(cataloguesDataVO, "data");
                this.item = cataloguesDataVO;
                // Only null or a non-string name counts as missing here; the string "False" is not
                // tested and is shown as-is.
                if (((CataloguesDataVO) getItem()).getName() == null || !(((CataloguesDataVO) getItem()).getName() instanceof String)) {
                    TextView nameView = (TextView) this.secondaryView;
                    if (nameView != null) {
                        nameView.setText("---");
                    }
                } else {
                    TextView nameView = (TextView) this.secondaryView;
                    if (nameView != null) {
                        nameView.setText(String.valueOf(((CataloguesDataVO) getItem()).getName()));
                    }
                }
                Integer cataloguePlaceholder = Integer.valueOf(2131165780);
                RequestBuilder catalogueImageRequest;
                if (((CataloguesDataVO) getItem()).getImage() == null || !(((CataloguesDataVO) getItem()).getImage() instanceof String)) {
                    catalogueImageRequest = Glide.with(this.context).load(cataloguePlaceholder);
                } else {
                    // The image value carries the picture itself as Base64 text: it is decoded
                    // with flag 0 (DEFAULT) into bytes, then into a Bitmap for Glide.
                    // Base64.decode throws IllegalArgumentException on malformed text, and
                    // decodeByteArray returns null when the bytes are not a decodable image.
                    byte[] imgTemp = Base64.decode(String.valueOf(((CataloguesDataVO) getItem()).getImage()), 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgTemp, 0, imgTemp.length);
                    catalogueImageRequest = Glide.with(this.context).load(bitmap);
                }
                catalogueImageRequest.into((ImageView) this.primaryView);
                return;
            case 2:
                // Both category kinds share bindMainCategory, which picks the styling by viewType.
                bindMainCategory((MainCategoriesDataVO) data);
                return;
            case 3:
                CartProductDataVO cartProductDataVO = (CartProductDataVO) data;
                Intrinsics.checkNotNullParameter(cartProductDataVO, "data");
                this.item = cartProductDataVO;
                // The product must exist and its image must be a string other than "False" before
                // that string is given to Glide as the source; otherwise the resource id is
                // loaded.
                RequestBuilder cartImageRequest = (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductImg() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductImg(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductImg() instanceof String)) ? Glide.with(this.context).load(Integer.valueOf(2131165780)) : Glide.with(this.context).load(((CartProductDataVO) getItem()).getProduct().getProductImg());
                cartImageRequest.into((ImageView) this.primaryView);
                // Name and price use the same missing-value test as the image and fall back to
                // "---"; the name goes to the view held in delegate.
                if (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductName() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductName(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductName() instanceof String)) {
                    TextView productNameView = (TextView) this.delegate;
                    productNameView.setText("---");
                } else {
                    TextView productNameView = (TextView) this.delegate;
                    productNameView.setText(String.valueOf(((CartProductDataVO) getItem()).getProduct().getProductName()));
                }
                if (((CartProductDataVO) getItem()).getProduct() == null || ((CartProductDataVO) getItem()).getProduct().getProductPrice() == null || Intrinsics.areEqual(((CartProductDataVO) getItem()).getProduct().getProductPrice(), "False") || !(((CartProductDataVO) getItem()).getProduct().getProductPrice() instanceof String)) {
                    TextView productPriceView = (TextView) this.secondaryView;
                    productPriceView.setText("---");
                } else {
                    TextView productPriceView = (TextView) this.secondaryView;
                    productPriceView.setText(String.valueOf(((CartProductDataVO) getItem()).getProduct().getProductPrice()));
                }
                return;
            case 4:
                bindMainCategory((MainCategoriesDataVO) data);
                return;
            default:
                bindMainCategory((MainCategoriesDataVO) data);
                return;
        }
    }

    /**
     * Fills a category row and styles it by selection via isCheck. For viewType 2, selection
     * changes both background and text colour; in the default branch, selection and adapter
     * position together pick only the background.
     */
    public final void bindMainCategory(MainCategoriesDataVO data) {
        int i_android = this.viewType;
        switch (i_android) {
            case 2:
                Intrinsics.checkNotNullParameter(data, "data");
                this.item = data;
                // Only null or "False" names count as missing here; any other value, string or
                // not, is shown through String.valueOf.
                if (((MainCategoriesDataVO) getItem()).getName() == null || Intrinsics.areEqual(((MainCategoriesDataVO) getItem()).getName(), "False")) {
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setText("---");
                } else {
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setText(String.valueOf(((MainCategoriesDataVO) getItem()).getName()));
                }
                // Selected rows get the primary rounded background with black text, unselected
                // rows the strokeless one with white text; both branches set both properties, so a
                // recycled row keeps no styling from its previous item.
                if (((MainCategoriesDataVO) getItem()).isCheck()) {
                    ((RelativeLayout) this.secondaryView).setBackground(this.context.getResources().getDrawable(R.drawable.rounded_with_primary, null));
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setTextColor(Color.parseColor("#000000"));
                } else {
                    ((RelativeLayout) this.secondaryView).setBackground(this.context.getResources().getDrawable(R.drawable.rounded_no_stroke, null));
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setTextColor(Color.parseColor("#FFFFFF"));
                }
                RelativeLayout categoryLayout = (RelativeLayout) this.secondaryView;
                if (categoryLayout != null) {
                    // ClickHandler receives this holder and code 4.
                    categoryLayout.setOnClickListener(new ClickHandler(this, 4));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(data, "resultData");
                this.item = data;
                if (((MainCategoriesDataVO) getItem()).getName() == null || Intrinsics.areEqual(((MainCategoriesDataVO) getItem()).getName(), "False")) {
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setText("---");
                } else {
                    TextView nameView = (TextView) this.primaryView;
                    nameView.setText(String.valueOf(((MainCategoriesDataVO) getItem()).getName()));
                }
                RelativeLayout mainCategoryLayout = (RelativeLayout) this.secondaryView;
                // The listener (code 5) is attached before the background choice because every
                // background branch below returns early.
                mainCategoryLayout.setOnClickListener(new ClickHandler(this, 5));
                // Selected rows are white and unselected rows light gray (#E0E0E0), except the row
                // at adapter position 0, which gets a top-left rounded drawable, a gray variant
                // when unselected. getAdapterPosition returns -1 (NO_POSITION) when the holder has
                // no position, and that takes the non-zero branch.
                if (((MainCategoriesDataVO) getItem()).isCheck()) {
                    if (getAdapterPosition() == 0) {
                        mainCategoryLayout.setBackground(this.context.getResources().getDrawable(R.drawable.top_left_rounded38_no_padding));
                        return;
                    } else {
                        mainCategoryLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        return;
                    }
                }
                if (getAdapterPosition() == 0) {
                    mainCategoryLayout.setBackground(this.context.getResources().getDrawable(R.drawable.top_left_rounded38_gray_no_padding));
                    return;
                } else {
                    mainCategoryLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
                    return;
                }
        }
    }
}
