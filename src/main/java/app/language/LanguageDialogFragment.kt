/*
 * Shows a dialog for choosing English or Myanmar as the app language. onCreate applies the stored
 * locale and reads the saved "language" preference into language, which otherwise stays "en".
 * onViewCreated then checks the matching radio button and hands this fragment to
 * LanguageOptionListener for the cancel and select buttons and for both radios, so the listener
 * can read and change language.
 */
package app.language

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import locale.LocaleSetup
import com.alrilix.sbgerpapplication.R
import prefs.PrefHelper

class LanguageDialogFragment : DialogFragment() {
    @JvmField var prefs: PrefHelper? = null
    var cancelButton: Button? = null
    var selectButton: Button? = null
    var englishRadio: RadioButton? = null
    var myanmarRadio: RadioButton? = null
    @JvmField var language = "en"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleSetup.applyLocale(requireContext())
        prefs = PrefHelper.getInstance(requireContext())
        // Only a stored value replaces the default, so a missing preference keeps "en".
        if (prefs!!.prefs.getString("language", null) != null) {
            language = prefs?.prefs?.getString("language", null)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_language_dialog, container);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cancelButton = view.findViewById(R.id.btnCancel);
        selectButton = view.findViewById(R.id.btnSelect);
        val rgLanguage: RadioGroup? = view.findViewById(R.id.rgLanguage);
        englishRadio = view.findViewById(R.id.rbEnglish);
        myanmarRadio = view.findViewById(R.id.rbMyanmar);

        // Any stored value other than "en" counts as Myanmar and is normalised to "my"; for
        // example, a stored "fr" checks the Myanmar radio and sets language to "my".
        if (language.length > 0) {
            if (language == "en") {
                if (englishRadio != null) {
                    englishRadio!!.isChecked = true;
                }
                language = "en";
            } else {
                if (myanmarRadio != null) {
                    myanmarRadio!!.isChecked = true;
                }
                language = "my";
            }
        }

        // The codes tell LanguageOptionListener which control fired: 0 is cancel, 1 is select, 2
        // is English and 3 is Myanmar.
        if (cancelButton != null) {
            cancelButton!!.setOnClickListener(LanguageOptionListener(this, 0));
        }
        if (selectButton != null) {
            selectButton!!.setOnClickListener(LanguageOptionListener(this, 1));
        }
        if (englishRadio != null) {
            englishRadio!!.setOnClickListener(LanguageOptionListener(this, 2));
        }
        if (myanmarRadio != null) {
            myanmarRadio!!.setOnClickListener(LanguageOptionListener(this, 3));
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
