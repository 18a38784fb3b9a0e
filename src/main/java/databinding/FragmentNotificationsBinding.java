// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/fragment_notifications.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;

/**
 * Typed holder for the notifications layout: a LinearLayout root and the required
 * textNotifications view.
 */
public final class FragmentNotificationsBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textNotifications;

  private FragmentNotificationsBinding(@NonNull LinearLayout rootView, @NonNull TextView textNotifications) {
    this.rootView = rootView;
    this.textNotifications = textNotifications;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true; the view is added by hand below so
    // that bind still gets the layout root.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // A missing textNotifications throws NullPointerException naming the id, with a message ending
    // in id/textNotifications.
    TextView textNotifications = rootView.findViewById(R.id.textNotifications);
    if (textNotifications == null) {
      throw missing(rootView, R.id.textNotifications);
    }
    // The root must be a LinearLayout for this cast.
    return new FragmentNotificationsBinding((LinearLayout) rootView, textNotifications);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The name comes from the root's Resources, so it reads as package:type/entry.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
