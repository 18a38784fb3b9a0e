/*
 * Shows the user's wishlists in a RecyclerView and handles opening, deleting and leaving them.
 * onCreate binds the views, gives a MultiTypeDelegateAdapter this activity, which implements
 * WishListDelegate, and calls loadWishlist. loadWishlist sends a JSON-RPC request through the
 * presenter's API service with the stored session id and routes success, error and completion to
 * presenter callbacks. As WishlistView, the activity toggles its progress dialog and shows errors,
 * opening a session dialog when the message mentions an expired session. Tapping an item posts its
 * product template id as a sticky event and opens the product detail screen.
 */
package com.alrilix.sbgerpapplication.ui.wishlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountdetail.ClickActionLambda
import app.buynow.CartCallback
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import app.products.callback.FunctionConsumer
import app.adapter.MultiTypeDelegateAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.wishlist.WishlistCallback
import app.wishlist.WishlistClickListener
import app.wishlist.WishlistLoadCallback
import app.wishlist.WishlistPresenter
import app.wishlist.WishlistView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import com.alrilix.sbgerpapplication.delegate.WishListDelegate
import com.alrilix.sbgerpapplication.event.ProductDataEvent
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import prefs.PrefHelper

class WishlistActivity : BaseActivity(), WishlistView, WishListDelegate {

    private var backButton: ImageView? = null
    private var cartButton: ImageView? = null
    private var favoriteIcon: ImageView? = null
    private var headerText: TextView? = null
    var wishlistCartIcon: ImageView? = null
    var wishlistTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    var adapter: MultiTypeDelegateAdapter? = null
    var wishlistItems: List<WishlistListsDataVO> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_wishlist)
        recyclerView = findViewById(R.id.rv_order_list)
        wishlistCartIcon = findViewById(R.id.iv_wishlist_cart)
        wishlistTitle = findViewById(R.id.tvWishlist)
        headerText = findViewById(R.id.tv_header)
        backButton = findViewById(R.id.iv_back)
        favoriteIcon = findViewById(R.id.iv_favorite)
        cartButton = findViewById(R.id.ivCart)
        favoriteIcon?.visibility = View.GONE
        // The header comes from the "Title" extra set by the companion factories, and a missing
        // extra leaves it empty.
        headerText?.text = this.intent.getStringExtra("Title")
        adapter = MultiTypeDelegateAdapter(this@WishlistActivity, this)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter

        loadWishlist()
        cartButton?.setOnClickListener(WishlistClickListener(this,0))
        backButton?.setOnClickListener(WishlistClickListener(this,1))
    }

    override fun createPresenter(): WishlistPresenter {
        // The presenter gets this activity as its view and the shared PrefHelper, whose prefs
        // loadWishlist later reads for the session id.
        val prefs = PrefHelper.getInstance(this)
        return WishlistPresenter(this, prefs)
    }

    // Requests the wishlist lists for the current session and keeps the subscription in the presenter
    fun loadWishlist() {
        val wishlistPresenter = presenter as WishlistPresenter
        // If no session_id is stored, the request is sent with a null session.
        val sessionId = wishlistPresenter.prefHelper.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        // Loading is shown before subscribing, and the doFinally callback runs when the request
        // succeeds, fails or is disposed.
        wishlistPresenter.view.showLoading()
        // The network call runs on the io scheduler and results are observed on the main thread,
        // so the success and error callbacks can touch views.
        val wishlistRequest = wishlistPresenter.apiService.getWishlistLists(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(WishlistLoadCallback(wishlistPresenter, 0))
        val onSuccess = FunctionConsumer(WishlistCallback(wishlistPresenter, 2), 25)
        val onError = FunctionConsumer(WishlistCallback(wishlistPresenter, 3), 26)
        // ConsumerSingleObserver sends the result to onSuccess or the error to onError, and it is
        // also a Disposable.
        val observer = ConsumerSingleObserver<Any>(onSuccess, onError)
        wishlistRequest.subscribe(observer)
        // Keeping the observer in the presenter's disposable field allows the request to be
        // cancelled through the presenter.
        wishlistPresenter.disposable = observer
    }

    override fun showError(error: String) {
        // The match is case-sensitive: any message containing "Expired" opens the dialog, and
        // every other message becomes a short toast.
        if (error.contains("Expired")) {
            val onConfirm = ClickActionLambda(this, 16)
            val builder = AlertDialog.Builder(this)
            // Title, message, cancelable flag and buttons of the dialog
            builder.setTitle("Session Expired!!")
            builder.setMessage("")
            // With cancelable false, the dialog closes only through its buttons, not by back press
            // or an outside touch.
            builder.setCancelable(false)
            builder.setPositiveButton("OK", OkClickListener(onConfirm, 0))
            builder.setNegativeButton("Cancel", CancelClickListener(0))
            builder.create().show()
        } else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }

    }

    override fun showLoading() {
        // Does nothing when progressDialog is null.
        progressDialog?.show()
    }

    override fun hideLoading() {
        // hide keeps the dialog so it can be shown again, whereas dismiss would release it.
        progressDialog?.hide()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    override fun onTapDeleteWishListItem(data: WishlistListsDataVO) {
        // The tapped item goes only to the OK button's action, so this method itself changes
        // nothing.
        val onConfirm = CartCallback(7, data, this)
        val builder = AlertDialog.Builder(this)
        // Title, message, cancelable flag and buttons of the dialog
        builder.setTitle("Delete")
        builder.setMessage("Are you sure you want to delete?")
        builder.setCancelable(false)
        builder.setPositiveButton("OK", OkClickListener(onConfirm, 0))
        builder.setNegativeButton("Cancel", CancelClickListener(0))
        builder.create().show()
    }

    companion object {
        /**
         * All three factories build the same intent, carrying the "Title" extra that onCreate puts
         * in the header.
         */
        fun newIntent(context: Context, title: String?): Intent =
            Intent(context, WishlistActivity::class.java).putExtra("Title", title)
        fun createIntent(context: Context, title: String?): Intent =
            Intent(context, WishlistActivity::class.java).putExtra("Title", title)
        fun getTitledIntent(context: Context, title: String?): Intent =
            Intent(context, WishlistActivity::class.java).putExtra("Title", title)

    }

    override fun onTapWishlistItem(data: WishlistListsDataVO) {
        // Items whose product_tmpl_id is null, or is neither an Int nor a Double, are ignored.
        when {
            data.product_tmpl_id != null -> {
                if (data.product_tmpl_id is Int) {
                    // The event is posted sticky, so it stays on the bus for a subscriber that
                    // registers after the detail screen starts.
                    EventBus.getDefault().postSticky(ProductDataEvent(data.product_tmpl_id as Int))
                    val intent = Intent(this, ProductDetailActivity::class.java)
                    startActivity(intent)
                } else if (data.product_tmpl_id is Double) {
                    // A Double id is truncated through its string form. For example, 42.0 becomes
                    // "42.0", splits into "42" and "0", and 42 is posted.
                    val value = data.product_tmpl_id.toString()
                    val number = value.split(".")
                    EventBus.getDefault().postSticky(ProductDataEvent (Integer.parseInt(number[0])))
                    val intent = Intent(this,ProductDetailActivity::class.java)
                    startActivity(intent)
                }
            }
        }

    }

}
