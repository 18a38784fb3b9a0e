/*
 * Follows a product's datasheet from the product detail screen to the PDF viewer and checks how
 * the viewer behaves with no connection and then with one. The detail screen is fed product 1
 * through a sticky event, and the viewer is built from the intent the detail screen tried to
 * start. ContentWait.online switches the connection state between the two halves of the test.
 */
package com.alrilix.sbgerpapplication.ui.view_product_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.event.ProductDataEvent;
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ViewPdfActivityTest {
    /** Product detail's datasheet row, its "view" button, then the viewer, offline and online. */
    @Test
    public void showsTheDatasheetOnlyWhenOnline() {
        // This is the address the viewer is expected to embed, built from the test server's own
        // base URL.
        String url = TestServer.start().baseUrl() + "datasheet/1/1.pdf";
        // The event is posted as sticky before the detail activity is built, so a subscriber that
        // registers during setup still receives product 1.
        EventBus.getDefault().postSticky(new ProductDataEvent(1));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
            ProductDetailActivity.Companion.getActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView sheets = detail.findViewById(R.id.rvTechDataSheet);
        ContentWait.until(() -> sheets.getChildCount() == 1);
        sheets.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnView).performClick();
        // The viewer intent is only recorded here, not started, so the test builds the viewer from
        // it after choosing the connection state.
        Intent intent = shadowOf(detail).getNextStartedActivity();

        // Going offline before setup means the viewer's first load attempt happens with no
        // connection.
        ContentWait.online(false);
        ActivityController<ViewPdfActivity> viewer = Robolectric.buildActivity(ViewPdfActivity.class, intent).setup();
        WebView web = viewer.get().findViewById(R.id.webView);
        assertEquals(viewer.get().getString(R.string.poor_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
        ContentWait.online(true);
        // Pausing and resuming gives the viewer a second chance to load, now that the connection
        // is back.
        viewer.pause().resume();
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url), shadowOf(web).getLastLoadedUrl());
    }
}
