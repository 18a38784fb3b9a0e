/*
 * Handles a tap on one option of a PDF attachment dialog on the product detail screen. Action 0
 * queues a download of the attachment's URL through the system DownloadManager into the public
 * Downloads folder. Any other action opens the PDF viewer screen and posts the attachment as a
 * sticky EventBus event. Both paths dismiss the dialog afterwards. The download path also writes
 * the DownloadManager and the file name into fields on the activity, so those fields keep the last
 * download's values.
 */
package app.productdetail

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.View
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import org.greenrobot.eventbus.EventBus
import productdetail.ProductDetailPresenter
import com.alrilix.sbgerpapplication.ui.view_product_pdf.ViewPdfActivity
import java.io.IOException

class PdfAttachmentClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                try {
                    activity.downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // The attachment name becomes both the notification title and the saved file
                    // name under Downloads, and the string template writes a null name as the text
                    // null.
                    activity.downloadUrl = "${pdfAttachment.pdfName}"
                    // Without a URL string nothing is queued, but the dialog is still dismissed
                    // below.
                    if (pdfAttachment.pdfUrl != null && pdfAttachment.pdfUrl is String) {
                        val uri: Uri = Uri.parse(pdfAttachment.pdfUrl.toString())
                        val request: DownloadManager.Request = DownloadManager.Request(uri)
                            .setTitle("${pdfAttachment.pdfName}")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS.toString(), activity.downloadUrl)
                        activity.downloadManager!!.enqueue(request)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }
            else -> {
                activity.startActivity(ViewPdfActivity.newIntent(activity))
                // The event is sticky because the viewer only starts after this call returns, and
                // EventBus delivers a sticky event when the subscriber registers later.
                EventBus.getDefault().postSticky(pdfAttachment)
                dialog.dismiss()
            }
        }
    }

    val activity: ProductDetailActivity
    val pdfAttachment: ProductPdfAttachmentDataVO
    val dialog: Dialog
    val action: Int

    constructor(activity: ProductDetailActivity, pdfAttachment: ProductPdfAttachmentDataVO, dialog: Dialog, action: Int) {
        this.activity = activity
        this.pdfAttachment = pdfAttachment
        this.dialog = dialog
        this.action = action
    }
}
