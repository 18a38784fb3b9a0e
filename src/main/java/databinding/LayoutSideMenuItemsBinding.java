// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/layout_side_menu_items.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;

/**
 * Typed handles for the side menu's body: four social icons and eight menu rows, twelve views in
 * all, every one required when bind runs.
 */
public final class LayoutSideMenuItemsBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields run icons first, then rows, and the constructor takes them in the same order; bind's
   * final call must keep that order.
   */
  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivTelegram;

  @NonNull
  public final ImageView ivViber;

  @NonNull
  public final ImageView ivWhatsapp;

  /**
   * The eight rows are all LinearLayouts, so a row passed in the wrong constructor position would
   * go unnoticed and the binding would hand out the wrong row.
   */
  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutWaterCost;

  @NonNull
  public final LinearLayout layoutEnvironmentLicence;

  @NonNull
  public final LinearLayout layoutPermanentForm;

  @NonNull
  public final LinearLayout layoutLab;

  @NonNull
  public final LinearLayout layoutOnlineConsultant;

  @NonNull
  public final LinearLayout layoutContactUs;

  @NonNull
  public final LinearLayout layoutCostDownload;

  /**
   * Only stores references; every check has already happened in bind, which is the only caller.
   */
  private LayoutSideMenuItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacebook, @NonNull ImageView ivTelegram, @NonNull ImageView ivViber, @NonNull ImageView ivWhatsapp, @NonNull LinearLayout layoutHome, @NonNull LinearLayout layoutWaterCost, @NonNull LinearLayout layoutEnvironmentLicence, @NonNull LinearLayout layoutPermanentForm, @NonNull LinearLayout layoutLab, @NonNull LinearLayout layoutOnlineConsultant, @NonNull LinearLayout layoutContactUs, @NonNull LinearLayout layoutCostDownload) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivTelegram = ivTelegram;
    this.ivViber = ivViber;
    this.ivWhatsapp = ivWhatsapp;
    this.layoutHome = layoutHome;
    this.layoutWaterCost = layoutWaterCost;
    this.layoutEnvironmentLicence = layoutEnvironmentLicence;
    this.layoutPermanentForm = layoutPermanentForm;
    this.layoutLab = layoutLab;
    this.layoutOnlineConsultant = layoutOnlineConsultant;
    this.layoutContactUs = layoutContactUs;
    this.layoutCostDownload = layoutCostDownload;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSideMenuItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are ignored; a caller that needs them can
    // pass the parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSideMenuItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in this call and the view is added by hand afterwards, because inflating
    // with attach true would return the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.layout_side_menu_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSideMenuItemsBinding bind(@NonNull View rootView) {
    // Lookups go in field order and stop at the first gap; with ivViber and layoutLab both absent,
    // only ivViber is reported.
    ImageView ivFacebook = rootView.findViewById(R.id.ivFacebook);
    if (ivFacebook == null) {
      throw missing(rootView, R.id.ivFacebook);
    }
    ImageView ivTelegram = rootView.findViewById(R.id.ivTelegram);
    if (ivTelegram == null) {
      throw missing(rootView, R.id.ivTelegram);
    }
    ImageView ivViber = rootView.findViewById(R.id.ivViber);
    if (ivViber == null) {
      throw missing(rootView, R.id.ivViber);
    }
    ImageView ivWhatsapp = rootView.findViewById(R.id.ivWhatsapp);
    if (ivWhatsapp == null) {
      throw missing(rootView, R.id.ivWhatsapp);
    }
    // A row id that resolves to a view other than a LinearLayout throws ClassCastException here,
    // not the missing-view error.
    LinearLayout layoutHome = rootView.findViewById(R.id.layoutHome);
    if (layoutHome == null) {
      throw missing(rootView, R.id.layoutHome);
    }
    LinearLayout layoutWaterCost = rootView.findViewById(R.id.layoutWaterCost);
    if (layoutWaterCost == null) {
      throw missing(rootView, R.id.layoutWaterCost);
    }
    LinearLayout layoutEnvironmentLicence = rootView.findViewById(R.id.layoutEnvironmentLicence);
    if (layoutEnvironmentLicence == null) {
      throw missing(rootView, R.id.layoutEnvironmentLicence);
    }
    LinearLayout layoutPermanentForm = rootView.findViewById(R.id.layoutPermanentForm);
    if (layoutPermanentForm == null) {
      throw missing(rootView, R.id.layoutPermanentForm);
    }
    LinearLayout layoutLab = rootView.findViewById(R.id.layoutLab);
    if (layoutLab == null) {
      throw missing(rootView, R.id.layoutLab);
    }
    LinearLayout layoutOnlineConsultant = rootView.findViewById(R.id.layoutOnlineConsultant);
    if (layoutOnlineConsultant == null) {
      throw missing(rootView, R.id.layoutOnlineConsultant);
    }
    LinearLayout layoutContactUs = rootView.findViewById(R.id.layoutContactUs);
    if (layoutContactUs == null) {
      throw missing(rootView, R.id.layoutContactUs);
    }
    // layoutCostDownload is the last check; getting past it means all twelve views exist.
    LinearLayout layoutCostDownload = rootView.findViewById(R.id.layoutCostDownload);
    if (layoutCostDownload == null) {
      throw missing(rootView, R.id.layoutCostDownload);
    }
    // Inside FragmentSideMenuBinding this root is the view at its layoutMenu id, and it must be a
    // LinearLayout for this cast.
    return new LayoutSideMenuItemsBinding((LinearLayout) rootView, ivFacebook, ivTelegram, ivViber, ivWhatsapp, layoutHome, layoutWaterCost, layoutEnvironmentLicence, layoutPermanentForm, layoutLab, layoutOnlineConsultant, layoutContactUs, layoutCostDownload);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message carries the full resource name, ending for example in id/ivFacebook, taken from
    // the root's Resources.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
