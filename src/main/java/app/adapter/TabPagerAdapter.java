/*
 * Supplies a fixed set of three pages to a ViewPager2, creating a new fragment for each requested
 * position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public TabPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkNotNullParameter(fragmentActivity, "fa");
    }

    @Override
    public final int getItemCount() {
        return 3;
    }

    /** The onboarding pages, in order. */
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return new app.advertise.AdvertiseFragment();
        }
        // Position 1 builds an AdvertiseFragment from a different package than position 0. Any
        // position other than 0 or 1 gives a MainFragment.
        return position == 1 ? new advertise.AdvertiseFragment() : new splash.MainFragment();
    }
}
