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

    private var orderList: RecyclerView? = null
    private var headerView: TextView? = null
    private var backButton: ImageView? = null
    private var customerNameView: TextView? = null
    private var customerPhoneView: TextView? = null
    private var addressView: TextView? = null
    private var orderNumberView: TextView? = null
    private var paidOnView: TextView? = null
    private var subTotalView: TextView? = null
    private var finalSubTotalView: TextView? = null
    private var estimatedArrivalView: TextView? = null
    private var serviceFeesList: RecyclerView? = null
    private var paymentInfoList: RecyclerView? = null

    private var taxInfoView: TextView? = null
    private var discountInfoView: TextView? = null
    private var orderStatusView: TextView? = null
    private var deliveredIcon: ImageView? = null
    private var infoView: View? = null
    private var taxLabel: TextView? = null
    private var discountLabel: TextView? = null
    private var subTotalLabel: TextView? = null
    private var paymentHistoryLabel: TextView? = null

    private var orderAdapter: CartOrderAdapter? = null
    private var serviceFeesAdapter: CheckoutOrderAdapter? = null
    private var paymentInfoAdapter: CheckoutOrderAdapter? = null
    private var items: MutableList<Any> = ArrayList()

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

        // A missing "Title" extra leaves the header text empty.
        headerView?.setText(intent.getStringExtra("Title"))
        // Each list gets its own LinearLayoutManager because a layout manager can be attached to
        // only one RecyclerView at a time.
        orderAdapter = CartOrderAdapter(this, this, 1)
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
     * Sticky, so a MyOrderDataEvent posted before registration in onStart is still delivered right
     * after registering. It is handled on the main thread. Because the sticky event is not removed
     * here, every return through onStart delivers it again and repeats the order detail request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyOrderDataEvent) {
        // An event without an orderId is ignored and no request is sent.
        if (event.orderId != null) {
            val orderId = event.orderId
            val needAddressDataRequest =
                NeedAddressDataRequest(
                    true,
                    true
                )
            // The same "2.0" value is also passed to CartDataRequest in onUpdateItem.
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

    }

    /**
     * The casts to OrderDetailPresenter in onEvent and onUpdateItem depend on this return type;
     * any other presenter would throw ClassCastException.
     */
    override fun createPresenter(): BasePresenter<*> {
        return OrderDetailPresenter(this, PrefHelper.getInstance(this))
    }

    override fun onUpdateItem(data: CartProductDataVO) {
        // Throws NullPointerException when data.product or its productId is null, because of the
        // non-null assertion.
        val cartUpdateDataRequest =
            AddToCartDataRequest(
                data.product?.productId!!,
                1,
                false,
                false


            )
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
        fun newIntent(context: Context, title: String?): Intent =
            Intent(context, MyOrderDetailActivity::class.java).putExtra("Title", title)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.price_asc -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The guard matters because EventBus throws if the same subscriber registers twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Pairs with the register call in onStart, so no events are delivered while the activity
        // is stopped. Sticky events posted meanwhile are delivered on the next onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


}
