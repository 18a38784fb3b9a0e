/*
 * Presenter for the tips view. It takes the blog API from the shared ApiFactory when built, and
 * when the view is destroyed it disposes whatever subscription is held in the disposable field.
 */
package newsfeed;

import com.alrilix.sbgerpapplication.data.remote.ApiFactory;
import com.alrilix.sbgerpapplication.data.remote.api.BlogApi;
import com.alrilix.sbgerpapplication.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import prefs.PrefHelper;

public final class TipsPresenter extends BasePresenter {
    public final BlogApi apiService;
    public final PrefHelper prefHelper;
    public Disposable disposable;

    public TipsPresenter(TipsView tipsView, PrefHelper prefHelper) {
        super(tipsView);
        this.prefHelper = prefHelper;
        this.apiService = ApiFactory.INSTANCE.getBlogApi();
    }

    @Override
    public final void onViewCreated() {
    }

    @Override
    public final void onViewDestroyed() {
        // Reading the field into a local once makes the null check and the dispose act on the same
        // reference.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
