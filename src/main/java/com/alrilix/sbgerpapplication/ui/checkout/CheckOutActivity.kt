/*
 * Runs the checkout screen: onCreate binds the summary, address and total views, attaches three
 * lists (order items, payment methods in a two-column grid, and services), and asks the
 * CheckOutPresenter for the current cart. Clicks on the header icons, the summary, the shipping
 * edit link and the place-order button each go to CheckOutClickListener with their own index.
 * While started, the activity is registered with EventBus, so a sticky edit-address status reloads
 * the cart. Taps on a payment method come back through PaymentMethodDelegate, which records the
 * chosen id and provider and keeps one entry of paymentMethodList checked.
 */
package com.alrilix.sbgerpapplication.ui.checkout

import android.content.Intent
import android.content.Context
import app.adapter.CheckoutOrderAdapter
import app.adapter.MultiTypeDelegateAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import checkout.CheckOutClickListener
import checkout.CheckOutPresenter
import checkout.CheckOutView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.remote.response.PaymentAcquirersResponseDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.alrilix.sbgerpapplication.delegate.PaymentMethodDelegate
import com.alrilix.sbgerpapplication.event.CheckOutFromProductDetailsDataEvent
import com.alrilix.sbgerpapplication.event.StatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper

class CheckOutActivity : BaseActivity(), CheckOutView, PaymentMethodDelegate {

    var sessionId: String? = null

    var orderItemsRecycler: RecyclerView? = null
    var serviceListRecycler: RecyclerView? = null
    var paymentMethodRecycler: RecyclerView? = null

    var orderItemAdapter: CheckoutOrderAdapter? = null
    var serviceAdapter: CheckoutOrderAdapter? = null
    var paymentMethodAdapter: MultiTypeDelegateAdapter? = null

    var summaryTotalAmountText: TextView? = null
    var checkoutSummaryText: TextView? = null
    var subtotalMmkText: TextView? = null
    var subtotalText: TextView? = null
    var finalTotalText: TextView? = null
    var totalInfoText: TextView? = null
    var discountText: TextView? = null
    var discountMmkText: TextView? = null
    var taxText: TextView? = null
    var taxInfoText: TextView? = null
    var pendingId: Int? = null
    var isLoggedIn: Boolean? = null
    var pendingCode: String? = null
    var pendingReference: String? = null
    var pendingToken: String? = null
    var estimateText: TextView? = null

    var selectedPaymentId: Int? = null
    var paymentProvider: String? = null

    var couponLayout: RelativeLayout? = null
    var deliveryLayout: RelativeLayout? = null
    var dividerView:View? = null

    var placeOrderButton: Button? = null
    var menuImage: ImageView? = null
    var favoriteImage: ImageView? = null
    var homeImage: ImageView? = null

    var shipUserNameText: TextView? = null
    var shipAddressText: TextView? = null
    var shippingEditText: TextView? = null
    var shipPhoneText: TextView? = null

    var officeNameText: TextView? = null
    var officeAddressText: TextView? = null
    var officePhoneText: TextView? = null

    var serviceList: List<*>? = null

    var isProcessing: Boolean = false

    var preferenceHelper: PrefHelper? = null

    var saleOrder: SaleOrderResponseDataVO? = null

    /**
     * Must be non-null before any payment-method tap, since onTapPaymentMethod dereferences it
     * with !!.
     */
    var paymentMethodList: MutableList<PaymentAcquirersResponseDataVO>? = null
    var pendingOrderInfo: String? = null

    /**
     * Runs on the main thread because it triggers a cart reload that updates views. Any status
     * containing "EditAddress" matches; a null status gives null, which is not == true, so it is
     * ignored. Because the handler is sticky, an event still held by the bus is also delivered
     * when onStart registers, so returning to this screen can reload the cart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun editAddressStatusEvent(event: StatusEvent) {
        if (event.status?.contains("EditAddress") == true) {
            loadCurrentCart()
        }
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_out)

        preferenceHelper = PrefHelper.getInstance(this)
        // getBoolean always returns a value here, so the check is only false when preferenceHelper
        // or its prefs is null; isLoggedIn then stays null rather than false.
        if (preferenceHelper?.prefs?.getBoolean("is_login", false) != null) {
            isLoggedIn = preferenceHelper?.prefs?.getBoolean("is_login", false)
        }

        shippingEditText = findViewById(R.id.tvShippingEdit)

        placeOrderButton = findViewById(R.id.btnPlaceOrder)

        orderItemsRecycler = findViewById(R.id.rvOrderItem)
        checkoutSummaryText = findViewById(R.id.tvCheckoutSummary)

        summaryTotalAmountText = findViewById(R.id.tvSummaryTotalAmt)

        subtotalMmkText = findViewById(R.id.tv_subtotal_mmk)
        subtotalText = findViewById(R.id.tv_subtotal)

        couponLayout = findViewById(R.id.rlCoupon)

        shipUserNameText = findViewById(R.id.tvShipUserName)
        shipAddressText = findViewById(R.id.tvShipAddress)
        shipPhoneText = findViewById(R.id.tvShipPhone)
        finalTotalText = findViewById(R.id.tv_final_total)
        totalInfoText = findViewById(R.id.tvTotalInfo)

        discountText = findViewById(R.id.tvDiscount)
        discountMmkText = findViewById(R.id.tvDiscountMMK)
        taxText = findViewById(R.id.tvTax)
        taxInfoText = findViewById(R.id.tvTaxInfo)


        officeNameText = findViewById(R.id.tvOfficeName)
        officeAddressText = findViewById(R.id.tvOfficeAddress)
        officePhoneText = findViewById(R.id.tvOfficePhone)

        paymentMethodRecycler = findViewById(R.id.rvPaymentMethod)
        menuImage = findViewById(R.id.ivMenu)
        favoriteImage = findViewById(R.id.ivFavorite)
        homeImage = findViewById(R.id.ivHome)

        serviceListRecycler = findViewById(R.id.rvServiceLists)
        estimateText = findViewById(R.id.tvEstimate)
        deliveryLayout = findViewById(R.id.llDelivery)

        dividerView = findViewById(R.id.view)

        // The same adapter class serves both the order items and, further down, the services list;
        // only the second constructor argument differs.
        orderItemAdapter = CheckoutOrderAdapter(this, 0)
        val manager = LinearLayoutManager(this)
        orderItemsRecycler?.layoutManager = manager
        orderItemsRecycler?.adapter = orderItemAdapter

        paymentMethodAdapter = MultiTypeDelegateAdapter(this, this)
        // Payment methods are laid out two per row, so five methods fill three rows.
        val paymentManager = GridLayoutManager(this, 2)
        paymentMethodRecycler?.layoutManager = paymentManager
        paymentMethodRecycler?.adapter = paymentMethodAdapter


        serviceAdapter = CheckoutOrderAdapter(this, 4)
        val serviceManager = LinearLayoutManager(this)
        serviceListRecycler?.layoutManager = serviceManager
        serviceListRecycler?.adapter = serviceAdapter

        // The cart is requested only after all three adapters are attached to their lists.
        loadCurrentCart()

        // 0 = menu, 1 = favorite, 2 = home, 3 = summary, 4 = shipping edit, 5 = place order
        menuImage?.setOnClickListener(CheckOutClickListener(this, 0))
        favoriteImage?.setOnClickListener(CheckOutClickListener(this, 1))
        homeImage?.setOnClickListener(CheckOutClickListener(this, 2))
        checkoutSummaryText?.setOnClickListener(CheckOutClickListener(this, 3))
        shippingEditText?.setOnClickListener(CheckOutClickListener(this, 4))

        placeOrderButton?.setOnClickListener(CheckOutClickListener(this, 5))
    }

    override fun createPresenter(): BasePresenter<*> {

        return CheckOutPresenter(
            context = this,
            prefHelper = PrefHelper.getInstance(this)
        )
    }

    /**
     * The cast assumes createPresenter returned a CheckOutPresenter; any other type throws
     * ClassCastException. It is also called from editAddressStatusEvent to refresh the cart after
     * an address edit.
     */
    fun loadCurrentCart()   {

        (this.presenter as CheckOutPresenter).getCurrentCart()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProductData(event: CheckOutFromProductDetailsDataEvent) {
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so this check makes repeated
        // onStart calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering in onStop pairs with the registration in onStart, so events are not
        // delivered to a stopped screen; sticky ones are picked up on the next registration.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Records the chosen payment id and provider, then marks only the tapped entry as checked.
     * position must be a valid index into paymentMethodList.
     */
    override fun onTapPaymentMethod(data: PaymentAcquirersResponseDataVO, position: Int) {
        selectedPaymentId = data.id
        // A method without a provider clears paymentProvider.
        if (data.provider != null) {
            paymentProvider = data.provider.toString()
        } else {
            paymentProvider = null
        }

        // Clears every checked flag before setting the tapped one, so exactly one method is
        // checked. With three methods and item 0 checked, tapping position 2 leaves only item 2
        // checked, and notifyDataSetChanged then rebinds every item.
        for (i in 0 until paymentMethodList!!.size) {
            if (paymentMethodList!![i].isCheck) {
                paymentMethodList!![i].isCheck = false
            }
        }
        paymentMethodList!![position].isCheck = true
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity; callers still start it themselves.
         */
        fun getIntent(context: Context): Intent = Intent(context, CheckOutActivity::class.java)

        var currentInstance: Activity? = null
        var parentInstance: Activity? = null
    }
}
