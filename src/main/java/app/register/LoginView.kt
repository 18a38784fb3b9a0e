package app.register

import com.alrilix.sbgerpapplication.base.BaseView

/** The login page. */
interface LoginView : BaseView {
    /** The session is stored; the page returns to where the user came from. */
    fun onLoginSuccess()
}
