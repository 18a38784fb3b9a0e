package com.alrilix.sbgerpapplication.ui.view_product_pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.alrilix.sbgerpapplication.AppTestRunner;
import com.alrilix.sbgerpapplication.ContentWait;
import com.alrilix.sbgerpapplication.R;
import com.alrilix.sbgerpapplication.TestServer;
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ViewPdfActivityTest {
    /** As PdfAttachmentClickListener (product detail, issue 8) opens it: the viewer's intent, then
     *  the sticky datasheet. */
    @Test
    public void showsTheDatasheetOnlyWhenOnline() {
        String url = TestServer.start().baseUrl() + "datasheet/1/1.pdf";
        ContentWait.online(false);
        ActivityController<ViewPdfActivity> viewer = Robolectric.buildActivity(ViewPdfActivity.class,
            ViewPdfActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        EventBus.getDefault().postSticky(new ProductPdfAttachmentDataVO("DR-18 datasheet.pdf", 900, url));
        viewer.setup();
        WebView web = viewer.get().findViewById(R.id.webView);
        assertEquals(viewer.get().getString(R.string.poor_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
        ContentWait.online(true);
        viewer.pause().resume();
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + url, shadowOf(web).getLastLoadedUrl());
    }
}
