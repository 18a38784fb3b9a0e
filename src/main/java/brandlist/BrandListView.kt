package brandlist

import com.alrilix.sbgerpapplication.base.BaseView

/** View of the brand grid; it adds nothing to BaseView. */
interface BrandListView : BaseView
