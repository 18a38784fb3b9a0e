package app.buynow

import com.alrilix.sbgerpapplication.base.BaseView

/** The buy-now confirmation screen as its presenter sees it: BaseView's errors and loading state. */
interface BuyNowConfirmationView : BaseView
