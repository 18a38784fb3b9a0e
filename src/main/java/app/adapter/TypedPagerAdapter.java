/*
 * Supplies fragment pages to a ViewPager through a FragmentManager, in one of two sets chosen by
 * the constructor's int. 0 gives a two-page login/register set; any other value gives a four-page
 * set of order-related fragments. getCount, getItem and getPageTitle each branch on that same int,
 * so they must agree on how many pages exist.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.register.LoginFragment;
import app.register.RegisterFragment;
import app.orderstatus.OrderStatusFragment;
import app.toship.ToShipOrderFragment;
import myorder.MyOrderListFragment;
import pelralia.PelraLiaFragment;

public final class TypedPagerAdapter extends FragmentPagerAdapter {
    // Selects the page count and titles: 0 gives two pages, any other value four.
    public final int type;

    public TypedPagerAdapter(FragmentManager fragmentManager, int i) {
        super(fragmentManager);
        this.type = i;
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return 2;
            default:
                return 4;
        }
    }

    /** Type 0 (sign-in): the login page, then the register page; otherwise the My orders pages: All, Purchase, To Pay, To Receive. */
    @Override
    public final Fragment getItem(int i) {
        if (type == 0) {
            // Any index other than 0 gives the register page.
            return i == 0 ? new LoginFragment() : new RegisterFragment();
        }
        switch (i) {
            case 0:
                return new MyOrderListFragment();
            case 1:
                return new OrderStatusFragment();
            case 2:
                return new PelraLiaFragment();
            // Indices of 3 and above, and negative indices, all give the to-ship page.
            default:
                return new ToShipOrderFragment();
        }
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (this.type) {
            case 0:
                // In-range pages get an empty title and all others get null; for type 0, index 2
                // returns null.
                if (i == 0 || i == 1) {
                    return "";
                }
                return null;
            default:
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    return "";
                }
                return null;
        }
    }
}
