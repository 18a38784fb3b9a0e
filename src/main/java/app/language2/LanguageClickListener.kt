package app.language2

import android.view.View
import app.language.LanguageDialogFragment
import com.alrilix.sbgerpapplication.MainActivity
import locale.LocaleSetup

/**
 * The side-menu language screen's buttons: 0 opens the language dialog, 1 saves the chosen
 * language, applies it and starts the main screen again, 2 chooses English, any other Myanmar.
 */
class LanguageClickListener(val fragment: LanguageFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> LanguageDialogFragment().show(fragment.parentFragmentManager, null)
            1 -> {
                fragment.prefs.putString2("language", fragment.savedLanguage)
                LocaleSetup.applyLocale(fragment.requireContext())
                fragment.startActivity(MainActivity.newIntent(fragment.requireContext()))
                fragment.activity?.finish()
            }
            2 -> fragment.savedLanguage = "en"
            else -> fragment.savedLanguage = "my"
        }
    }
}
