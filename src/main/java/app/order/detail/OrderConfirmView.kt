package app.order.detail

import com.alrilix.sbgerpapplication.base.BaseView

/** The order confirm detail screen as its presenter sees it: BaseView's errors and loading state. */
interface OrderConfirmView : BaseView
