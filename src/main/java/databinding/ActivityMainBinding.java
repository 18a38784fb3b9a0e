// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/activity_main.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.alrilix.sbgerpapplication.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Typed handles for the main screen: the DrawerLayout root plus the cart and favourite icons, the
 * bottom navigation bar and the toolbar, all required.
 */
public final class ActivityMainBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivCart;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivCart, @NonNull ImageView ivFavorite, @NonNull BottomNavigationView navView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivCart = ivCart;
    this.ivFavorite = ivFavorite;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call itself; when asked, the view is added to parent
    // afterwards, so the returned binding wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The drawer is the root itself, not a child found by id, so rootView and drawerLayout name
    // the same object; a root of another type throws ClassCastException here.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    // Children are checked in order (cart, favourite, navigation, toolbar), and the first one
    // missing ends binding with its name.
    ImageView ivCart = rootView.findViewById(R.id.ivCart);
    if (ivCart == null) {
      throw missing(rootView, R.id.ivCart);
    }
    ImageView ivFavorite = rootView.findViewById(R.id.ivFavorite);
    if (ivFavorite == null) {
      throw missing(rootView, R.id.ivFavorite);
    }
    BottomNavigationView navView = rootView.findViewById(R.id.navView);
    if (navView == null) {
      throw missing(rootView, R.id.navView);
    }
    // The view at this id must be the androidx.appcompat Toolbar; a platform
    // android.widget.Toolbar fails the implicit cast.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    // This second cast cannot fail, since the same cast succeeded above.
    return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, ivCart, ivFavorite, navView, toolbar);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
