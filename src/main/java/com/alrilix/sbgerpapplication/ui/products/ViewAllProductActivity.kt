/*
 * Shows a paged two-column grid of products, plus a horizontal category strip, a horizontal
 * popular list, an image slider and a sort drawer. onCreate reads the login flag and wishlist ids
 * from PrefHelper, binds the views, reads the Title, SubTitle and searchKey extras, and asks
 * ViewAllPresenter for slider images, main categories and the first product page. The Title picks
 * the product query and which sections are visible. Pages come back through showProducts, which
 * appends them to the grid adapter. Category taps and sort choices reset currentPage to 1 and
 * query again, and the back press routes on subTitle.
 */
package com.alrilix.sbgerpapplication.ui.products

import android.content.Context
import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.MainCategoriesDataVO
import com.alrilix.sbgerpapplication.data.vo.PopularDiscountDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductResultDataVO
import com.alrilix.sbgerpapplication.delegate.CategoryNewProductDelegate
import com.alrilix.sbgerpapplication.delegate.PopularDiscountDelegate
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.event.ProductDataEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.smarteist.autoimageslider.SliderView

import app.adapter.MultiTypeDelegateAdapter
import app.adapter.ProductListAdapter2
import app.adapter.WishlistProductListAdapter
import org.greenrobot.eventbus.EventBus
import prefs.PrefHelper
import com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener
import app.products.callback.ViewAllClickListener
import app.products.callback.ViewAllScrollListener
import app.products.callback.ViewAllPresenter
import app.products.callback.ViewAllView

/**
 * Acts as the ViewAllView for ViewAllPresenter and as the tap delegate for every adapter it
 * creates, so item taps, favorites and category selection all arrive back here.
 */
class ViewAllProductActivity : BaseActivity(), ViewAllView, PopularDiscountDelegate,
    ProductListItemDelegate, CategoryNewProductDelegate, OnNavigationItemSelectedListener {

    var productListView: RecyclerView? = null
    var popularProductView: RecyclerView? = null
    @JvmField var drawerLayout: DrawerLayout? = null
    @JvmField var drawerToggle: ActionBarDrawerToggle? = null
    var filterIcon: ImageView? = null
    var navigationView: NavigationView? = null
    var headerText: TextView? = null
    var backIcon: ImageView? = null
    var noDataText: TextView? = null
    var allProductText: TextView? = null
    var searchLayout: LinearLayout? = null
    var searchText: TextView? = null
    var flashSaleText: TextView? = null
    var scrollView: NestedScrollView? = null
    var favoriteIcon: ImageView? = null
    var cartIcon: ImageView? = null
    var categoryView: RecyclerView? = null
    var progressBar: ProgressBar? = null

    /**
     * currentPage is 1-based and is advanced only by the scroll listener and reset by a category
     * tap or a new sort order. The scroll listener sets hasNextPage once the last page is shown.
     */
    var hasNextPage = false
    var currentPage = 1
    /**
     * Set from the page result in showProducts, with 0 when the server sends no total.
     */
    var totalPages = 0
    /**
     * Holds a lowercase form of the chosen sort, while the presenter call in the same branch
     * receives its own literal, for example "list_price ASC".
     */
    var sortOrder: String? = null
    /**
     * Starts as the Title extra and selects the load branch in onCreate. Later it is overwritten
     * with "Catalogues" by a category tap or "filter" by a sort choice.
     */
    var screenType: String? = null
    /**
     * Shown as the header text and also decides where onBackPressed goes.
     */
    var subTitle: String? = null
    var searchKey: String? = null
    /**
     * Assigned first thing in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: PrefHelper
    /**
     * Read only in onCreate from the "is_login" preference (default false), so it keeps the login
     * state from when this screen was created.
     */
    @JvmField var isLoggedIn: Boolean? = null

    var categoryAdapter: MultiTypeDelegateAdapter? = null
    var productAdapter: WishlistProductListAdapter? = null
    var popularAdapter: ProductListAdapter2? = null
    var placeholderList: MutableList<Any> = mutableListOf()
    var productList = mutableListOf<ProductDataVO>()
    /**
     * onTapCategory keeps at most one entry checked by clearing every isCheck flag before setting
     * the tapped one.
     */
    var categoryList: MutableList<MainCategoriesDataVO> = ArrayList()
    var sliderView: SliderView? = null
    /**
     * The same list instance is handed to both product adapters, so both see one set of wishlist
     * ids.
     */
    var wishlistIds = ArrayList<Int>()

    companion object {
        // The extra keys must match those read in onCreate. A null title sends onCreate to its
        // outer else branch.
        fun createViewAllProductIntent(context: Context, title: String?, subtitle: String?, searchKey: String): Intent =
            Intent(context, ViewAllProductActivity::class.java).putExtra("Title", title)
                .putExtra("SubTitle", subtitle).putExtra("searchKey", searchKey)
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_view_all_products
        )
        // Must run before anything else touches sessionManager, since the property is lateinit.
        sessionManager = PrefHelper.getInstance(this)
        isLoggedIn = sessionManager.prefs.getBoolean("is_login", false)

        // getWishlistIds is called twice. When it returns null, the empty list from the field
        // initializer stays.
        if (sessionManager.getWishlistIds() != null) {
            wishlistIds = sessionManager.getWishlistIds()!! as ArrayList<Int>
        }

        sliderView = findViewById(R.id.slider)
        popularProductView = findViewById(R.id.rvPopularProductLists)
        productListView = findViewById(R.id.rvProductLists)
        filterIcon = findViewById(R.id.iv_filter)
        navigationView = findViewById(R.id.nav_view)
        drawerLayout = findViewById(R.id.my_drawer_layout)
        headerText = findViewById(R.id.tv_header)
        backIcon = findViewById(R.id.iv_back)
        noDataText = findViewById(R.id.tvNoData)
        allProductText = findViewById(R.id.tvAllProduct)
        searchLayout = findViewById(R.id.llSearch)
        searchText = findViewById(R.id.tvSearch)
        flashSaleText = findViewById(R.id.tvFlashSale)
        favoriteIcon = findViewById(R.id.iv_favorite)
        cartIcon = findViewById(R.id.ivCart)
        scrollView = findViewById(R.id.mNestedScrollView)
        categoryView = findViewById(R.id.rvCategory)
        progressBar = findViewById(R.id.progressBar)
        screenType = intent.getStringExtra("Title")
        subTitle = intent.getStringExtra("SubTitle")
        searchKey = intent.getStringExtra("searchKey")
        headerText?.text = subTitle

        //Get Slider Images
        (getPresenter() as ViewAllPresenter).getSliderImages()

        //Get Main Categories
        (getPresenter() as ViewAllPresenter).getMainCategories()

        //Get All Products
        if (screenType != null) {
            // Title "Popular" loads popular products page 1 and hides the category strip. "New
            // Products" hides the filter icon. "Brand" hides the category strip. "All Products"
            // ignores searchKey and searches with "". Any other title leaves the filter icon at
            // its layout default.
            when (screenType) {
                "Popular" -> {
                    filterIcon?.visibility = View.VISIBLE
                    (getPresenter() as ViewAllPresenter).loadPopularProducts(currentPage)
                    categoryView?.visibility = View.GONE
                    flashSaleText?.visibility = View.GONE
                    popularProductView?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    productListView?.visibility = View.VISIBLE
                }
                "New Products" -> {
                    filterIcon?.visibility = View.GONE
                    (getPresenter() as ViewAllPresenter).searchProducts(currentPage, searchKey ?: "")
                    categoryView?.visibility = View.VISIBLE
                    popularProductView?.visibility = View.GONE
                    flashSaleText?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    productListView?.visibility = View.VISIBLE
                }
                "Product" -> {
                    filterIcon?.visibility = View.VISIBLE
                    (getPresenter() as ViewAllPresenter).searchProducts(currentPage, searchKey ?: "")
                    categoryView?.visibility = View.VISIBLE
                    popularProductView?.visibility = View.GONE
                    flashSaleText?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    productListView?.visibility = View.VISIBLE
                }
                "Brand" -> {
                    filterIcon?.visibility = View.VISIBLE
                    (getPresenter() as ViewAllPresenter).searchProducts(currentPage, searchKey ?: "")
                    categoryView?.visibility = View.GONE
                    popularProductView?.visibility = View.GONE
                    flashSaleText?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    productListView?.visibility = View.VISIBLE
                }
                "All Products" -> {
                    filterIcon?.visibility = View.VISIBLE
                    (getPresenter() as ViewAllPresenter).searchProducts(currentPage, "")
                    categoryView?.visibility = View.VISIBLE
                    flashSaleText?.visibility = View.GONE
                    popularProductView?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    productListView?.visibility = View.VISIBLE
                }
                else -> {
                    (getPresenter() as ViewAllPresenter).searchProducts(currentPage, searchKey ?: "")
                    flashSaleText?.visibility = View.GONE
                    popularProductView?.visibility = View.GONE
                    allProductText?.visibility = View.GONE
                    categoryView?.visibility = View.VISIBLE
                    productListView?.visibility = View.VISIBLE
                }
            }
        } else {
            (getPresenter() as ViewAllPresenter).searchProducts(currentPage, searchKey ?: "")
            popularProductView?.visibility = View.GONE
            allProductText?.visibility = View.GONE
            categoryView?.visibility = View.VISIBLE
            productListView?.visibility = View.VISIBLE
        }

        // The grid adapter appends pages, so showProducts adds to what is already listed rather
        // than replacing it.
        productAdapter = WishlistProductListAdapter(this, this, wishlistIds)
        productListView!!.setAdapter(productAdapter)

        popularAdapter = ProductListAdapter2(this, this, wishlistIds)
        val horizontalLayout = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        popularProductView?.layoutManager = horizontalLayout
        popularProductView?.setAdapter(popularAdapter)

        // Category item taps from this adapter arrive in onTapCategory.
        categoryAdapter = MultiTypeDelegateAdapter(this, this as CategoryNewProductDelegate)
        val horizontalMenu = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        categoryView?.layoutManager = horizontalMenu
        categoryView?.setAdapter(categoryAdapter)

        // Two columns: a page of 10 products fills five rows.
        val layoutManager = GridLayoutManager(this, 2)

        // With nested scrolling off, the list lays out fully inside the NestedScrollView and the
        // outer view does the scrolling. That is why paging listens on scrollView rather than on
        // the RecyclerView.
        productListView?.setNestedScrollingEnabled(false)
        productListView!!.setHasFixedSize(true)
        productListView?.layoutManager = layoutManager
        productListView?.itemAnimator = DefaultItemAnimator()

        // Loads the next page once the end of the list has been scrolled into view
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(ViewAllScrollListener(this))

        //Click Listeners
        favoriteIcon?.setOnClickListener(ViewAllClickListener(this, 0))

        cartIcon?.setOnClickListener(ViewAllClickListener(this, 1))

        searchLayout?.setOnClickListener(ViewAllClickListener(this, 2))

        searchText?.setOnClickListener(ViewAllClickListener(this, 3))

        backIcon?.setOnClickListener(ViewAllClickListener(this, 4))

        filterIcon?.setOnClickListener(ViewAllClickListener(this, 5))

        // The string resources are the open and close descriptions. syncState aligns the toggle
        // indicator with the drawer's current state. The sort drawer is closed at Gravity.END in
        // onNavigationItemSelected.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout?.addDrawerListener(drawerToggle as ActionBarDrawerToggle)
        drawerToggle?.syncState()

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        navigationView?.setNavigationItemSelectedListener(this)
    }

    /**
     * Every getPresenter() call here is cast to ViewAllPresenter, which holds only because this
     * returns one.
     */
    override fun createPresenter(): BasePresenter<*> {
        return ViewAllPresenter(this, PrefHelper.getInstance(this))
    }

    override fun hideLoading() {
        progressBar?.visibility = View.GONE
    }

    override fun showLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Points productList at the page's own list, then appends it to the grid. For example, page 2
     * with 10 items lands after page 1's items. An empty page shows noDataText even when earlier
     * pages are already listed, and it adds nothing.
     */
    fun showProducts(product: ProductResultDataVO) {
        this.totalPages = product.totalPage ?: 0
        productList = product.productLists as MutableList<ProductDataVO>
        if (productList.isNotEmpty()) {
            noDataText?.visibility = View.GONE
            productAdapter?.appendNewData(productList)
        } else {
            noDataText?.visibility = View.VISIBLE
        }
    }

    /**
     * Routes messages to the same short Toast as presenter errors.
     */
    fun showToast(message: String) = showError(message)

    override fun showError(errorMessage: String?) {
        Toast.makeText(
            this, errorMessage,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A logged-in user's tap goes to the presenter by productId, and a null id throws at the !!.
     * Otherwise the user is sent to AuthenticateActivity.
     */
    override fun onTapFavorite(product: ProductDataVO, position: Int) {
        if (isLoggedIn == true) {
            (getPresenter() as ViewAllPresenter).addProductToWishList(product.productId!!)
        } else {
            startActivity(AuthenticateActivity.newIntent(this))
        }
    }

    /**
     * The product id travels as a sticky EventBus event rather than an intent extra. Sticky
     * delivery lets ProductDetailActivity receive it when it registers after this post.
     */
    override fun onTapProduct(product: ProductDataVO) {
        EventBus.getDefault()
            .postSticky(ProductDataEvent(product.productId))
        startActivity(
            Intent(this, ProductDetailActivity::class.java)
        )
    }

    override fun onTapPopularDiscountItem(discountDataModel: PopularDiscountDataVO) {

    }

    /**
     * Tapping in an "All Products" screen renames screenType and subTitle to "Catalogues". The
     * match is case-sensitive because ignoreCase is false. searchKey becomes the category name, so
     * a later sort choice filters within this category, and paging restarts at 1.
     */
    override fun onTapCategory(productCategory: MainCategoriesDataVO, definedPosition: Int) {
        for (i in categoryList.indices) {
            if (categoryList[i].isCheck) {
                categoryList[i].isCheck = false
            }
        }
        categoryList[definedPosition].isCheck = true
        categoryAdapter?.notifyDataSetChanged()
        if (screenType?.contains(
                "All Products",
                false
            ) == true
        ) {
            screenType = "Catalogues"
            subTitle = "Catalogues"
        }
        currentPage = 1
        searchKey = productCategory.name
        (getPresenter() as ViewAllPresenter).searchCategory(productCategory.name ?: "", currentPage)
    }

    /**
     * Inflates the same menu whose item ids price_asc, price_desc, name_asc and name_desc the sort
     * handlers below compare against.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.navigation_menu, menu
        )
        return true
    }

    /**
     * Each sort branch clears productList and the adapter before asking for page 1. Without the
     * clear, showProducts would append the re-sorted results after the old order. An id matching
     * no branch still resets paging and closes the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // A new sort order is listed from its first page again.
        currentPage = 1
        hasNextPage = false
        if (id == R.id.price_asc) {
            productList.clear()
            productAdapter?.setNewData(productList)
            productAdapter?.notifyDataSetChanged()
            screenType = "filter"
            sortOrder = "list_price asc"
            (getPresenter() as ViewAllPresenter).filterProducts(currentPage, "list_price ASC", searchKey ?: "")
            Log.d(TAG, "You chose Price Ascending!")
        } else if (id == R.id.price_desc) {
            productList.clear()
            productAdapter?.setNewData(productList)
            productAdapter?.notifyDataSetChanged()
            screenType = "filter"
            sortOrder = "list_price desc"
            (getPresenter() as ViewAllPresenter).filterProducts(currentPage, "list_price DESC", searchKey ?: "")
            Log.d(TAG, "You chose Price Descending!")
        } else if (id == R.id.name_asc) {
            productList.clear()
            productAdapter?.setNewData(productList)
            productAdapter?.notifyDataSetChanged()
            screenType = "filter"
            sortOrder = "name asc"
            (getPresenter() as ViewAllPresenter).filterProducts(currentPage, "name asc", searchKey ?: "")
            Log.d(TAG, "You chose Name Ascending!")
        } else if (id == R.id.name_desc) {
            productList.clear()
            productAdapter?.setNewData(productList)
            productAdapter?.notifyDataSetChanged()
            screenType = "filter"
            sortOrder = "name desc"
            (getPresenter() as ViewAllPresenter).filterProducts(currentPage, "name desc", searchKey ?: "")
            Log.d(TAG, "You chose Price Descending!")
        }
        // Throws if the layout has no drawer, because of the !!.
        drawerLayout!!.closeDrawer(Gravity.END)
        return true
    }

    /**
     * A price_asc item reaching this menu path is consumed without sorting. Every other item goes
     * to the default handling, which includes the up button enabled in onCreate.
     */
    override fun onOptionsItemSelected(mItem: MenuItem): Boolean {
        return if (mItem.itemId == R.id.price_asc) true else super.onOptionsItemSelected(mItem)
    }

    /**
     * super.onBackPressed already finishes this activity. For every subTitle other than an exact
     * "Brand", "Category" or "Our Products", including null, MainActivity is then started as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (subTitle.equals("Brand", false)
            || subTitle.equals("Category", false) ||
            subTitle.equals(
                "Our Products",
                false
            )
        ) {
            finish()
        } else {
            startActivity(MainActivity.newIntent(this))
        }
    }
}
