/*
 * Lists office addresses in a RecyclerView and marks a tapped one as selected. onCreate applies
 * the stored language before inflating the layout, reads the login flag and attaches the adapter.
 * It then asks OfficeAddressListPresenter for the addresses and binds six controls to
 * OfficeAddressClickListener codes 0 to 5. While registered with EventBus between onStart and
 * onStop, a successful AddOfficeOrShippingAddressDataEvent triggers a reload. Taps reported
 * through onTapAddress move the isCheck flag in address_list and store the chosen item in
 * selectedAddress.
 */
package com.alrilix.sbgerpapplication.ui.address_book.office_address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OfficeAddressAdapter
import app.officeaddress.OfficeAddressClickListener
import app.officeaddress.OfficeAddressListPresenter
import app.officeaddress.OfficeAddressListView
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.data.vo.OfficeAddressDataVO
import com.alrilix.sbgerpapplication.delegate.OfficeAddressListDelegate
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper
import java.util.ArrayList
import java.util.Locale

class OfficeAddressActivity : BaseActivity(), OfficeAddressListView, OfficeAddressListDelegate {

    var addressAdapter: OfficeAddressAdapter? = null

    /**
     * Starts empty; onTapAddress indexes into it, so the index it gets must be a valid position
     * here.
     */
    var address_list : MutableList<OfficeAddressDataVO> = ArrayList()
    @JvmField var selectedAddress : OfficeAddressDataVO? = null
    @JvmField var editAddress : OfficeAddressDataVO? = null


    var header_text: TextView? = null
    var back_icon: ImageView? = null
    var cart_icon: ImageView? = null
    var favorite_icon: ImageView? = null
    var add_button: Button? = null
    var edit_button: Button? = null
    var delete_button: Button? = null

    var addressRecyclerView : RecyclerView? = null

    var name: TextView? = null
    var email: TextView? = null

    var preferences: PrefHelper? = null
    /**
     * Read from the is_login preference, false if it was never stored.
     */
    @JvmField var isLoggedIn: Boolean? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = PrefHelper.getInstance(this)
        // Same rule as the address book screen: "en" gives English, while other non-empty values
        // and a missing key give "my". An empty string changes nothing.
        if (preferences!!.prefs.getString("language", null) != null) {
            val language = preferences!!.prefs.getString("language", null)
            if (language != null && language.length > 0) {
                if (language == "en") {
                    setAppLocale("en")
                } else {
                    setAppLocale("my")

                }
            }
        } else {
            setAppLocale("my")
        }
        setContentView(R.layout.activity_office_address)



        preferences = PrefHelper.getInstance(this)
        isLoggedIn = preferences!!.prefs.getBoolean("is_login", false)

        header_text = findViewById<TextView>(R.id.tv_header)
        back_icon = findViewById<ImageView>(R.id.iv_back)
        cart_icon = findViewById<ImageView>(R.id.ivCart)
        add_button = findViewById<Button>(R.id.add_office_address)
        edit_button = findViewById<Button>(R.id.edit_office_address)
        delete_button = findViewById<Button>(R.id.delete_office_address)
        addressRecyclerView = findViewById<RecyclerView>(R.id.rv_office_address)

        name = findViewById<TextView>(R.id.tv_name)
        email = findViewById<TextView>(R.id.tv_email)
        favorite_icon = findViewById<ImageView>(R.id.iv_favorite)
        cart_icon = findViewById<ImageView>(R.id.ivCart)



        // Adapter Initialization
        addressAdapter =
            OfficeAddressAdapter(this, this , 1)
        val layoutManager = LinearLayoutManager(this)
        addressRecyclerView?.layoutManager = layoutManager
        addressRecyclerView?.adapter = addressAdapter

        loadAddresses()

        header_text?.setText(intent.getStringExtra("Title"))

        back_icon?.setOnClickListener(OfficeAddressClickListener(this, 0))
        add_button?.setOnClickListener(OfficeAddressClickListener(this, 1))
        edit_button?.setOnClickListener(OfficeAddressClickListener(this, 2))
        delete_button?.setOnClickListener(OfficeAddressClickListener(this, 3))
        favorite_icon?.setOnClickListener(OfficeAddressClickListener(this, 4))
        cart_icon?.setOnClickListener(OfficeAddressClickListener(this, 5))

    }

    override fun createPresenter(): BasePresenter<*> {
        return OfficeAddressListPresenter(this, PrefHelper.getInstance(this))
    }


    /**
     * Only starts the request; the cast relies on createPresenter returning
     * OfficeAddressListPresenter.
     */
    fun loadAddresses() {

        (presenter as OfficeAddressListPresenter).getOfficeAddress()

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



    fun setAppLocale(locale: String) {
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.setLocale(Locale(locale))
        res.updateConfiguration(conf, dm)
    }

    /**
     * Because the subscription is sticky, the last event of this type is also delivered when
     * onStart registers. An event posted while this screen was stopped therefore still reloads it
     * on return. MAIN runs the handler on the UI thread, where adapter calls belong.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddOfficeOrShippingAddressDataEvent) {

        // Only the exact status "Success" reloads; other non-null statuses are just logged and
        // null is ignored.
        if (event.status != null) {
            if (event.status =="Success"){
                loadAddresses()
                addressAdapter?.notifyDataSetChanged()
            }else{
                Log.d("hhatest", "false")
            }
        }

    }


    override fun onStart() {
        super.onStart()
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistered before super.onStop, so no events arrive while stopped; sticky ones wait
        // for the next onStart.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    /**
     * Clears every isCheck flag, then sets the one at index. With entry 0 checked and a tap at
     * index 2, entry 0 turns false and entry 2 true, leaving one marked. selectedAddress takes the
     * passed object, so address and index must refer to the same entry.
     */
    override fun onTapAddress(address: OfficeAddressDataVO, index: Int) {

        for (i in 0..address_list!!.size - 1){
            if (address_list!!.get(i).isCheck){
                address_list!!.get(i).isCheck = false
            }
        }
        selectedAddress = address
        address_list!!.get(index).isCheck = true
        addressAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Carries the header text as the Title extra that onCreate reads.
         */
        fun startReservations(context: Context, title: String?): Intent =
            Intent(context, OfficeAddressActivity::class.java).putExtra("Title", title)
    }



}
