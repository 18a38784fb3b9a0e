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
import collection.FragmentMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.data.vo.SliderImageDataVO;
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity;
import kotlin.jvm.internal.Intrinsics;
import manager.GlideRequestManagers;
import util.ThreadUtils;

import java.util.List;

/**
 * Pages of images, one per entry in sliderItems, each decoded from a Base64 string on every bind.
 */
public final class SliderAdapter extends SliderPagerAdapter {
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
        // createView always returns a BackgroundImageViewHolder, so this cast holds for holders
        // made by this adapter.
        BackgroundImageViewHolder backgroundImageViewHolder = (BackgroundImageViewHolder) holder;
        String image = ((SliderImageDataVO) this.sliderItems.get(position)).getImage();
        // Flags 0 is Base64.DEFAULT; a string that is not valid Base64 makes decode throw
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null.
        byte[] decode = Base64.decode(image, 0);
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        // Picks the request manager of the fragment or activity that hosts the item view
        View view = backgroundImageViewHolder.itemView;
        GlideRequestManagers requestManagers = Glide.c(view.getContext());
        RequestManager requestManager;
        // Off the main thread no view lookup is made; the load is tied to the application context,
        // not to a page's lifecycle.
        if (!ThreadUtils.isOnBackgroundThread()) {
            if (view.getContext() == null) {
                throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
            }
            Activity activity = GlideRequestManagers.findActivity(view.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    FragmentMap supportFragmentsByView = requestManagers.supportFragmentsByView;
                    // Cleared before filling so no fragment from an earlier bind is matched, and
                    // cleared again after use so the map keeps no views alive.
                    supportFragmentsByView.clear();
                    GlideRequestManagers.collectSupportFragmentsWithViews((List) fragmentActivity.getSupportFragmentManager().c.f(), supportFragmentsByView);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    // Walks up from the item view and stops at the first view that is a fragment
                    // root, at the content view, or where the parent is not a View.
                    for (; !view.equals(contentView); view = (View) view.getParent()) {
                        fragment = (Fragment) supportFragmentsByView.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    supportFragmentsByView.clear();
                    // No enclosing fragment means the load follows the activity's lifecycle.
                    requestManager = fragment != null ? requestManagers.getForFragment(fragment) : requestManagers.getForFragmentActivity(fragmentActivity);
                } else {
                    FragmentMap fragmentsByView = requestManagers.fragmentsByView;
                    fragmentsByView.clear();
                    requestManagers.collectFragmentsWithViews(activity.getFragmentManager(), fragmentsByView);
                    View contentView = activity.findViewById(android.R.id.content);
                    android.app.Fragment fragment = null;
                    for (; !view.equals(contentView); view = (View) view.getParent()) {
                        fragment = (android.app.Fragment) fragmentsByView.getOrDefault(view, null);
                        if (fragment != null || !(view.getParent() instanceof View)) {
                            break;
                        }
                    }
                    fragmentsByView.clear();
                    if (fragment == null) {
                        requestManager = requestManagers.getForActivity(activity);
                    } else {
                        // A fragment that is no longer attached has no activity, so the load is
                        // refused here.
                        if (fragment.getActivity() == null) {
                            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                        }
                        if (!ThreadUtils.isOnBackgroundThread()) {
                            if (fragment.getActivity() != null) {
                                fragment.getActivity();
                                requestManagers.frameWaiter.register();
                            }
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            requestManager = requestManagers.fragmentGet(fragment.getActivity(), childFragmentManager, fragment, fragment.isVisible());
                        } else {
                            requestManager = requestManagers.getForContext(fragment.getActivity().getApplicationContext());
                        }
                    }
                }
            } else {
                // The context chain holds no activity, so the application context is used.
                requestManager = requestManagers.getForContext(view.getContext().getApplicationContext());
            }
        } else {
            requestManager = requestManagers.getForContext(view.getContext().getApplicationContext());
        }
        requestManager.load(decodeByteArray).into(backgroundImageViewHolder.imageView);
    }

    @Override // app.slider.SliderPagerAdapter
    public final PageHolder createView(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.row_slider, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BackgroundImageViewHolder(inflate);
    }
}
