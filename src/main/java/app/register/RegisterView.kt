package app.register

import com.alrilix.sbgerpapplication.base.BaseView

/** The register page; RegisterResponseHandler reaches the page itself through the presenter. */
interface RegisterView : BaseView
