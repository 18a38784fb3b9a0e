/*
 * Shows the quick-order items handed over by QuickOrderActivity and lets the user add each one to
 * the cart. The list arrives as a sticky EventBus event on the main thread once the activity
 * registers in onStart, and getMulti adopts that list instance and feeds it to the adapter. Taps
 * from the adapter reach onTapQuickOrder, which checks the stored login flag, turns the item's
 * quantity into an Int and asks the presenter to add the item to the cart. The presenter then
 * calls onItemAdded, which marks matching rows as added. Leaving the screen clears the list.
 */
package com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists

import app.adapter.MultiTypeDelegateAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO
import com.alrilix.sbgerpapplication.delegate.QuickOrderDelegate
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper
import pririrex.QuickOrderPresenter
import pririrex.QuickOrderView
import app.quickorder.QuickOrderClickListener as QuickOrderProductListsClickListener

class QuickOrderProductListsActivity : BaseActivity(), QuickOrderView, QuickOrderDelegate {
    private lateinit var session: PrefHelper
    private var isLoggedIn: Boolean? = null
    /**
     * Can be the same ArrayList instance that the sending screen keeps, so clearing it here also
     * empties that screen's list.
     */
    @JvmField var products: MutableList<QuickOrderDataVO> = ArrayList()
    private var productList: RecyclerView? = null
    private var adapter: MultiTypeDelegateAdapter? = null
    private var viewCartButton: Button? = null
    private var backButton: ImageView? = null
    private var qtyValue: Int? = null

    override fun clearSessionAndGoHome() {
        PrefHelper.getInstance(this).clearAll()
        startActivity(MainActivity.getIntent(this))
    }

    override fun onProductsLoaded(data: List<QuickOrderDataVO>) {
    }

    override fun onItemAdded(name: String, vo: ProductDataVO) {
        // Matches by product id, and every row with that id is marked. If the id matches no row,
        // nothing changes except the full refresh below.
        for (i in products.indices) {
            if (vo.productId == products[i].prod_id) {
                products[i].isAdded = true
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onProductChecked(vo: QuickOrderDataVO) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_order_product_lists)
        
        session = PrefHelper.getInstance(this)
        // Read here first; onTapQuickOrder reads it again before deciding between ordering and
        // login.
        isLoggedIn = session.prefs.getBoolean("is_login", false)
        
        productList = findViewById(R.id.rvQuickOrderProduct)
        viewCartButton = findViewById(R.id.btnViewCart)
        backButton = findViewById(R.id.ivBack)
        
        // The activity serves both as the context and as the delegate that receives item taps.
        adapter = MultiTypeDelegateAdapter(this, this)
        productList?.layoutManager = LinearLayoutManager(this)
        productList?.adapter = adapter
        
        backButton?.setOnClickListener {
            // Clears the list before finishing; see products for what else that empties.
            products.clear()
            finish()
        }
        
        viewCartButton?.setOnClickListener(QuickOrderProductListsClickListener(this, 1))
    }

    override fun onTapQuickOrder(data: QuickOrderDataVO) {
        // Re-read on every tap, so logging in after this screen opened takes effect without
        // recreating it.
        isLoggedIn = session.prefs.getBoolean("is_login", false)
        if (isLoggedIn == true) {
            // For example, Int 4 stays 4, and Double 2.75 becomes "2.75", then "2", then 2. String
            // "5" becomes 5, while a string that is not a whole number makes toInt throw
            // NumberFormatException.
            if (data.qtyFromServer is Int) {
                qtyValue = data.qtyFromServer as Int
            } else if (data.qtyFromServer is Double) {
                qtyValue = data.qtyFromServer.toString().split(".")[0].toInt()
            } else if (data.qtyFromServer is String) {
                qtyValue = data.qtyFromServer.toString().toInt()
            }
            // The cart call is skipped while qtyValue is null. prod_id must be non-null here, or
            // the !! operator throws.
            if (qtyValue != null) {
                (presenter as QuickOrderPresenter).addToCart(data.prod_id!!, qtyValue!!)
            }
        } else {
            startActivity(AuthenticateActivity.getIntent(this))
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return QuickOrderPresenter(this, PrefHelper.getInstance(this))
    }

    override fun showError(message: String) {
        if (message.contains("Expired")) {
            AlertDialog.Builder(this)
                    .setTitle("Session Expired!!")
                    .setMessage("")
                    .setCancelable(false)
                    .setPositiveButton("OK", { _, _ -> clearSessionAndGoHome() })
                    .setNegativeButton("Cancel", { _, _ -> })
                    .show()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    /**
     * Because the event is sticky, it is delivered as soon as the activity registers, and again
     * whenever a new list is posted while it is registered. An empty list is ignored and the
     * current rows stay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getMulti(event: MutableList<QuickOrderDataVO>) {
        if (event.isNotEmpty()) {
            // The old list is cleared only when it is a different instance, because clearing the
            // incoming list itself would wipe the data being delivered.
            if (products !== event) {
                products.clear()
            }
            products = event
            adapter?.setData(event)
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Because the activity unregisters here, only the latest list posted while it is hidden
        // arrives, through sticky delivery on the next onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        products.clear()
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = getActivityIntent(context)
        fun getActivityIntent(context: Context): Intent {
            val intent = Intent(context, QuickOrderProductListsActivity::class.java)
            // SINGLE_TOP reuses an instance already on top instead of stacking a second one; the
            // data still comes through the sticky event.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
