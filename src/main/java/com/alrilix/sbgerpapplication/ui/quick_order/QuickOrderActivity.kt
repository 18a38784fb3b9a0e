/*
 * Lets the user check a stock number and quantity before moving on to the quick-order product
 * list. The input fields get text watchers and the check button gets a click listener, each built
 * with this activity and a small integer. The presenter reports back through the QuickOrderView
 * callbacks. A successful check appends the returned item, with the typed quantity attached, to a
 * list kept for the life of the activity. It then posts that list as a sticky EventBus event and
 * opens the list screen, which picks the event up when it registers; failed checks show an alert
 * instead.
 */
package com.alrilix.sbgerpapplication.ui.quick_order

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alrilix.sbgerpapplication.MainActivity
import app.ui.nav.AppNavigator
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.QuickOrderDataVO
import com.alrilix.sbgerpapplication.ui.quick_order.quick_order_product_lists.QuickOrderProductListsActivity
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper
import pririrex.QuickOrderClickListener
import pririrex.QuickOrderPresenter
import pririrex.QuickOrderTextWatcher
import pririrex.QuickOrderView

class QuickOrderActivity : BaseActivity(), QuickOrderView {
    private var checkProductButton: Button? = null
    private var checkProductButtonRef: Button? = null
    var stockNoInput: EditText? = null
    var qtyInput: EditText? = null
    var stockNoBulkInput: EditText? = null
    /**
     * Grows by one entry per successful check and is never cleared in this class, so each post to
     * the list screen carries every item checked so far.
     */
    private val selectedProducts = ArrayList<QuickOrderDataVO>()
    private var stockNoBulkEmpty = false
    var isBulkMode = false

    /**
     * Starts MainActivity without finishing this screen, so this screen stays on the back stack.
     */
    override fun clearSessionAndGoHome() {
        PrefHelper.getInstance(this).clearAll()
        startActivity(MainActivity.getIntent(this))
    }

    override fun onProductsLoaded(data: List<QuickOrderDataVO>) {
        // Posted sticky so the list screen still receives it, since that screen only registers in
        // onStart after it has been launched.
        EventBus.getDefault().postSticky(data)
        startActivity(QuickOrderProductListsActivity.getActivityIntent(this))
    }

    override fun onItemAdded(name: String, vo: ProductDataVO) {
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onProductChecked(vo: QuickOrderDataVO) {
        // Only an explicit false counts as a failure; any other status takes the success branch.
        if (vo.status == false) {
            // keyword and result can be of any type; anything other than a String shows as an
            // empty string in the alert.
            val keyword = if (vo.keyword is String) vo.keyword.toString() else ""
            val message = if (vo.result is String) vo.result.toString() else ""
            AppNavigator.showAlertDialog(
                    this,
                    "Sorry for $keyword",
                    message)
        } else {
            // The typed quantity is stored as a String, which the list screen's onTapQuickOrder
            // turns into an Int through its String branch when adding to the cart.
            vo.qtyFromServer = qtyInput?.text.toString()
            // The same list instance is posted each time, so the list screen receives this very
            // ArrayList rather than a copy.
            selectedProducts.add(vo)
            EventBus.getDefault().postSticky(selectedProducts)
            startActivity(QuickOrderProductListsActivity.getActivityIntent(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_order)
        
        checkProductButton = findViewById(R.id.btnCheckProduct)
        checkProductButtonRef = findViewById(R.id.btnCheckProduct)
        stockNoInput = findViewById(R.id.etStockNo)
        qtyInput = findViewById(R.id.etQty)
        stockNoBulkInput = findViewById(R.id.etStockNoForBulk)
        
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { finish() }
        
        checkProductButtonRef?.setOnClickListener(QuickOrderClickListener(this, 1))
        
        checkProductButton?.setOnClickListener(QuickOrderClickListener(this, 2))
        
        // The three watchers are told apart only by the index passed: 0 for the single stock
        // number, 1 for quantity and 2 for the bulk stock numbers.
        stockNoInput?.addTextChangedListener(QuickOrderTextWatcher(this, 0))
        
        qtyInput?.addTextChangedListener(QuickOrderTextWatcher(this, 1))
        
        stockNoBulkInput?.addTextChangedListener(QuickOrderTextWatcher(this, 2))
    }

    override fun createPresenter(): BasePresenter<*> {
        return QuickOrderPresenter(this, PrefHelper.getInstance(this))
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun showError(message: String) {
        // As on the quick-order list screen: a session-expired message offers to log in again,
        // anything else is a short toast.
        if (message.contains("Expired")) {
            // The match is a case-sensitive substring test. The dialog cannot be dismissed by
            // tapping outside it, and Cancel only closes it.
            AlertDialog.Builder(this).setTitle("Session Expired!!").setMessage("").setCancelable(false)
                .setPositiveButton("OK", { _, _ -> clearSessionAndGoHome() })
                .setNegativeButton("Cancel", { _, _ -> }).show()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Carries no flags, unlike the intent built for the list screen.
         */
        fun getActivityIntent(context: Context): Intent = Intent(context, QuickOrderActivity::class.java)
        // Locks the bulk stock field while a single stock number is entered, unlocks it when cleared.
        @JvmStatic
        fun updateBulkButtonState(activity: QuickOrderActivity, s: EditText) {
            // Any non-empty text counts, including text made only of spaces.
            if (s.text.toString().isNotEmpty()) {
                activity.stockNoBulkEmpty = false
                activity.stockNoBulkInput?.isEnabled = false
                activity.stockNoBulkInput?.setBackgroundResource(R.drawable.rectangle_with_stroke_light_purple_10)
            } else {
                activity.stockNoBulkEmpty = true
                activity.stockNoBulkInput?.isEnabled = true
                activity.stockNoBulkInput?.setBackgroundResource(R.drawable.button_bg_order_detail)
            }
        }
    }
}
