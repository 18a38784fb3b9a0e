// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/layout_side_menu_header.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed handles for the side-menu header: the round profile picture, the login text and the
 * user-name text, all required.
 */
public final class LayoutSideMenuHeaderBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvUserName;

  private LayoutSideMenuHeaderBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView profileImage, @NonNull TextView tvLogin, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.tvLogin = tvLogin;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header is built without layout params from its XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSideMenuHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation followed by a manual addView keeps bind's argument the header root,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.layout_side_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSideMenuHeaderBinding bind(@NonNull View rootView) {
    // The result is cast to CircleImageView, so a plain ImageView at profileImage throws
    // ClassCastException rather than a missing-view error.
    CircleImageView profileImage = rootView.findViewById(R.id.profileImage);
    if (profileImage == null) {
      throw missing(rootView, R.id.profileImage);
    }
    // tvLogin is looked up only after profileImage was found; the first missing view stops
    // binding.
    TextView tvLogin = rootView.findViewById(R.id.tvLogin);
    if (tvLogin == null) {
      throw missing(rootView, R.id.tvLogin);
    }
    TextView tvUserName = rootView.findViewById(R.id.tvUserName);
    if (tvUserName == null) {
      throw missing(rootView, R.id.tvUserName);
    }
    // When FragmentSideMenuBinding calls this, rootView is the view at its layoutHeader id, so
    // that view must be a LinearLayout.
    return new LayoutSideMenuHeaderBinding((LinearLayout) rootView, profileImage, tvLogin, tvUserName);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
