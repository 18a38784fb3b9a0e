package checkout

import com.alrilix.sbgerpapplication.base.BaseView

/** The checkout screen as its presenter sees it: BaseView's errors and loading state. */
interface CheckOutView : BaseView
