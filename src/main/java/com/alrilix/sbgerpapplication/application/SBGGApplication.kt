/*
 * Sets the app's locale at startup from the saved "language" preference, which resolves to "en" or
 * "my", and makes it both the JVM default and the resources locale. Later configuration changes
 * apply the same locale again, so the system locale does not replace it.
 */
package com.alrilix.sbgerpapplication.application

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import prefs.PrefHelper
import java.util.Locale

class SBGGApplication : Application() {

    var currentLocale: Locale? = null
    var prefs: PrefHelper? = null

    override fun onCreate() {
        super.onCreate()

        prefs = PrefHelper.getInstance(this)
        // A missing key gives "my", a stored "en" gives "en", and any other non-empty value gives
        // "my". An empty string returns from onCreate early. That leaves currentLocale null, so
        // onConfigurationChanged then skips its override.
        val languageCode = if (prefs?.prefs?.getString("language",null) != null) {
            val language = prefs?.prefs?.getString("language",null)
            if (language!!.isNotEmpty()) {
                 if (language == "en") "en" else "my"
            } else return
        } else "my"

        val config: Configuration = this.resources.configuration
        currentLocale = Locale(languageCode)
        Locale.setDefault(currentLocale)

        val sdk = Build.VERSION.SDK_INT
        config.setLocale(currentLocale)

        // Below API 24 only the Locale default and the config object change; resources are updated
        // only from API 24 up.
        if (sdk >= Build.VERSION_CODES.N) {
            this.resources.updateConfiguration(config, this.resources.displayMetrics)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Null means onCreate returned early, in which case the incoming configuration is left
        // untouched.
        if (currentLocale != null) {
            newConfig.locale = currentLocale
            Locale.setDefault(currentLocale)
            applicationContext?.resources?.updateConfiguration(newConfig, resources?.displayMetrics)
        }
    }
}
