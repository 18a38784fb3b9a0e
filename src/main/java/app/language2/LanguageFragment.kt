/*
 * Lets the user choose between English and Myanmar. onCreate applies the stored locale and reads
 * the saved "language" preference. onViewCreated then checks the matching radio button, reduces
 * savedLanguage to "en" or "my", and gives each clickable view a LanguageClickListener with its
 * own option number. While started, the fragment is registered with EventBus and receives a sticky
 * LanguageDataEvent. The event's status text is shown, and the fragment is then re-attached so
 * that its view is rebuilt.
 */
package app.language2

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.LanguageDataEvent
import locale.LocaleSetup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper

class LanguageFragment : Fragment() {
    var editView: TextView? = null
    var infoText: TextView? = null
    var selectButton: Button? = null
    var englishButton: RadioButton? = null
    var myanmarButton: RadioButton? = null
    /**
     * This is assigned in onCreate, so any access before onCreate throws.
     */
    lateinit var prefs: PrefHelper
    /**
     * This holds the raw stored value until onViewCreated replaces it with "en" or "my".
     */
    var savedLanguage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView inflates the layout.
        LocaleSetup.applyLocale(requireContext())
        prefs = PrefHelper.getInstance(requireContext())

        // The value is copied only when the key exists, so savedLanguage stays null when nothing
        // was saved, and onViewCreated treats that as Myanmar.
        if (prefs.prefs.getString("language", null) != null)
            savedLanguage = prefs?.prefs!!.getString("language", null)!!
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_language, container, false)
        return view
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LanguageDataEvent) {
        // Removing the sticky event first means it is handled once; otherwise the next onStart
        // registration would deliver the same event again.
        EventBus.getDefault().removeStickyEvent(event)
        event.run {
            status?.let {
                infoText?.text = it
                // On API N and above the fragment is detached and then attached, which destroys
                // and recreates its view so that onCreateView and onViewCreated run again; below N
                // only the attach is committed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this@LanguageFragment.activity?.supportFragmentManager?.run {
                        beginTransaction().detach(this@LanguageFragment).commitNow()
                    }
                }
                this@LanguageFragment.activity?.supportFragmentManager?.run {
                    beginTransaction().attach(this@LanguageFragment).commitNow()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // EventBus throws when an already registered subscriber is registered again, so this check
        // guards repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering here pairs with onStart, so events are received only while the fragment is
        // started.
        EventBus.getDefault().run {
            unregister(this@LanguageFragment)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editView = view.findViewById(R.id.tvEdit)
        infoText = view.findViewById(R.id.tvLanguageInfo)

        val cancelButton = view.findViewById<Button>(R.id.btnCancel)
        selectButton = view.findViewById(R.id.btnSelect)
        val radioGroup = view.findViewById<RadioGroup>(R.id.rgLanguage)
        englishButton = view.findViewById(R.id.rbEnglish)
        myanmarButton = view.findViewById(R.id.rbMyanmar)

        // Initialize radio buttons based on saved language
        savedLanguage?.let {
            // For example, a stored "en" or "en-US" checks English, while any other stored value,
            // such as "my", checks Myanmar.
            if (it.startsWith("en")) {
                englishButton?.isChecked = true
                savedLanguage = "en"
            } else {
                myanmarButton?.isChecked = true
                savedLanguage = "my"
            }

        } ?: run {
            myanmarButton?.isChecked = true
            savedLanguage = "my"
        }

        // Set up click listeners
        editView?.setOnClickListener(LanguageClickListener(this, 0))
        // Each listener gets this fragment and a distinct option number: 1 for select, 2 for
        // English and 3 for Myanmar, with 0 for the edit text.
        selectButton?.setOnClickListener(LanguageClickListener(this, 1))
        englishButton?.setOnClickListener(LanguageClickListener(this, 2))
        myanmarButton?.setOnClickListener(LanguageClickListener(this, 3))
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
