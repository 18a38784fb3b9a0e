/*
 * Opens the system app details settings page for this app's package when invoked, ignoring the
 * String argument. Both kind branches build the same intent with a "package:" URI, so kind does
 * not change what happens.
 */
package app.main.action

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alrilix.sbgerpapplication.MainActivity

class OpenAppSettingsAction(
    val activity: MainActivity,
    val kind: Int,
) : (String) -> Unit {

    fun run() {
        val activity = this.activity as Context
        when (this.kind) {
            0 -> {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivity(intent)
            }
            else -> {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivity(intent)
            }
        }
    }

    /**
     * The string is ignored, so this action can be passed wherever a (String) -> Unit callback is
     * expected.
     */
    override fun invoke(p1: String) {
        run()
    }
}
