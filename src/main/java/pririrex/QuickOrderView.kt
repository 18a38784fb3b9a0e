package pririrex

import com.alrilix.sbgerpapplication.base.BaseView
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO

/** View of the quick-order check screen and of its product list screen. */
interface QuickOrderView : BaseView {
    fun clearSessionAndGoHome()
    fun onProductsLoaded(data: List<QuickOrderDataVO>)
    fun onItemAdded(name: String, vo: ProductDataVO)
    fun onProductChecked(vo: QuickOrderDataVO)
}
