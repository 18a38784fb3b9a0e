// Stands in for the view-binding class that the Android build tools would generate from
// res/layout/mpu.xml (this build has no Android Gradle plugin).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.alrilix.sbgerpapplication.R;

/**
 * Holds the mpu layout's root LinearLayout and its WebView, looked up once in bind so callers
 * reach both without further findViewById calls.
 */
public final class MpuBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  private MpuBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the returned root is the
    // inflated layout itself and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.mpu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpuBinding bind(@NonNull View rootView) {
    // bind fails fast: a missing webView id throws, and the cast below fails if the root is not a
    // LinearLayout.
    WebView webView = rootView.findViewById(R.id.webView);
    if (webView == null) {
      throw missing(rootView, R.id.webView);
    }
    return new MpuBinding((LinearLayout) rootView, webView);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric id into its readable resource name for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
