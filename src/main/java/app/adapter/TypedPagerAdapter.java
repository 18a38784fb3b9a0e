package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.register.LoginFragment;
import app.register.RegisterFragment;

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

    /** Type 0 (sign-in): the login page, then the register page. */
    @Override
    public final Fragment getItem(int i) {
        return i == 0 ? new LoginFragment() : new RegisterFragment();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        switch (this.type) {
            case 0:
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
