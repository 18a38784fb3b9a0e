package com.alrilix.sbgerpapplication.ui.buy_now

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.NeedAddressDataRequest
import com.alrilix.sbgerpapplication.data.remote.request.SaleOrderCurrentCartRequest
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter

import app.buynow.BuyNowConfirmationPresenter
import app.buynow.BuyNowConfirmationView
import buynow.BuyNowLoadHandler
import app.buynow.BuyNowResponseHandler
import app.buynow.CartCallback

import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener

import app.register.RegisterErrorWrapper

import app.adapter.CartOrderAdapter
import prefs.PrefHelper

import androidx.appcompat.app.AlertDialog

/**
 * Lists the current cart vertically. Deletion goes through a confirmation dialog, while quantity
 * updates go straight to the presenter.
 */
class BuyNowConfirmationActivity : BaseActivity(), BuyNowConfirmationView, RemoveItemDelegate {

    companion object

    private var cartRecyclerView: RecyclerView? = null
    private var cartAdapter: CartOrderAdapter? = null
    private var cartItems = mutableListOf<CartProductDataVO>()
    private var totalInfoText: TextView? = null
    private var finalTotalText: TextView? = null
    private var subtotalMmkText: TextView? = null
    private var subtotalText: TextView? = null
    private var taxInfoText: TextView? = null
    private var taxLabel: TextView? = null
    private var couponCodeInput: EditText? = null
    private var applyCouponButton: Button? = null
    private var placeOrderButton: Button? = null
    private var backButton: ImageView? = null
    private var favoriteButton: ImageView? = null
    private var homeButton: ImageView? = null
    private var sessionManager: PrefHelper? = null
    private var isLoggedIn: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById. Otherwise the fields stay null and the
        // null-safe listeners never attach.
        setContentView(R.layout.activity_buy_now_confirmation)

        sessionManager = PrefHelper.getInstance(this)
        // Falls back to false when "is_login" has never been stored.
        isLoggedIn = sessionManager?.prefs?.getBoolean("is_login", false)

        cartRecyclerView = findViewById(R.id.rv_cart_items)
        totalInfoText = findViewById(R.id.tvTotalInfo)
        finalTotalText = findViewById(R.id.tv_final_total)
        subtotalMmkText = findViewById(R.id.tv_subtotal_mmk)
        subtotalText = findViewById(R.id.tv_subtotal)
        taxInfoText = findViewById(R.id.tvTaxInfo)
        taxLabel = findViewById(R.id.lblTax)
        findViewById<TextView>(R.id.tvCouponInfo)
        couponCodeInput = findViewById(R.id.et_coupon_code)
        applyCouponButton = findViewById(R.id.btnApplyCoupon)
        placeOrderButton = findViewById(R.id.btnPlaceOrder)
        backButton = findViewById(R.id.ivBack)
        favoriteButton = findViewById(R.id.ivFavorite)
        homeButton = findViewById(R.id.ivHome)

        loadCartItems()

        cartAdapter = CartOrderAdapter(this, this, 0)
        // Vertical and not reversed, so the first cart line is drawn at the top.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cartRecyclerView?.setLayoutManager(layoutManager)
        cartRecyclerView?.setAdapter(cartAdapter)

        backButton?.setOnClickListener { finish() }
        favoriteButton?.setOnClickListener {
        }
        homeButton?.setOnClickListener {
        }
        applyCouponButton?.setOnClickListener {
        }
        placeOrderButton?.setOnClickListener {
        }
    }

    override fun createPresenter(): BasePresenter<*> = BuyNowConfirmationPresenter(this, PrefHelper.getInstance(this))

    /**
     * Each call replaces presenter.disposable with the new observer, so only the latest cart
     * request stays referenced.
     */
    fun loadCartItems() {
        val presenter = getPresenter() as BuyNowConfirmationPresenter
        // This is null when no session has been stored, and it is passed on unchanged.
        val sessionId = presenter.prefHelper.prefs.getString("session_id", null)
        val addressRequest = NeedAddressDataRequest(true, true)
        // "2.0" is the JSON-RPC protocol version, the same value the brand list request uses.
        val request = SaleOrderCurrentCartRequest("2.0", addressRequest)
        // Loading is shown before the request is subscribed, so it covers the whole call.
        presenter.getView().showLoading()

        // Fetch the current cart and keep the subscription in the presenter
        val cartSingle = presenter.apiService.getSaleOrderLineCurrentCart(request, "mobile", sessionId)
            .b(ca.c_2.a())
            .e(pa.e_2.a)
            .a(BuyNowLoadHandler(presenter, 0))
        val observer = ja.a_2(
            RegisterErrorWrapper(BuyNowResponseHandler(presenter, 2), 10),
            RegisterErrorWrapper(BuyNowResponseHandler(presenter, 3), 11)
        )
        cartSingle.c(observer)
        presenter.disposable = observer
    }

    /**
     * Nothing is removed here. The item is handed to CartCallback, which is attached to the OK
     * button of the dialog built below.
     */
    override fun onDeleteItem(data: CartProductDataVO) {
        val yesCallback = CartCallback(0, this, data)
        val dialog = AlertDialog.Builder(this)

        // Title, message, cancelable flag and buttons are set on the builder's parameters
        val params = dialog
        params.setTitle("Confirm Dialog!!")
        params.setMessage("Are you sure you want to delete?")
        params.setCancelable(false)

        val yesClickListener = OkClickListener(yesCallback, 0)
        params.setPositiveButton("OK", yesClickListener)

        val noClickListener = CancelClickListener(0)
        params.setNegativeButton("Cancel", noClickListener)

        dialog.create().show()
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // hide keeps the dialog for reuse, whereas dismiss would release it.
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
    }

    /**
     * Unlike deletion, a quantity change goes to the presenter at once with the "update" action
     * and no confirmation.
     */
    override fun onUpdateItem(data: CartProductDataVO) {
        (getPresenter() as BuyNowConfirmationPresenter).updateCartQuantity(data, "update")
    }
}
