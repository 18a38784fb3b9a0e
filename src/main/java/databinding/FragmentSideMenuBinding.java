// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/fragment_side_menu.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;

/**
 * Binds the side menu: a ScrollView root holding a header section and a menu section, each wrapped
 * in its own binding, plus the required logout row.
 */
public final class FragmentSideMenuBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LayoutSideMenuHeaderBinding layoutHeader;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final LayoutSideMenuItemsBinding layoutMenu;

  private FragmentSideMenuBinding(@NonNull ScrollView rootView, @NonNull LayoutSideMenuHeaderBinding layoutHeader, @NonNull LinearLayout layoutLogout, @NonNull LayoutSideMenuItemsBinding layoutMenu) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.layoutLogout = layoutLogout;
    this.layoutMenu = layoutMenu;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so the root passed to bind is the
    // menu's ScrollView, not the parent.
    View root = inflater.inflate(R.layout.fragment_side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSideMenuBinding bind(@NonNull View rootView) {
    // The header is found as a plain View and passed to LayoutSideMenuHeaderBinding.bind, which
    // checks its three children and needs the header's top view to be a LinearLayout; a missing
    // child there throws before logout is looked up.
    View layoutHeaderView = rootView.findViewById(R.id.layoutHeader);
    if (layoutHeaderView == null) {
      throw missing(rootView, R.id.layoutHeader);
    }
    LayoutSideMenuHeaderBinding layoutHeader = LayoutSideMenuHeaderBinding.bind(layoutHeaderView);
    // Logout is a plain LinearLayout row, so it gets no binding of its own.
    LinearLayout layoutLogout = rootView.findViewById(R.id.layoutLogout);
    if (layoutLogout == null) {
      throw missing(rootView, R.id.layoutLogout);
    }
    // The menu takes the same two steps: it is found here, then LayoutSideMenuItemsBinding.bind
    // checks its twelve children.
    View layoutMenuView = rootView.findViewById(R.id.layoutMenu);
    if (layoutMenuView == null) {
      throw missing(rootView, R.id.layoutMenu);
    }
    LayoutSideMenuItemsBinding layoutMenu = LayoutSideMenuItemsBinding.bind(layoutMenuView);
    // The side menu's root must be a ScrollView.
    return new FragmentSideMenuBinding((ScrollView) rootView, layoutHeader, layoutLogout, layoutMenu);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
