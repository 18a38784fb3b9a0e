/*
 * Shows the details of one order. onCreate binds the view fields and sets up three lists: ordered
 * items go through a CartOrderAdapter, and service fees and payment info each get their own
 * CheckoutOrderAdapter. The order id arrives as a sticky MyOrderDataEvent, received between
 * onStart and onStop, and triggers an order-detail request on the OrderDetailPresenter.
 * onUpdateItem sends an add-to-cart request through the same presenter. The header title comes
 * from the "Title" extra set by newIntent.
 */
package com.alrilix.sbgerpapplication.ui.my_order_detail

import android.content.Intent
import android.content.Context
import app.adapter.CartOrderAdapter
import app.adapter.CheckoutOrderAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickHandler
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.AddToCartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.CartDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.NeedAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate
import com.alrilix.sbgerpapplication.event.MyOrderDataEvent
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import orderdetail.OrderDetailPresenter
import orderdetail.OrderDetailView
import prefs.PrefHelper

class MyOrderDetailActivity : BaseActivity(), OrderDetailView, RemoveItemDelegate {

    var orderList: RecyclerView? = null
    var headerView: TextView? = null
    var backButton: ImageView? = null
    var customerNameView: TextView? = null
    var customerPhoneView: TextView? = null
    var addressView: TextView? = null
    var orderNumberView: TextView? = null
    var paidOnView: TextView? = null
    var subTotalView: TextView? = null
    var finalSubTotalView: TextView? = null
    var estimatedArrivalView: TextView? = null
    var serviceFeesList: RecyclerView? = null
    var paymentInfoList: RecyclerView? = null

    var taxInfoView: TextView? = null
    var discountInfoView: TextView? = null
    var orderStatusView: TextView? = null
    var deliveredIcon: ImageView? = null
    var infoView: View? = null
    var taxLabel: TextView? = null
    var discountLabel: TextView? = null
    var subTotalLabel: TextView? = null
    var paymentHistoryLabel: TextView? = null

    var orderAdapter: CartOrderAdapter? = null
    var serviceFeesAdapter: CheckoutOrderAdapter? = null
    var paymentInfoAdapter: CheckoutOrderAdapter? = null
    var items: MutableList<CartProductDataVO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order_detail)
        orderList = findViewById(R.id.rv_my_order_list)
        headerView = findViewById(R.id.tv_header)
        backButton = findViewById(R.id.iv_back)
        customerNameView = findViewById(R.id.tv_cus_name)
        customerPhoneView = findViewById(R.id.tv_cus_phone)
        addressView = findViewById(R.id.tv_address)
        orderNumberView = findViewById(R.id.tv_order_no)
        paidOnView = findViewById(R.id.tv_paid_on)
        subTotalView = findViewById(R.id.tv_sub_total)
        estimatedArrivalView = findViewById(R.id.tvEstimateArrivalTime)
        deliveredIcon = findViewById(R.id.iv_delivered)
        infoView = findViewById(R.id.v_info)
        finalSubTotalView = findViewById(R.id.tv_final_sub_total)
        orderStatusView = findViewById(R.id.lblOrderStatus)
        taxLabel = findViewById(R.id.lblTax)
        taxInfoView = findViewById(R.id.tvTaxInfo)
        discountLabel = findViewById(R.id.lblDiscount)
        discountInfoView = findViewById(R.id.tvDiscountInfo)
        serviceFeesList = findViewById(R.id.rvServiceFees)
        paymentHistoryLabel = findViewById(R.id.lblPaymentHistory)
        paymentInfoList = findViewById(R.id.rvPaymentInfo)
        subTotalLabel = findViewById(R.id.tv_sub_total_label)

        // A missing "Title" extra yields null, which TextView shows as empty text.
        headerView?.setText(intent.getStringExtra("Title"))
        // The activity is passed in both positions; besides being the context, it also implements
        // RemoveItemDelegate.
        orderAdapter = CartOrderAdapter(this, this, 1)
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        val orderLayoutManager = LinearLayoutManager(this)
        orderList?.setLayoutManager(orderLayoutManager)
        orderList?.setAdapter(orderAdapter)
        serviceFeesAdapter = CheckoutOrderAdapter(this, 4)
        val feeLayoutManager = LinearLayoutManager(this)
        serviceFeesList?.setLayoutManager(feeLayoutManager)
        serviceFeesList?.setAdapter(serviceFeesAdapter)
        paymentInfoAdapter = CheckoutOrderAdapter(this, 3)
        val housLayoutManager = LinearLayoutManager(this)
        paymentInfoList?.setLayoutManager(housLayoutManager)
        paymentInfoList?.setAdapter(paymentInfoAdapter)
        backButton?.setOnClickListener(ClickHandler(this, 20))
    }

    /**
     * Sticky delivery means an event posted before this activity registered is still received once
     * onStart registers it. MAIN runs the handler on the UI thread, where the presenter call is
     * made.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyOrderDataEvent) {
        // An event without an order id is ignored, and no request is sent.
        if (event.orderId != null) {
            val orderId = event.orderId
            val needAddressDataRequest =
                NeedAddressDataRequest(
                    true,
                    true
                )
            // The request carries the literal "2.0" and a NeedAddressDataRequest with both flags
            // true; onUpdateItem sends the same "2.0".
            val myOrderDataRequest =
                SaleOrderCurrentCartRequest(
                    "2.0",
                    needAddressDataRequest
                )


            (presenter as OrderDetailPresenter).orderDetails(orderId!!, myOrderDataRequest)

        }
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun createPresenter(): BasePresenter<*> {
        return OrderDetailPresenter(this, PrefHelper.getInstance(this))
    }

    override fun onUpdateItem(data: CartProductDataVO) {
        val cartUpdateDataRequest =
            AddToCartDataRequest(
                data.product?.productId!!,
                1,
                false,
                false


            )
        // Wraps the item request with the same "2.0" literal used for order details.
        val cartDataRequest =
            CartDataRequest(
                "2.0",
                cartUpdateDataRequest
            )
        (presenter as OrderDetailPresenter).addToCart(cartDataRequest)
    }

    override fun onDeleteItem(data: CartProductDataVO) {

    }

    companion object {
        /**
         * Stores the title under the "Title" key that onCreate reads back for the header.
         */
        fun newIntent(context: Context, title: String?): Intent =
            Intent(context, MyOrderDetailActivity::class.java).putExtra("Title", title)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            // price_asc is reported as handled and nothing else happens; all other items fall
            // through to the default handling.
            R.id.price_asc -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // onStart from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering in onStop pairs with registering in onStart. Sticky events stay stored by
        // EventBus and are delivered again at the next registration.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


}
