/*
 * Sets up the language screen. LocaleSetup is applied before the layout is inflated, and the
 * tvEdit view is wired to a LanguageOptionClickListener. On configuration changes, appLocale is
 * reapplied when one is set.
 */
package com.alrilix.sbgerpapplication.ui.language

import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import com.alrilix.sbgerpapplication.R
import androidx.appcompat.app.AppCompatActivity
import app.language2.LanguageOptionClickListener
import locale.LocaleSetup
import prefs.PrefHelper
import java.util.Locale

class LanguageActivity : AppCompatActivity() {

    @JvmField var prefs: PrefHelper? = null

    @JvmField var languageCode = "en"
    @JvmField var appLocale: Locale? = null

    companion object {
        val DEFAULT = 0
        const val CLASS_INIT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it does to this activity is in place before the
        // layout is inflated.
        LocaleSetup.attach(this)
        setContentView(R.layout.activity_language)
        prefs = PrefHelper.getInstance(this)

        findViewById<TextView>(R.id.tvEdit)?.setOnClickListener(LanguageOptionClickListener(this, DEFAULT))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val locale = appLocale
        // When appLocale is null, the incoming configuration is left as the system gave it.
        // Otherwise the locale is forced into the new configuration, the JVM default and the base
        // context's resources.
        if (locale != null) {
            newConfig.locale = locale
            Locale.setDefault(locale)

            baseContext.resources.updateConfiguration(newConfig, baseContext.resources.displayMetrics)
        }
    }
}
