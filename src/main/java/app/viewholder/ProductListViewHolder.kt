/*
 * Binds either a product attribute row or a wishlist row, depending on which constructor built the
 * holder. The constructor taking a ProductAttributeDataDelegate looks up only the name label and
 * spinner. The one taking a WishListDelegate looks up the image, name, price, delete icon and row
 * layout. bind() switches on the stored viewType, casts data and delegate to the matching types,
 * and fills only the views that constructor found. Attribute rows populate a spinner and report
 * selections, while wishlist rows load the image and text and attach WishlistClickListener
 * instances.
 */
package app.viewholder

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseViewHolder
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeDataVO
import com.alrilix.sbgerpapplication.data.vo.ProductAttributeValueDataVO
import com.alrilix.sbgerpapplication.data.vo.WishlistListsDataVO
import com.alrilix.sbgerpapplication.delegate.ProductAttributeDataDelegate
import com.alrilix.sbgerpapplication.delegate.WishListDelegate

// One holder for two row kinds: product attribute spinners and wishlist entries, chosen by viewType.
class ProductListViewHolder : BaseViewHolder {

    override fun onClick(v: View) {
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
        private val CART_VIEW_TYPE = 1
    }

    /**
     * Set by the constructor and never changed afterwards. bind uses it to choose the cast and the
     * views it touches.
     */
    private var viewType = DEFAULT_VIEW_TYPE
    private val context: Context
    @JvmField
    val delegate: Any
    private var productImage: ImageView? = null
    private var productNameText: TextView? = null
    private var priceText: TextView? = null
    private var deleteImage: ImageView? = null
    private var wishListLayout: RelativeLayout? = null

    private var attributeSpinner: Spinner? = null
    /**
     * Rebuilt on each attribute bind. valueArrayList is the item's own values list, and
     * spinnerValues holds the copies whose positions match the spinner's.
     */
    private var valueArrayList: MutableList<ProductAttributeValueDataVO> = ArrayList()
    private var spinnerValues = ArrayList<ProductAttributeValueDataVO>()
    private var valueName = ArrayList<String>()

    /**
     * Attribute mode. The wishlist views stay null here, so this holder must only be bound with a
     * ProductAttributeDataVO.
     */
    constructor(context: Context, view: View, delegate: ProductAttributeDataDelegate) : super(view) {
        viewType = DEFAULT_VIEW_TYPE
        this.delegate = delegate
        this.context = context
        valueArrayList = ArrayList()
        spinnerValues = ArrayList()
        valueName = ArrayList()
        attributeSpinner = view.findViewById(R.id.spAttribute)
        productNameText = view.findViewById(R.id.tvAttributeName)
    }

    /**
     * Wishlist mode under CART_VIEW_TYPE. The spinner stays null here, so data must be a
     * WishlistListsDataVO.
     */
    constructor(context: Context, view: View, mDelegate: WishListDelegate) : super(view) {
        viewType = CART_VIEW_TYPE
        this.delegate = mDelegate
        this.context = context
        productImage = view.findViewById(R.id.iv_product_category)
        productImage = view.findViewById(R.id.iv_product)
        productNameText = view.findViewById(R.id.tv_product_name)
        wishListLayout = view.findViewById(R.id.rlWishlist)
        priceText = view.findViewById(R.id.tv_price)
        deleteImage = view.findViewById(R.id.ivDelete)
    }

    override fun bind(data: Any?) {
        when (this.viewType) {
            DEFAULT_VIEW_TYPE -> {
                item = data as ProductAttributeDataVO
                valueArrayList = (item as ProductAttributeDataVO).values as MutableList<ProductAttributeValueDataVO>
                // Cleared first because these lists belong to the holder and would otherwise keep
                // the previous row's values after recycling.
                spinnerValues.clear()
                valueName.clear()
                var v = (item as ProductAttributeDataVO).display_type
                if ((item as ProductAttributeDataVO).name != null &&
                    (item as ProductAttributeDataVO).name !=  "false") {
                    // A "Color" attribute hides both views and adds no values, so the spinner
                    // below gets an empty adapter. The same happens when the name is null or
                    // "false".
                    if ((item as ProductAttributeDataVO).name == "Color") {
                        productNameText!!.visibility = View.GONE

                        attributeSpinner!!.visibility = View.GONE
                    } else {
                        productNameText!!.visibility = View.VISIBLE
                        attributeSpinner!!.visibility = View.VISIBLE
                        productNameText!!.text = (item as ProductAttributeDataVO).name

                        // Each value is copied with its id, name and display_name, and any of
                        // these being null throws at the !!.
                        for (p in 0 until valueArrayList.size) {
                            val valueObj = ProductAttributeValueDataVO()
                            valueObj.id = valueArrayList[p].id!!
                            valueObj.name = valueArrayList[p].name!!
                            valueObj.display_name = valueArrayList[p].display_name!!
                            spinnerValues.add(valueObj)
                            valueName.add(valueArrayList[p].name!!)
                        }
                    }
                }

                // Adapter positions match spinnerValues. For example, values [Small, Large] put
                // Small at 0 and Large at 1, which onItemSelected depends on.
                val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerValues.map(ProductAttributeValueDataVO::name))
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                attributeSpinner!!.adapter = adapter
                // A selection tells the delegate its value and attribute, as a colour tap does.
                attributeSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapter: AdapterView<*>, view: View?, position: Int, id: Long) {
                        // Android also reports the spinner's initial selection here, so the
                        // delegate can receive the first value without a user tap.
                        spinnerValues[position].let { (delegate as ProductAttributeDataDelegate).onTapProductAttribute(it.id!!, it.name!!, (item as ProductAttributeDataVO).name!!) }
                    }

                    override fun onNothingSelected(adapter: AdapterView<*>) {
                    }

                }
            }
            CART_VIEW_TYPE -> {
                item = data as WishlistListsDataVO
                if((item as WishlistListsDataVO).imgUrl != null &&
                    (item as WishlistListsDataVO).imgUrl !=  "False" &&
                    (item as WishlistListsDataVO).imgUrl is String){
                    // Remote images are resized to 150 by 150 pixels. A missing or "False" URL
                    // falls back to default_img.
                    Glide.with(context)
                        .load((item as WishlistListsDataVO).imgUrl).override(150,150)
                        .into(productImage!!)
                }
                else{
                    Glide.with(context)
                        .load(R.drawable.default_img).into(productImage!!)
                }
                if ((item as WishlistListsDataVO).name != null &&
                    (item as WishlistListsDataVO).name !=  "False" &&
                    (item as WishlistListsDataVO).name is String)
                    productNameText!!.text = (item as WishlistListsDataVO).name.toString()
                else
                    productNameText!!.text = "---"

                if ((item as WishlistListsDataVO).productPrice != null &&
                    (item as WishlistListsDataVO).productPrice !=  "False" &&
                    (item as WishlistListsDataVO).productPrice is String)
                    priceText!!.text = (item as WishlistListsDataVO).productPrice.toString()
                else
                    priceText!!.text = "---"

                // Listeners are recreated on each bind with the holder and a code: 0 for the
                // delete icon, 1 for the whole row.
                deleteImage!!.setOnClickListener(WishlistClickListener(this, 0))
                wishListLayout!!.setOnClickListener(WishlistClickListener(this, 1))
            }
        }
    }

}
