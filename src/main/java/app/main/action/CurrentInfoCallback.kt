/*
 * Handles either outcome of a current-info request for ProductPresenter, chosen by kind. Kind 0
 * treats the value as the response and stores its product template id list as wishlist ids in the
 * repository. Any other kind treats the value as a Throwable and shows its message on the
 * presenter's view, cast to MainActivity.
 */
package app.main.action

import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.response.CurrentInfoDataResponse
import retrofit2.HttpException as ApiHttpException

class CurrentInfoCallback(
    val presenter: ProductPresenter,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val productPresenter = this.presenter
        when (this.kind) {
            0 -> {
                val response = value as CurrentInfoDataResponse
                if (response.currentInfoData != null) {
                    productPresenter.repository.saveWishlistIds(response.currentInfoData?.productTemplateIdList as ArrayList<Int?>)
                    productPresenter.view as ProductView
                }
            }
            else -> {
                val error = value as Throwable
                // For HTTP errors the message comes from the response error body through
                // AppNavigator.extractErrorMessage; other errors use their own message, which may
                // be null.
                val message = if (error is ApiHttpException) {
                    AppNavigator.extractErrorMessage(error.response()!!.errorBody()?.string()!!)
                } else {
                    error.message
                }
                (productPresenter.view as MainActivity).showError(message)
            }
        }
    }
}
