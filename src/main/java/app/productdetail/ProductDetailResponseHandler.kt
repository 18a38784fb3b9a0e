/*
 * Turns the result of one presenter request into updates on the ProductDetailActivity reached
 * through host.view, and the constructor's kind decides how the untyped payload is read. Kind 3
 * reads a product details response and fills labels, visibility, the image slider, attribute,
 * colour, PDF and related-product adapters, and stores lists and ids on the activity for later
 * use. Kind 1 reads a wishlist result and swaps the favourite buttons before showing a dialog.
 * Kind 5 clears stored preferences and starts the main screen, and every other kind treats the
 * payload as a Throwable for handleError. Within kind 3 the main image must be placed in photoUrls
 * before the extra images are appended.
 */
package app.productdetail

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.data.remote.response.AddToWishlistDataResponse
import com.alrilix.sbgerpapplication.data.remote.response.ProductDetailsDataResponse
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeColorValueDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductCategoryDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDetailsExtraImageDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductDetailsVariantDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductPdfAttachmentDataVO
import com.alrilix.sbgerpapplication.ui.product_detail.ProductDetailActivity
import app.ui.nav.AppNavigator
import app.adapter.ProductImageSliderAdapter
import app.adapter.MultiTypeDelegateAdapter
import retrofit2.HttpException as ApiHttpException
import prefs.PrefHelper as SharedPrefRepository
import productdetail.ProductDetailPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implementing (Any?) -> Unit lets an instance be passed as a one-argument callback. Because kind
 * is fixed at construction, each callback site needs its own instance, and a payload whose type
 * does not match kind throws ClassCastException at the cast inside its branch.
 */
class ProductDetailResponseHandler(
    private val host: ProductDetailPresenter,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Each branch casts host.view to ProductDetailActivity on its own and returns once it has
     * finished.
     */
    override fun invoke(payload: Any?) {
        when (kind) {
            3 -> { // product details loaded
                val host = this.host.view as ProductDetailActivity
                val response = payload as ProductDetailsDataResponse

        // The error is shown but processing goes on, so a response carrying both an error and a
        // result still fills the screen. The !! throws if the error has no message.
        if (response.error != null) {
            val message = response.error?.message!!
            host.showError(message)
        }
        // When there is no template, the whole block up to the image section is skipped and those
        // views keep whatever they held before.
        if (response.productDetailsResult?.productTemplate != null) {

        val productDetailObject = response.productDetailsResult?.productTemplate!!

        // Unlike the fields below, this one is not compared with "false", so any String value is
        // shown.
        if (null != productDetailObject.name_mm && productDetailObject.name_mm is String) {
            host.burmeseLabel?.visibility = View.VISIBLE
            host.burmeseInfoView?.visibility = View.VISIBLE
            val name_mm = productDetailObject.name_mm.toString()
            host.burmeseInfoView?.text = name_mm
        } else {
            host.burmeseLabel?.visibility = View.GONE
            host.burmeseInfoView?.visibility = View.GONE
        }
        // The part number is shown only when it is a String other than "false". A null value, the
        // string "false" or a non-String value each hides both the label and the value.
        if (null != productDetailObject.default_code && productDetailObject.default_code != "false") {
            if (productDetailObject.default_code is String) {
                host.partNoLabelView?.visibility = View.VISIBLE
                host.partNoView?.visibility = View.VISIBLE

                val default_code = productDetailObject.default_code.toString()
                host.partNoView?.text = default_code
            } else {
                host.partNoLabelView?.visibility = View.GONE
                host.partNoView?.visibility = View.GONE
            }
        } else {
            host.partNoLabelView?.visibility = View.GONE
            host.partNoView?.visibility = View.GONE
        }
        if (null != productDetailObject.uom) {
            if (productDetailObject.uom is String) {
                host.uomLabelView?.visibility = View.VISIBLE
                host.uomView?.visibility = View.VISIBLE
                // The quantity is put before the unit only when it is a String or an Int. For
                // example, uomQty 12 with uom "Pcs" gives "12 Pcs", while a Double quantity gives
                // just "Pcs".
                val uomQty = productDetailObject.uomQty
                if (uomQty != null) {
                    if (uomQty is String || uomQty is Int) {
                        host.uomView?.text = uomQty.toString() + " " + productDetailObject.uom
                    } else {
                        host.uomView?.text = productDetailObject.uom.toString()
                    }
                } else {
                    host.uomView?.text = productDetailObject.uom.toString()
                }
            } else {
                host.uomLabelView?.visibility = View.GONE
                host.uomView?.visibility = View.GONE
            }
        } else {
            host.uomLabelView?.visibility = View.GONE
            host.uomView?.visibility = View.GONE
        }
        // A missing name, the string "false" or a non-String value each shows "---".
        if (null != productDetailObject.name && productDetailObject.name != "false") {
            if (productDetailObject.name is String) {
                host.productNameView?.text = productDetailObject.name.toString()
            } else {
                host.productNameView?.text = "---"
            }
        } else {
            host.productNameView?.text = "---"
        }
        if (null != productDetailObject.productDescription) {
            if (productDetailObject.productDescription is String) {
                val pd = productDetailObject.productDescription.toString()
                // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
                // one-argument overload.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(pd, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(pd)
                }
                host.expandTextView?.text = result
            } else {
                // A non-String description hides the text, its label, the view label and the
                // expand icon, but leaves the old text in place. The null branch below also sets
                // "---".
                host.expandTextView?.visibility = View.GONE
                host.descriptionLabel?.visibility = View.GONE
                host.viewLabel?.visibility = View.GONE
                host.expandIcon?.visibility = View.GONE
            }
        } else {
            host.expandTextView?.visibility = View.GONE
            host.viewLabel?.visibility = View.GONE
            host.expandIcon?.visibility = View.GONE
            host.descriptionLabel?.visibility = View.GONE
            host.expandTextView?.text = "---"
        }
        // Price display and the call-to-ask row exclude each other: a String price shows the price
        // and hides the call row, and any other value does the reverse.
        if (null != productDetailObject.productPrice && productDetailObject.productPrice != "false") {
            if (productDetailObject.productPrice is String) {
                host.priceView?.visibility = View.VISIBLE
                host.callAskLabel?.visibility = View.GONE
                host.callPhoneView?.visibility = View.GONE
                host.priceView?.text = productDetailObject.productPrice.toString()
            } else {
                host.priceView?.visibility = View.GONE
                host.callAskLabel?.visibility = View.VISIBLE
                host.callPhoneView?.visibility = View.VISIBLE
                host.callPhoneView?.text = "09000000000"
            }
        } else {
            host.priceView?.visibility = View.GONE
            host.callAskLabel?.visibility = View.VISIBLE
            host.callPhoneView?.visibility = View.VISIBLE
            host.callPhoneView?.text = "09000000000"
        }

        // Comparing with == true treats a null hasDiscount the same as false.
        if (productDetailObject.hasDiscount == true) {
            host.discountPriceView?.visibility = View.VISIBLE
            host.discountPercentView?.visibility = View.VISIBLE
            if (null != productDetailObject.discountPrice && productDetailObject.discountPrice != "false") {
                if (productDetailObject.discountPrice is String) {
                    host.discountPriceView?.text = productDetailObject.discountPrice.toString()
                    // OR-ing keeps the flags the view already had and adds strike-through, so this
                    // value reads as the crossed-out price.
                    host.discountPriceView?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                } else {
                    host.discountPriceView?.visibility = View.GONE
                }
                // This is read only when discountPrice passed the check above. Otherwise the
                // percent view stays visible with whatever text it had.
                if (null != productDetailObject.discount_description && productDetailObject.discount_description != "false") {
                    if (productDetailObject.discount_description is String) {
                        // Everything before the word "discount" is kept. For example, "10%
                        // discount" splits into ["10% ", ""] and shows "10% ", and a string
                        // without the word is shown whole.
                        val discountString = productDetailObject.discount_description.toString().split("discount")
                        host.discountPercentView?.text = discountString[0]
                    } else {
                        host.discountPercentView?.visibility = View.GONE
                    }
                }
            }
        } else {
            host.discountPriceView?.visibility = View.GONE
            host.discountPercentView?.visibility = View.GONE
        }
        // The !! throws if the category list is null, and an empty list leaves typeView unchanged.
        // Names such as ["Pump","Valve"] are joined as "Pump,Valve" with no space.
        if (productDetailObject.productCategoryLists!!.isNotEmpty()) {
            val stringCategoryList = productDetailObject.productCategoryLists!!.map(ProductCategoryDataVO::name)
            val stringCategoryArr = stringCategoryList.toTypedArray()
            val stringCategory = stringCategoryArr.joinToString(",")
            host.typeView?.text = stringCategory
        }
        if (null != productDetailObject.productManufacture) {
            host.manufacturerView?.text = productDetailObject.productManufacture!!.name
        } else {
            host.manufacturerView?.text = "---"
        }
        if (null != productDetailObject.sale_delay) {
            // Only a Double delay is handled, and any other non-null type leaves the estimate text
            // unchanged. The integer part is taken from its text: 3.0 becomes "3.0", which splits
            // to "3" and gives 3.
            if (productDetailObject.sale_delay is Double) {
                val splitted = productDetailObject.sale_delay.toString().split(".")
                var dayDiff: Int = Integer.parseInt(splitted[0])
                if (dayDiff == 0) {
                    // A delay of zero falls back to the activity's defaultSaleDelay, or to 0 when
                    // that is null, in which case both ends of the range are today.
                    dayDiff = host.defaultSaleDelay ?: 0
                }
                val date = Date()
                val calendarDateFormat = SimpleDateFormat("MMM-dd", Locale.getDefault())
                val cal = Calendar.getInstance()
                val today = calendarDateFormat.format(date)
                // The range starts at today and ends dayDiff days later, both formatted as
                // "MMM-dd" in the default locale. With dayDiff 3 the second value is three days
                // after the first.
                cal.add(Calendar.DAY_OF_YEAR, dayDiff)
                val date1 = cal.time
                val sdf = SimpleDateFormat("MMM-dd", Locale.getDefault())
                val oneDayAhead = sdf.format(date1)
                host.estimatedTimeView?.text = "Estimate arrival time: $today to $oneDayAhead"
            }
        } else {
            host.estimatedTimeView?.text = "Estimate arrival time: ---"
        }
        if (null != productDetailObject.imgUrl && productDetailObject.imgUrl != "false") {
            /*Image initialization*/
            host.photoUrls.clear()
            if (productDetailObject.imgUrl is String) {
                host.photoUrls.add(productDetailObject.imgUrl.toString())
                val adapter = ProductImageSliderAdapter(host, host)
                adapter.imageUrls = host.photoUrls
                adapter.notifyDataSetChanged()
                host.imageSlider?.setSliderAdapter(adapter)
            }
        } else {
            Glide.with(host).load(2131165780)
        }
        }

        // This block and the ones below run whether or not a template was present, and are
        // skipped when productDetailsResult is null. Each needs its list to be non-null, or `!!` throws.
        if (response.productDetailsResult == null) return
        // Here the PDF attachments are stored in the activity field named attributeValues and
        // handed to the data sheet adapter. Each !! in this block throws if its list is null.
        if (response.productDetailsResult!!.pdfAttachment!!.isNotEmpty()) {
            host.attributeValues = response.productDetailsResult!!.pdfAttachment!! as MutableList<ProductPdfAttachmentDataVO>
            if (host.attributeValues.isNotEmpty()) {
                host.techDataSheetLabel?.visibility = View.VISIBLE
                host.pdfDataSheetAdapter?.setItems(host.attributeValues)
            } else {
                host.techDataSheetLabel?.visibility = View.GONE
            }
        }
        // Only attributes named exactly "Color" have their values copied into colour value
        // objects. Several such attributes all add to the same selectedColors list, which is
        // cleared first so that reloads do not duplicate entries.
        if (response.productDetailsResult!!.attributeData!!.isNotEmpty()) {
            host.attributeColorValues = response.productDetailsResult!!.attributeData!! as MutableList<ProductAttributeDataVO>
            host.selectedColors?.clear()
            if (host.attributeColorValues.isNotEmpty()) {
                for (i in 0 until host.attributeColorValues.size) {
                    if (host.attributeColorValues[i].name == "Color") {
                        host.attributeColorNameView?.text = host.attributeColorValues[i].name
                        for (j in 0 until host.attributeColorValues[i].values!!.size) {
                            val attributeColorValue = ProductAttributeColorValueDataVO()
                            attributeColorValue.id = host.attributeColorValues[i].values!![j].id
                            attributeColorValue.name = host.attributeColorValues[i].values!![j].name
                            // The colour code is copied only when it is a String, so any other
                            // value leaves the object's default colour.
                            if (host.attributeColorValues[i].values!![j].color is String) {
                                attributeColorValue.color = host.attributeColorValues[i].values!![j].color.toString()
                            }
                            attributeColorValue.type = host.attributeColorValues[i].values!![j].display_name
                            host.selectedColors!!.add(attributeColorValue)
                        }
                    }
                }
                if (host.selectedColors!!.isNotEmpty()) {
                    // A new adapter with a horizontal layout manager is built on every response,
                    // replacing the previous one, and the colour row is shown only when at least
                    // one colour was collected.
                    host.colorAdapter = MultiTypeDelegateAdapter(host, host)
                    val horizontalLayoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
                    host.attributeColorList?.layoutManager = horizontalLayoutManager
                    host.attributeColorList?.adapter = host.colorAdapter
                    host.attributeColorContainer?.visibility = View.VISIBLE
                    host.colorAdapter?.setItems(host.selectedColors!!)
                } else {
                    host.attributeColorContainer?.visibility = View.GONE
                }
                host.variantTitleView?.visibility = View.VISIBLE
                // The attribute adapter receives every attribute, including the "Color" ones
                // already shown in the colour row.
                host.attributeAdapter?.setItems(host.attributeColorValues)
            } else {
                host.variantTitleView?.visibility = View.GONE
            }
        }
        if (response.productDetailsResult!!.productOfVariants!!.isNotEmpty()) {
            host.variants = response.productDetailsResult!!.productOfVariants!! as MutableList<ProductDetailsVariantDataVO>
            if (host.variants.isNotEmpty()) {
                // With exactly one variant, its template id becomes templateId. With several, every
                // template id goes to wishlistIds and templateId is left unchanged.
                if (host.variants.size == 1) {
                    host.templateId = host.variants[0].productTemplateId
                } else {
                    host.wishlistIds = host.variants.map(ProductDetailsVariantDataVO::productTemplateId) as MutableList<Int>
                }
            }
        }
        // Extra images are appended to the same photoUrls list the template block cleared and
        // filled, so the main image comes first and the extras follow in response order. For
        // example, one main image and two extras give three slides. Without a template the list is
        // not cleared here, and a null image entry throws at the !!.
        if (response.productDetailsResult!!.extraProductImage!!.isNotEmpty()) {
            val extraImage = response.productDetailsResult!!.extraProductImage!! as MutableList<ProductDetailsExtraImageDataVO>
            val photoUrls = host.photoUrls
            if (extraImage.isNotEmpty()) {
                for (i in 0 until extraImage.size) {
                    photoUrls.add(extraImage[i].image!!)
                }
            }
            // A fresh slider adapter replaces the one set for the main image, so the slider ends
            // up showing the combined list.
            val adapter = ProductImageSliderAdapter(host, host)
            adapter.imageUrls = photoUrls
            adapter.notifyDataSetChanged()
            host.imageSlider?.setSliderAdapter(adapter)
        }
        if (response.productDetailsResult!!.alternativeProducts!!.isNotEmpty()) {
            // Alternative products feed the related products adapter, and their label is shown
            // only for a non-empty list.
            val alternativeProducts = response.productDetailsResult!!.alternativeProducts!! as MutableList<ProductDataVO>
            if (alternativeProducts.isNotEmpty()) {
                host.relatedProductLabel?.visibility = View.VISIBLE
                host.relatedProductsAdapter?.setItems(alternativeProducts)
            } else {
                host.relatedProductLabel?.visibility = View.GONE
            }
        }
        if (null != response.productDetailsResult?.notice) {
            // The notice is shown only when it is a non-empty String. An empty string hides it,
            // and a non-String value leaves the view unchanged.
            if (response.productDetailsResult?.notice is String) {
                val notice = response.productDetailsResult?.notice.toString()
                if (notice.isNotEmpty()) {
                    host.noticeView?.visibility = View.VISIBLE
                    host.noticeView?.text = notice
                } else {
                    host.noticeView?.visibility = View.GONE
                }
            }
        }
            return
            }
            // These kinds and the else branch below share the same path, so the payload must be a
            // Throwable.
            0, 2, 4 -> { // request failed
                handleError(payload as Throwable)
                return
            }
            1 -> { // add to wishlist result
                val host = this.host.view as ProductDetailActivity
                val response = payload as AddToWishlistDataResponse

        if (response.error != null) {
            val message = response.error!!.message!!
            host.showError(message)
        }
        if (response.result != null) {
            // Both the message and the status must be present, or the !! throws. The status
            // decides which favourite button is visible and which dialog is shown.
            val message = response.result?.message!!
            val status = response.result?.status!!
            // A true status switches to the filled favourite button and shows the success dialog.
            // A false status keeps the outline button and shows "Already Exists", each dialog with
            // its own click action.
            if (status) {
                host.favoriteButton?.visibility = View.GONE
                host.solidFavoriteButton?.visibility = View.VISIBLE
                AppNavigator.showConfirmDialog(AppNavigator(17), host, "Success Add To Wishlist", message, ProductDetailClickAction(host, 2))
            } else {
                host.favoriteButton?.visibility = View.VISIBLE
                host.solidFavoriteButton?.visibility = View.GONE
                AppNavigator.showConfirmDialog(AppNavigator(17), host, "Already Exists", message, ProductDetailClickAction(host, 3))
            }
        }
            return
            }
            5 -> { // clear stored data and go back to the main screen
                val host = this.host.view as ProductDetailActivity
                // Stored preferences are cleared before the intent from
                // MainActivity.replaceFragment is started.
                SharedPrefRepository.getInstance(host).clearAll()
                val intent = MainActivity.replaceFragment(host)
                host.startActivity(intent)
                return
            }
            else -> { // request failed
                handleError(payload as Throwable)
                return
            }
        }
    }

    /**
     * For a Retrofit HttpException, the error body is read as text and parsed by
     * AppNavigator.parseErrorMessage. Both !! throw when the response or body is absent, and the
     * body can be read only once. Any other throwable shows its message, or an empty string when
     * it has none.
     */
    fun handleError(throwable: Throwable) {
        val message = when (throwable) {
            is ApiHttpException -> {
                val stringResponse = throwable.response()!!.errorBody()?.string()
                AppNavigator.parseErrorMessage(stringResponse!!)
            }
            else -> throwable.message ?: ""
        }
        (host.view as ProductDetailActivity).showError(message)
    }
}
