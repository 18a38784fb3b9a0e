/*
 * Shows the address book screen, with office and shipping address views plus name and email views,
 * and sends its data request through AddressListPresenter. Loading and error feedback come back
 * through the AddressListView methods below. onCreate applies a locale from the stored language
 * preference before inflating the layout, then wires five controls to numbered click listeners.
 * The header reads the Title extra that newIntentWithTitle sets.
 */
package com.alrilix.sbgerpapplication.ui.address_book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.addressbook.AddressBookClickListener
import app.addressbook.AddressListPresenter
import app.addressbook.AddressListView
import app.addressbook.AddressTypeClickListener
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import prefs.PrefHelper
import java.util.Locale

class AddressBookActivity : BaseActivity(), AddressListView {



    var header_text: TextView? = null
    var back_icon: ImageView? = null
    var cart_icon: ImageView? = null
    var favorite_icon: ImageView? = null
    var see_more_office: Button? = null
    var see_more_shipping: Button? = null
    var office_address: TextView? = null
    var shipping_address: TextView? = null


    var name: TextView? = null
    var email: TextView? = null

    var preferences: PrefHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = PrefHelper.getInstance(this)


        // A stored "en" gives English. Any other non-empty value, such as "fr", gives "my", and so
        // does a missing key. An empty string leaves the locale as it was.
        if (preferences!!.prefs.getString("language", null) != null) {
            val language = preferences!!.prefs.getString("language", null)
            if (language != null && language.length > 0){
                if (language == "en") {
                    setAppLocale("en")
                }else{
                    setAppLocale("my")

                }
            }

        } else {
            setAppLocale("my")
        }
        // Inflated after the locale change so the layout's strings resolve in the chosen language.
        setContentView(R.layout.activity_address_book)

        header_text = findViewById<TextView>(R.id.tv_header)
        back_icon = findViewById<ImageView>(R.id.iv_back)
        cart_icon = findViewById<ImageView>(R.id.ivCart)
        favorite_icon = findViewById<ImageView>(R.id.iv_favorite)
        see_more_office = findViewById<Button>(R.id.seemore_office)
        see_more_shipping = findViewById<Button>(R.id.seemore_shipping)
        office_address = findViewById<TextView>(R.id.tv_office_address)
        shipping_address = findViewById<TextView>(R.id.tv_shipping_address)

        name = findViewById<TextView>(R.id.tv_name)
        email = findViewById<TextView>(R.id.tv_email)




        // Loads the current cart addresses and the user details
        (presenter as AddressListPresenter).getAddressBookData()


        // Null when the activity was started without the Title extra.
        header_text?.setText(intent.getStringExtra("Title"))

        // Back, favorite and cart use AddressBookClickListener with 0, 1 and 2; the see-more
        // buttons use AddressTypeClickListener with 0 for office and 1 for shipping.
        back_icon?.setOnClickListener(AddressBookClickListener(this,0))
        see_more_office?.setOnClickListener(AddressTypeClickListener(this,0))
        see_more_shipping?.setOnClickListener(AddressTypeClickListener(this,1))
        favorite_icon?.setOnClickListener(AddressBookClickListener(this,1))
        cart_icon?.setOnClickListener(AddressBookClickListener(this,2))
    }

    /**
     * onCreate casts presenter to AddressListPresenter, so this return type and that cast must
     * stay in step.
     */
    override fun createPresenter(): BasePresenter<*> {
        return AddressListPresenter(this, PrefHelper.getInstance(this))
    }


    /**
     * Updates this activity's Resources configuration in place, so only resources looked up
     * afterwards use the new locale, not views already inflated.
     */
    fun setAppLocale(locale: String) {
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(Locale(locale))
        res.updateConfiguration(conf, dm)
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }





    companion object {
        fun newIntentWithTitle(context: Context, title: String?): Intent =
            Intent(context, AddressBookActivity::class.java).putExtra("Title", title)
    }
}
