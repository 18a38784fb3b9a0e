package brandlist

import android.widget.Toast
import app.ui.nav.AppNavigator as AppUtils
import com.alrilix.sbgerpapplication.data.remote.response.BrandDataResponse
import com.alrilix.sbgerpapplication.data.vo.BrandDataVO
import com.alrilix.sbgerpapplication.ui.brand.BrandListActivity

class BrandListResponseHandler(val presenter: BrandListPresenter,
                               val action: Int) : (Any) -> Unit {

    override fun invoke(result: Any) {
        when(action) {
            0 -> {
                val response = result as BrandDataResponse
                if (response.error != null) {
                    Toast.makeText(presenter.view as BrandListActivity, response.error?.message!!, Toast.LENGTH_LONG).show()
                }
                // A missing brandResult or brandLists (an error reply) or an empty list leaves
                // activity.brands and the adapter unchanged.
                if (response.brandResult?.brandLists?.isEmpty() == false) {

                    val activity = presenter.view as BrandListActivity
                    // activity.brands holds this same list object, and the adapter receives it
                    // too.
                    val brands = response.brandResult?.brandLists as MutableList<BrandDataVO>
                    activity.brands = brands
                    if (brands.isNotEmpty())
                        activity.brandAdapter?.setItems(activity.brands)

                }
            }
            else -> {
                // HttpException errors take their text from t.response(), and both !! throw if that is missing.
                // Other throwables fall back to their message or "".
                val t = result as Throwable
                val errorMessage = when (t) {
                    is retrofit2.HttpException -> {
                        val response = t.response()
                        AppUtils.extractErrorMessage(response!!.errorBody()?.string()!!)
                    }
                    else -> t.message ?: ""
                }
                Toast.makeText(presenter.view as BrandListActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
