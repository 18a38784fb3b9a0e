package app.productdetail

import io.reactivex.functions.Action
import productdetail.ProductDetailPresenter

/** Hides the product screen's loading state once a request ends, whatever its outcome. */
class ProductDetailFinallyAction(private val presenter: ProductDetailPresenter, private val kind: Int) : Action {
    override fun run() {
        presenter.view.hideLoading()
    }
}
