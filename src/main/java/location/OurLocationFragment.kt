/*
 * Inflates the our-location layout without attaching it, since the fragment manager adds the view,
 * and wires the branches row once the view exists.
 */
package location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.click.ClickHandler
import com.alrilix.sbgerpapplication.R

/** Side menu row 6 (our locations): its branches row opens BranchesActivity (ClickHandler 23). */
class OurLocationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_our_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs here because it needs the inflated view; a layout without llOurBranches throws
        // at this call.
        view.findViewById<View>(R.id.llOurBranches).setOnClickListener(ClickHandler(this, 23))
    }
}
