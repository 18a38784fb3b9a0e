package changepassword

import com.alrilix.sbgerpapplication.base.BaseView

/** The change-password screen. */
interface ChangePasswordView : BaseView {
    /** The server took the new password; message is its note. */
    fun onPasswordChanged(message: String?)
}
