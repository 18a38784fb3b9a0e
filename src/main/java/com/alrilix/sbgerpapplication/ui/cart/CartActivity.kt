/*
 * Shows the shopping cart and its price summary. On creation it binds the layout, gives each
 * clickable view a shared listener class keyed by a small integer code, and asks the CartPresenter
 * to load the current cart. The presenter talks back through the view methods: showSaleOrderDetail
 * fills the line list, the service list and the summary; showCouponSaleOrder refreshes only the
 * summary; showError shows a toast or a session dialog; and showError2 reloads the cart. Delete
 * and update requests arrive through onDeleteItem and onUpdateItem and go to the presenter,
 * deletes only after a confirmation dialog. Buy Now hands this activity and the companion's
 * activity reference to checkout before starting it.
 */
package com.alrilix.sbgerpapplication.ui.cart

import android.content.Intent
import android.content.Context
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.CouponSaleOrderDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter

import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity

import app.buynow.CartCallback
import app.cart.CartActivityClickListener
import app.cart.CartPresenter
import app.cart.CouponSaleOrderView
import app.adapter.CartOrderAdapter
import app.adapter.CheckoutOrderAdapter
import app.adapter.MultiTypeDelegateAdapter
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import accountdetail.ClickActionLambda
import prefs.PrefHelper

/**
 * Acts as the presenter's view and as a delegate for the item callbacks. The presenter is built in
 * createPresenter and fetched back with getPresenter and a cast to CartPresenter.
 */
class CartActivity : BaseActivity(), CouponSaleOrderView, ProductListItemDelegate,
    RemoveItemDelegate {

    /**
     * Feeds advertiseRecycler in a two-column grid. It is lateinit, so it must not be read before
     * onCreate assigns it.
     */
    lateinit var adsAdapter: MultiTypeDelegateAdapter
    /**
     * Holds the most recent line list from showSaleOrderDetail and starts empty. Whether it is
     * empty decides if the empty-cart layout or the cart data is shown.
     */
    var mOtherCartLines: List<CartProductDataVO> = ArrayList()
    /**
     * View references are filled by findViewById in onCreate. They stay null before then, or if
     * the id is absent from activity_cart, and every use goes through a safe call.
     */
    var cartDataLayout: RelativeLayout? = null
    var emptyCartLayout: RelativeLayout? = null
    var couponCodeInput: EditText? = null
    var stateHideButton: Button? = null
    var totalView: TextView? = null
    var backImage: ImageView? = null
    var applyButton: Button? = null
    var buyNowButton: Button? = null
    var orderSummaryLayout: RelativeLayout? = null
    var finalTotalView: TextView? = null
    var subtotalView: TextView? = null
    var couponLayout: RelativeLayout? = null
    var cartBottomCard: CardView? = null
    var homeImage: ImageView? = null
    var favoriteImage: ImageView? = null
    var advertiseRecycler: RecyclerView? = null
    var serviceRecycler: RecyclerView? = null
    var cartItemsRecycler: RecyclerView? = null
    var continueShoppingButton: Button? = null
    var stateShowButton: Button? = null
    /**
     * Both adapters are created in onCreate. Calls on them go through safe calls, which do nothing
     * while they are null.
     */
    var cartOrderAdapter: CartOrderAdapter? = null
    var checkoutOrderAdapter: CheckoutOrderAdapter? = null
    var taxView: TextView? = null
    var subtotalMMKView: TextView? = null
    var taxMMKView: TextView? = null
    var discountMMKView: TextView? = null
    var menuAndCartView: View? = null
    var discountView: TextView? = null
    var mSession: PrefHelper? = null
    /**
     * Stays null when the preferences are unavailable; otherwise it holds the stored is_login
     * flag, which defaults to false.
     */
    var isLoggedIn: Boolean? = null
    /**
     * The presenter gets this activity as its view and the shared PrefHelper instance.
     */
    override fun createPresenter(): BasePresenter<*> = CartPresenter(this, PrefHelper.getInstance(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        mSession = PrefHelper.getInstance(this)
        // getBoolean with a default never returns null, so this test fails only when mSession or
        // its prefs is null, which leaves isLoggedIn null.
        if (mSession?.prefs?.getBoolean("is_login", false) != null) {
            isLoggedIn = mSession?.prefs?.getBoolean("is_login", false)
        }
        advertiseRecycler = findViewById<RecyclerView>(R.id.rvAdvertise)
        cartItemsRecycler = findViewById<RecyclerView>(R.id.rv_cart_items)
        serviceRecycler = findViewById<RecyclerView>(R.id.rvService)
        stateHideButton = findViewById<Button>(R.id.btn_state_hide)
        stateShowButton = findViewById<Button>(R.id.btn_state_show)
        applyButton = findViewById<Button>(R.id.btn_apply)
        buyNowButton = findViewById<Button>(R.id.btnBuyNow)
        couponLayout = findViewById<RelativeLayout>(R.id.rl_coupon)
        orderSummaryLayout = findViewById<RelativeLayout>(R.id.rl_order_summary)
        finalTotalView = findViewById<TextView>(R.id.tv_final_total)
        subtotalMMKView = findViewById<TextView>(R.id.tv_subtotal_mmk)
        subtotalView = findViewById<TextView>(R.id.tv_subtotal)
        taxView = findViewById<TextView>(R.id.tv_tax)
        taxMMKView = findViewById<TextView>(R.id.tv_tax_mmk)
        menuAndCartView = (findViewById<View>(R.id.vMenuAndCart1))
        continueShoppingButton = findViewById<Button>(R.id.btn_Continue_shopping)
        discountMMKView = findViewById<TextView>(R.id.tvDiscountMMK)
        discountView = findViewById<TextView>(R.id.tvDiscount)
        totalView = findViewById<TextView>(R.id.tv_total)
        couponCodeInput = findViewById<EditText>(R.id.et_coupon_code)
        emptyCartLayout = findViewById<RelativeLayout>(R.id.rl_empty)
        cartDataLayout = findViewById<RelativeLayout>(R.id.rl_data_in_cart)
        cartBottomCard = findViewById<CardView>(R.id.cv_bottom)
        findViewById<View>(R.id.vMenuAndCart2)
        homeImage = findViewById<ImageView?>(R.id.ivHome)
        favoriteImage = findViewById<ImageView?>(R.id.ivFavorite)
        backImage = findViewById<ImageView>(R.id.ivBack)
        // Each clickable view gets its own CartActivityClickListener carrying this activity and an
        // integer code; codes 0 to 7 are used on this screen.
        stateShowButton?.setOnClickListener(CartActivityClickListener(this@CartActivity, 0))
        stateHideButton?.setOnClickListener(CartActivityClickListener(this@CartActivity, 1))
        applyButton?.setOnClickListener(CartActivityClickListener(this@CartActivity, 2))
        // The !! throws if getPresenter returns null.
        val cartPresenter = getPresenter() as CartPresenter?
        cartPresenter!!.loadCurrentCart()
        adsAdapter = MultiTypeDelegateAdapter(this@CartActivity, this@CartActivity)
        // The advertising grid shows two items per row.
        var gridLayoutManager = GridLayoutManager(this, 2)

        advertiseRecycler?.setLayoutManager(gridLayoutManager)
        advertiseRecycler?.setAdapter(adsAdapter)
        // Adapter for the cart lines. setData is called on it only when a non-empty line list
        // arrives.
        cartOrderAdapter = CartOrderAdapter(this@CartActivity, this@CartActivity, 0)
        var mCartItemLM = LinearLayoutManager(this)
        cartItemsRecycler?.setLayoutManager(mCartItemLM)
        cartItemsRecycler?.setAdapter(cartOrderAdapter)
        // Adapter for the service rows shown under the cart lines, filled from serviceList in
        // showSaleOrderDetail.
        checkoutOrderAdapter = CheckoutOrderAdapter(this@CartActivity, 4)
        var mServiceLM = LinearLayoutManager(this)
        serviceRecycler?.setLayoutManager(mServiceLM)
        serviceRecycler?.setAdapter(checkoutOrderAdapter)
        backImage?.setOnClickListener(CartActivityClickListener(this@CartActivity, 3))
        homeImage?.setOnClickListener(CartActivityClickListener(this@CartActivity, 4))
        favoriteImage?.setOnClickListener(CartActivityClickListener(this@CartActivity, 5))
        buyNowButton?.setOnClickListener {
            // Checkout closes this cart and the screen that opened it once the order is placed.
            CheckOutActivity.currentInstance = this
            // parentInstance comes from the companion activity field, so it is null unless that
            // field was assigned before Buy Now is tapped.
            CheckOutActivity.parentInstance = activity
            startActivity(CheckOutActivity.getIntent(this))
        }
        // A view keeps only its latest OnClickListener, so this code 6 listener replaces the code
        // 2 listener set on applyButton above.
        applyButton?.setOnClickListener(CartActivityClickListener(this@CartActivity, 6))
        continueShoppingButton?.setOnClickListener(CartActivityClickListener(this@CartActivity, 7))
    }

    /**
     * Applies a loaded sale order: it stores and shows the lines, fills the price summary, shows
     * the service rows, and switches between the empty-cart and cart layouts. Each amount is used
     * only when it is a String. For totals, null or any other type gives "---"; for the other
     * amounts it hides their row.
     */
    override fun showSaleOrderDetail(saleOrderLines: MutableList<Any?>, saleOrder: SaleOrderResponseDataVO, findPrice: PriceListResponseDataVO?, serviceList: MutableList<Any?>, payment_acquirers: MutableList<Any?>?) {
        val saleOrderOther = saleOrder
        // The cast is unchecked and the elements are not checked here, so an entry of another type
        // fails only later, when it is read as a CartProductDataVO.
        val saleOrderLine = saleOrderLines as List<CartProductDataVO>
        mOtherCartLines = saleOrderLine
        // An empty list is not passed to the adapter, so the adapter keeps its previous rows.
        // Those rows stay out of view because the empty-cart layout is shown at the end.
        if (saleOrderLine.isNotEmpty()) {
            cartOrderAdapter?.setData(mOtherCartLines)
        }
        // Example: an amount_total of "15000" puts 15000 in both total views, while null or a
        // non-String value puts "---" in both.
        if (saleOrderOther.amount_total != null) {
            if (saleOrderOther.amount_total is String) {
                finalTotalView?.setText(saleOrderOther.amount_total.toString())
                totalView?.setText(saleOrderOther.amount_total.toString())
            } else {
                finalTotalView?.setText("---")
                totalView?.setText("---")
            }
        } else {
            finalTotalView?.setText("---")
            totalView?.setText("---")
        }
        // A missing or blank tax hides both the subtotal and the tax rows. The discount block
        // below may still show the subtotal again.
        if (saleOrderOther.amount_tax == null || saleOrderOther.amount_tax == "") {
            subtotalView?.visibility = View.GONE
            subtotalMMKView?.visibility = View.GONE
            taxView?.visibility = View.GONE
            taxMMKView?.visibility = View.GONE
        } else {
            // The subtotal shows only when amount_untaxed is a String, for example "14000"; null
            // or another type hides the row.
            if (saleOrderOther.amount_untaxed != null) {
                if (saleOrderOther.amount_untaxed is String) {
                    subtotalView?.visibility = View.VISIBLE
                    subtotalMMKView?.visibility = View.VISIBLE

                    subtotalMMKView?.setText(saleOrderOther.amount_untaxed.toString())
                } else {
                    subtotalView?.visibility = View.GONE
                    subtotalMMKView?.visibility = View.GONE
                }
            } else {
                subtotalView?.visibility = View.GONE
                subtotalMMKView?.visibility = View.GONE
                // The text is set while the row is hidden, so "---" appears only if a later step
                // makes the row visible.
                subtotalMMKView?.setText("---")
            }
            if (saleOrderOther.amount_tax is String) {
                taxView?.visibility = View.VISIBLE
                taxMMKView?.visibility = View.VISIBLE
                if (saleOrderOther.amount_tax.toString() != "") {
                    taxMMKView?.setText(saleOrderOther.amount_tax.toString())
                } else {
                    taxView?.visibility = View.GONE
                    taxMMKView?.visibility = View.GONE
                }
            } else {
                taxView?.visibility = View.GONE
                taxMMKView?.visibility = View.GONE
            }
        }
        // The discount block runs after the tax block and overrides its subtotal visibility.
        // Example: with amount_tax null, has_discount true, amount_discount "500" and
        // amount_untaxed "10000", the tax block hides the subtotal, then this block shows subtotal
        // 10000 and discount 500.
        if (saleOrderOther.has_discount == true) {
            if (saleOrderOther.amount_discount == null || saleOrderOther.amount_discount == "") {
                discountView?.visibility = View.GONE
                discountMMKView?.visibility = View.GONE
            } else {
                if (saleOrderOther.amount_untaxed != null) {
                    if (saleOrderOther.amount_untaxed !is String) {
                        subtotalView?.visibility = View.GONE
                        subtotalMMKView?.visibility = View.GONE
                    } else {
                        subtotalView?.visibility = View.VISIBLE
                        subtotalMMKView?.visibility = View.VISIBLE
                        subtotalMMKView?.setText(saleOrderOther.amount_untaxed.toString())
                    }
                } else {
                    subtotalView?.visibility = View.GONE
                    subtotalMMKView?.visibility = View.GONE
                    subtotalMMKView?.setText("---")
                }
                if (saleOrderOther.amount_discount is String) {
                    discountView?.visibility = View.VISIBLE
                    discountMMKView?.visibility = View.VISIBLE
                    discountMMKView?.setText(saleOrderOther.amount_discount.toString())
                } else {
                    discountView?.visibility = View.GONE
                    discountMMKView?.visibility = View.GONE
                }
            }
        } else {
            discountView?.visibility = View.GONE
            discountMMKView?.visibility = View.GONE
        }
        // The layout choice rests on mOtherCartLines, not on serviceList. The service rows and
        // menuAndCartView appear only when there are lines and serviceList is non-empty.
        if (!mOtherCartLines.isEmpty()) {
            // When serviceList is empty the service adapter is not updated, so it keeps any
            // previous rows; only menuAndCartView is hidden.
            if (!serviceList.isEmpty()) {
                checkoutOrderAdapter?.setData(serviceList)
                menuAndCartView?.visibility = View.VISIBLE
            } else {
                menuAndCartView?.visibility = View.GONE
            }
            emptyCartLayout?.visibility = View.GONE
            cartDataLayout?.visibility = View.VISIBLE
            cartBottomCard?.visibility = View.VISIBLE
        } else {
            emptyCartLayout?.visibility = View.VISIBLE
            cartDataLayout?.visibility = View.GONE
            cartBottomCard?.visibility = View.GONE
        }
    }

    /**
     * The match on "Expired" is case-sensitive, so "expired", like a null message, falls through
     * to the toast.
     */
    override fun showError(errorMessage: String?) {
        if (errorMessage?.contains("Expired", false) == true) {
            val sessionExpiredAction = ClickActionLambda(this@CartActivity, 4)
            // The dialog is not cancelable, so back presses and outside touches leave it open. It
            // closes through OK, which wraps a ClickActionLambda built with code 4, or through
            // Cancel.
            var mNotiDia = AlertDialog.Builder(this@CartActivity)
                .setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK", OkClickListener(sessionExpiredAction, 0))
                .setNegativeButton("Cancel", CancelClickListener(0))

            mNotiDia.create().show()
        } else {
            val toast = Toast.makeText(this@CartActivity, errorMessage, Toast.LENGTH_SHORT)
            toast.show()
        }

    }

    /**
     * The status argument is not read. The method asks the presenter to reload the cart and then
     * redraws the rows the adapter already holds, whatever the status.
     */
    override fun showError2(status: String) {
        val cartPresenter = getPresenter() as CartPresenter?
        cartPresenter!!.loadCurrentCart()
        cartOrderAdapter?.notifyDataSetChanged()
    }

    /**
     * Applies the same summary rules as showSaleOrderDetail to a coupon result. The line lists and
     * the empty or data layouts are left unchanged.
     */
    override fun showCouponSaleOrder(saleOrder: CouponSaleOrderDataVO) {
        if (saleOrder.amount_total != null) {
            if (saleOrder.amount_total is String) {
                finalTotalView?.setText(saleOrder.amount_total.toString())
                totalView?.setText(saleOrder.amount_total.toString())
            } else {
                finalTotalView?.setText("---")
                totalView?.setText("---")
            }
        } else {
            finalTotalView?.setText("---")
            totalView?.setText("---")
        }
        if (saleOrder.amount_tax == null || saleOrder.amount_tax == "") {
            subtotalView?.visibility = View.GONE
            subtotalMMKView?.visibility = View.GONE
            taxView?.visibility = View.GONE
            taxMMKView?.visibility = View.GONE
        } else {
            if (saleOrder.amount_untaxed != null) {
                if (saleOrder.amount_untaxed is String) {
                    subtotalView?.visibility = View.VISIBLE
                    subtotalMMKView?.visibility = View.VISIBLE
                    subtotalMMKView?.setText(saleOrder.amount_untaxed.toString())
                } else {
                    subtotalView?.visibility = View.GONE
                    subtotalMMKView?.visibility = View.GONE
                }
            } else {
                subtotalView?.visibility = View.GONE
                subtotalMMKView?.visibility = View.GONE
                subtotalMMKView?.setText("---")
            }
            if (saleOrder.amount_tax is String) {
                taxView?.visibility = View.VISIBLE
                taxMMKView?.visibility = View.VISIBLE
                if (saleOrder.amount_tax.toString() != "") {
                    taxMMKView?.setText(saleOrder.amount_tax.toString())
                } else {
                    taxView?.visibility = View.GONE
                    taxMMKView?.visibility = View.GONE
                }
            } else {
                taxView?.visibility = View.GONE
                taxMMKView?.visibility = View.GONE
            }
        }
        // As in showSaleOrderDetail, the discount block comes last and can show a subtotal again
        // after the tax block hid it.
        if (saleOrder.has_discount == true) {
            if (saleOrder.amount_discount == null || saleOrder.amount_discount == "") {
                discountView?.visibility = View.GONE
                discountMMKView?.visibility = View.GONE
            } else {
                if (saleOrder.amount_untaxed != null) {
                    if (saleOrder.amount_untaxed !is String) {
                        subtotalView?.visibility = View.GONE
                        subtotalMMKView?.visibility = View.GONE
                    } else {
                        subtotalView?.visibility = View.VISIBLE
                        subtotalMMKView?.visibility = View.VISIBLE
                        subtotalMMKView?.setText(saleOrder.amount_untaxed.toString())
                    }
                } else {
                    subtotalView?.visibility = View.GONE
                    subtotalMMKView?.visibility = View.GONE
                    subtotalMMKView?.setText("---")
                }
                if (saleOrder.amount_discount is String) {
                    discountView?.visibility = View.VISIBLE
                    discountMMKView?.visibility = View.VISIBLE
                    discountMMKView?.setText(saleOrder.amount_discount.toString())
                } else {
                    discountView?.visibility = View.GONE
                    discountMMKView?.visibility = View.GONE
                }
            }
        } else {
            discountView?.visibility = View.GONE
            discountMMKView?.visibility = View.GONE
        }
    }

    /**
     * loadingDialog comes from BaseActivity; the safe call skips showing and hiding while it is
     * null.
     */
    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    /**
     * These are required by ProductListItemDelegate, and on this screen favorite and product taps
     * do nothing.
     */
    override fun onTapFavorite(data: ProductDataVO, position: Int) {
    }

    override fun onTapProduct(data: ProductDataVO) {

    }

    /**
     * Deletion waits for confirmation. OK hands a CartCallback, built with code 2, this activity
     * and the tapped line, to OkClickListener. Cancel closes the dialog, and since it is not
     * cancelable nothing else dismisses it.
     */
    override fun onDeleteItem(data: CartProductDataVO) {
        val deleteCallback = CartCallback(2, this@CartActivity, data)
        var mNotiDia = AlertDialog.Builder(this@CartActivity)
            .setTitle("Confirm Dialog!!")
            .setMessage("Are you sure you want to delete?")
            .setCancelable(false)
            .setPositiveButton("OK", OkClickListener(deleteCallback, 0))
            .setNegativeButton("Cancel", CancelClickListener(0))
        mNotiDia.create().show()
    }

    /**
     * Calls PrefHelper.clearAll before starting the intent from MainActivity.replaceFragment. This
     * activity itself is not finished here.
     */
    override fun showEmptyState() {
        PrefHelper.getInstance(this@CartActivity).clearAll()
        startActivity(MainActivity.replaceFragment(this@CartActivity))
    }
    /**
     * Sends the changed line to the presenter with the "update" action. The plain cast throws if
     * the presenter is null or of another type.
     */
    override fun onUpdateItem(data: CartProductDataVO) {
        (getPresenter() as CartPresenter).updateCartItem(data, "update")
    }


    companion object {
        /**
         * Builds an explicit intent for this screen; callers start it themselves.
         */
        fun getCartIntent(context: Context): Intent = Intent(context, CartActivity::class.java)

        @JvmField
        var activity: Activity? = null
    }
}
