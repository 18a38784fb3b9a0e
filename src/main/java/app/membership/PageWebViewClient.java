/*
 * One WebViewClient serves five screens, and the mode chooses the target's type: 0 a
 * MembershipInfoFragment, 1 an MPUWebViewActivity, 2 a NewsFeedDetailsActivity, 3 a
 * WebContentScreen, and any other value a ViewPdfActivity. If the target does not match the mode,
 * the casts throw ClassCastException. onPageStarted shows the screen's progress indicator, and
 * onPageFinished or a main-frame error hides it. Where a screen has a loaded flag, it is set true
 * on finish and false on error. Links open in the same view, and only mode 1 watches visited URLs
 * to leave the payment screen.
 */
package app.membership;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import kotlin.text.StringsKt;
import app.web.WebContentScreen;

import com.alrilix.sbgerpapplication.ui.mpu.MPUWebViewActivity;
import com.alrilix.sbgerpapplication.ui.news.details.NewsFeedDetailsActivity;
import com.alrilix.sbgerpapplication.ui.success.OrderSuccessActivity;
import com.alrilix.sbgerpapplication.ui.view_product_pdf.ViewPdfActivity;

public final class PageWebViewClient extends WebViewClient {

    /**
     * Selects the branch in every callback; 0 to 3 map to fixed screens and any other value falls
     * to the PDF viewer.
     */
    public final int mode;
    /**
     * Held as Object and cast inside each callback, so a wrong type only shows up when a callback
     * runs.
     */
    public final Object target;

    public PageWebViewClient(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * On a main-frame load error the screen's loaded flag is cleared and its progress hidden. Sub-resource
     * errors are passed to the base class only. Modes 1 and the
     * default also show the error text in a toast.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // A failed image or script must not mark the whole page as failed, so sub-resource errors
        // leave the progress indicator and the loaded flag untouched.
        if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            return;
        }
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                MembershipInfoFragment membershipInfoFragment = (MembershipInfoFragment) obj;
                // This class sets the flag false only here and true only in onPageFinished.
                membershipInfoFragment.pageLoaded = false;
                webResourceError.toString();
                MembershipInfoFragment.showProgressDialog(membershipInfoFragment, false);
                // The base call runs last in each branch, after the screen's state has been
                // updated.
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                MPUWebViewActivity mPUWebViewActivity = (MPUWebViewActivity) obj;
                // Toast length 0 is Toast.LENGTH_SHORT, and the message adds the error object's
                // string form.
                Toast.makeText(mPUWebViewActivity, "Got Error! " + webResourceError, 0).show();
                MPUWebViewActivity.showProgress(mPUWebViewActivity, false);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                NewsFeedDetailsActivity newsFeedDetailsActivity = (NewsFeedDetailsActivity) obj;
                newsFeedDetailsActivity.isLoaded = false;
                webResourceError.toString();
                NewsFeedDetailsActivity.showProgressDialog(newsFeedDetailsActivity, false);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                WebContentScreen webContentScreen = (WebContentScreen) obj;
                webContentScreen.loaded = false;
                webResourceError.toString();
                WebContentScreen.showProgress(webContentScreen, false);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            default:
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(webResourceRequest, "request");
                Intrinsics.checkNotNullParameter(webResourceError, "error");
                ViewPdfActivity viewPdfActivity = (ViewPdfActivity) obj;
                viewPdfActivity.urlLoaded = false;
                Toast.makeText(viewPdfActivity, "Got Error! " + webResourceError, 0).show();
                ViewPdfActivity.showProgress(viewPdfActivity, false);
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
        }
    }

    /**
     * Every mode loads the requested URL into the same view itself and returns true, so the default
     * navigation does not also run. Without a view the base class result is returned.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // All five branches are identical, so the mode does not change how links are handled.
        int mode = this.mode;
        switch (mode) {
            case 0:
                // loadUrl starts a new navigation, so onPageStarted and onPageFinished fire again
                // and the progress indicator shows for the linked page.
                String str = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (webView != null) {
                    webView.loadUrl(str);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            case 1:
                String str2 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (webView != null) {
                    webView.loadUrl(str2);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            case 2:
                String str3 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (webView != null) {
                    webView.loadUrl(str3);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            case 3:
                String str4 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (webView != null) {
                    webView.loadUrl(str4);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            default:
                String str5 = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                if (webView != null) {
                    webView.loadUrl(str5);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Each page start shows the target's progress before the base call. The matching hide
        // comes from onPageFinished or from a main-frame onReceivedError.
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                MembershipInfoFragment.showProgressDialog((MembershipInfoFragment) obj, true);
                super.onPageStarted(webView, str, bitmap);
                return;
            case 1:
                MPUWebViewActivity.showProgress((MPUWebViewActivity) obj, true);
                super.onPageStarted(webView, str, bitmap);
                return;
            case 2:
                NewsFeedDetailsActivity.showProgressDialog((NewsFeedDetailsActivity) obj, true);
                super.onPageStarted(webView, str, bitmap);
                return;
            case 3:
                WebContentScreen.showProgress((WebContentScreen) obj, true);
                super.onPageStarted(webView, str, bitmap);
                return;
            default:
                ViewPdfActivity.showProgress((ViewPdfActivity) obj, true);
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // Only mode 1 reacts to history updates; every other mode just calls the base class.
        switch (this.mode) {
            case 1:
                MPUWebViewActivity activity = (MPUWebViewActivity) this.target;
                String str = activity.successUrl;
                // Kotlin's equals with ignoreCase false is an exact, case-sensitive match that
                // tolerates null. A URL with an extra query string or trailing slash therefore
                // does not count as the success page.
                boolean success = StringsKt.equals(url, str, false);

                if (success) {

                    OrderSuccessActivity.Companion navigator = OrderSuccessActivity.Companion;
                    Integer num = activity.saleOrderId;

                    // Missing order data falls back to id 0 and empty strings, so the order screen
                    // still opens. For example, a null saleOrderId with the number and time set
                    // opens it with id 0. The payment activity is not finished on this path.
                    activity.startActivity(navigator.getOrderIntent(activity,
                            num != null ? num : 0,
                            activity.saleOrderNumber != null ? activity.saleOrderNumber : "",
                            activity.estimatedArrivalTime != null ? activity.estimatedArrivalTime : ""
                    ));

                } else {
                    String str2 = activity.cancelUrl;
                    // Checked only when the URL is not the success URL, so success wins if both
                    // URLs are equal. Reaching the cancel URL or the fixed login page closes the
                    // payment screen with finish().
                    if (StringsKt.equals(url, str2, false) || StringsKt.equals(url, "https://store.example/user/login", false)) {
                        activity.finish();
                    }
                }
                // The base call still runs after the decisions above, even when the activity has
                // just been finished.
                super.doUpdateVisitedHistory(webView, url, isReload);
                return;
            default:
                super.doUpdateVisitedHistory(webView, url, isReload);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                MembershipInfoFragment membershipInfoFragment = (MembershipInfoFragment) obj;
                membershipInfoFragment.pageLoaded = true;
                if (webView != null) {
                    // Called only after the document has finished loading, so a script function
                    // defined by the page exists by then. Mode 3 does the same, and with a null
                    // webView the call is skipped.
                    webView.loadUrl("javascript:myFunction()");
                }
                MembershipInfoFragment.showProgressDialog(membershipInfoFragment, false);
                super.onPageFinished(webView, str);
                return;
            case 1:
                // The payment screen keeps no loaded flag, so finishing a page only hides its
                // progress.
                MPUWebViewActivity mPUWebViewActivity = (MPUWebViewActivity) obj;

                MPUWebViewActivity.showProgress(mPUWebViewActivity, false);
                super.onPageFinished(webView, str);
                return;
            case 2:
                NewsFeedDetailsActivity newsFeedDetailsActivity = (NewsFeedDetailsActivity) obj;
                newsFeedDetailsActivity.isLoaded = true;
                NewsFeedDetailsActivity.showProgressDialog(newsFeedDetailsActivity, false);
                super.onPageFinished(webView, str);
                return;
            case 3:
                WebContentScreen webContentScreen = (WebContentScreen) obj;
                webContentScreen.loaded = true;
                if (webView != null) {
                    webView.loadUrl("javascript:myFunction()");
                }
                WebContentScreen.showProgress(webContentScreen, false);
                super.onPageFinished(webView, str);
                return;
            default:
                ViewPdfActivity viewPdfActivity = (ViewPdfActivity) obj;
                viewPdfActivity.urlLoaded = true;
                ViewPdfActivity.showProgress(viewPdfActivity, false);
                super.onPageFinished(webView, str);
                return;
        }
    }
}
