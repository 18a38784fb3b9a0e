package brandlist

import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.ApiFactory
import io.reactivex.disposables.Disposable
import prefs.PrefHelper

/** Presenter of the brand grid: the activity runs the brands request through its apiService. */
class BrandListPresenter(view: BrandListView, val prefHelper: PrefHelper) : BasePresenter<BrandListView>(view) {

    val apiService = ApiFactory.productApi
    var disposable: Disposable? = null

    override fun onViewDestroyed() {
        disposable?.dispose()
    }
}
