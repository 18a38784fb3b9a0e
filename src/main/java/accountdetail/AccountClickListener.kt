/*
 * Routes taps on the account detail screen to one of four outcomes, fixed by the integer given at
 * construction, so each button gets its own listener instance. The edit branch copies the
 * activity's loaded user info into a Bundle and passes it to an edit dialog fragment. A field is
 * copied only when its runtime type matches, so absent or mistyped values leave their key unset.
 */
package accountdetail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.account.AccountDetailActivity
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.wishlist.WishlistActivity
import app.address3.EditOfficeAddressDialogFragment
import org.greenrobot.eventbus.EventBus

class AccountClickListener(val activity: AccountDetailActivity,val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        // action: 0 back, 1 wishlist, 2 shop, otherwise edit user information
        when(action){
            0->  activity.onBackPressed()
            1->{
                // Only a login flag of exactly true opens the wishlist; false or null sends the
                // user to sign-in instead.
                if(activity.isLoggedIn==true) activity.startActivity(WishlistActivity.newIntent(activity,"Wishlists"))
                else activity.startActivity(AuthenticateActivity.newIntent(activity))
            }

            2->{
                // The event is posted before MainActivity starts, so a plain post reaches only
                // subscribers registered at this moment.
                EventBus.getDefault().post(StatusEvent("add_to_cart"))
                activity.startActivity(MainActivity.newIntent(activity))
            }
            else -> {
                val fm: FragmentManager = activity.getSupportFragmentManager()
                val ft: FragmentTransaction = fm.beginTransaction()

                val userInfo = activity.userInfo

                val df = EditOfficeAddressDialogFragment()

                val bundle = Bundle()
                // The !! throws a NullPointerException if user info or its result is still null,
                // so this branch must run only after the details have loaded.
                bundle.putInt("id",userInfo?.result?.userId!!)
                if (userInfo.result?.userName is String) bundle.putString("name",userInfo.result?.userName.toString())
                if (userInfo.result?.email is String) bundle.putString("email",userInfo.result?.email.toString())
                if (userInfo.result?.phone is String) bundle.putString("phone",userInfo.result?.phone.toString())
                if (userInfo.result?.street is String) bundle.putString("street",userInfo.result?.street.toString())
                if (userInfo.result?.function is String) bundle.putString("function",userInfo.result?.function.toString())
                // Location ids arrive as Double and are truncated by toInt(), so 12.0 and 12.7
                // both become 12.
                if (userInfo.result?.state_id is Double) bundle.putInt("state_id",(userInfo.result?.state_id as Double).toInt())
                if (userInfo.result?.city_id is Double) bundle.putInt("city_id",(userInfo.result?.city_id as Double).toInt())
                if (userInfo.result?.township_id is Double) bundle.putInt("township_id",(userInfo.result?.township_id as Double).toInt())
                if (userInfo.result?.webclient_company is String) bundle.putString("company",userInfo.result?.webclient_company.toString())
                if (userInfo.result?.image_url_md is String) bundle.putString("imgurl",userInfo.result?.image_url_md.toString())
                if (userInfo.result?.zip is String) bundle.putString("zip",userInfo.result?.zip.toString())

                df.arguments = bundle
                // show() commits ft itself, so the transaction must not be committed again.
                df.show(ft, "Edit User Information")
            }
        }
    }
}
