/*
 * Searches products and shows the results in a two-column grid, with paging state kept in public
 * fields. The search button and the keyboard action are handled by listener objects built with
 * this activity. A scroll listener receives the grid's layout manager, and validateKeyword rejects
 * an empty query. Tapping a product posts a sticky ProductDataEvent with its id and opens the
 * detail screen. Tapping the favorite icon asks the presenter to add the product to the wishlist,
 * or sends a logged-out user to the login screen.
 */
package com.alrilix.sbgerpapplication.ui.search

import app.adapter.WishlistProductListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.event.ProductDataEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper
import app.search.SearchClickListener
import app.search.SearchEditorListener
import search_handlers.SearchPresenter
import search_handlers.SearchScrollListener
import search_handlers.SearchView

class SearchProductActivity : BaseActivity(), SearchView, ProductListItemDelegate {
    var searchInput: EditText? = null
    private var backButton: ImageView? = null
    var emptyImage: ImageView? = null
    private var isSearching = false

    /**
     * Set back to false by hideLoading whenever a loading round ends.
     */
    var isLoadingMore = false
    lateinit var session: PrefHelper
    private var isLoggedIn: Boolean? = null
    var products: MutableList<ProductDataVO> = java.util.ArrayList()
    var productList: RecyclerView? = null
    private var searchButton: TextView? = null
    var noDataText: TextView? = null
    var productAdapter: WishlistProductListAdapter? = null
    var pageNumber = 1
    var totalPages = 0
    val selectedProducts = ArrayList<ProductDataVO>()
    /**
     * Stays empty unless the session holds wishlist ids; it is read once and handed to the adapter
     * in onCreate.
     */
    var recentIds: List<Int> = java.util.ArrayList()

    override fun getPresenter(): SearchPresenter = presenter as SearchPresenter

    override fun hideLoading() {
        isLoadingMore = false
        loadingDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        
        session = PrefHelper.getInstance(this)
        if (session.wishlistIds != null) {
            recentIds = session.wishlistIds as ArrayList<Int>
        }
        // Read only here, so onTapFavorite acts on the login state captured at creation, unlike
        // the quick-order list, which re-reads it on every tap.
        isLoggedIn = session.prefs.getBoolean("is_login", false)
        
        productList = findViewById(R.id.rvSearchProduct)
        searchInput = findViewById(R.id.etSearch)
        searchButton = findViewById(R.id.tvSearch)
        noDataText = findViewById(R.id.tvNoData)
        backButton = findViewById(R.id.ivBack)
        emptyImage = findViewById(R.id.ivEmptyData)
        // Only prefills the field. The extra is read only in onCreate, so a SINGLE_TOP relaunch
        // onto an existing instance does not change the field.
        intent.getStringExtra(EXTRA_KEYWORD)?.let { searchInput?.setText(it) }
        
        productAdapter = WishlistProductListAdapter(this, this, recentIds)
        productList?.adapter = productAdapter
        // Changes to the items do not resize the RecyclerView itself.
        productList!!.setHasFixedSize(true)
        
        val layoutManager = GridLayoutManager(this, 2)
        productList?.layoutManager = layoutManager
        productList!!.itemAnimator = DefaultItemAnimator()
        // The scroll listener gets the same layout manager that is set on the grid, along with
        // this activity for its callbacks.
        productList?.addOnScrollListener(
                SearchScrollListener(
                        layoutManager,
                        this))
        
        backButton?.setOnClickListener { finish() }
        
        searchButton?.setOnClickListener(SearchClickListener(this, 1))
        
        searchInput?.setOnEditorActionListener(SearchEditorListener(this))
    }

    override fun onTapFavorite(data: ProductDataVO, position: Int) {
        // When the user is logged in, productId must be non-null, or the !! operator throws.
        if (isLoggedIn == true) {
            (presenter as SearchPresenter).addToWishlist(data.productId!!)
        } else {
            startActivity(AuthenticateActivity.getIntent(this))
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return SearchPresenter(this, PrefHelper.getInstance(this))
    }

    fun validateKeyword(): Boolean {
        // Only an empty field fails, so a keyword made of spaces passes. On failure the field
        // shows an error and takes focus.
        if (searchInput?.text.toString().isEmpty()) {
            searchInput?.error = "Enter keyword"
            searchInput?.requestFocus()
            return false
        }
        return true
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun onTapProduct(data: ProductDataVO) {
        // Posted sticky so the detail screen can read the id after it starts.
        EventBus.getDefault().postSticky(ProductDataEvent(data.productId))
        startActivity(ProductDetailActivity.getActivityIntent(this))
    }

    override fun showError(message: String) {
        // Unlike the quick-order screens, every error here, including session expiry, is shown
        // only as a short toast.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun createIntent(context: Context): Intent = getActivityIntent(context)
        private const val EXTRA_KEYWORD = "keyword"
        /**
         * Adds the keyword under EXTRA_KEYWORD, which onCreate copies into the search field.
         */
        fun newIntent(context: Context, keyword: String): Intent = getActivityIntent(context).putExtra(EXTRA_KEYWORD, keyword)
        fun getActivityIntent(context: Context): Intent {
            val intent = Intent(context, SearchProductActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
