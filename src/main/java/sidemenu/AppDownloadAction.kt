package sidemenu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment

/**
 * OK of the "APP Download" dialog: opens the missing app's store page, in the store app when there
 * is one, else on the web. Kind picks the app: 5 WhatsApp, 3 Telegram, 4 Viber, any other Facebook.
 */
class AppDownloadAction(val fragment: SideMenuFragment, val kind: Int) : (String) -> Unit {

    override fun invoke(p1: String) {
        val appPackage = when (kind) {
            5 -> "com.whatsapp"
            3 -> "org.telegram.messenger"
            4 -> "com.viber.voip"
            else -> "com.facebook.katana"
        }
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackage")))
        }
    }
}
