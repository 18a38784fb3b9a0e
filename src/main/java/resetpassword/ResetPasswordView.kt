package resetpassword

import com.alrilix.sbgerpapplication.base.BaseView

/** The reset-password screen; ResetPasswordResponseHandler reaches the activity itself. */
interface ResetPasswordView : BaseView
