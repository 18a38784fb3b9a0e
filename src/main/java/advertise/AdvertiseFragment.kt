/*
 * Shows an advertising panel. It inflates the layout, sets the text from a string resource, and
 * gives the next-step label a click action with code 2. It also plays the animated delivery image
 * through Glide.
 */
package advertise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.ui.home.ClickActionListener

class AdvertiseFragment : Fragment() {
    var nextStepText: TextView? = null
    var advertiseText: TextView? = null
    var deliveryGifView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_advertise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lookups return null if an id is missing from the inflated layout.
        nextStepText = view.findViewById(R.id.tvNextStep) as TextView?
        advertiseText = view.findViewById(R.id.tvAdvertise) as TextView?
        deliveryGifView = view.findViewById(R.id.ivDeliveryGif) as ImageView?

        advertiseText?.setText(resources.getString(R.string.adv2))
        nextStepText?.setOnClickListener(
            ClickActionListener(
                2
            )
        )
        // requireContext() throws if the fragment is detached, and !! throws if the layout lacks
        // the image view.
        Glide.with(requireContext()).load(R.raw.delivery).into(deliveryGifView!!)



    }

    companion object {
        const val ZERO = 0
    }
}
