/*
 * Turns the result of an order-list or logout request into calls on the presenter's view. The
 * index given at construction decides both how invoke casts the untyped argument and which view
 * method receives it. Order lists go through handleOrderLists, which picks the setter by the same
 * index. Throwables go through handleError, which reduces them to a single message for showError.
 * The index must match the type of the argument passed in, or the cast in invoke throws
 * ClassCastException.
 */
package app.order

import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.data.remote.response.JsonRpcBaseResponse
import com.alrilix.sbgerpapplication.data.remote.response.MyOrderListsDataResponse
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO
import retrofit2.HttpException

class MyOrderListsCallback(
    private val presenter: OrderPresenter,
    private val index: Int
) : (Any) -> Unit {

    private fun handleOrderLists(response: MyOrderListsDataResponse) {
        // Index 0 fills the to-pay list, 2 the to-ship list and 4 the completed list. Index 6, and
        // any other index routed here, falls to else and fills the full list.
        when(index) {
            0 -> {
                // The error and the result are checked independently, so a response carrying both
                // shows the error and still pushes the list.
                if (response.error != null) {
                    presenter.getView().showError(response.error?.message!!)
                }

                // Only a non-empty list is pushed, so an empty or missing result leaves whatever the view
                // already shows.
                if (response.result?.myOrderDataLists?.isEmpty() == false) {
                    presenter.getView().setToPayOrders(
                        response.result?.myOrderDataLists as MutableList<MyOrderListsDataVO>
                    )
                }
            }
            2 -> {
                if (response.error != null) {
                    presenter.getView().showError(response.error?.message!!)
                }

                if (response.result?.myOrderDataLists?.isEmpty() == false) {
                    presenter.getView().setToShipOrders(
                        response.result?.myOrderDataLists as MutableList<MyOrderListsDataVO>
                    )
                }
            }
            4 -> {
                if (response.error != null) {
                    presenter.getView().showError(response.error?.message!!)
                }
                if (response.result?.myOrderDataLists?.isEmpty() == false) {
                    presenter.getView().setCompletedOrders(
                        response.result?.myOrderDataLists as MutableList<MyOrderListsDataVO>
                    )
                }
            }
            else -> {
                if (response.error != null) {
                    presenter.getView().showError(response.error?.message!!)
                }

                if (response.result?.myOrderDataLists?.isEmpty() == false) {
                    presenter.getView().setAllOrders(
                        response.result?.myOrderDataLists as MutableList<MyOrderListsDataVO>
                    )
                }

            }
        }
    }

    private fun handleError(e: Throwable) {
        var errorMessage = ""
        // For an HttpException the message comes from the raw error body via
        // AppNavigator.extractErrorMessage. Any other throwable uses its own message, or an empty
        // string when that is null.
        errorMessage = if (e is HttpException) {
            val errorResponse = e.response()
            val errorBody = errorResponse!!.errorBody()
            val string = errorBody?.string()
            AppNavigator.extractErrorMessage(string!!)
        } else {
            e.message ?: ""
        }
        presenter.getView().showError(errorMessage)
    }


    // Even indices receive order list responses, odd ones the matching errors.
    override fun invoke(response: Any) {
        when (index) {
            0, 2, 4, 6 -> {
                val resp = response as MyOrderListsDataResponse
                handleOrderLists(resp)
            }
            1, 3, 5, 7 -> {
                val error = response as Throwable
                handleError(error)
            }
            8 -> {
                // The logout response body is never read; receiving it at all is what triggers
                // onLogout.
                val success = response as JsonRpcBaseResponse
                presenter.getView().onLogout()
            }

            else -> {
                // Indices above 8, and negative ones, are treated as error callbacks.
                val error = response as Throwable
                handleError(error)
            }
        }
    }
}
