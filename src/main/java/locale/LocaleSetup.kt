package locale

import android.app.Activity
import android.content.Context
import prefs.PrefHelper
import java.util.Locale

/**
 * Applies the saved "language" to a context, by the rule the app start uses: none saved gives
 * "my", "en" stays "en", any other text gives "my", and an empty text leaves the locale as it is.
 */
object LocaleSetup {

    @JvmStatic
    fun applyLocale(context: Context) {
        val saved = PrefHelper.getInstance(context).prefs.getString("language", null)
        if (saved == "") return
        val locale = Locale(if (saved == "en") "en" else "my")
        Locale.setDefault(locale)
        val config = context.resources.configuration
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    @JvmStatic
    fun attach(activity: Activity) = applyLocale(activity)
}
