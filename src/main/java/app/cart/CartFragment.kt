/*
 * Shows the shopping cart and fills it from presenter callbacks. onViewCreated binds the views,
 * sets up three lists and a grid, and asks the presenter for the current cart if a network is up.
 * The presenter answers through the view methods. showSaleOrderDetail fills the cart items,
 * services and totals, and switches between the empty layout and the filled one.
 * showCouponSaleOrder refreshes only the totals block from a coupon result. Delete and update
 * requests from the cart list go to presenter.updateCartItem, and showError2 reloads the whole
 * cart. Every view field stays null until onViewCreated, so view updates made before then are
 * skipped by the safe calls.
 */
package app.cart

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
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
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.data.remote.response.PriceListResponseDataVO
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.data.vo.CouponSaleOrderDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.SaleOrderResponseDataVO
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate

import app.adapter.CartOrderAdapter
import app.adapter.CheckoutOrderAdapter
import app.adapter.MultiTypeDelegateAdapter

import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.buynow.CartCallback
import accountdetail.ClickActionLambda
import com.alrilix.sbgerpapplication.ui.checkout.CheckOutActivity

import prefs.PrefHelper

class CartFragment :
    BaseFragment2<CartPresenter>(),
    CouponSaleOrderView,
    ProductListItemDelegate,
    RemoveItemDelegate {

    /**
     * Left public so code outside the class can reach it, like couponLayout, orderSummaryLayout,
     * couponCodeInput and btnStateHide; like every view field, it is null until onViewCreated
     * looks it up.
     */
    var btnStateShow: Button? = null
    var couponLayout: RelativeLayout? = null
    var orderSummaryLayout: RelativeLayout? = null
    private var emptyLayout: RelativeLayout? = null
    private var dataInCartLayout: RelativeLayout? = null
    private var finalTotalText: TextView? = null
    private var subtotalMmkText: TextView? = null
    private var subtotalText: TextView? = null
    private var taxText: TextView? = null
    private var taxMmkText: TextView? = null
    private var totalText: TextView? = null
    private var discountMmkText: TextView? = null
    private var discountText: TextView? = null
    private var applyButton: Button? = null
    private var buyNowButton: Button? = null
    var couponCodeInput: EditText? = null
    private var menuAndCartView: View? = null
    private var continueShoppingButton: Button? = null
    private var advertiseList: RecyclerView? = null
    private var serviceList: RecyclerView? = null
    private var advertiseAdapter: MultiTypeDelegateAdapter? = null
    private var cartItemsList: RecyclerView? = null
    private var serviceAdapter: CheckoutOrderAdapter? = null
    private var cartAdapter: CartOrderAdapter? = null
    private var bottomCard: CardView? = null
    var btnStateHide: Button? = null
    /**
     * Replaced as a whole by each showSaleOrderDetail call; whether it is empty decides whether
     * the empty layout or the cart layout is shown.
     */
    var cartProducts: MutableList<CartProductDataVO> = mutableListOf()

    /**
     * Wipes everything PrefHelper has stored, then opens the main screen; nothing from the cart is
     * kept.
     */
    override fun showEmptyState() {
        PrefHelper.getInstance(requireContext()).clearAll()
        startActivity(MainActivity.getMainIntent(requireContext()))
    }

    /**
     * The status text is ignored. The cart is requested again and the adapter redraws what it
     * holds now; the reloaded data arrive later through showSaleOrderDetail.
     */
    override fun showError2(status: String) {
        loadData()
        cartAdapter?.notifyDataSetChanged()
    }

    /**
     * The presenter gets this fragment as its view and the shared PrefHelper instance;
     * requireContext throws if the fragment is not attached yet.
     */
    override fun instantiatePresenter(): CartPresenter {
        return CartPresenter(this, PrefHelper.getInstance(requireContext()))
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    /**
     * mProgressDialog comes from the base class; hide keeps the dialog object, so showLoading can
     * show it again.
     */
    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    /**
     * Updates only the totals, tax, subtotal and discount rows, leaving the lists, layouts and
     * menuAndCartView as they are. For example, an amount_total of "12,000" goes into both total
     * texts, while null or a non-String value shows "---" in both.
     */
    override fun showCouponSaleOrder(vo: CouponSaleOrderDataVO) {
        vo.amount_total?.let { amounttotal ->
            if (vo.amount_total is String) {
                finalTotalText?.text = vo.amount_total.toString()
                totalText?.text = vo.amount_total.toString()
            } else {
                finalTotalText?.text = "---"
                totalText?.text = "---"
            }
        } ?: run {
            finalTotalText?.text = "---"
            totalText?.text = "---"
        }

        // Subtotal and tax rows can appear only when amount_tax is non-null and not empty; an
        // amount_tax of "" hides all four views.
        vo.amount_tax?.let { amounttax ->
            if (vo.amount_tax != "") {
                vo.amount_untaxed?.let { amountuntaxed ->
                    if (vo.amount_untaxed is String) {
                        subtotalText?.visibility = VISIBLE
                        subtotalMmkText?.visibility = VISIBLE
                        subtotalMmkText?.text = vo.amount_untaxed.toString()
                    } else {
                        subtotalText?.visibility = GONE
                        subtotalMmkText?.visibility = GONE
                    }
                } ?: run {
                    subtotalText?.visibility = GONE
                    subtotalMmkText?.visibility = GONE
                    subtotalMmkText?.text = "---"
                }

                if (vo.amount_tax is String) {
                    taxText?.visibility = VISIBLE
                    taxMmkText?.visibility = VISIBLE
                    if (vo.amount_tax.toString() != "") {
                        taxMmkText?.text = vo.amount_tax.toString()
                    } else {
                        taxText?.visibility = GONE
                        taxMmkText?.visibility = GONE
                    }
                } else {
                    taxText?.visibility = GONE
                    taxMmkText?.visibility = GONE
                }
            } else {
                subtotalText?.visibility = GONE
                subtotalMmkText?.visibility = GONE
                taxText?.visibility = GONE
                taxMmkText?.visibility = GONE
            }
        } ?: run {
            subtotalText?.visibility = GONE
            subtotalMmkText?.visibility = GONE
            taxText?.visibility = GONE
            taxMmkText?.visibility = GONE
        }
        // The discount branch decides subtotal visibility again, after the tax branch. For
        // example, with amount_tax "" (subtotal hidden), has_discount true, amount_discount "500"
        // and amount_untaxed "10,000", the subtotal row ends up visible showing "10,000".
        vo.has_discount?.let { hasDiscount ->
            if (hasDiscount == true) {
                vo.amount_discount?.let { amountDiscount ->
                    if (vo.amount_discount != "") {
                        vo.amount_untaxed?.let { amountuntaxed ->
                            if (vo.amount_untaxed is String) {
                                subtotalText?.visibility = VISIBLE
                                subtotalMmkText?.visibility = VISIBLE
                                subtotalMmkText?.text = vo.amount_untaxed.toString()
                            } else {
                                subtotalText?.visibility = GONE
                                subtotalMmkText?.visibility = GONE
                            }
                        } ?: run {
                            subtotalText?.visibility = GONE
                            subtotalMmkText?.visibility = GONE
                            subtotalMmkText?.text = "---"
                        }
                        // Only a String discount gets shown; any other type hides the discount row
                        // even when has_discount is true.
                        if (vo.amount_discount is String) {
                            discountText?.visibility = VISIBLE
                            discountMmkText?.visibility = VISIBLE
                            discountMmkText?.text = vo.amount_discount.toString()
                        } else {
                            discountText?.visibility = GONE
                            discountMmkText?.visibility = GONE
                        }
                    } else {
                        discountText?.visibility = GONE
                        discountMmkText?.visibility = GONE
                    }
                } ?: run {
                    discountText?.visibility = GONE
                    discountMmkText?.visibility = GONE
                }
            } else {
                discountText?.visibility = GONE
                discountMmkText?.visibility = GONE
            }
        } ?: run {
            discountText?.visibility = GONE
            discountMmkText?.visibility = GONE
        }
    }

    /**
     * The match is case-sensitive. "Token Expired" opens the dialog, but "token expired" and a
     * null message go to the toast. The dialog cannot be dismissed by tapping outside, so only its
     * OK or Cancel button closes it.
     */
    override fun showError(message: String?) {
        if (message?.contains("Expired", false) == true) {
            AlertDialog.Builder(requireContext())
                .setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK", OkClickListener(ClickActionLambda(this, 5), 0))
                .setNegativeButton("Cancel", CancelClickListener(0))
                .create().show()
        } else {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The presenter is called only when the active network reports connected or connecting.
     * Otherwise a toast is shown and the screen keeps whatever it last showed.
     */
    fun loadData() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            presenter.loadCurrentCart()
        } else {
            Toast.makeText(this.requireContext(), requireContext().getString(R.string.poor_connection), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        mProgressDialog?.show()
    }

    /**
     * Called by the presenter with a loaded cart. It rebuilds the item list, the totals block and
     * the layout choice, in that order.
     */
    override fun showSaleOrderDetail(saleOrderLine: MutableList<Any?>, vo: SaleOrderResponseDataVO, priceList: PriceListResponseDataVO?, serviceList: MutableList<Any?>, paymentAcquirers: MutableList<Any?>?) {

        // setItems runs only for a non-empty list. An emptied cart leaves the adapter holding its
        // previous items, and the layout switch at the end hides the list instead.
        cartProducts = saleOrderLine as MutableList<CartProductDataVO>
        if (cartProducts.isNotEmpty()) {
            cartAdapter?.setItems(this.cartProducts)
        }
        // Same total handling as showCouponSaleOrder: a String fills both total texts, and
        // anything else shows "---".
        vo.amount_total?.let { amounttotal ->
            if (vo.amount_total is String) {
                finalTotalText?.text = vo.amount_total.toString()
                totalText?.text = vo.amount_total.toString()
            } else {
                finalTotalText?.text = "---"
                totalText?.text = "---"
            }
        } ?: run {
            finalTotalText?.text = "---"
            totalText?.text = "---"
        }
        // Every branch of this block sets menuAndCartView to GONE. The discount block below then
        // decides whether it shows, so it is visible only when has_discount is true and
        // amount_discount is a non-empty String.
        vo.amount_tax?.let { amounttax ->
            if (vo.amount_tax != "") {
                vo.amount_untaxed?.let { amountuntaxed ->
                    if (vo.amount_untaxed is String) {
                        menuAndCartView?.visibility = GONE
                        subtotalText?.visibility = VISIBLE
                        subtotalMmkText?.visibility = VISIBLE
                        subtotalMmkText?.text = vo.amount_untaxed.toString()
                    } else {
                        menuAndCartView?.visibility = GONE
                        subtotalText?.visibility = GONE
                        subtotalMmkText?.visibility = GONE
                    }
                } ?: run {
                    menuAndCartView?.visibility = GONE
                    subtotalText?.visibility = GONE
                    subtotalMmkText?.visibility = GONE
                    subtotalMmkText?.text = "---"
                }
                // amount_tax is already known to be non-empty here, so the tax rows show its text
                // whenever it is a String.
                if (vo.amount_tax is String) {
                    taxText?.visibility = VISIBLE
                    taxMmkText?.visibility = VISIBLE
                    if (vo.amount_tax.toString() != "") {
                        taxMmkText?.text = vo.amount_tax.toString()
                    } else {
                        taxText?.visibility = GONE
                        taxMmkText?.visibility = GONE
                    }
                } else {
                    taxText?.visibility = GONE
                    taxMmkText?.visibility = GONE
                }
            } else {
                menuAndCartView?.visibility = GONE
                subtotalText?.visibility = GONE
                subtotalMmkText?.visibility = GONE
                taxText?.visibility = GONE
                taxMmkText?.visibility = GONE
            }
        } ?: run {
            menuAndCartView?.visibility = GONE
            subtotalText?.visibility = GONE
            subtotalMmkText?.visibility = GONE
            taxText?.visibility = GONE
            taxMmkText?.visibility = GONE
        }

        // Unlike showCouponSaleOrder, this discount block does not touch the subtotal rows; their
        // visibility comes only from the tax block above.
        vo.has_discount?.let { hasDiscount ->
            if (hasDiscount == true) {
                vo.amount_discount?.let { amountdiscount ->
                    if (vo.amount_discount != "") {
                        if (vo.amount_discount is String) {
                            menuAndCartView?.visibility = VISIBLE
                            discountText?.visibility = VISIBLE
                            discountMmkText?.visibility = VISIBLE
                            discountMmkText?.text = vo.amount_discount.toString()
                        } else {
                            discountText?.visibility = GONE
                            discountMmkText?.visibility = GONE
                        }

                    } else {
                        menuAndCartView?.visibility = GONE
                        discountText?.visibility = GONE
                        discountMmkText?.visibility = GONE
                    }
                } ?: run {
                    menuAndCartView?.visibility = GONE
                    discountText?.visibility = GONE
                    discountMmkText?.visibility = GONE
                }
            } else {
                menuAndCartView?.visibility = GONE
                discountText?.visibility = GONE
                discountMmkText?.visibility = GONE
            }
        } ?: run {
            menuAndCartView?.visibility = GONE
            discountText?.visibility = GONE
            discountMmkText?.visibility = GONE
        }

        // The services list is set only when the cart has items and services were returned. An
        // empty cart shows the empty layout and hides both the cart layout and the bottom card
        // with the checkout button.
        if (cartProducts.isNotEmpty()) {
            if (serviceList.isNotEmpty()) serviceAdapter?.setItems(serviceList)
            emptyLayout?.visibility = GONE
            dataInCartLayout?.visibility = VISIBLE
            bottomCard?.visibility = VISIBLE
        } else {
            emptyLayout?.visibility = VISIBLE
            dataInCartLayout?.visibility = GONE
            bottomCard?.visibility = GONE
        }
    }

    /**
     * Asks for confirmation before sending a "delete" request for this item to the presenter.
     * Cancel only closes the dialog, and the dialog cannot be dismissed by tapping outside.
     */
    override fun onDeleteItem(data: CartProductDataVO) {
        AlertDialog.Builder(requireContext())
            .setTitle("Confirm Dialog!!")
            .setMessage("Are you sure you want to delete?")
            .setCancelable(false)
            .setPositiveButton("OK", OkClickListener({ _ -> presenter.updateCartItem(data, "delete") }, 0))
            .setNegativeButton("Cancel", CancelClickListener(0))
            .create().show()
    }

    /**
     * Updates go straight to the presenter with the "update" action and no confirmation.
     */
    override fun onUpdateItem(data: CartProductDataVO) {
        presenter.updateCartItem(data, "update")
    }

    /**
     * Product taps are ignored on this screen; the delegate interface requires the method.
     */
    override fun onTapProduct(data: ProductDataVO) {}

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Favorite taps are ignored here as well.
     */
    override fun onTapFavorite(data: ProductDataVO, position: Int) {}

    /**
     * Views are looked up first so that later callbacks find them. loadData is called before the
     * adapters are created, so results fill the lists only if the presenter calls back after this
     * method has finished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        advertiseList = view.findViewById(R.id.rvAdvertise)
        cartItemsList = view.findViewById(R.id.rv_cart_items)
        serviceList = view.findViewById(R.id.rvService)
        btnStateHide = view.findViewById(R.id.btn_state_hide)
        btnStateShow = view.findViewById(R.id.btn_state_show)
        applyButton = view.findViewById(R.id.btn_apply)
        buyNowButton = view.findViewById(R.id.btnBuyNow)
        couponLayout = view.findViewById(R.id.rl_coupon)
        orderSummaryLayout = view.findViewById(R.id.rl_order_summary)
        finalTotalText = view.findViewById(R.id.tv_final_total)
        subtotalMmkText = view.findViewById(R.id.tv_subtotal_mmk)
        subtotalText = view.findViewById(R.id.tv_subtotal)
        taxText = view.findViewById(R.id.tv_tax)
        taxMmkText = view.findViewById(R.id.tv_tax_mmk)
        menuAndCartView = view.findViewById(R.id.vMenuAndCart1)
        continueShoppingButton = view.findViewById(R.id.btn_Continue_shopping)
        discountMmkText = view.findViewById(R.id.tvDiscountMMK)
        discountText = view.findViewById(R.id.tvDiscount)
        totalText = view.findViewById(R.id.tv_total)
        couponCodeInput = view.findViewById(R.id.et_coupon_code)
        emptyLayout = view.findViewById(R.id.rl_empty)
        dataInCartLayout = view.findViewById(R.id.rl_data_in_cart)
        bottomCard = view.findViewById(R.id.cv_bottom)
        view.findViewById<View>(R.id.vMenuAndCart2)
        // Both state buttons share CartFragmentClickListener with this fragment, told apart by the
        // second argument, 0 or 1.
        btnStateShow?.setOnClickListener(CartFragmentClickListener(this, 0))

        btnStateHide?.setOnClickListener(CartFragmentClickListener(this, 1))
        applyButton?.setOnClickListener {
        }

        loadData()
        advertiseAdapter = MultiTypeDelegateAdapter(requireContext(), this)
        // The advertise list uses a two-column grid.
        GridLayoutManager(activity, 2).also { advertiseList?.layoutManager = it }
        advertiseList?.adapter = advertiseAdapter

        // The cart adapter receives this fragment, which implements the delegate interfaces that
        // handle item removal and updates.
        cartAdapter = CartOrderAdapter(requireContext(), this, 0)
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            .also { cartItemsList?.layoutManager = it }
        cartItemsList?.adapter = cartAdapter

        serviceAdapter = CheckoutOrderAdapter(requireContext(), 4)
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            .also { serviceList?.layoutManager = it }
        serviceList?.adapter = serviceAdapter

        // Checkout loads the current cart from the server itself.
        buyNowButton?.setOnClickListener {
            val intent = CheckOutActivity.getIntent(requireContext())
            startActivity(intent)
        }

        // This replaces the empty listener set earlier, because a View keeps only its last
        // OnClickListener, so apply taps go to CartFragmentClickListener with argument 3.
        applyButton?.setOnClickListener(CartFragmentClickListener(this, 3))

        // Opens the main screen without removing this fragment or finishing its activity.
        continueShoppingButton?.setOnClickListener {
            startActivity(MainActivity.getMainIntent(requireContext()))
        }
    }

    /**
     * Only calls the base implementation; the view fields set in onViewCreated are left as they
     * are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
