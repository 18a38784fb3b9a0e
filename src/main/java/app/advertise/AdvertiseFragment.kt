/*
 * Shows an advertisement screen. onCreateView inflates the layout, and onViewCreated then looks up
 * its three views, fills the advertisement text from a string resource, attaches a
 * ClickActionListener to the next-step text, and has Glide load a raw resource into the image
 * view.
 */
package app.advertise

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
    var gifView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_advertise, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The views are looked up here, after inflation, so these fields stay null until the view
        // exists.
        nextStepText = view.findViewById(R.id.tvNextStep)
        advertiseText = view.findViewById(R.id.tvAdvertise)
        gifView = view.findViewById(R.id.ivDeliveryGif)

        advertiseText?.text = resources.getString(R.string.adv1)
        nextStepText?.setOnClickListener(ClickActionListener(1))

        val imageLoader = Glide.with(requireContext())
        val imageRequester = imageLoader.load(R.raw.ecommerce)
        // The !! throws if the layout has no view with this id, and Glide sets the loaded image on
        // the view asynchronously.
        imageRequester.into(gifView!!)
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
