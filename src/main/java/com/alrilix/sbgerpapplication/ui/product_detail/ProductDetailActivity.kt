/*
 * Shows one product's detail screen and turns the shopper's attribute and color picks into a
 * single variant with its price, discount and estimated arrival range. The product id arrives in a
 * sticky EventBus event, and the handler passes it to the presenter to load the details. Each tap
 * on an attribute or color rebuilds selectedIds. The sorted ids are joined into one string and
 * compared with each variant's own sorted id string, and the variant that matches sets templateId
 * and refreshes the price and delivery views. EventBus registration is tied to onStart and onStop,
 * so the product event is handled only while the screen is started.
 */
package com.alrilix.sbgerpapplication.ui.product_detail

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeColorValueDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeValueDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDetailsVariantDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO
import com.alrilix.sbgerpapplication.delegate.ProductAttributeColorDataDelegate
import com.alrilix.sbgerpapplication.delegate.ProductAttributeDataDelegate
import com.alrilix.sbgerpapplication.delegate.ProductDetailsImageSliderDelegate
import com.alrilix.sbgerpapplication.delegate.ProductListItemDelegate
import com.alrilix.sbgerpapplication.delegate.ProductPdfDataSheetDelegate
import com.alrilix.sbgerpapplication.event.ProductDataEvent
import com.alrilix.sbgerpapplication.event.ProductDetailsImageSliderDataEvent
import com.alrilix.sbgerpapplication.ui.authenticate.AuthenticateActivity
import com.alrilix.sbgerpapplication.ui.cart.CartActivity
import com.alrilix.sbgerpapplication.ui.product_detail.photo_zoom.PhotoZoomActivity
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.smarteist.autoimageslider.SliderView

import app.adapter.MultiTypeDelegateAdapter
import app.adapter.ProductListAdapter2
import app.productdetail.PdfAttachmentClickListener
import app.productdetail.ProductDetailClickAction
import app.productdetail.ProductDetailClickListener
import productdetail.ProductDetailPresenter
import productdetail.ProductDetailView
import prefs.PrefHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view for ProductDetailPresenter and as the tap delegate for several adapters:
 * attribute values, colors, PDF data sheets, related products and the image slider. Selection
 * state lives in the mutable fields below and is shared by all the tap handlers.
 */
class ProductDetailActivity : BaseActivity(), ProductDetailView, ProductPdfDataSheetDelegate,
    ProductAttributeDataDelegate, ProductAttributeColorDataDelegate, ProductListItemDelegate, ProductDetailsImageSliderDelegate {

    var priceView: TextView? = null
    var callAskLabel: TextView? = null
    var callPhoneView: TextView? = null
    var discountPriceView: TextView? = null
    var discountPercentView: TextView? = null
    var productNameView: TextView? = null
    var typeView: TextView? = null
    var manufacturerView: TextView? = null
    var partNoView: TextView? = null
    var partNoLabelView: TextView? = null
    var estimatedTimeView: TextView? = null
    var relatedProductsList: RecyclerView? = null
    var relatedProductsAdapter: ProductListAdapter2? = null
    var relatedProductLabel: TextView? = null
    var burmeseLabel: TextView? = null
    var burmeseInfoView: TextView? = null
    var variantList: RecyclerView? = null
    var attributeColorList: RecyclerView? = null
    var attributeColorContainer:RelativeLayout?=null
    var attributeColorNameView:TextView?=null
    var techDataSheetList: RecyclerView? = null
    var buyNowButton: Button? = null
    var addToCartButton: Button? = null
    var imageSlider: SliderView? = null
    var expandContainer: RelativeLayout? = null
    var expandIcon: ImageView? = null
    var viewLabel: TextView? = null
    var attributeAdapter: MultiTypeDelegateAdapter? = null
    var colorAdapter: MultiTypeDelegateAdapter? = null
    /**
     * Kept in step with the quantity field by the TextWatcher in onCreate. Empty or non-numeric
     * text gives 0.
     */
    var quantity = 1
    var quantityInput: EditText? = null
    var plusButton: ImageView? = null
    var minusButton: ImageView? = null
    var uomLabelView: TextView? = null
    var uomView: TextView? = null
    var backButton: ImageView? = null
    var cartButton: ImageView? = null
    var favoriteButton: ImageView? = null
    var solidFavoriteButton: ImageView? = null
    var expandTextView: TextView? = null
    var descriptionLabel: TextView? = null
    var variantTitleView: TextView? = null
    var techDataSheetLabel: TextView? = null
    var noticeView: TextView? = null

    /**
     * Read from preferences in onCreate. A variant whose sale delay works out to 0 days uses this
     * value instead.
     */
    var defaultSaleDelay: Int? = 0
    /**
     * Read from preferences in onCreate. A variant whose seller lead time works out to 0 days uses
     * this value instead.
     */
    var defaultLeadTime: Int? = 0
    /**
     * Lead time in whole days from the last out-of-stock delivery estimate.
     */
    var leadTimeDays: Int = 0
    /**
     * Sale delay in whole days from the last delivery estimate.
     */
    var saleDelayDays: Int = 0
    /**
     * Set only by onProductData. The favorite and unfavorite buttons use it as the product id.
     */
    var selectedProductId: Int? = null
    var pdfDataSheetAdapter: MultiTypeDelegateAdapter? = null
    /**
     * The productTemplateId of the last variant whose id list matched the current selection. It
     * stays null until the first match and keeps its old value when a later selection matches
     * nothing.
     */
    var templateId: Int? = null

    /**
     * Ids of selectedAttributeValues in the same order, optionally followed by one color id at
     * index selectedAttributeValues.size.
     */
    var selectedIds: MutableList<Int?> = mutableListOf()
    var attributeValues:MutableList<ProductPdfAttachmentDataVO>  = mutableListOf()
    var attributeColorValues:MutableList<ProductAttributeDataVO>  = mutableListOf()
    /**
     * When non-empty, a color counts as part of the selection. The attribute handler then skips
     * variant matching, and validateSelection checks colorSelected instead of templateId and
     * quantity.
     */
    var selectedColors: ArrayList<ProductAttributeColorValueDataVO>  = arrayListOf()
    /**
     * Holds at most one entry per display_name, because a new value for a type replaces the old
     * one.
     */
    var selectedAttributeValues :ArrayList<ProductAttributeValueDataVO>  = arrayListOf()
    /**
     * The candidates that are matched against the current selection by their attribute value id
     * lists.
     */
    var variants: MutableList<ProductDetailsVariantDataVO> = mutableListOf()
    /**
     * Set to true by a color tap and reset to false by any attribute tap, so changing an attribute
     * requires picking a color again before validation passes.
     */
    var colorSelected:Boolean?=false
    /**
     * Copied from the last matched variant, but only when that variant has a non-null value.
     * Exactly 0.0 selects the out-of-stock delivery estimate, which adds the lead time.
     */
    var qtyAvailable:Double?=0.0
    /**
     * Replaced in onCreate by the stored wishlist ids before the related-products adapter is
     * built, so the adapter receives that list.
     */
    var favoriteIds: ArrayList<Int> = arrayListOf()
    var wishlistIds: List<Int>?=null
    /**
     * The list that is posted to the photo zoom screen.
     */
    var photoUrls: ArrayList<String> = arrayListOf()
    /**
     * Obtained on each download tap from the system DOWNLOAD_SERVICE.
     */
    var downloadManager:DownloadManager?=null
    var downloadUrl:String?=null
    /**
     * Read once in onCreate. A login made while this screen stays alive is not seen until the
     * activity is created again.
     */
    var loggedIn: Boolean?=null
    var pendingProductId: Int? = null
    lateinit var preferences: PrefHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)

        // Login state, default delays and wishlist ids are all read here, once per creation of the
        // activity.
        preferences = PrefHelper.getInstance(this)
        loggedIn=preferences.login
        defaultSaleDelay= preferences.defaultStockSaleDelay
        defaultLeadTime= preferences.defaultOutOfStockLeadTime
        // The stored list is cast to ArrayList and becomes favoriteIds itself, with no copy made.
        preferences.wishlistIds?.let{favoriteIds=it as ArrayList<Int>}


        imageSlider = findViewById(R.id.ivProductSlider)
        priceView = findViewById(R.id.tvPrice)
        callAskLabel = findViewById(R.id.lblCallAsk)
        callPhoneView = findViewById(R.id.tvCallAsPhoneNo)
        discountPriceView = findViewById(R.id.tvDiscountPrice)
        discountPercentView = findViewById(R.id.tvDiscountPercent)
        productNameView = findViewById(R.id.tvProductName)
        manufacturerView = findViewById(R.id.tv_manufacturer)
        typeView = findViewById(R.id.tv_type)
        partNoView = findViewById(R.id.tv_Partno)
        partNoLabelView = findViewById(R.id.tv_Partno_label)
        estimatedTimeView = findViewById(R.id.tv_estimated_time)
        relatedProductsList = findViewById(R.id.rvRelativeProducts)
        relatedProductLabel = findViewById(R.id.lblRelatedProduct)
        burmeseLabel = findViewById(R.id.lblBurmese)
        burmeseInfoView = findViewById(R.id.tvBurmeseInfo)
        variantList = findViewById(R.id.rvVarientLists)
        attributeColorList = findViewById(R.id.rvAttributeColor)
        attributeColorContainer = findViewById(R.id.rlAttributeColor)
        attributeColorNameView = findViewById(R.id.tvAttributeColorName)
        techDataSheetList = findViewById(R.id.rvTechDataSheet)
        buyNowButton = findViewById(R.id.btnBuyNow)
        addToCartButton = findViewById(R.id.btnAddToCart)
        expandContainer = findViewById(R.id.rl_view_exp_text)
        expandIcon = findViewById(R.id.iv_expand)
        viewLabel = findViewById(R.id.tv_view)
        quantityInput = findViewById(R.id.etQty)
        plusButton = findViewById(R.id.ivPlus)
        minusButton = findViewById(R.id.ivMinus)
        uomLabelView = findViewById(R.id.lblUOM)
        uomView = findViewById(R.id.tvUOM)
        backButton = findViewById(R.id.ivback)
        cartButton = findViewById(R.id.ivcart)
        favoriteButton = findViewById(R.id.ivFavorite)
        solidFavoriteButton = findViewById(R.id.ivSolidFavorite)
        expandTextView = findViewById(R.id.expand_text_view)
        descriptionLabel = findViewById(R.id.tvProductDescriptionLabel)
        variantTitleView= findViewById(R.id.tvvarienttitle)
        techDataSheetLabel= findViewById(R.id.tvTechDataSheetLabel)
        noticeView= findViewById(R.id.tvNotice)

        // Both the attribute list and the data-sheet list use MultiTypeDelegateAdapter. The
        // delegate passed in decides which tap callbacks of this activity it calls.
        attributeAdapter = MultiTypeDelegateAdapter(this as Context, this as ProductAttributeDataDelegate)
        variantList?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = attributeAdapter
        }


        pdfDataSheetAdapter = MultiTypeDelegateAdapter(this as Context, this as ProductPdfDataSheetDelegate)
        techDataSheetList?.let {
            // Data sheets and related products scroll horizontally, while the attribute list
            // scrolls vertically.
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = pdfDataSheetAdapter
        }

        // The related-products adapter gets this activity as both context and delegate, along with
        // the favoriteIds list read above.
        relatedProductsAdapter = ProductListAdapter2(this, this, favoriteIds)
        relatedProductsList?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = relatedProductsAdapter
        }
        backButton?.setOnClickListener { finish() }
        cartButton?.setOnClickListener { startActivity(CartActivity.getCartIntent(this)) }
        callPhoneView?.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number shown in the view. The user still
            // places the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${callPhoneView?.text}")))
        }
        favoriteButton?.setOnClickListener {
            // Builds a ProductDataVO that carries only the product id. The same id is passed as
            // the position argument, and onTapFavorite then applies its login check.
            onTapFavorite(
                ProductDataVO().also { it.productId = selectedProductId }, selectedProductId!!
            )
        }
        // Removing from the wishlist goes straight to the presenter, with no login check here.
        solidFavoriteButton?.setOnClickListener {
            (presenter as ProductDetailPresenter).removeFromWishList(selectedProductId!!)
        }
        // Buy-now, plus and minus taps are handed to ProductDetailClickListener, which gets this
        // activity and a code for each button.
        buyNowButton?.setOnClickListener(ProductDetailClickListener(this, 5))
        plusButton?.setOnClickListener(ProductDetailClickListener(this, 6))
        minusButton?.setOnClickListener(ProductDetailClickListener(this, 7))
        quantityInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including edits made in code, so quantity always mirrors the
                // field. For example, "12" gives 12 and "" gives 0.
                quantity = s.toString().toIntOrNull() ?: 0
            }
        })
        // Checks login, the connection and the selection before adding.
        addToCartButton?.setOnClickListener(ProductDetailClickListener(this, 8))
        // Each tap flips the expandable text between VISIBLE and GONE.
        expandContainer?.setOnClickListener {
            expandTextView?.let {
                it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

    }

    /**
     * Delivered on the main thread. Because the event is sticky, the last posted ProductDataEvent
     * also arrives at registration in onStart, so each restart of the screen reloads the details.
     * An event with a null id is ignored. This handler only switches to the solid favorite icon
     * and never switches back.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProductData(event: ProductDataEvent) {
        if (event.productId != null) {
            selectedProductId = event.productId
            selectedProductId?.let {
                (presenter as ProductDetailPresenter).showProductDetailsData(it)
                favoriteIds.forEach { it1 -> if (it1==selectedProductId) {
                    favoriteButton?.visibility=View.GONE
                    solidFavoriteButton?.visibility=View.VISIBLE
                } }
            }
        }
    }

    /**
     * Records the tapped value under its type, which is stored as display_name, and clears
     * colorSelected. With no colors, it matches a variant right away. For example, selected ids 12
     * and 5 sort to [5, 12] and join to "512", which matches a variant whose id list is [12, 5].
     * That variant's template id, price, discount and delivery estimate are then applied. When
     * colors exist, selectedIds is rebuilt without a color id, and matching waits for the next
     * color tap.
     */
    override fun onTapProductAttribute(id: Int, name: String, type: String) {
        colorSelected=false
        val data=ProductAttributeValueDataVO().also {
            it.id=id
            it.name=name
            it.display_name=type
        }
        // A value whose type is already selected replaces the earlier pick, so there is one value
        // per attribute type.
        val index = selectedAttributeValues.indexOfFirst { it.display_name== type }
        if (index != -1) {
            // Replace the existing object with a new one
            selectedAttributeValues[index] = data
        } else {
            // Add the new object to the array list
            selectedAttributeValues.add(data)
        }


        when(selectedColors.isNotEmpty()){
            true->{
                selectedIds= selectedAttributeValues.map { it.id }.toMutableList()
            }

            false->{
                selectedIds= selectedAttributeValues.map { it.id }.toMutableList()
                // The ids are sorted before joining, so tap order does not matter. The variant's
                // ids are sorted the same way, which lets the two strings be compared directly.
                val result= selectedIds.map { it as Int }.sorted().joinToString (separator = "")
                for (i in variants.indices) {
                    val packVariant = variants[i]
                    val variant = packVariant.productTemplateAttributeValueIDLists?.map {
                        it as Int}?.sorted()?.joinToString(separator = "")

                    Log.d("selectProductAttribute", "final variant: $variant")

                    // No break follows a match, so if several variants produce the same string,
                    // the last one in the list wins.
                    if (result == variant) {
                        templateId =packVariant.productTemplateId
                        showPriceAndDiscount(packVariant)
                        showDeliveryForAttribute(packVariant)
                    }
                }

            }
        }

    }

    /**
     * Marks the tapped color as the only checked one and adds its id to the selection, then
     * matches variants the same way the attribute handler does and shows the delivery estimate for
     * colors.
     */
    override fun onTapProductAttributeColor(
        data: ProductAttributeColorValueDataVO,
        position: Int
    ) {

        selectedColors.apply {
            for (i in indices) {
                // Clears every other check first, so at most one color is marked checked after the
                // refresh.
                if (this[i].isCheck) {
                    this[i].isCheck = false
                }
            }
            this[position].isDefault = true
            this[position].isCheck = true
            colorAdapter?.notifyDataSetChanged()
        }
        colorSelected=true
        val rsID = data.id
        // The sizes are equal when no color id has been added since selectedIds was last rebuilt,
        // so the color id is appended. Otherwise the color slot at selectedAttributeValues.size is
        // overwritten. For example, attribute ids [5, 12] with color 30 give [5, 12, 30]. A later
        // color 7 replaces 30, giving [5, 12, 7], which is matched as "5712".
        when(selectedIds.size==selectedAttributeValues.size){
            true->{
                if (rsID != null) {
                    selectedIds.add(rsID)
                }
            }

            false-> {
                if (rsID != null) {
                    selectedIds[selectedAttributeValues.size] = rsID
                }
            }
        }
        // Sorting here puts the color id among the attribute ids, so the variant's id list must
        // contain the color id too.
        val result = selectedIds.map { it as Int }.sorted().joinToString (separator = "")


        for (i in variants.indices) {
            val packVariant = variants[i]
            val variant = packVariant.productTemplateAttributeValueIDLists?.map {
                it as Int}?.sorted()?.joinToString(separator = "")
            Log.d("selectProductAttribute", "final variant: $variant")

            if (result == variant) {
                templateId = packVariant.productTemplateId
                showPriceAndDiscount(packVariant)
                showDeliveryForColor(packVariant)
            }
        }

        Log.d("selectProductAttribute", "final sort id lists: $result")
        Log.d("selectProductAttribute", "final id lists: ${selectedIds.size}")

    }

    /**
     * Fills the price and discount views from one variant and stores its available quantity for
     * the delivery estimate. Shows --- when the price is null, is the string "false", or is not a
     * String.
     */
    private fun showPriceAndDiscount(data: ProductDetailsVariantDataVO) {
        when (data.productPrice!= null && data.productPrice != "false") {
            true -> {
                when (data.productPrice is String) {
                    true -> {
                        val str = data.productPrice.toString()
                        priceView?.text = str
                    }

                    else -> {
                        priceView?.text = "---"
                    }
                }
            }

            else -> {
                priceView?.text = "---"
            }
        }

        // Discount views are shown only when hasDiscount is exactly true. A null or false value
        // hides both views.
        when (data.hasDiscount==true) {
            true -> {
                discountPriceView?.visibility = View.VISIBLE
                discountPercentView?.visibility = View.VISIBLE
                when (data.discountPrice != null && data.discountPrice != "false") {
                    true -> {
                        when (data.discountPrice is String) {
                            true -> {
                                val str = data.discountPrice.toString()
                                discountPriceView?.text = str
                                // The text in discountPriceView is drawn with a strikethrough by
                                // adding STRIKE_THRU_TEXT_FLAG to the paint flags it already has.
                                discountPriceView?.paintFlags = discountPriceView!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            else -> {
                                discountPriceView?.visibility = View.GONE
                            }
                        }
                        when (data.discount_description != null && data.discount_description != "false") {
                            true -> {
                                when (data.discount_description is String) {
                                    true -> {
                                        // Keeps the text before the first "discount". For example,
                                        // "10% discount" becomes "10% ", and a description without
                                        // that word is shown in full.
                                        val description = data.discount_description!!.toString().split("discount")[0]
                                        discountPercentView?.text = description
                                    }
                                    else -> discountPercentView?.visibility = View.GONE
                                }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }

            }
            else -> {
                discountPriceView?.visibility = View.GONE
                discountPercentView?.visibility = View.GONE
            }
        }

        // qtyAvailable is left unchanged when the variant has no quantity, so it keeps the value
        // from the previous match.
        when (data.qtyAvailable!=null){
            true->{
                qtyAvailable=data.qtyAvailable

            }
            else -> {}
        }
    }

    /**
     * Shows an arrival range from today. Out of stock, the range spans lead time plus sale delay.
     * In stock, it spans only the sale delay. Both values are cut to whole days by taking the text
     * before the first ".", and a result of 0 falls back to the preference default. For example,
     * sale_delay 2.0 and a lead of 0 with a default lead time of 5 give 2 + 5 = 7 days from today.
     */
    private fun showDeliveryForAttribute(data: ProductDetailsVariantDataVO) {
        val lead=data.seller_lead_time
        val category=data.sale_delay

        when(qtyAvailable==0.0){
            true->{
                // The lead time may be an Int or a Double, but the sale delay must be a Double.
                // Any other combination hides the estimate.
                when((lead is Int||lead is Double)&&category is Double){
                    true->{
                        estimatedTimeView?.visibility = View.VISIBLE
                        val delay = category.toString().split(".")[0].toInt().let { saleDelay ->
                            if (saleDelay == 0) defaultSaleDelay!! else saleDelay
                        }
                        val leadTime = (if (lead is Double) lead.toString().split(".")[0].toInt() else lead as Int).let { leadTime ->
                            if (leadTime == 0) defaultLeadTime!! else leadTime
                        }
                        saleDelayDays = delay
                        leadTimeDays = leadTime

                        val launchTime = leadTimeDays + saleDelayDays
                        val currentDate = Date() // Get the current date

                        // Create a SimpleDateFormat object with the desired date pattern
                        val dateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())

                        val calendar = Calendar.getInstance()
                        val formattedDate1 = dateFormat.format(currentDate)

                        // Calendar.add carries over into the next month or year, so the end date
                        // stays correct near the end of a month or year.
                        calendar.add(Calendar.DAY_OF_YEAR, launchTime)
                        val futureDate = calendar.time
                        val formattedDate2 = dateFormat.format(futureDate)

                        estimatedTimeView?.text = "Estimate arrival time: $formattedDate1 to $formattedDate2"


                    }
                    else -> {
                        estimatedTimeView?.visibility = View.GONE
                        estimatedTimeView?.text = "Estimate arrival time: ---"
                    }
                }
            }

            // This in-stock path sets only the text and never changes the view's visibility, so
            // the view keeps whatever visibility it had before.
            false->{
                when(category==null){
                    true->{
                        estimatedTimeView?.text = "Estimate arrival time: ---"
                    }
                    false->{
                        when(category is Double){
                            true->{
                                val delay = category.toString().split(".")[0].toInt().let { saleDelay ->
                                    if (saleDelay == 0) defaultSaleDelay!! else saleDelay
                                }
                                saleDelayDays = delay
                                val launchTime =saleDelayDays

                                val currentDate = Date() // Get the current date

                                // Create a SimpleDateFormat object with the desired date pattern
                                val dateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())


                                val calendar = Calendar.getInstance()
                                val formattedDate1 = dateFormat.format(currentDate)

                                calendar.add(Calendar.DAY_OF_YEAR, launchTime)
                                val futureDate = calendar.time
                                val formattedDate2 = dateFormat.format(futureDate)

                                estimatedTimeView?.text = "Estimate arrival time: $formattedDate1 to $formattedDate2"

                            }
                            else -> {
                                estimatedTimeView?.text = "Estimate arrival time: ---"
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Does the same calculation as showDeliveryForAttribute for a variant matched by a color tap.
     * It checks an Int lead time first and a Double lead time second. Unlike the attribute
     * version, it never changes the visibility of estimatedTimeView, even when it falls back to
     * ---.
     */
    private fun showDeliveryForColor(data: ProductDetailsVariantDataVO) {
        val lead = data.seller_lead_time
        val category = data.sale_delay

        when(qtyAvailable == 0.0) {
            true->{
                when (lead is Int && category is Double) {
                    true -> {
                        val delay = category.toString().split(".")[0].toInt().let { saleDelay ->
                            if (saleDelay == 0) defaultSaleDelay!! else saleDelay
                        }
                        saleDelayDays = delay
                        // An Int lead time is used as it is. Only a Double lead time needs the
                        // split on ".".
                        val leadTime = (lead as Int).let { leadTime ->
                            if (leadTime == 0) defaultLeadTime!! else leadTime
                        }
                        leadTimeDays = leadTime

                        val launchTime = saleDelayDays + leadTimeDays
                        val currentDate = Date() // Get the current date

                        // Create a SimpleDateFormat object with the desired date pattern
                        val dateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())

                        val calendar = Calendar.getInstance()
                        val formattedDate1 = dateFormat.format(currentDate)

                        calendar.add(Calendar.DAY_OF_YEAR, launchTime)
                        val futureDate = calendar.time
                        val formattedDate2 = dateFormat.format(futureDate)

                        estimatedTimeView?.text = "Estimate arrival time: $formattedDate1 to $formattedDate2"
                    }
                    else -> {
                        // Reached when the lead time is not an Int, or the sale delay is not a
                        // Double. Only the Double and Double pair gets a date range here, and
                        // every other case shows ---.
                        when (lead is Double && category is Double) {
                            true -> {
                                val delay = category.toString().split(".")[0].toInt().let { saleDelay ->
                                    if (saleDelay == 0) defaultSaleDelay!! else saleDelay
                                }
                                saleDelayDays = delay
                                val leadTime = lead.toString().split(".")[0].toInt().let { leadTime ->
                                    if (leadTime == 0) defaultLeadTime!! else leadTime
                                }
                                leadTimeDays = leadTime

                                val launchTime = saleDelayDays + leadTimeDays
                                val currentDate = Date() // Get the current date

                                // Create a SimpleDateFormat object with the desired date pattern
                                val dateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())


                                val calendar = Calendar.getInstance()
                                val formattedDate1 = dateFormat.format(currentDate)

                                calendar.add(Calendar.DAY_OF_YEAR, launchTime)
                                val futureDate = calendar.time
                                val formattedDate2 = dateFormat.format(futureDate)


                                estimatedTimeView?.text =
                                    "Estimate arrival time: $formattedDate1 to $formattedDate2"
                            }
                            else -> {
                                estimatedTimeView?.text = "Estimate arrival time: ---"
                            }
                        }
                    }
                }
            }

            // In stock, the lead time is ignored and only the sale delay sets the end date.
            false->{
                when(category==null){
                    true->{
                        estimatedTimeView?.text = "Estimate arrival time: ---"
                    }
                    false->{
                        when(category is Double){
                            true->{
                                val delay = category.toString().split(".")[0].toInt().let { saleDelay ->
                                    if (saleDelay == 0) defaultSaleDelay!! else saleDelay
                                }
                                saleDelayDays = delay
                                val launchTime =saleDelayDays

                                val currentDate = Date() // Get the current date

                                // Create a SimpleDateFormat object with the desired date pattern
                                val dateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())

                                val calendar = Calendar.getInstance()
                                val formattedDate1 = dateFormat.format(currentDate)

                                calendar.add(Calendar.DAY_OF_YEAR, launchTime)
                                val futureDate = calendar.time
                                val formattedDate2 = dateFormat.format(futureDate)

                                estimatedTimeView?.text = "Estimate arrival time: $formattedDate1 to $formattedDate2"

                            }
                            else -> {
                                estimatedTimeView?.text = "Estimate arrival time: ---"
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Every later call to the presenter in this activity casts it to ProductDetailPresenter, so
     * this method must keep returning that type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return ProductDetailPresenter(this, PrefHelper.getInstance(this))
    }



    private fun addToCart() {
        when(validateSelection()){
            true->{
                (presenter as ProductDetailPresenter).addProductToLocal(templateId!!, quantity,
                    attributeColorContainer?.visibility==View.VISIBLE)
            }
            else -> {}
         }

    }

    /**
     * Shows a toast and returns false at the first rule that fails. Without colors, a matched
     * templateId and a nonzero quantity are required. With colors, only colorSelected is checked,
     * and templateId and quantity pass through unchecked.
     */
    fun validateSelection(): Boolean {
         when(selectedColors.isNotEmpty()){
             false->{
                 when(templateId==null){
                     true->{
                         Toast.makeText(this,"Please select product first",Toast.LENGTH_SHORT).show()
                         return false
                     }
                     false->{
                         when(quantity==0){
                             true->{
                                 Toast.makeText(this,"Please add item count",Toast.LENGTH_SHORT).show()
                                 return false
                             }
                             else -> {}
                         }
                     }
                 }
             }
             true->{
                 when(colorSelected!=false){
                     false->{
                         Toast.makeText(this,"Please select color",Toast.LENGTH_SHORT).show()
                         return false
                     }
                     else -> {}
                 }
             }
         }

        return true
    }


    override fun showError(error:String) {
        // Session expiry shows a blocking dialog, where OK logs out. The toast below is shown for
        // every error, including this one.
        if(error.contains("Expired")){
            AlertDialog.Builder(this)
                .setTitle("Session Expired!!")
                .setMessage("")
                .setCancelable(false)
                .setPositiveButton("OK") { _, _ -> ProductDetailClickAction(this, 0).run() }
                .setNegativeButton("Cancel") { _, _ -> }
                .show()
        }

        Toast.makeText(
            this, error,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Does nothing if the base class has not provided loadingDialog.
     */
    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    /**
     * The isRegistered check prevents a second registration. Registering also delivers any sticky
     * ProductDataEvent to onProductData.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering here, paired with registering in onStart, means events posted while the screen
     * is stopped are missed, except for the sticky ones, which arrive at the next start.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * A logged-in user's product is added to the wishlist through the presenter. Otherwise the
     * login screen opens. The login check uses the value read in onCreate.
     */
    override fun onTapFavorite(data: ProductDataVO, position: Int) {
        when(loggedIn==true) {
            true -> {
                (presenter as ProductDetailPresenter).addToWishlist(data.productId!!)
            }
            else -> {
                startActivity(AuthenticateActivity.getLoginIntent(this))
            }
        }
    }

    /**
     * Opens a dialog with Download, View and Cancel, and the dialog can be closed only through
     * those buttons. Download sends the PDF URL to the system DownloadManager, which shows a
     * notification when the download completes, and then closes the dialog.
     */
    override fun onTapPdf(data: ProductPdfAttachmentDataVO) {
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.pdf_download_or_view_dialog)

            findViewById<Button>(R.id.btnDownload)!!.setOnClickListener {
                val url = data.pdfUrl.toString()
                downloadUrl = url
                downloadManager = this@ProductDetailActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager?.enqueue(
                    DownloadManager.Request(Uri.parse(url))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                )
                dismiss()
            }
            // View is handled by PdfAttachmentClickListener, which gets this activity, the
            // attachment, the dialog and a code.
            findViewById<Button>(R.id.btnView)!!.setOnClickListener(PdfAttachmentClickListener(this@ProductDetailActivity, data, this, 1))
            findViewById<ImageView>(R.id.ivCancel)!!.setOnClickListener { dismiss() }

            show()
        }
    }

    override fun onTapProduct(data: ProductDataVO) {
        // Posts the tapped product's id as a sticky event, then restarts this screen with its own
        // intent and finishes the current one. The new instance picks up the event when it
        // registers in onStart.
        EventBus.getDefault().postSticky(ProductDataEvent(data.productId))
        val intent = intent
        startActivity(intent)
        finish()
    }

    override fun onTapPhoto(data: String) {

    }

    override fun onTapPhotoLists(data: List<String>) {
        // Posts the photoUrls field, not the data list passed in. The sticky post keeps the list
        // available to a subscriber that registers after the zoom screen starts.
        EventBus.getDefault().postSticky(ProductDetailsImageSliderDataEvent(photoUrls))
        startActivity(PhotoZoomActivity.newIntent(this))
    }

    companion object {
        /**
         * The intent carries no extras. The product to show reaches this screen only through a
         * sticky ProductDataEvent.
         */
        fun getActivityIntent(context: Context): Intent = Intent(context, ProductDetailActivity::class.java)
    }
}
