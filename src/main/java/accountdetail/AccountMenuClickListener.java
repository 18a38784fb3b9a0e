/*
 * Opens a screen from the account menu of AccountFragment, chosen by the kind fixed at
 * construction. Kinds 0, 1 and 2 start account details, orders and address book, each with a fixed
 * title string. Any other value starts the change-password screen, whose intent carries no title.
 */
package accountdetail;

import android.content.Context;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import com.alrilix.sbgerpapplication.ui.account.AccountDetailActivity;
import com.alrilix.sbgerpapplication.ui.address_book.AddressBookActivity;
import com.alrilix.sbgerpapplication.ui.change_password.ChangePasswordActivity;
import com.alrilix.sbgerpapplication.ui.my_orders.MyOrdersActivity;

public final class AccountMenuClickListener implements View.OnClickListener {
    /**
     * Selects the destination in onClick. Values outside 0–2 fall through to the default case.
     */
    public final int kind;
    public final AccountFragment fragment;

    public AccountMenuClickListener(AccountFragment accountFragment, int kind) {
        this.kind = kind;
        this.fragment = accountFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        AccountFragment accountFragment = this.fragment;
        switch (kind) {
            case 0:
                AccountDetailActivity.Companion accountNavigator = AccountDetailActivity.Companion;
                // requireContext throws if the fragment is not attached, so a tap after detach
                // fails here instead of starting an activity.
                Context accountContext = accountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(accountContext, "requireContext(...)");
                accountFragment.startActivity(accountNavigator.newIntentWithTitle(accountContext, "Account Details"));
                return;
            case 1:
                MyOrdersActivity.Companion ordersNavigator = MyOrdersActivity.Companion;
                Context ordersContext = accountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(ordersContext, "requireContext(...)");
                accountFragment.startActivity(ordersNavigator.newIntentWithTitle(ordersContext, "My Orders"));
                return;
            case 2:
                AddressBookActivity.Companion addressNavigator = AddressBookActivity.Companion;
                Context addressContext = accountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(addressContext, "requireContext(...)");
                accountFragment.startActivity(addressNavigator.newIntentWithTitle(addressContext, "Address Book"));
                return;
            // Any kind other than 0, 1 or 2, negatives included, lands here. newIntent is used
            // because this screen takes no title.
            default:
                ChangePasswordActivity.Companion passwordNavigator = ChangePasswordActivity.Companion;
                Context passwordContext = accountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(passwordContext, "requireContext(...)");
                accountFragment.startActivity(passwordNavigator.newIntent(passwordContext));
                return;
        }
    }
}
