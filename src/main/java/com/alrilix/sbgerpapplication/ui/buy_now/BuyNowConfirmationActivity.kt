/*
 * Confirms a buy-now order by loading the current sale-order cart into a vertical list, letting
 * lines be removed or updated, and moving on to checkout. onCreate binds the views and calls
 * loadCartItems. That method sends the stored session id, tagged "mobile", through the presenter's
 * userApi on an IO thread. Results are delivered on the main thread to BuyNowResponseHandler
 * consumers, and the loading dialog is hidden when the call ends either way. The adapter uses this
 * activity as its RemoveItemDelegate: a delete asks for confirmation in a dialog, while an update
 * goes straight to the presenter. showError treats messages containing "Expired" differently from
 * all others.
 */
package com.alrilix.sbgerpapplication.ui.buy_now

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alrilix.sbgerpapplication.MainActivity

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
import app.buynow.BuyNowResponseHandler
import app.buynow.CartCallback

import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener

import app.cart.FnConsumer as RegisterErrorWrapper

import app.adapter.CartOrderAdapter
import prefs.PrefHelper

import androidx.appcompat.app.AlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity

class BuyNowConfirmationActivity : BaseActivity(), BuyNowConfirmationView, RemoveItemDelegate {

    companion object {
        fun newIntent(context: android.content.Context) = android.content.Intent(context, BuyNowConfirmationActivity::class.java)
    }

    var cartRecyclerView: RecyclerView? = null
    var cartAdapter: CartOrderAdapter? = null
    var cartItems = mutableListOf<CartProductDataVO>()
    var totalInfoText: TextView? = null
    var finalTotalText: TextView? = null
    var subtotalMmkText: TextView? = null
    var subtotalText: TextView? = null
    var taxInfoText: TextView? = null
    var taxLabel: TextView? = null
    var couponCodeInput: EditText? = null
    var applyCouponButton: Button? = null
    var placeOrderButton: Button? = null
    var backButton: ImageView? = null
    var favoriteButton: ImageView? = null
    var homeButton: ImageView? = null
    var sessionManager: PrefHelper? = null
    /**
     * Read once in onCreate from "is_login", defaulting to false when the key is absent.
     */
    var isLoggedIn: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_now_confirmation)

        sessionManager = PrefHelper.getInstance(this)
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

        // The response is posted to the main thread, so it can only arrive after onCreate returns,
        // by which time cartAdapter below has been assigned.
        loadCartItems()

        // The activity is passed as both context and delegate, so item removals and updates come
        // back to onDeleteItem and onUpdateItem.
        cartAdapter = CartOrderAdapter(this, this, 0)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cartRecyclerView?.setLayoutManager(layoutManager)
        cartRecyclerView?.setAdapter(cartAdapter)

        // Back finishes this screen and returns to whatever started it.
        backButton?.setOnClickListener { finish() }
        favoriteButton?.setOnClickListener {
        }
        homeButton?.setOnClickListener {
        }
        applyCouponButton?.setOnClickListener {
        }
        // Checkout is opened on top of this screen without finishing it, so pressing back from
        // checkout returns here.
        placeOrderButton?.setOnClickListener {
            startActivity(CheckOutActivity.getIntent(this))
        }
    }

    override fun createPresenter(): BasePresenter<*> = BuyNowConfirmationPresenter(this, PrefHelper.getInstance(this))

    fun loadCartItems() {
        val presenter = getPresenter() as BuyNowConfirmationPresenter
        // The session id is null when none has been stored and is passed to the API unchanged.
        val sessionId = presenter.prefs.prefs.getString("session_id", null)
        val addressRequest = NeedAddressDataRequest(true, true)
        // The request is sent with JSON-RPC version "2.0" and carries the address request built
        // above.
        val request = SaleOrderCurrentCartRequest("2.0", addressRequest)
        presenter.getView().showLoading()

        // Fetch the current cart and keep the subscription in the presenter
        val cartSingle = presenter.userApi.getSaleOrderLineCurrentCart(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally { presenter.getView().hideLoading() }
        // The first consumer receives the cart response and the second receives the error, both
        // wrapping a BuyNowResponseHandler for this presenter.
        val observer = ConsumerSingleObserver<Any?>(
            RegisterErrorWrapper(BuyNowResponseHandler(presenter, 2), 10),
            RegisterErrorWrapper(BuyNowResponseHandler(presenter, 3), 11)
        )
        cartSingle.subscribe(observer)
        // The observer is a Disposable, so storing it on the presenter lets the in-flight request
        // be disposed later.
        presenter.disposable = observer
    }

    /**
     * Nothing is removed until OK is pressed; the dialog cannot be cancelled by tapping outside
     * it, so the user must choose OK or Cancel, and CartCallback carries the item to act on.
     */
    override fun onDeleteItem(data: CartProductDataVO) {
        val yesCallback = CartCallback(0, this, data)
        val dialog = AlertDialog.Builder(this)
            .setTitle("Confirm Dialog!!")
            .setMessage("Are you sure you want to delete?")
            .setCancelable(false)
            .setPositiveButton("OK", OkClickListener(yesCallback, 0))
            .setNegativeButton("Cancel", CancelClickListener(0))
        dialog.create().show()
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        // As on the cart screens: a session-expired message offers to log in again, anything else
        // is a short toast.
        if ((message ?: "").contains("Expired")) {
            // OK clears every stored preference, including the session, and then opens
            // MainActivity; Cancel only closes the dialog. A null message is treated as empty, so
            // it always falls through to the toast.
            AlertDialog.Builder(this).setTitle("Session Expired!!").setMessage("").setCancelable(false)
                .setPositiveButton("OK", { _, _ ->
                    PrefHelper.getInstance(this).clearAll()
                    startActivity(MainActivity.getIntent(this))
                }).setNegativeButton("Cancel", { _, _ -> }).show()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Quantity changes go straight to the presenter with the "update" action and no confirmation.
     */
    override fun onUpdateItem(data: CartProductDataVO) {
        (getPresenter() as BuyNowConfirmationPresenter).updateCartQuantity(data, "update")
    }
}
