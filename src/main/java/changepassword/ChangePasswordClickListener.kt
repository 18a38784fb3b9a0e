/*
 * Turns a tap on the change-password screen into either a step back or a checked submit. For
 * submit it reads the three inputs, reports only the first problem it finds, and when there is
 * none passes the old password and the confirmation to the activity's presenter, which must be a
 * ChangePasswordPresenter for the cast to hold.
 */
package changepassword

import android.view.View
import android.widget.Toast
import com.alrilix.sbgerpapplication.ui.change_password.ChangePasswordActivity

/** kind 0 goes back; any other kind checks the three fields and submits the change. */
class ChangePasswordClickListener(val activity: ChangePasswordActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            activity.onBackPressed()
            return
        }
        val old = activity.oldPasswordInput.text.toString()
        val new = activity.newPasswordInput.text.toString()
        val confirm = activity.confirmPasswordInput.text.toString()
        when {
            old.isEmpty() -> activity.oldPasswordInput.error = "Enter Old Password"
            new.isEmpty() -> activity.newPasswordInput.error = "Enter New Password"
            confirm.isEmpty() -> activity.confirmPasswordInput.error = "Enter Confirmed Password"
            // Matching is tested before length, so 'abc' typed twice gets past this check and is
            // refused by the next one.
            new != confirm -> Toast.makeText(activity, "Password does not match!", Toast.LENGTH_SHORT).show()
            new.length < 8 -> Toast.makeText(activity, "Password must be at least 8 characters!", Toast.LENGTH_SHORT).show()
            else -> (activity.getPresenter() as ChangePasswordPresenter).changePassword(old, confirm)
        }
    }
}
