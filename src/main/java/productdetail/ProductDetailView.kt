package productdetail

import com.alrilix.sbgerpapplication.base.BaseView

/** The product detail screen as its presenter sees it: BaseView's errors and loading state. */
interface ProductDetailView : BaseView
