/*
 * Screen contract on top of BaseView, with a logout notification and a method that displays
 * fetched user details.
 */
package accountdetail;

import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO;
import com.alrilix.sbgerpapplication.base.BaseView;

public interface AccountDetailsView extends BaseView {
    void onLogout();

    void showUserInfoDetails(UserInfoDetailsResultDataVO userInfoDetailsResultDataVO);
}
