/*
 * Contract a presenter uses to update the coupon sale order view: show a loaded coupon order, an
 * empty state, an error message, or the full sale order detail built from cart, price list, tax
 * and discount data.
 */
package app.cart;

import com.alrilix.sbgerpapplication.base.BaseView;
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO;
import com.alrilix.sbgerpapplication.data.vo.CouponSaleOrderDataVO;
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO;

import java.util.List;

public interface CouponSaleOrderView extends BaseView {
    void showCouponSaleOrder(CouponSaleOrderDataVO couponSaleOrderDataVO);

    void showEmptyState();

    void showError2(String message);

    /**
     * The cart, tax and discount lists are raw List types, so their element types are not checked
     * at compile time.
     */
    void showSaleOrderDetail(List cartList, SaleOrderResponseDataVO saleOrderResponseDataVO, PriceListResponseDataVO priceListResponseDataVO, List taxList, List discountList);
}
