/*
 * Drives the shop's home screen. It finds its views, gives each product strip its own adapter,
 * asks HomePresenter for every section and fills a strip when the matching show callback arrives.
 * The strips are flash sale, popular, all products, new products, catalogues and a four-tile
 * shortcut grid. A section that comes back empty hides its heading and see-all link. Taps start
 * other screens, post EventBus events or call back into the presenter, and a one-second Handler
 * loop renders the flash sale countdown. A picked image is encoded as a JPEG data URL and sent
 * with the stored user details to presenter.updateUser.
 */
package com.alrilix.sbgerpapplication.ui.home

import android.Manifest
import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.dhaval2404.imagepicker.ImagePicker
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.AppVersionDataVO
import com.alrilix.sbgerpapplication.data.vo.CataloguesDataVO
import com.alrilix.sbgerpapplication.data.vo.FlashSaleCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductResultDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsDataVO
import com.alrilix.sbgerpapplication.data.vo.UserInfoDetailsResultDataVO
import com.alrilix.sbgerpapplication.delegate.CataloguesItemDelegate
import com.alrilix.sbgerpapplication.delegate.OurTopInfoItemDelegate
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.event.ProductDataEvent
import com.alrilix.sbgerpapplication.event.StatusEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.brand.BrandListActivity
import com.alrilix.sbgerpapplication.ui.membership.MembershipActivity
import com.alrilix.sbgerpapplication.ui.order_tracking.OrderTrackingActivity
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import com.alrilix.sbgerpapplication.ui.products.ViewAllProductActivity
import com.alrilix.sbgerpapplication.ui.quick_order.QuickOrderActivity
import com.alrilix.sbgerpapplication.ui.search.SearchProductActivity
import com.alrilix.sbgerpapplication.base.BaseFragment2

import app.adapter.CataloguesAdapter
import app.adapter.CategoryListAdapter
import app.adapter.HomeAllProductAdapter
import app.adapter.OurTopInfoAdapter
import app.adapter.ProductListAdapter2 as PopularProductListAdapter
import app.adapter.ProductItemsAdapter
import app.adapter.ProductListAdapter
import app.selection.NameCountPair
import app.ui.nav.AppNavigator
import pagination.BaseLoadMoreCallback
import prefs.PrefHelper
import com.alrilix.sbgerpapplication.MainActivity

import org.greenrobot.eventbus.EventBus

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as the HomeView for HomePresenter and as the tap delegate for the product, shortcut-tile
 * and catalogue adapters, so every adapter built in bindAdapter receives this fragment as its
 * listener.
 */
class HomeFragment : BaseFragment2<HomePresenter>(), HomeView, ProductListItemDelegate,
    OurTopInfoItemDelegate, CataloguesItemDelegate {

    companion object {

        /**
         * Stores the flag under the "isGrant" key, which getPara reads back during onCreate. Any
         * non-null value given here later stops showLoading from showing the progress dialog.
         */
        fun newInstance(isGrant: String): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString("isGrant", isGrant)
            fragment.arguments = args
            return fragment
        }

        /**
         * Request code passed with the permission request in permission().
         */
        private const val REQUEST = 1
    }

    /**
     * Fixed shortcut tiles filled by mockOurTopData; each name is one of the keys that
     * onTapOurTopInfo matches.
     */
    private var ourTopInfoLists = mutableListOf<NameCountPair>()
    private var rvOurProduct: RecyclerView? = null
    private var ourTopInfoListsAdapter: OurTopInfoAdapter? = null
    private var rlOurProduct: RelativeLayout? = null

    private var rvFlashSaleProduct: RecyclerView? = null
    private var flashSaleProductAdapter: ProductListAdapter? = null
    /**
     * Holds the latest flash sale page; showFlashSaleProduct replaces it on each call and turns
     * null into an empty list.
     */
    private var flashSaleProductLists: List<ProductDataVO> = mutableListOf()
    private var tvFlashSale: TextView? = null
    private var rvFlashCategory: RecyclerView? = null
    private var flashCategoryListsAdapter: CategoryListAdapter? = null
    private var flashSaleCategoryLists = mutableListOf<FlashSaleCategoryDataVO>()

    private var tvPopular: TextView? = null
    private var rvPopularProduct: RecyclerView? = null
    private var popularProductLists: List<ProductDataVO> = mutableListOf()
    private var popularProductAdapter: PopularProductListAdapter? = null
    private var rvBestSellerCategory: RecyclerView? = null

    private var tvAllProduct: TextView? = null
    private var tvCatalog: TextView? = null
    private var rvAllProduct: RecyclerView? = null
    private var homeAllProductLists: List<ProductDataVO> = mutableListOf()
    private var homeAllproductListsAdapter: HomeAllProductAdapter? = null

    private var tvNewProduct: TextView? = null
    private var rvNewProduct: RecyclerView? = null
    private var tvSeeALLNewProduct: TextView? = null
    private var newProductsListAdapter: ProductItemsAdapter? = null
    /**
     * Read by the new-product scroll callback in initUI through isLoading() and isLastPage(). Only
     * loadMoreItems and getMoreNewProductItems change these values.
     */
    var isLastPage: Boolean = false
    var isLoading: Boolean = false
    /**
     * Total page count last reported by showNewProduct; getMoreNewProductItems compares the page
     * counter against it.
     */
    private var newProductTotalPageNo = 0

    private var rvCatalogues: RecyclerView? = null
    private var tvSeeMoreCatalog: TextView? = null
    private var cataloguesLists: List<CataloguesDataVO> = mutableListOf()
    private var cataloguesListAdapter: CataloguesAdapter? = null

    private var etSearch: TextView? = null
    private var llSearch: LinearLayout? = null
    private var ivBestSeller: ImageView? = null
    private var ivOurBranch: ImageView? = null
    private var ivOurProduct: ImageView? = null

    /**
     * Wishlist product ids read from PrefHelper in onCreate and successCurrentInfo. Adapters
     * receive this list only when bindAdapter constructs them, so a reassignment reaches them only
     * after bindAdapter runs again.
     */
    private var wishlistIdLists: List<Int> = ArrayList()

    private var tv_all_product_see_all: TextView? = null
    private var tv_popular_see_all: TextView? = null
    private var tv_flash_sale_seemore: TextView? = null
    private var btnShopAllProduct: Button? = null
    /**
     * Filled only by showUserInfoDetails. Both image-result paths read its ids and contact fields,
     * so it must be set before an image result arrives.
     */
    private var userInfo: UserInfoDetailsResultDataVO? = null

    private var countdown_text: TextView? = null
    /**
     * Created while the fragment is constructed, so it posts to the looper of the constructing
     * thread; the countdown runnable in showFlashSaleEndDate runs on it.
     */
    private val handler = Handler()
    /**
     * End time of the flash sale in "yyyy-MM-dd HH:mm:ss" form, as parsed by flashSaleTime.
     */
    private var dateEndOfSale: String? = null

    /**
     * Stays null until onCreate reads the "is_login" preference. Every login check tests it for
     * null and true, so null counts as logged out.
     */
    var isLogin: Boolean? = null
    /**
     * One page counter shared by the all-product and new-product paging. loadData starts both at
     * page 1, and each getMore call advances this same value.
     */
    private var currentPageNO = 1
    /**
     * Total page count from the last showAllProduct call; null totals become 0.
     */
    private var allProductTotalPageNo = 0
    private var ivMore: ImageView? = null
    private var ivMore1: ImageView? = null
    var pref: PrefHelper? = null
    /**
     * Taken from the "isGrant" argument by getPara. While it is null, showLoading shows the
     * blocking progress dialog.
     */
    var isPremissionGrant: String? = null
    private var versionName: String? = null
    /**
     * Set by the presenter through isEnableMemberIcon(). While it is false, tapping the membership
     * tile does nothing.
     */
    var isEnableMemberIcon = false
    /**
     * Last encoded image as a data URL: the "data:image/jpeg;base64," prefix followed by
     * encodeImage's output.
     */
    var imgUrl: String? = null

    /**
     * Registered in a field initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. openSomeActivityForResult launches it, and its
     * callback does the same work as the ImagePicker branch of onActivityResult.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // The result intent must carry a URI; the !! throws if it does not.
                val uri = result.data?.data!!
                val decodedString: String? = uri.path
                val resultUri = activity?.contentResolver?.openInputStream(uri)
                // use closes the stream after decoding. If the stream could not be opened or
                // decoded, the bitmap is null and the !! in the next statement throws.
                val selectedImage = resultUri.use { BitmapFactory.decodeStream(it) }
                var extension: String? = null
                extension = decodedString?.let { it.substringAfterLast('.', "") }
                // The encoded bytes are always JPEG, whatever the picked file's extension.
                imgUrl = "data:image/jpeg;base64," + encodeImage(selectedImage!!)
                Log.d("url", imgUrl.toString())
                // Copies the stored contact fields so the update request resends them unchanged
                // next to the new image.
                val requestDataVO = UserInfoDetailsDataVO().apply {
                    userId = userInfo?.result?.userId
                    userName = userInfo?.result?.userName
                    email = userInfo?.result?.email
                    phone = userInfo?.result?.phone
                    street = userInfo?.result?.street
                    webclient_company = userInfo?.result?.webclient_company
                    function = userInfo?.result?.function
                }
                // A String zip is sent as text and any other value as an empty string. In both
                // branches state_id, city_id and township_id must be Doubles, because the casts
                // throw on null or on another type.
                val responseZipCode = userInfo?.result?.zip

                if (responseZipCode is String) {
                    presenter.updateUser(
                        requestDataVO,
                        (userInfo?.result?.state_id as Double).toInt(),
                        (userInfo?.result?.city_id as Double).toInt(),
                        (userInfo?.result?.township_id as Double).toInt(),
                        imgUrl ?: "",
                        userInfo?.result?.zip.toString()
                    )
                } else {
                    presenter.updateUser(
                        requestDataVO,
                        (userInfo?.result?.state_id as Double).toInt(),
                        (userInfo?.result?.city_id as Double).toInt(),
                        (userInfo?.result?.township_id as Double).toInt(),
                        imgUrl!!,
                        ""
                    )
                }
            }
        }

    // Turns each given substring of the text into a clickable link
    private fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
        // Spans are set on a copy of the text, and the copy replaces the view's text only after
        // every link has been placed.
        val spannableString = SpannableString(this.text)
        // Search cursor: each link is looked up from one past the previous match, so repeated link
        // texts map to successive occurrences. For example, two "Terms" links in "Terms and Terms"
        // get offsets 0 and 10.
        var startIndexOfLink = -1
        for (link in links) {
            // Draws the link in a fixed purple with an underline.
            val clickableSpan = object : ClickableSpan() {
                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = Color.parseColor("#981E98")
                    textPaint.isUnderlineText = true
                }

                override fun onClick(view: View) {
                    // Resets the selection to offset 0 and redraws, so the tapped span is not left
                    // highlighted before the caller's listener runs.
                    Selection.setSelection((view as TextView).text as Spannable, 0)
                    view.invalidate()
                    link.second.onClick(view)
                }
            }
            // Precondition: each link text must occur at or after one past the previous match.
            // Otherwise indexOf returns -1 and setSpan receives an invalid range.
            startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what sends taps on the text to the ClickableSpan.onClick handlers.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Clears and rebuilds the four tiles on each call, so re-running onViewCreated never
     * duplicates them. NameCountPair.count holds a drawable resource id here, not a count.
     */
    private fun mockOurTopData() {
        ourTopInfoLists.clear()
        ourTopInfoLists.add(NameCountPair().apply {
            name = "quick"
            count = R.drawable.ic_quick_order
        })

        ourTopInfoLists.add(NameCountPair().apply {
            name = "order_tracking"
            count = R.drawable.ic_order_tracking
        })

        ourTopInfoLists.add(NameCountPair().apply {
            name = "membership"
            count = R.drawable.ic_membership
        })
        ourTopInfoLists.add(NameCountPair().apply {
            name = "discount"
            count = R.drawable.ic_home_discount
        })

        // Needs ourTopInfoListsAdapter to exist, which is why onViewCreated calls this after
        // bindAdapter.
        ourTopInfoListsAdapter?.setNewData(ourTopInfoLists)
    }

    /**
     * Runs before onViewCreated, so the login flag, wishlist ids, the "isGrant" argument and the
     * version name are all ready when adapters are built and the presenter replies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pref = PrefHelper.getInstance(requireContext())
        // getBoolean with a default does not return null, so the null check only guards against a
        // missing PrefHelper or prefs.
        if (pref?.prefs?.getBoolean("is_login", false) != null) {
            isLogin = pref?.prefs?.getBoolean("is_login", false)
        }
        // Must come before bindAdapter, because the adapters capture this list when they are
        // constructed.
        if (pref?.getWishlistIds() != null) {
            wishlistIdLists = pref?.getWishlistIds() as List<Int>
        }
        getPara()
        getVersionName()
    }

    /**
     * Called by the presenter; it only records the flag that onTapOurTopInfo consults for the
     * membership tile.
     */
    override fun isEnableMemberIcon(isEnableMemberIcon: Boolean) {
        this.isEnableMemberIcon = isEnableMemberIcon
    }

    /**
     * Picks a target by tile name with case-sensitive matching. The quick order, order tracking
     * and membership tiles go to the sign-in screen when the user is not logged in. Discount
     * always opens the product list, and unknown names start nothing.
     */
    override fun onTapOurTopInfo(data: NameCountPair) {
        val intent = when {
            data.name.equals("quick", false) -> {
                if (isLogin != null && isLogin!!) {
                    QuickOrderActivity.getActivityIntent(requireContext())
                } else {
                    AuthenticateActivity.getActivityIntent(requireContext())
                }
            }
            // The membership tile opens a screen only when the presenter enabled it; otherwise the
            // early return skips startActivity.
            data.name.equals("membership", false) -> {
                if (isEnableMemberIcon) {
                    if (isLogin != null && isLogin!!) {
                        MembershipActivity.getActivityIntent(requireContext())
                    } else {
                        AuthenticateActivity.getActivityIntent(requireContext())
                    }
                } else {
                    return
                }
            }
            data.name.equals("order_tracking", false) -> {
                if (isLogin != null && isLogin!!) {
                    OrderTrackingActivity.getActivityIntent(requireContext())
                } else {
                    AuthenticateActivity.getActivityIntent(requireContext())
                }
            }
            data.name.equals("discount", false) -> {
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "Product",
                    "Discount",
                    "discount"
                )
            }
            else -> return
        }
        // Reached only when one of the named branches produced an intent.
        startActivity(intent)
    }


    /**
     * Order matters: views are found first, then bindAdapter, initUI, loadData, the fixed tile
     * data and the click listeners. Detaching and re-attaching the fragment in successCurrentInfo
     * runs this whole sequence again, including the network requests.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        rvOurProduct = view.findViewById(R.id.rvOurTopInfoLists)

        rvFlashSaleProduct = view.findViewById(R.id.rvFlashSaleLists)
        tvFlashSale = view.findViewById(R.id.tvFlashSale)
        tv_flash_sale_seemore = view.findViewById(R.id.tvSeemoreFlashsale)

        rvPopularProduct = view.findViewById(R.id.rvPopularProductLists)
        tvPopular = view.findViewById(R.id.tvPopularItem)
        tv_popular_see_all = view.findViewById(R.id.tvSeemorePopular)

        tvAllProduct = view.findViewById(R.id.tvAllItem)
        tv_all_product_see_all = view.findViewById(R.id.tvSeemoreAll)
        rvAllProduct = view.findViewById(R.id.rvAllProduct)

        tvNewProduct = view.findViewById(R.id.tvNewProduct)
        tvSeeALLNewProduct = view.findViewById(R.id.tvSeemoreNewProduct)
        rvNewProduct = view.findViewById(R.id.rvNewProductLists)

        ivBestSeller = view.findViewById(R.id.ivBestSeller)
        ivOurBranch = view.findViewById(R.id.ivOurBranch)
        ivOurProduct = view.findViewById(R.id.ivOurProduct)
        etSearch = view.findViewById(R.id.tvSearch)
        llSearch = view.findViewById(R.id.llSearch)

        btnShopAllProduct = view.findViewById(R.id.btnShopAllProduct)

        tvCatalog = view.findViewById(R.id.tvCatalog)
        tvSeeMoreCatalog = view.findViewById(R.id.tvSeemoreCatalog)
        rvCatalogues = view.findViewById(R.id.rvCatalogues)
        ivMore = view.findViewById(R.id.tvMore)
        ivMore1 = view.findViewById(R.id.tvMore1)

        countdown_text = view.findViewById(R.id.countdown_text)

        // Adapters must exist before loadData, because the presenter's show callbacks write
        // straight into them.
        bindAdapter()
        initUI()
        loadData()
        // Runs after bindAdapter so that ourTopInfoListsAdapter is not null.
        mockOurTopData()
        mockFlashSaleCategory()
        catchEvent()
    }

    /**
     * Builds one adapter and layout manager per strip. Product adapters get this fragment as
     * delegate plus the current wishlistIdLists; the flash category adapter is shared by two
     * lists.
     */
    private fun bindAdapter() {
        ourTopInfoListsAdapter = OurTopInfoAdapter(requireContext(), this)
        // Four columns, so the four shortcut tiles sit in a single row.
        rvOurProduct?.layoutManager = GridLayoutManager(activity, 4)
        rvOurProduct?.adapter = ourTopInfoListsAdapter

        // Horizontal list of flash sale items; showFlashSaleProduct later replaces its data.
        flashSaleProductAdapter =
            ProductListAdapter(requireContext(), this, wishlistIdLists)
        val flashSaleLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvFlashSaleProduct?.layoutManager = flashSaleLayoutManager
        rvFlashSaleProduct?.adapter = flashSaleProductAdapter

        flashCategoryListsAdapter = CategoryListAdapter(requireContext())
        val flashCategoryLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvFlashCategory?.layoutManager = flashCategoryLayoutManager
        rvFlashCategory?.adapter = flashCategoryListsAdapter

        popularProductAdapter =
            PopularProductListAdapter(requireContext(), this, wishlistIdLists)
        val popularLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvPopularProduct?.layoutManager = popularLayoutManager
        rvPopularProduct?.adapter = popularProductAdapter

        val bestSellerLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvBestSellerCategory?.layoutManager = bestSellerLayoutManager
        rvBestSellerCategory?.adapter = flashCategoryListsAdapter


        //all product adapter
        homeAllproductListsAdapter =
            HomeAllProductAdapter(requireContext(), this, wishlistIdLists)
        // Two-column grid; showAllProduct appends each page's items to this adapter.
        rvAllProduct?.layoutManager = GridLayoutManager(activity, 2)
        rvAllProduct?.adapter = homeAllproductListsAdapter

        //new product adapter
        newProductsListAdapter =
            ProductItemsAdapter(requireContext(), this, wishlistIdLists)
        val newestLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvNewProduct?.layoutManager = newestLayoutManager
        rvNewProduct?.adapter = newProductsListAdapter

        //catalogue adapter
        cataloguesListAdapter = CataloguesAdapter(requireContext(), this)
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvCatalogues?.layoutManager = layoutManager
        rvCatalogues?.adapter = cataloguesListAdapter

    }

    /**
     * Replaces the layout manager that bindAdapter set on the new-product list. The load-more
     * callback is attached to the new manager, so the callback and the list use the same one. When
     * the callback asks for more, loadMoreItems raises isLoading and fetches the next page.
     */
    fun initUI() {
        // The !! throws if the view lookup found no list with the rvNewProductLists id.
        rvNewProduct!!.setHasFixedSize(true)
        val newestLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Must be the same instance that is passed to BaseLoadMoreCallback below.
        rvNewProduct?.layoutManager = newestLayoutManager
        rvNewProduct?.itemAnimator = DefaultItemAnimator()
        // The callback reads isLoading and isLastPage on the fragment and calls loadMoreItems to
        // fetch the next page.
        rvNewProduct?.addOnScrollListener(object : BaseLoadMoreCallback(newestLayoutManager) {
            override fun isLoading(): Boolean {
                return this@HomeFragment.isLoading
            }

            override fun loadMoreItems() {
                this@HomeFragment.isLoading = true
                getMoreNewProductItems()
            }

            override fun isLastPage(): Boolean {
                return this@HomeFragment.isLastPage
            }
        })

    }

    /**
     * Starts every home request at once; each result arrives through its own show callback. Both
     * paged lists are requested with the shared counter, which is 1 on the first run.
     */
    private fun loadData() {
        presenter.getAppVersion()
        presenter.getDefaultValue()
        presenter.getFlashSaleProductLists()
        presenter.getPopularProductLists()
        // Asks for the current page of all products; showAllProduct appends the returned page.
        presenter.getAllProductLists(currentPageNO)
        presenter.getNewProduct(currentPageNO)
        presenter.getCatalogiesLists()
    }

    /**
     * Adds three fixed category names and hands the list to the shared flash category adapter.
     */
    private fun mockFlashSaleCategory() {
        flashSaleCategoryLists.add(FlashSaleCategoryDataVO().apply {
            name = "IT Equipment"
        })
        flashSaleCategoryLists.add(FlashSaleCategoryDataVO().apply {
            name = "Accessories"
        })
        flashSaleCategoryLists.add(FlashSaleCategoryDataVO().apply {
            name = "Battery"
        })
        flashCategoryListsAdapter?.setNewData(flashSaleCategoryLists)
    }

    /**
     * Attaches the navigation listeners. Most open ViewAllProductActivity with three strings whose
     * last one is a type key: "popular", "discount", "new-products" or empty. Brands opens
     * BrandListActivity. The catalogue link posts StatusEvent("catalog") on the default EventBus
     * instead of starting an activity.
     */
    private fun catchEvent() {
        etSearch?.setOnClickListener {
            startActivity(SearchProductActivity.getActivityIntent(requireContext()))
        }
        llSearch?.setOnClickListener {
            startActivity(SearchProductActivity.getActivityIntent(requireContext()))
        }
        ivOurProduct?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "All Products",
                    "Our Products",
                    ""
                )
            )
        }

        ivOurBranch?.setOnClickListener {
            Log.d(TAG, "Go all brand list!")
            startActivity(BrandListActivity.getActivityIntent(requireContext(), "Brands"))
        }

        rlOurProduct?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "Our Products",
                    "Our Products",
                    ""
                )
            )
        }

        ivBestSeller?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "Product",
                    "Popular",
                    "popular"
                )
            )
        }

        tv_flash_sale_seemore?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "Product",
                    "Flash Sale",
                    "discount"
                )
            )
        }


        tv_popular_see_all?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(), "Popular",
                    "Popular",
                    "popular"
                )
            )
        }

        tv_all_product_see_all?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "All Products",
                    "All Products",
                    ""
                )
            )
        }

        btnShopAllProduct?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "All Products",
                    "All Products",
                    ""
                )
            )
        }

        tvSeeALLNewProduct?.setOnClickListener {
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "New Products",
                    "New Products",
                    "new-products"
                )
            )
        }
        // Starts no screen here; whichever subscriber handles StatusEvent("catalog") on the
        // default EventBus reacts to it.
        tvSeeMoreCatalog?.setOnClickListener {
            EventBus.getDefault().post(StatusEvent("catalog"))
        }
    }

    /**
     * Only a catalogue whose name is a non-null String opens the list, with that name as the last
     * argument; other taps are ignored.
     */
    override fun onTapCatalogues(data: CataloguesDataVO) {
        if (data.name is String)
            startActivity(
                ViewAllProductActivity.createViewAllProductIntent(
                    requireContext(),
                    "Catalogues",
                    "Catalogues",
                    data.name.toString()
                )
            )
    }

    /**
     * The detail screen gets the product id only through the sticky ProductDataEvent, since the
     * intent carries no extras.
     */
    override fun onTapProduct(data: ProductDataVO) {
        // The product id is posted sticky on the default EventBus before the detail screen is started.
        EventBus.getDefault().postSticky(ProductDataEvent(data.productId))
        startActivity(Intent(requireContext(), ProductDetailActivity::class.java))
    }

    /**
     * Logged-in users add to the wishlist through the presenter, which leads to
     * successAddToWishlist. Everyone else is sent to the sign-in screen.
     */
    override fun onTapFavorite(data: ProductDataVO, position: Int) {
        if (isLogin != null && isLogin != false)
            // productId must be non-null; the !! throws otherwise.
            presenter.addToWishlist(data.productId!!)
        else
            startActivity(AuthenticateActivity.getActivityIntent(requireContext()))
    }

    /**
     * Only the first result is checked. If it is granted, PREF_IS_GRANT is stored as true;
     * otherwise an alert explains how to allow the permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // grantResults can be empty when the request is interrupted, and then this falls to the
        // declined branch.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pref?.putBoolean2("PREF_IS_GRANT", true)
        } else {
            // When the system still allows a rationale for the storage permission, the dialog's
            // Settings button opens the app's permission settings through AppNavigator.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppNavigator().showAlertDialog(
                    requireContext(), "You have previously declined this permission.\n",
                    "You must approve this permission in \"Permissions\" in the app settings on your device.",
                    "Settings", { _, _ ->
                        AppNavigator().gotoPermissionSetting(requireContext())
                    }
                )

            } else {

                // Shows the same text, but its Settings button handler does nothing.
                AppNavigator().showAlertDialog(
                    requireContext(), "You have previously declined this permission.\n",
                    "You must approve this permission in \"Permissions\" in the app settings on your device.",
                    "Settings", { _, _ ->
                    }
                )

            }
        }
    }

    /**
     * Returns true when the checked permissions count as granted. Otherwise it requests storage
     * and configuration permissions with the REQUEST code and returns false straight away, before
     * the user answers.
     */
    fun permission(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CHANGE_CONFIGURATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request is asynchronous; false only means the request was issued, not that it
            // was refused.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CHANGE_CONFIGURATION
                ),
                REQUEST
            )
            false
        } else {
            true
        }
    }

    /**
     * Starts the ImagePicker flow with cropping, compression to a 1024 KB target and a result no
     * larger than 1080 by 1080 pixels. The picked image comes back through onActivityResult with
     * ImagePicker.REQUEST_CODE.
     */
    private fun showImagePicker() {
        ImagePicker.with(this)
            .crop()
            .compress(1024)
            .maxResultSize(1080, 1080)
            .start()
    }


    /**
     * Produces the Base64 text that both image-result paths prepend with the JPEG data URL prefix.
     */
    private fun encodeImage(bm: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        // Quality 100 re-encodes the decoded bitmap as JPEG, whatever format the file was in.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val b: ByteArray = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into long output, so the resulting text spans several
        // lines.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * The message and success flag are not used; any reply triggers a refresh of the current user
     * info, which answers through successCurrentInfo.
     */
    override fun successAddToWishlist(message: String, success: Boolean) {
        presenter.getCurrentInfo()
    }

    /**
     * Reloads the wishlist ids after a wishlist change, then rebuilds the view so new adapters
     * pick up the reloaded list.
     */
    override fun successCurrentInfo() {
        if (pref?.getWishlistIds() != null) {
            wishlistIdLists = pref?.getWishlistIds() as List<Int>
        }
        // Detach and re-attach this fragment so it is redrawn
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each commitNow runs at once. Detaching destroys the view and attaching recreates it,
            // so onViewCreated rebinds adapters and reloads every section. The !! throws if the
            // fragment has no activity.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)!!.commitNow()
            activity?.supportFragmentManager?.beginTransaction()?.attach(this)!!.commitNow()
        } else {
            // Detach and attach run in one transaction, committed asynchronously.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)!!
                .attach(this)
                .commit()
        }
    }

    /**
     * Keeps the details for the later updateUser calls in the image-result handlers.
     */
    override fun showUserInfoDetails(userInfo: UserInfoDetailsResultDataVO) {
        this.userInfo = userInfo
    }

    /**
     * Replaces the popular strip's data. If the result has no list, the previous list is kept, and
     * the section visibility follows that list.
     */
    override fun showPopularProduct(popularProduct: ProductResultDataVO) {
        if (popularProduct.productLists != null) {
            // Assumes the result list is a MutableList; the cast throws for other list types.
            popularProductLists = popularProduct.productLists as MutableList<ProductDataVO>
        }
        if (popularProductLists.isNotEmpty()) {
            tvPopular?.visibility = View.VISIBLE
            tv_popular_see_all?.visibility = View.VISIBLE
            // setNewData replaces the adapter's items, unlike the paged strips, which append.
            popularProductAdapter?.setNewData(popularProductLists)
        } else {
            tvPopular?.visibility = View.GONE
            tv_popular_see_all?.visibility = View.GONE
        }
    }

    fun showHome() {
    }

    /**
     * Stores the total page count and appends the returned page to the grid. For example, pages 1
     * and 2 of 10 items each leave 20 items in the adapter.
     */
    override fun showAllProduct(allProduct: ProductResultDataVO) {
        // A null total becomes 0.
        allProductTotalPageNo = allProduct.totalPage ?: 0
        if (allProduct.productLists != null) {
            homeAllProductLists = allProduct.productLists as MutableList<ProductDataVO>
        }
        if (homeAllProductLists.isNotEmpty()) {
            tvAllProduct?.visibility = View.VISIBLE
            tv_all_product_see_all?.visibility = View.VISIBLE
            btnShopAllProduct?.visibility = View.VISIBLE
            // appendNewData adds items rather than replacing them; homeAllProductLists itself
            // holds only the latest page.
            homeAllproductListsAdapter?.appendNewData(homeAllProductLists)
        } else {
            tvAllProduct?.visibility = View.GONE
            tv_all_product_see_all?.visibility = View.GONE
            btnShopAllProduct?.visibility = View.GONE
        }
    }

    /**
     * Replaces the catalogue strip. An empty list hides the heading, the see-more link and both
     * ImageViews found with the tvMore ids.
     */
    override fun showCatalogies(catalogLists: List<CataloguesDataVO>) {
        cataloguesLists = catalogLists
        if (catalogLists.isNotEmpty()) {
            tvSeeMoreCatalog?.visibility = View.VISIBLE
            tvCatalog?.visibility = View.VISIBLE
            ivMore?.visibility = View.VISIBLE
            ivMore1?.visibility = View.VISIBLE
            cataloguesListAdapter?.setNewData(cataloguesLists)
        } else {
            tvSeeMoreCatalog?.visibility = View.GONE
            tvCatalog?.visibility = View.GONE
            ivMore?.visibility = View.GONE
            ivMore1?.visibility = View.GONE
        }

    }

    /**
     * Starts a loop that re-posts itself every 1000 ms and redraws the countdown on each run.
     * Every call starts one more loop on the same handler.
     */
    override fun showFlashSaleEndDate(date: String) {
        dateEndOfSale = date
        // The first run goes out immediately through post; later runs come from the postDelayed
        // inside run.
        handler.post(object : Runnable {
            override fun run() {
                // Re-posting comes before the redraw, so the next tick is scheduled even if
                // flashSaleTime throws.
                handler.postDelayed(this, 1000)
                flashSaleTime(dateEndOfSale!!)
            }
        })
    }

    /**
     * Renders the time left until endOfDate and then lets endEvent replace it with "Closed!" once
     * the end has passed. Because endEvent runs last, negative remainders after the end are
     * overwritten.
     */
    fun flashSaleTime(endOfDate: String) {
        // The pattern is parsed in the default time zone. A string that does not match throws
        // ParseException on each tick.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = sdf.parse(endOfDate)
        val currentDate = Date()
        if (countdown_text != null) {
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var strt = fmt.parse(endOfDate)
            val fmt1 = Date()
            // Milliseconds left until the end; this is negative once the end has passed.
            val countdown = strt.time - fmt1.time
            // For example, 90,061,000 ms gives day 1, hour 25 % 24 = 1, minute 1501 % 60 = 1 and
            // second 90061 % 60 = 1, so the text reads "Ending in 1d 1h 1m 1s".
            val day = countdown / 86400000
            val hour = (countdown / 3600000 % 24)
            val minute = (countdown / 60000) % 60
            val second = (countdown / 1000) % 60
            countdown_text?.text =
                " Ending in $day" + "d " + hour + "h " + minute + "m " + second + "s"
        }
        // Uses the time taken at the start of this call, so the "Closed!" decision and the
        // countdown use nearly the same instant.
        endEvent(currentDate, date!!)
    }

    /**
     * Once the current time reaches the end time, the countdown text becomes "Closed!" and
     * messages with code 0 are removed from the handler.
     */
    private fun endEvent(currentDate: Date, date: Date) {
        if (currentDate.time >= date.time) {
            //News flash Closed
            countdown_text?.text = "Closed!"
            handler.removeMessages(0)
        }
    }

    /**
     * Shows an update dialog only when force_update is true and the installed version is behind
     * the server's version. The dialog has no positive label and a button handler that does
     * nothing.
     */
    override fun showAppVersion(data: AppVersionDataVO) {
        Log.d("appversion", data.toString())
        if (data.force_update != null) {
            if (data.force_update!!) {
                if (data.version != null) {
                    // Compares the version strings as text, character by character. For example,
                    // "1.0.3" against "1.0.4" is negative, so the dialog appears. The !! throws if
                    // getVersionName could not read a version.
                    if (versionName!!.compareTo(data.version!!) < 0) {
                        AppNavigator().showAlertDialog(
                            requireContext(), "App Update",
                            "Please must be update the latest version..",
                            null, { _, _ ->
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * The match on "Expired" is case-sensitive.
     */
    override fun showError(error: String) {
        // As on the other tabs: a session-expired message asks to log in again, OK clears the
        // stored session and reopens the main screen; any other message is a short toast.
        if (error.contains("Expired")) {
            androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle("Session Expired!!")
                .setMessage("").setCancelable(false)
                .setPositiveButton("OK") { _, _ ->
                    PrefHelper.getInstance(requireContext()).clearAll()
                    startActivity(MainActivity.getLoginIntent(requireContext()))
                }.setNegativeButton("Cancel", null).create().show()
        } else {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showSuccess(message: String) {

    }

    /**
     * A null product list counts as empty. The flash sale title and countdown are shown only when
     * there are items.
     */
    override fun showFlashSaleProduct(product: List<ProductDataVO>?) {
        // Stores the new list; only a non-empty list is handed to the adapter, with setNewData.
        flashSaleProductLists = product ?: emptyList()
        if (flashSaleProductLists.isNotEmpty()) {
            tvFlashSale?.visibility = View.VISIBLE
            countdown_text?.visibility = View.VISIBLE
            flashSaleProductAdapter?.setNewData(flashSaleProductLists)
        } else {
            tvFlashSale?.visibility = View.GONE
            countdown_text?.visibility = View.GONE
        }

    }

    /**
     * Records the total page count for getMoreNewProductItems and appends any returned items. An
     * empty page hides the heading, see-all link and list, including items already loaded.
     */
    override fun showNewProduct(product: List<ProductDataVO>, newProductTotalPageNo: Int) {

        this.newProductTotalPageNo = newProductTotalPageNo
        if (product.isNotEmpty()) {
            tvNewProduct?.visibility = View.VISIBLE
            tvSeeALLNewProduct?.visibility = View.VISIBLE
            rvNewProduct?.visibility = View.VISIBLE
            // Appends, so each loaded page extends the horizontal list.
            newProductsListAdapter?.appendNewData(product)
        } else {
            tvNewProduct?.visibility = View.GONE
            tvSeeALLNewProduct?.visibility = View.GONE
            rvNewProduct?.visibility = View.GONE
        }

    }

    /**
     * Uses mProgressDialog from BaseFragment2 as a non-cancellable blocker while a request runs.
     */
    override fun showLoading() {
        // Skipped whenever an "isGrant" argument was passed to newInstance.
        if (isPremissionGrant == null) {
            mProgressDialog?.setCancelable(false)
            mProgressDialog?.show()
        }
    }

    /**
     * Always hides, even when showLoading skipped showing.
     */
    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens ImagePickerActivity directly. The result goes to resultLauncher's callback, not to
     * onActivityResult.
     */
    fun openSomeActivityForResult() {
        val intent = Intent(
            requireContext(),
            ImagePickerActivity::class.java
        )
        // resultLauncher was registered when the fragment was constructed, so it can be launched
        // here.
        resultLauncher.launch(intent)
    }

    /**
     * Handles the result of showImagePicker. It does the same decode, encode and updateUser work
     * as resultLauncher's callback, shows the library's error on RESULT_ERROR, and shows "Task
     * Cancelled" for any other outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requires the ImagePicker request code, RESULT_OK and a URI; any other combination falls
        // to the error or cancel toasts.
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK
            && data != null && data.data != null
        ) {
            val uri = data.data!!
            val decodedString: String? = uri.path
            val resultUri = activity?.contentResolver?.openInputStream(uri)
            val selectedImage = resultUri.use { BitmapFactory.decodeStream(it) }
            var extension: String? = null
            extension = decodedString?.let { it.substringAfterLast('.', "") }
            // The bitmap is non-null only if the content resolver opened and decoded the URI; the
            // !! throws otherwise.
            imgUrl = "data:image/jpeg;base64," + encodeImage(selectedImage!!)
            Log.d("url", imgUrl.toString())
            val requestDataVO = UserInfoDetailsDataVO().apply {
                userId = userInfo?.result?.userId
                userName = userInfo?.result?.userName
                email = userInfo?.result?.email
                phone = userInfo?.result?.phone
                street = userInfo?.result?.street
                webclient_company = userInfo?.result?.webclient_company
                function = userInfo?.result?.function
            }
            // As in the launcher callback, the three ids must be Doubles and the zip is sent as
            // text only when it is a String.
            val responseZipCode = userInfo?.result?.zip

            if (responseZipCode is String) {
                presenter.updateUser(
                    requestDataVO,
                    (userInfo?.result?.state_id as Double).toInt(),
                    (userInfo?.result?.city_id as Double).toInt(),
                    (userInfo?.result?.township_id as Double).toInt(),
                    imgUrl ?: "",
                    userInfo?.result?.zip.toString()
                )
            } else {
                presenter.updateUser(
                    requestDataVO,
                    (userInfo?.result?.state_id as Double).toInt(),
                    (userInfo?.result?.city_id as Double).toInt(),
                    (userInfo?.result?.township_id as Double).toInt(),
                    imgUrl!!,
                    ""
                )
            }

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            // ImagePicker.getError reads the error message from the returned intent.
            Toast.makeText(
                requireContext(),
                ImagePicker.getError(data),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Also reached for results with other request codes, so any unrelated result delivered
            // here shows this toast.
            Toast.makeText(requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Copies the "isGrant" argument written by newInstance; without it, isPremissionGrant stays
     * null.
     */
    fun getPara() {
        if (arguments?.getString("isGrant") != null) {
            this.isPremissionGrant = arguments?.getString("isGrant")!!
        }
    }

    /**
     * Reads the installed version name for showAppVersion. If the fragment has no activity,
     * versionName stays null.
     */
    private fun getVersionName() {
        val pInfo = activity?.packageManager?.getPackageInfo(requireActivity().packageName, 0)
        versionName = pInfo?.versionName
        Log.d("versionname", versionName.toString())
    }

    fun getURLForResource(resourceId: Int): String {
        return Uri.parse("android.resource://" + R::class.java.`package`.name + "/" + resourceId)
            .toString()
    }

    /**
     * Builds the presenter with this fragment as its view and the shared PrefHelper instance.
     */
    override fun instantiatePresenter(): HomePresenter {
        return HomePresenter(this, PrefHelper.getInstance(requireContext()))
    }

    /**
     * Clears the loading flag and raises isLastPage when the shared counter equals the all-product
     * total. It then advances the counter and requests that page, whose items showAllProduct
     * appends.
     */
    fun getMoreAllProductItems() {
        isLoading = false
        // Compares with the total from the last showAllProduct; while that total is still 0, this
        // never matches.
        if (currentPageNO == allProductTotalPageNo) {
            isLastPage = true
        }
        ++currentPageNO
        presenter.getAllProductLists(currentPageNO)
    }

    /**
     * Advances the shared page counter and requests the next new-product page. For example, with a
     * total of 3, page 1 leads to a request for page 2, while page 3 only sets isLastPage.
     */
    fun getMoreNewProductItems() {
        isLoading = false
        // The last-page flag is set only on an exact match with the total, and then no next page
        // is asked for.
        if (currentPageNO == newProductTotalPageNo) {
            isLastPage = true; return
        }
        // The counter is shared with the all-product paging, so advancing it here also moves the
        // page that getMoreAllProductItems would request next.
        ++currentPageNO
        presenter.getNewProduct(currentPageNO)
    }
}
