/*
 * Shows the details of one sale order whose id comes from the intent made by
 * newOrderConfirmDetailIntent. BaseActivity obtains the presenter through createPresenter, and the
 * activity serves as its OrderConfirmView. onCreate finds the customer, amount and status views
 * and attaches two lists, order lines and payment info, each with its own CheckoutOrderAdapter.
 * Only then does it ask the presenter for the order. The presenter reports progress and failures
 * back through showLoading, hideLoading and showError. Back navigation always lands on
 * MainActivity.
 */
package com.alrilix.sbgerpapplication.ui.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CheckoutOrderAdapter
import app.click.ClickHandler
import app.order.detail.OrderConfirmPresenter
import app.order.detail.OrderConfirmView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import prefs.PrefHelper

@Suppress("DEPRECATION")
class OrderConfirmDetailActivity : BaseActivity(), OrderConfirmView {

    var orderStatusText: TextView? = null
    var totalAmountText: TextView? = null
    var taxLabel: TextView? = null
    var taxAmountText: TextView? = null
    var discountLabel: TextView? = null
    var discountAmountText: TextView? = null
    var subTotalLabel: TextView? = null
    var subTotalAmountText: TextView? = null
    var paymentHistoryLabel: TextView? = null
    var paymentInfoList: RecyclerView? = null
    var totalView: View? = null
    var items: MutableList<com.alrilix.sbgerpapplication.data.vo.CartProductDataVO> = mutableListOf()
    var orderListAdapter: CheckoutOrderAdapter? = null
    var paymentInfoAdapter: CheckoutOrderAdapter? = null
    var orderList: RecyclerView? = null
    var backButton: ImageView? = null
    var customerNameText: TextView? = null
    var customerAddressText: TextView? = null
    var customerPhoneText: TextView? = null

    companion object {
        fun newOrderConfirmDetailIntent(context: Context, saleOrderId: Int): Intent =
            Intent(context, OrderConfirmDetailActivity::class.java).putExtra("saleOrderId", saleOrderId)

    }

    /**
     * The cast in onCreate relies on this returning an OrderConfirmPresenter; any other presenter
     * type would fail there at runtime.
     */
    override fun createPresenter(): BasePresenter<*> {
        return OrderConfirmPresenter(this, PrefHelper.getInstance(this))
    }

    /**
     * After the default back handling, MainActivity is started so back leads to the main screen
     * rather than whatever opened this one.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent: Intent = MainActivity.newIntent(this)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        // A missing extra gives 0, which is still passed to getOrderDetail.
        val saleOrderId: Int = intent.getIntExtra("saleOrderId", 0)
        orderList = findViewById<RecyclerView>(R.id.rvOrderLists)
        backButton = findViewById(R.id.ivBack)
        customerNameText = findViewById(R.id.tv_customer_name)
        customerAddressText = findViewById(R.id.tv_customer_address)
        customerPhoneText = findViewById(R.id.tv_customer_phone)
        orderStatusText = findViewById(R.id.tvOrderStatus)
        totalAmountText = findViewById(R.id.tvTotalAmt)
        subTotalLabel = findViewById(R.id.lblSubTotal)
        subTotalAmountText = findViewById(R.id.tvSubTotalAmt)
        taxLabel = findViewById(R.id.lblTax)
        taxAmountText = findViewById(R.id.tvTaxAmt)
        discountLabel = findViewById(R.id.lblDiscount)
        discountAmountText = findViewById(R.id.tvDiscountAmt)
        paymentHistoryLabel = findViewById(R.id.lblPaymentHistory)
        paymentInfoList = findViewById(R.id.rvPaymentInfo)
        totalView = findViewById(R.id.viewTotal)

        // Both lists use CheckoutOrderAdapter; the second argument (1 here, 3 for payment info) is
        // what distinguishes them.
        orderListAdapter = CheckoutOrderAdapter(this, 1)
        var listLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        orderList?.layoutManager = listLayoutManager
        orderList?.adapter = orderListAdapter

        paymentInfoAdapter = CheckoutOrderAdapter(this, 3)
        // A fresh LinearLayoutManager is needed because one layout manager cannot be attached to
        // two RecyclerViews.
        listLayoutManager = LinearLayoutManager(this)
        paymentInfoList?.layoutManager = listLayoutManager
        paymentInfoList?.adapter = paymentInfoAdapter

        // The back icon goes through ClickHandler with code 21 instead of calling onBackPressed
        // directly.
        backButton?.setOnClickListener(ClickHandler(this, 21))

        (presenter as OrderConfirmPresenter).getOrderDetail(saleOrderId)
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // hide keeps the dialog instance, so showLoading can show it again.
        loadingDialog?.hide()
    }

    override fun showError(err: String) {
        // The match is case-sensitive: "Session Expired" is suppressed, while "session expired" is
        // still shown as a toast.
        if(err.contains("Expired") != true)
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show()
    }
}
