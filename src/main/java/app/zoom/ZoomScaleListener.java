/*
 * Turns pinch gestures into scaling of one of two targets chosen by kind: the photo zoom
 * activity's image or a crop image view. The one-argument constructor fixes kind to 1 for the crop
 * view. onScale returns true so that ScaleGestureDetector treats the event as handled and measures
 * the next factor from the current span.
 */
package app.zoom;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom.PhotoZoomActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    // 0 scales the photo zoom screen's image, otherwise the crop view is scaled.
    public int kind;
    public final KeyEvent.Callback target;

    public ZoomScaleListener(KeyEvent.Callback target, int i) {
        super();
        this.kind = i;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        int i = this.kind;
        KeyEvent.Callback target = this.target;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(scaleGestureDetector, "scaleGestureDetector");
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                PhotoZoomActivity photoZoomActivity = (PhotoZoomActivity) target;
                // Scale factors multiply, so the total is accumulated and then clamped to the
                // range 0.1 to 10; for example, zoomScale 8 with factor 1.5 gives 12, which is
                // clamped to 10.
                photoZoomActivity.zoomScale *= scaleFactor;
                photoZoomActivity.zoomScale = Math.max(0.1f, Math.min(photoZoomActivity.zoomScale, 10.0f));
                View view = photoZoomActivity.productImage;
                if (view != null) {
                    view.setScaleX(photoZoomActivity.zoomScale);
                }
                View imageView = photoZoomActivity.productImage;
                if (imageView != null) {
                    imageView.setScaleY(photoZoomActivity.zoomScale);
                }
                return true;
            }
            default: {
                // The crop view scales about its stored midpoint rather than the gesture's focus
                // point.
                GestureCropImageView gestureCropImageView = (GestureCropImageView) target;
                gestureCropImageView.postScale(scaleGestureDetector.getScaleFactor(), gestureCropImageView.midPntX, gestureCropImageView.midPntY);
                return true;
            }
        }
    }

    public ZoomScaleListener(GestureCropImageView gestureCropImageView) {
        this(gestureCropImageView, 1);
    }
}
