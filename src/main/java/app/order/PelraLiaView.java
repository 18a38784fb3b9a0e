package app.order;

import com.alrilix.sbgerpapplication.base.BaseView;
import com.alrilix.sbgerpapplication.data.vo.MyOrderListsDataVO;

import java.util.List;

/**
 * The view of the four order-list tabs. MyOrderListsCallback hands each list on under one of the
 * set... names and the tabs fill it through showOrders; onLogout reaches whichever logout step the
 * tab implements. The other members are the tabs' own hooks and do nothing unless a tab fills them.
 */
public interface PelraLiaView extends BaseView {

    void showOrders(List<MyOrderListsDataVO> data);

    default void setToPayOrders(List<MyOrderListsDataVO> data) { showOrders(data); }

    default void setToShipOrders(List<MyOrderListsDataVO> data) { showOrders(data); }

    default void setCompletedOrders(List<MyOrderListsDataVO> data) { showOrders(data); }

    default void setAllOrders(List<MyOrderListsDataVO> data) { showOrders(data); }

    default void onLogout() {
        logoutAndOpenHome();
        navigateToMain();
        navigateToLogin();
    }

    default void logoutAndOpenHome() {}

    default void navigateToMain() {}

    default void navigateToLogin() {}

    default void showToPayOrders(List<MyOrderListsDataVO> data) {}

    default void showToShipOrders(List<MyOrderListsDataVO> data) {}

    default void showCompletedOrders(List<MyOrderListsDataVO> data) {}

    default void onOrdersUpdated(List<MyOrderListsDataVO> data) {}

    default void onOrdersLoaded(List<MyOrderListsDataVO> data) {}

    default void onOrdersFiltered(List<MyOrderListsDataVO> data) {}

    default void onListUpdated(List<MyOrderListsDataVO> data) {}

    default void onFirstPageLoaded(List<MyOrderListsDataVO> data) {}

    default void onPageAppended(List<MyOrderListsDataVO> data) {}
}
