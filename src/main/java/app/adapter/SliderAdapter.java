/*
 * Shows slider pages whose images arrive as Base64 text. Each bind decodes the text of the item at
 * that position into a bitmap and hands it to Glide for display. The page count is the size of the
 * list given at construction, which is kept as is, and createView inflates the slider row wrapped
 * in BackgroundImageViewHolder.
 */
package app.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.slider.PageHolder;
import app.slider.SliderPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.SliderImageDataVO;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SliderAdapter extends SliderPagerAdapter {
    /**
     * The list is held by reference and read at bind time, so get(position) throws if it has
     * shrunk below a page's position.
     */
    public final List<? extends SliderImageDataVO> sliderItems;

    public SliderAdapter(ViewAllProductActivity activity, List<? extends SliderImageDataVO> mSliderItems) {
        Intrinsics.checkNotNullParameter(mSliderItems, "mSliderItems");
        this.sliderItems = mSliderItems;
    }

    @Override // app.slider.SliderPagerAdapter
    public final int getItemCount() {
        return sliderItems.size();
    }

    @Override // app.slider.SliderPagerAdapter
    public final void bindView(PageHolder holder, int position) {
        BackgroundImageViewHolder backgroundImageViewHolder = (BackgroundImageViewHolder) holder;
        String image = ((SliderImageDataVO) this.sliderItems.get(position)).getImage();
        // Flag 0 is Base64.DEFAULT, and text that is not valid Base64 makes decode throw
        // IllegalArgumentException. The decoding runs again each time a page is rebound.
        byte[] decode = Base64.decode(image, 0);
        // decodeByteArray returns null when the bytes are not a supported image format.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        // Picks the request manager of the fragment or activity that hosts the item view
        View view = backgroundImageViewHolder.itemView;
        RequestManager requestManager = Glide.with(view);
        requestManager.load(decodeByteArray).into(backgroundImageViewHolder.backgroundImage);
    }

    @Override // app.slider.SliderPagerAdapter
    public final PageHolder createView(ViewGroup parent) {
        // The parent's context is used for the inflater, but the view is inflated without a
        // parent, so the root layout params in row_slider are not applied.
        View inflate = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_slider, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BackgroundImageViewHolder(inflate);
    }
}
