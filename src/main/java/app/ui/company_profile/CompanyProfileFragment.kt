/*
 * Shows the company profile text in a fragment, filling two text views once the layout has been
 * inflated. The language saved in PrefHelper under the key language picks the branch. Each matched
 * branch sets the same two string resources. A language other than en, my, the text null or an
 * empty value leaves the views with their layout text.
 */
package app.ui.company_profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import prefs.PrefHelper
import com.alrilix.sbgerpapplication.R

class CompanyProfileFragment : Fragment() {
    var companyTextView: TextView? = null
    var companyFooterTextView: TextView? = null
    var sessionPrefs: PrefHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_company_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        companyTextView = view.findViewById(R.id.tv_text)
        companyFooterTextView = view.findViewById(R.id.tv_text_footer)
        // requireContext throws if the fragment is not attached, and in onViewCreated it is
        // attached.
        sessionPrefs = PrefHelper.getInstance(requireContext())
        val lang: String?
        lang = if (sessionPrefs!!.getString("language") != null) {
            sessionPrefs!!.getString("language")
        } else {
            null
        }
        if (lang == null || lang.isEmpty() || lang == "en") {
            companyTextView?.text = resources.getString(R.string.text_company_profile1)
            companyFooterTextView?.text = resources.getString(R.string.text_company_profile2)
        } else if (lang == "my") {
            companyTextView?.text = resources.getString(R.string.text_company_profile1)
            companyFooterTextView?.text = resources.getString(R.string.text_company_profile2)
        } else if (lang == "null") {
            companyTextView?.text = resources.getString(R.string.text_company_profile1)
            companyFooterTextView?.text = resources.getString(R.string.text_company_profile2)
        }
    }
}
