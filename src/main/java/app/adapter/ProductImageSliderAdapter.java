/*
 * Feeds a page slider from a list of image URLs. The page count is the list size, createView
 * inflates a page wrapped in a SliderViewHolder, and bindView loads the URL at that page's
 * position into the page image with Glide. The list starts empty and is public, so pages appear
 * only after a caller fills imageUrls.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.click.ClickHandler;
import app.slider.PageHolder;
import app.slider.SliderPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.delegate.ProductDetailsImageSliderDelegate;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProductImageSliderAdapter extends SliderPagerAdapter {
    public final Context context;
    public final ProductDetailsImageSliderDelegate delegate;
    /**
     * The list is raw, and bindView casts each element to String, so any other element type fails
     * with ClassCastException when its page is bound.
     */
    public ArrayList imageUrls;

    public ProductImageSliderAdapter(Context context, ProductDetailsImageSliderDelegate delegate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.context = context;
        this.delegate = delegate;
        this.imageUrls = new ArrayList();
    }

    @Override // app.slider.SliderPagerAdapter
    public final int getItemCount() {
        return this.imageUrls.size();
    }

    @Override // app.slider.SliderPagerAdapter
    public final void bindView(PageHolder holder, int position) {
        SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
        RequestManager requestManager = Glide.with(this.context);
        String imageUrl = (String) this.imageUrls.get(position);
        RequestBuilder<Drawable> builder = requestManager.load(imageUrl);
        // fitCenter scales the image to fit wholly inside the view while keeping its aspect ratio.
        RequestBuilder<Drawable> scaledBuilder = builder.fitCenter();
        RequestBuilder requestBuilder = (RequestBuilder) scaledBuilder;
        ImageView imageView = sliderViewHolder.backgroundImage;
        requestBuilder.into(imageView);
        // A new click handler is set on every bind, replacing whatever the reused view had before.
        imageView.setOnClickListener(new ClickHandler(this, 1));
    }

    @Override // app.slider.SliderPagerAdapter
    public final PageHolder createView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated with no parent, so the root layout params in row_slider are not
        // applied here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new SliderViewHolder(inflate);
    }
}
