/*
 * Serves as one RecyclerView adapter for many list screens. Each constructor takes a different
 * delegate interface and records a matching type code. onCreateViewHolder later switches on that
 * code to pick the row layout and view holder, and casts the stored delegate back to the interface
 * that constructor received. Because the delegate is kept as a plain Object, only the pairing
 * between constructor, type code and cast keeps the types consistent. The viewType from
 * RecyclerView is ignored, so all rows of one adapter look alike. Codes run from 0 to 11, and 11
 * is handled by the default branch.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.viewholder.ListItemHolder;
import app.viewholder.ProductItemHolder2;
import app.viewholder.DetailViewHolder;
import app.viewholder.MultiItemViewHolder;
import app.viewholder.ProductColorViewHolder;
import app.viewholder.ProductListViewHolder;
import app.viewholder.ProductViewHolder;
import app.viewholder.ProductItemHolder;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.base.AppRecyclerAdapter;
import com.alrilix.sbgerpapplication.delegate.BrandListDelegate;
import com.alrilix.sbgerpapplication.delegate.CategoryNewProductDelegate;
import com.alrilix.sbgerpapplication.delegate.MainCategoryDataDelegate;
import com.alrilix.sbgerpapplication.delegate.MyOrderListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.PaymentMethodDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductAttributeColorDataDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductAttributeDataDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductDetailsImageSliderDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate;
import com.alrilix.sbgerpapplication.delegate.ProductPdfDataSheetDelegate;
import com.alrilix.sbgerpapplication.delegate.QuickOrderDelegate;
import com.alrilix.sbgerpapplication.delegate.WishListDelegate;
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity;

public final class MultiTypeDelegateAdapter extends AppRecyclerAdapter {
    // Set by the constructor used; selects the layout and view holder created.
    public final int type;
    /**
     * Holds whichever delegate the constructor received; onCreateViewHolder casts it to the
     * interface the current type expects. Changing a constructor's type code without changing the
     * matching case therefore breaks that cast.
     */
    public final Object delegate;
    public final Context context;

    /**
     * Type 0, brand list rows; context and delegate are both null-checked before being stored.
     */
    public MultiTypeDelegateAdapter(Context context, BrandListDelegate brandListDelegate) {
        super(context);
        this.type = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(brandListDelegate, "mDelegate");
        this.delegate = brandListDelegate;
        this.context = context;
    }

    /**
     * Type 2, new products of a category, shown with the same holder class as brand rows but a
     * different layout.
     */
    public MultiTypeDelegateAdapter(Context context, CategoryNewProductDelegate categoryNewProductDelegate) {
        super(context);
        this.type = 2;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(categoryNewProductDelegate, "mDelegate");
        this.delegate = categoryNewProductDelegate;
        this.context = context;
    }

    /**
     * Type 8, attribute colour rows for the product detail screen. The first activity is the
     * context and the second the delegate, and neither is null-checked. Case 8 casts the delegate
     * to ProductAttributeColorDataDelegate, so the activity passed second has to implement that
     * interface or creating a row throws ClassCastException.
     */
    public MultiTypeDelegateAdapter(ProductDetailActivity productDetailActivity, ProductDetailActivity productDetailActivity2) {
        super(productDetailActivity);
        this.type = 8;
        this.delegate = productDetailActivity2;
        this.context = productDetailActivity;
    }

    /**
     * Type 1, product rows built with ProductItemHolder2 on the cart advertise layout.
     */
    public MultiTypeDelegateAdapter(Context context, ProductListItemDelegate productListItemDelegate) {
        super(context);
        this.type = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productListItemDelegate, "mDelegate");
        this.delegate = productListItemDelegate;
        this.context = context;
    }

    /**
     * Type 3, PDF data sheet rows for a product.
     */
    public MultiTypeDelegateAdapter(Context context, ProductPdfDataSheetDelegate productPdfDataSheetDelegate) {
        super(context);
        this.type = 3;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productPdfDataSheetDelegate, "mDelegate");
        this.delegate = productPdfDataSheetDelegate;
        this.context = context;
    }

    /**
     * Type 4, main category rows; only the delegate is null-checked, not the context.
     */
    public MultiTypeDelegateAdapter(Context context, MainCategoryDataDelegate mainCategoryDataDelegate) {
        super(context);
        this.type = 4;
        Intrinsics.checkNotNullParameter(mainCategoryDataDelegate, "delegate");
        this.delegate = mainCategoryDataDelegate;
        this.context = context;
    }

    /**
     * Type 5, my-orders rows; as with type 4, the context is not null-checked.
     */
    public MultiTypeDelegateAdapter(Context context, MyOrderListItemDelegate myOrderListItemDelegate) {
        super(context);
        this.type = 5;
        Intrinsics.checkNotNullParameter(myOrderListItemDelegate, "mDelegate");
        this.delegate = myOrderListItemDelegate;
        this.context = context;
    }

    /**
     * Type 6, payment method rows.
     */
    public MultiTypeDelegateAdapter(Context context, PaymentMethodDelegate paymentMethodDelegate) {
        super(context);
        this.type = 6;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(paymentMethodDelegate, "mDelegate");
        this.delegate = paymentMethodDelegate;
        this.context = context;
    }

    /**
     * Type 7, zoomable photo rows of the product image slider. This uses the same DetailViewHolder
     * class as type 3 but passes a different delegate interface.
     */
    public MultiTypeDelegateAdapter(Context context, ProductDetailsImageSliderDelegate productDetailsImageSliderDelegate) {
        super(context);
        this.type = 7;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productDetailsImageSliderDelegate, "mDelegate");
        this.delegate = productDetailsImageSliderDelegate;
        this.context = context;
    }

    /**
     * Type 10, quick order product rows.
     */
    public MultiTypeDelegateAdapter(Context context, QuickOrderDelegate quickOrderDelegate) {
        super(context);
        this.type = 10;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(quickOrderDelegate, "mDelegate");
        this.delegate = quickOrderDelegate;
        this.context = context;
    }

    /**
     * Type 11, the only code without its own case: onCreateViewHolder reaches it through the
     * default branch.
     */
    public MultiTypeDelegateAdapter(Context context, WishListDelegate wishListDelegate) {
        super(context);
        this.type = 11;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(wishListDelegate, "mDelegate");
        this.delegate = wishListDelegate;
        this.context = context;
    }

    /**
     * Type 9, product attribute rows, built with the same holder class as wishlist rows.
     */
    public MultiTypeDelegateAdapter(Context context, ProductAttributeDataDelegate productAttributeDataDelegate) {
        super(context);
        this.type = 9;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(productAttributeDataDelegate, "mDelegate");
        this.delegate = productAttributeDataDelegate;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        // Each case inflates without attaching to the parent, since RecyclerView attaches the row
        // itself. It then fails fast if inflation returned null, before building the holder.
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_brand_list, parent, false);
                Intrinsics.checkNotNull(view);
                // The cast restores the delegate's type, since the field is an Object, and also
                // picks which ListItemHolder constructor overload is called. Cases 0, 2 and 4
                // reach different overloads of the same class.
                return new ListItemHolder(context, view, (BrandListDelegate) delegate);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.cart_advertise_list, parent, false);
                Intrinsics.checkNotNull(view);
                // Type 1 is set only by the ProductListItemDelegate constructor, so this cast
                // matches. The holder here is ProductItemHolder2, not the ProductItemHolder used
                // for quick orders.
                return new ProductItemHolder2(context, view, (ProductListItemDelegate) delegate);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_category_new_product, parent, false);
                Intrinsics.checkNotNull(view);
                return new ListItemHolder(context, view, (CategoryNewProductDelegate) delegate);
            }
            case 3: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_pdf_tech_data_sheet, parent, false);
                Intrinsics.checkNotNull(view);
                // Types 3 and 7 share DetailViewHolder. The cast type decides, by ordinary
                // overload resolution, which DetailViewHolder constructor runs.
                return new DetailViewHolder(context, view, (ProductPdfDataSheetDelegate) delegate);
            }
            case 4: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_main_category, parent, false);
                Intrinsics.checkNotNull(view);
                // Unlike the other cases, this ListItemHolder constructor takes the delegate
                // before the view.
                return new ListItemHolder(context, (MainCategoryDataDelegate) delegate, view);
            }
            case 5: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_my_orders, parent, false);
                Intrinsics.checkNotNull(view);
                // My-orders rows use ProductViewHolder with an order delegate, instead of the
                // product delegate and id list that ProductListAdapter passes.
                return new ProductViewHolder(context, view, (MyOrderListItemDelegate) delegate);
            }
            case 6: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_payment_method_lists, parent, false);
                Intrinsics.checkNotNull(view);
                // Payment rows use MultiItemViewHolder with a payment delegate;
                // CheckoutOrderAdapter builds the same class without one.
                return new MultiItemViewHolder(context, view, (PaymentMethodDelegate) delegate);
            }
            case 7: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_photo_zoom_lists, parent, false);
                Intrinsics.checkNotNull(view);
                return new DetailViewHolder(context, view, (ProductDetailsImageSliderDelegate) delegate);
            }
            case 8: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_product_attribute_color_lists, parent, false);
                Intrinsics.checkNotNull(view);
                return new ProductColorViewHolder(context, view, (ProductAttributeColorDataDelegate) delegate);
            }
            case 9: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_product_attribute_lists, parent, false);
                Intrinsics.checkNotNull(view);
                // Types 9 and 11 both build ProductListViewHolder, told apart only by the delegate
                // interface they cast to.
                return new ProductListViewHolder(context, view, (ProductAttributeDataDelegate) delegate);
            }
            case 10: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_quick_order_product_lists, parent, false);
                Intrinsics.checkNotNull(view);
                // Quick order rows get ProductItemHolder with a delegate but no product id list,
                // unlike the product adapters that also pass ids.
                return new ProductItemHolder(context, view, (QuickOrderDelegate) delegate);
            }
            // Only type 11 reaches this branch, since every constructor sets either a listed code
            // or 11.
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater inflater = this.inflater;
                Object delegate = this.delegate;
                Context context = this.context;
                View view = inflater.inflate(R.layout.item_wishlist, parent, false);
                Intrinsics.checkNotNull(view);
                return new ProductListViewHolder(context, view, (WishListDelegate) delegate);
            }
        }
    }
}
