/*
 * Runs the confirm button of three dialogs, chosen by kind, after casting target to the matching
 * owner. Kind 0 logs out through AccountFragment's presenter. Kind 1 applies the language picked
 * in LanguageActivity and restarts MainActivity. Any other kind sends a logout from
 * SideMenuFragment's presenter, clears stored preferences, relaunches MainActivity and finishes
 * the current activity. Every branch dismisses the dialog, and a target of the wrong type for its
 * kind fails with ClassCastException.
 */
package accountdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import io.reactivex.schedulers.Schedulers;
import app.main.action.FunctionConsumer;
import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.MainActivity;
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest;
import com.alrilix.sbgerpapplication.ui.language.LanguageActivity;
import com.alrilix.sbgerpapplication.ui.side_menu.SideMenuFragment;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import java.util.Locale;
import prefs.PrefHelper;
import sidemenu.SideMenuPresenter;
import sidemenu.SideMenuView;
import sidemenu.UserInfoCallback;
import sidemenu.ViewAction;
import io.reactivex.Single;
import kotlin.text.StringsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * Decides how target is cast, so it must match the owner type expected by that branch.
     */
    public final int kind;
    public final Object target;
    public final Dialog dialog;

    public DialogActionListener(Object obj, Dialog dialog, int kind) {
        this.kind = kind;
        this.target = obj;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Dialog dialog = this.dialog;
        Object obj = this.target;
        switch (kind) {
            case 0:
                AccountFragment accountFragment = (AccountFragment) obj;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                ((AccountDetailsPresenter) accountFragment.getPresenter()).logout();
                dialog.dismiss();
                return;
            case 1:
                LanguageActivity languageActivity = (LanguageActivity) obj;
                int languageClassInit = LanguageActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String languageCode = languageActivity.languageCode;
                Intrinsics.checkNotNullParameter(languageCode, "lang");
                // An empty code, compared ignoring case, skips the locale change. MainActivity is
                // started either way.
                if (!StringsKt.equals(languageCode, "", true)) {
                    languageActivity.appLocale = new Locale(languageCode);
                    PrefHelper prefHelper = languageActivity.prefs;
                    if (prefHelper != null) {
                        // When prefs is null the choice is not saved, but the locale is still
                        // applied below.
                        prefHelper.putString2("language", languageCode);
                    }
                    Locale.setDefault(languageActivity.appLocale);
                    Configuration configuration = new Configuration();
                    configuration.locale = languageActivity.appLocale;
                    // Locale.setDefault only changes the JVM default. Updating the base context's
                    // resource configuration is what makes resources resolve in the new locale.
                    languageActivity.getBaseContext().getResources().updateConfiguration(configuration, languageActivity.getBaseContext().getResources().getDisplayMetrics());
                }
                MainActivity.Companion languageNavigator = MainActivity.Companion;
                languageActivity.startActivity(languageNavigator.newIntent(languageActivity));
                dialog.dismiss();
                return;
            default:
                SideMenuFragment sideMenuFragment = (SideMenuFragment) obj;
                Intrinsics.checkNotNullParameter(sideMenuFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                SideMenuPresenter presenter = sideMenuFragment.getPresenter();
                // Builds the presenter's logout request inline from the session id in its prefs.
                // It is scheduled like the account logout, with ViewAction kind 1 in doFinally.
                String string = presenter.prefs.prefs.getString("session_id", null);
                JsonRpcRequest jsonRpcRequest = new JsonRpcRequest("2.0");
                Single single = presenter.userApi.logout(jsonRpcRequest, string).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doFinally(new ViewAction(presenter, 1));
                ConsumerSingleObserver observer = new ConsumerSingleObserver(new FunctionConsumer(new UserInfoCallback(presenter, 2), 23), new FunctionConsumer(new UserInfoCallback(presenter, 3), 24));
                single.subscribe(observer);
                // Storing the observer lets the presenter dispose it later. Any earlier observer
                // is overwritten without being disposed.
                presenter.disposable = observer;
                Context requireContext = sideMenuFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // Clearing comes after the session id was read into the request above. It does not
                // wait for the server's answer.
                PrefHelper.getInstance(requireContext).clearAll();
                dialog.dismiss();
                MainActivity.Companion mainNavigator = MainActivity.Companion;
                Context mainContext = sideMenuFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(mainContext, "requireContext(...)");
                sideMenuFragment.startActivity(mainNavigator.newIntent(mainContext));
                // getActivity can return null, in which case only the new MainActivity is started
                // and nothing is finished.
                Activity activity = sideMenuFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
