// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/fragment_dashboard.xml (this build has no Android Gradle plugin).
package com.alrilix.sbgerpapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;

/**
 * Typed holder for the dashboard layout: its LinearLayout root and the required textDashboard
 * view, looked up once in bind.
 */
public final class FragmentDashboardBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textDashboard;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView textDashboard) {
    this.rootView = rootView;
    this.textDashboard = textDashboard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // A layout without textDashboard fails here with its resource name instead of later at first
    // use.
    TextView textDashboard = rootView.findViewById(R.id.textDashboard);
    if (textDashboard == null) {
      throw missing(rootView, R.id.textDashboard);
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentDashboardBinding((LinearLayout) rootView, textDashboard);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
