/*
 * Shows the signed-in user's name and profile picture, wires the account menu rows and the logout
 * button, and handles an expired session. onViewCreated binds the views and asks the presenter for
 * user info, and the presenter answers through showUserInfoDetails or showError. The fragment is
 * registered on the default EventBus only between onStart and onStop. So a sticky "refresh" event
 * reloads the info each time the screen starts, for as long as that event stays on the bus.
 * Logging out clears every stored preference before MainActivity is started.
 */
package accountdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.click.ClickHandler as ActionClickListener
import app.dialogs.OkClickListener as DialogActionListener
import app.dialogs.CancelClickListener as DialogDismissListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.event.RefreshDataEvent
import com.alrilix.sbgerpapplication.base.BaseFragment2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper

class AccountFragment : BaseFragment2<AccountDetailsPresenter>(), AccountDetailsView {
    var userNameView: TextView? = null

    var secondRow: TableRow? = null
    var thirdRow: TableRow? = null
    var forthRow: TableRow? = null
    var fifthRow: TableRow? = null
    var logoutButton: Button? = null
    var profileImage: ImageView? = null

    override fun instantiatePresenter(): AccountDetailsPresenter {
        // The presenter receives this fragment as its view, together with the shared PrefHelper;
        // requireContext throws if the fragment is not attached yet.
        return AccountDetailsPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber is registered twice, so the check guards the case where
        // onStart runs while the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userNameView = view.findViewById(R.id.tv_username)

        secondRow = view.findViewById(R.id.secondRow)
        thirdRow = view.findViewById(R.id.thirdRow)
        forthRow = view.findViewById(R.id.forthRow)
        fifthRow = view.findViewById(R.id.fifthRow)
        logoutButton = view.findViewById(R.id.btnLogout)
        profileImage = view.findViewById(R.id.ivProfile)
        // Called before the click listeners are set; the answer arrives later through
        // showUserInfoDetails or showError.
        presenter.getUserInfo()
        // The index given to each listener does not follow row order: thirdRow gets 0 and
        // secondRow gets 1.
        thirdRow?.setOnClickListener(AccountMenuClickListener(this, 0))
        secondRow?.setOnClickListener(AccountMenuClickListener(this, 1))
        forthRow?.setOnClickListener(AccountMenuClickListener(this, 2))
        fifthRow?.setOnClickListener(AccountMenuClickListener(this, 3))

        logoutButton?.setOnClickListener(ActionClickListener(this, 16))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLogout() {
        // Preferences are cleared first so the MainActivity started next reads the emptied store.
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.getStartIntent(requireContext()))
    }

    /**
     * Because the subscription is sticky, an event posted while the fragment was stopped is
     * delivered on the next register in onStart. Only a status equal to "refresh" reloads; null or
     * any other status is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getStuUUID(data: RefreshDataEvent) {
        data.status?.let {
            if (data.status == "refresh")
                presenter.getUserInfo()
        }
    }

    override fun showUserInfoDetails(vo: UserInfoDetailsResultDataVO?) {
        // The name is set only for a non-null String; otherwise the view keeps its current text.
        if (vo?.result?.userName != null)
            if (vo.result?.userName is String) {
                userNameView?.text = vo.result?.userName.toString()
            }
        val diskCacheStrategy = DiskCacheStrategy.ALL
        // image_url_md is loaded only when it is a non-null String; in both other cases the
        // bundled ic_profilepic drawable is used.
        val request = if (vo?.result?.image_url_md != null)
            if (vo.result?.image_url_md is String) {
                Glide.with(this)
                            .load(vo.result?.image_url_md)
            } else {
                Glide.with(this)
                            .load(R.drawable.ic_profilepic)
            }
        else {
            Glide.with(this)
                    .load(R.drawable.ic_profilepic)
        }

        // profileImage must already be bound by onViewCreated, or the !! throws. The ALL strategy
        // keeps the image in Glide's disk cache, and dontAnimate turns off the transition.
        request.diskCacheStrategy(diskCacheStrategy).dontAnimate().into(profileImage!!)

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(error: String) {
        // The match is case-sensitive: "Token Expired" opens the dialog, while "token expired"
        // only shows a toast.
        if (error.contains("Expired")) {
            val context = requireContext()
            // Confirming the dialog logs the user out
            val onConfirm = ClickActionLambda(this, 0)
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Session Expired!!")
            builder.setMessage("")
            // Because the dialog is not cancelable, back presses and outside taps leave it open;
            // only OK or Cancel closes it.
            builder.setCancelable(false)
            builder.setPositiveButton("OK", DialogActionListener(onConfirm, 0))
            builder.setNegativeButton("Cancel", DialogDismissListener(0))
            builder.create().show()
        } else
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT)
                    .show()
    }

    companion object {
        @JvmField
        val defaultRow = 0

    }
}
