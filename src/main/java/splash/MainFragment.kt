/*
 * The last onboarding page reuses the shared advertise layout and sets its own text and logo. It
 * keeps a PrefHelper in a public field, taken in onCreateView before the view exists, so it is set
 * by the time the button can be clicked. The next-step text is wired to ClickHandler with this
 * fragment.
 */
package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.click.ClickHandler
import com.alrilix.sbgerpapplication.R
import prefs.PrefHelper

/**
 * The last onboarding page: its button marks the onboarding as seen and opens the main screen.
 */
class MainFragment : Fragment() {
    @JvmField var prefHelper: PrefHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prefHelper = PrefHelper.getInstance(requireContext())
        return inflater.inflate(R.layout.fragment_advertise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout is shared with other pages, so this page's text and image are set here.
        view.findViewById<TextView>(R.id.tvAdvertise).setText(R.string.adv3)
        view.findViewById<ImageView>(R.id.ivDeliveryGif).setImageResource(R.drawable.logo)
        view.findViewById<TextView>(R.id.tvNextStep).setOnClickListener(ClickHandler(this, 26))
    }
}
