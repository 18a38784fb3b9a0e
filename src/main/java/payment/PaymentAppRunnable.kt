package payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/**
 * Shown on the UI thread when KBZPay can't take the payment: needDownload true means the KBZPay
 * app is missing, false that it is too old (below the given major version). OK opens its store page.
 */
class PaymentAppRunnable(private val activity: Activity, private val needDownload: Boolean, private val minVersion: Int) : Runnable {
    override fun run() {
        AlertDialog.Builder(activity)
            .setTitle("KBZPay")
            .setMessage(if (needDownload) "Please install KBZPay to pay." else "Please update KBZPay to version $minVersion or later to pay.")
            .setPositiveButton("OK") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kbzbank.kpaycustomer")))
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
