/*
 * Binds one cart line (CartProductDataVO) to a row showing image, name, price or discount, and an
 * editable quantity with plus, minus and delete controls. bind() fills the views, then attaches a
 * text watcher, a focus listener and click listeners that share the holder's quantity field and
 * the item stored in BaseViewHolder. Typing a positive number updates quantity and marks the
 * item's onTapQtyPos with this row's adapter position. Zero or below swaps the editor and steppers
 * for the delete button. When the editor loses focus, the quantity is written into
 * saleOrderLineQty and passed to the delegate's onUpdateItem.
 */
package app.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseViewHolder
import com.alrilix.sbgerpapplication.data.vo.CartProductDataVO
import com.alrilix.sbgerpapplication.delegate.RemoveItemDelegate

/**
 * The context is used only for Glide loads. removeItemDelegate is exposed as a public JVM field,
 * so Java code that holds the holder can read it directly.
 */
class CartProductViewHolder(var context: Context, view: View, @JvmField val removeItemDelegate : RemoveItemDelegate) : BaseViewHolder(view) {
    /**
     * This is the same object as removeItemDelegate, and the focus listener reports quantity
     * commits through this private reference.
     */
    private val mDelegate = removeItemDelegate
    @JvmField var position = 0

    override fun onClick(v: View) {
    }

    companion object {
        private val DEFAULT_VIEW_TYPE = 0
    }

    var productImage : ImageView
    var productNameText : TextView
    var priceText : TextView
    var discountPriceText : TextView
    var quantityEdit : EditText
    var plusButton : ImageView
    var minusButton : ImageView
    var deleteButton : ImageView
    /**
     * Working quantity for the bound line, starting at 1 on a fresh holder. bind only overwrites
     * it when saleOrderLineQty is an Int or a Double. The text watcher and the focus listener also
     * read and write it.
     */
    @JvmField var quantity : Int = 1
    /**
     * Refers to the same EditText as quantityEdit, exposed as a TextView through a JVM field.
     */
    @JvmField var quantityText : TextView
    var quantityInfoText : TextView
    var discountLabel: TextView
    var discountDescriptionText : TextView

    var selectedPosition = 0

    /**
     * Kept so the next bind can detach it. Without this, each rebind would add another watcher to
     * the same EditText.
     */
    private var quantityWatcher: TextWatcher? = null

    init {
        this.productImage = view.findViewById(R.id.iv_product)
        this.productNameText = view.findViewById(R.id.tv_product_name)
        this.priceText = view.findViewById(R.id.tv_price)
        this.discountPriceText = view.findViewById(R.id.tv_discount_price)
        this.quantityEdit = view.findViewById(R.id.etQty)
        // An alias, not a separate view: both fields point at etQty.
        this.quantityText = quantityEdit
        this.plusButton = view.findViewById(R.id.ivPlus)
        this.minusButton = view.findViewById(R.id.ivMinus)
        this.deleteButton = view.findViewById(R.id.ivDelete)
        this.quantityInfoText = view.findViewById(R.id.tvQtyInfo)
        this.discountLabel = view.findViewById(R.id.lblDiscount)
        this.discountDescriptionText = view.findViewById(R.id.tvDiscountPrice)
    }

    /**
     * data is cast directly to CartProductDataVO, so any other type throws ClassCastException. The
     * result goes into BaseViewHolder's item, and the listeners created below read that property
     * when they fire, not a captured copy.
     */
    override fun bind(data: Any?) {
        item = data as CartProductDataVO
        if((item as CartProductDataVO).saleOrderLineQty != null)
        {
            if((item as CartProductDataVO).saleOrderLineQty is Int) {
                val quantityInt = (item as CartProductDataVO).saleOrderLineQty
                this.quantity = quantityInt as Int
                quantityInfoText.setText(quantity.toString())
            }else if((item as CartProductDataVO).saleOrderLineQty is Double)
            {
                // A Double is cut at the decimal point rather than rounded: 3.0 prints as "3.0"
                // and gives 3, and 2.7 gives 2.
                val quantityString:String = (item as CartProductDataVO).saleOrderLineQty.toString()
                val array: List<String> = quantityString.split(".")

                this.quantity = Integer.parseInt(array[0])
                quantityInfoText.setText(array[0])
            }
        }
        (item as CartProductDataVO).onTapQtyPos = -1
        // The string "False" is treated like a missing image and falls back to default_img.
        if((item as CartProductDataVO).product?.productImg != null &&
            (item as CartProductDataVO).product?.productImg !=  "False" &&
            (item as CartProductDataVO).product?.productImg is String){
            Glide.with(context)
                .load((item as CartProductDataVO).product?.productImg)
                .into(productImage)
        }
        else{
            Glide.with(context)
                .load(R.drawable.default_img).into(productImage)
        }
        if ((item as CartProductDataVO).product?.productName != null &&
            (item as CartProductDataVO).product?.productName !=  "False" &&
            (item as CartProductDataVO).product?.productName is String)
            productNameText.text = (item as CartProductDataVO).product?.productName.toString()
        else
            productNameText.text = "---"

        // There are three outcomes. If the discount flag is true, the label and description are
        // shown, plus both prices when discountPrice is a String. If the flag is false or absent,
        // the discount views are hidden and saleOrderLineUnitPrice fills priceText.
        if ((item as CartProductDataVO).product?.hasDiscount != null) {
            // This cast throws if hasDiscount holds anything other than a Boolean.
            if ((item as CartProductDataVO).product?.hasDiscount as Boolean) {
                discountLabel?.visibility = View.VISIBLE
                discountDescriptionText?.visibility = View.VISIBLE
                if ((item as CartProductDataVO).product?.discountPrice is String) {
                    priceText?.visibility = View.VISIBLE
                    discountPriceText?.visibility = View.VISIBLE

                    if ((item as CartProductDataVO).product?.productPrice is String)
                        priceText?.text = (item as CartProductDataVO).product?.productPrice.toString()

                    discountPriceText?.text = (item as CartProductDataVO).product?.discountPrice.toString()

                    // Strike-through flag is added on top of the regular price text's paint flags
                    discountPriceText?.paintFlags = priceText?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
                }

                // Without a String description, the description view is hidden while the discount
                // label stays visible.
                if((item as CartProductDataVO).product?.discount_description != null
                    && (item as CartProductDataVO).product?.discount_description is String) {
                    discountDescriptionText.text = (item as CartProductDataVO).product?.discount_description.toString()
                } else {
                    discountDescriptionText.visibility = View.GONE
                }
            } else {
                if (discountPriceText != null) discountPriceText.visibility = View.GONE
                if (discountLabel!= null) discountLabel.visibility = View.GONE
                if (discountDescriptionText != null) discountDescriptionText.visibility = View.GONE

                // A unit price that is neither null nor a String leaves priceText with whatever
                // text it already had.
                if ((item as CartProductDataVO).saleOrderLineUnitPrice == null) {
                    if (priceText != null) priceText.text = "---"
                } else if ((item as CartProductDataVO).saleOrderLineUnitPrice is String) {
                    if (priceText != null) priceText.text = (item as CartProductDataVO).saleOrderLineUnitPrice.toString()
                }
            }

        } else {
            if (discountPriceText != null) discountPriceText.visibility = View.GONE
            if (discountLabel!= null) discountLabel.visibility = View.GONE
            if (discountDescriptionText != null) discountDescriptionText.visibility = View.GONE

            if ((item as CartProductDataVO).saleOrderLineUnitPrice == null) {
                if (priceText != null) priceText.text = "---"
            } else if ((item as CartProductDataVO).saleOrderLineUnitPrice is String) {
                if (priceText != null) priceText.text = (item as CartProductDataVO).saleOrderLineUnitPrice.toString()
            }
        }

        // The watcher hid these for a line at -1 (being deleted); a line at 1 or more shows them.
        quantityEdit.visibility = View.VISIBLE; plusButton.visibility = View.VISIBLE; minusButton.visibility = View.VISIBLE
        // The old watcher is detached before setText. Otherwise, writing the bound value would
        // fire it, set onTapQtyPos back to adapterPosition and undo the reset above.
        quantityWatcher?.let { quantityEdit.removeTextChangedListener(it) }
        // A missing quantity shows as 1. An Int prints unchanged, and a Double is cut at the point
        // as in the display code above.
        if ((item as CartProductDataVO).saleOrderLineQty == null)
            quantityEdit.setText("1")
        else
        {
            if((item as CartProductDataVO).saleOrderLineQty is Int) {
                val quantityInt = (item as CartProductDataVO).saleOrderLineQty
                quantityEdit.setText((quantityInt as Int).toString())
            }else if((item as CartProductDataVO).saleOrderLineQty is Double)
            {
                val quantityString:String = (item as CartProductDataVO).saleOrderLineQty.toString()
                val array: List<String> = quantityString.split(".")
                quantityEdit.setText(array[0])
            }
        }

        // A new watcher is made on each bind and attached only after the editor text is set, so
        // loading the bound value does not trigger it.
        quantityWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(number: CharSequence, start: Int, before: Int, count: Int) {
                    // Text that is not an integer returns early and leaves quantity unchanged;
                    // this includes the empty string while the user clears the field. Zero or
                    // below, for example typing 0, hides the editor and steppers and leaves only
                    // delete, and this lasts until the next bind.
                    if ((number.toString().toIntOrNull() ?: return) <= 0){
                        quantityEdit?.visibility  = View.GONE
                        plusButton?.visibility  = View.GONE
                        minusButton?.visibility  = View.GONE
                        deleteButton?.visibility  = View.VISIBLE
                    }
                    else
                    {
                        // For "4", quantity becomes 4 and the item records this row's adapter
                        // position as the one whose quantity changed.
                        quantity = number.toString().toInt()

                        (item as CartProductDataVO).onTapQtyPos = adapterPosition
                    }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        quantityEdit.addTextChangedListener(quantityWatcher)

        quantityEdit.onFocusChangeListener = object: View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Losing focus commits the change: the last positive quantity typed is stored in
                // saleOrderLineQty as an Int and sent to onUpdateItem. Gaining focus does nothing.
                if(!hasFocus)
                {
                    (item as CartProductDataVO).saleOrderLineQty = quantity; mDelegate.onUpdateItem(item as CartProductDataVO)
                }
                else
                {
                    // Focus recieved...
                }
            }
        }

        // These stepper listeners are replaced below by CartItemClickListener, which also rewrites
        // the editor text and tells the delegate.
        plusButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                quantity += 1

                if (quantity <= 0) {
                    deleteButton.visibility = View.VISIBLE
                    minusButton.visibility = View.GONE
                } else {
                    (item as CartProductDataVO).onTapQtyPos = adapterPosition
                    deleteButton.visibility = View.GONE
                    minusButton.visibility = View.VISIBLE
                }
            }
        })

        minusButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                quantity -= 1

                if (quantity <= 0) {
                    deleteButton.visibility = View.VISIBLE
                    minusButton.visibility = View.GONE
                } else if (quantity <= 1) {
                    minusButton.visibility = View.VISIBLE
                } else {
                    (item as CartProductDataVO).onTapQtyPos = adapterPosition
                    deleteButton.visibility = View.GONE
                    minusButton.visibility = View.VISIBLE
                }
            }
        })

        deleteButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                mDelegate.onDeleteItem(item as CartProductDataVO)
            }
        })
        // Each bind installs new listeners, passing the holder and a code of 0, 1 or 2 for plus,
        // minus and delete.
        plusButton.setOnClickListener(CartItemClickListener(this, 0))
        minusButton.setOnClickListener(CartItemClickListener(this, 1))
        deleteButton.setOnClickListener(CartItemClickListener(this, 2))
    }

}
