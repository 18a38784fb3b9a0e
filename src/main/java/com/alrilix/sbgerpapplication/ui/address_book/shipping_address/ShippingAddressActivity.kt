/*
 * Shows the shipping addresses for the current session in a list and lets the user pick one as the
 * selected address. onCreate applies the stored language, binds the views, starts loadAddress and
 * wires each header and action button to a ShippingAddressClickListener with its own integer.
 * loadAddress runs the address request through the ShippingAddressPresenter on the io scheduler
 * and hands the outcome to result handlers on the main thread. Taps come back through
 * onTapAddress, which keeps one checked entry in addresses. The EventBus subscription lives
 * between onStart and onStop, and while it is active a Success AddOfficeOrShippingAddressDataEvent
 * triggers a reload.
 */
package com.alrilix.sbgerpapplication.ui.address_book.shipping_address

import android.content.Intent
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.main.action.FunctionConsumer
import app.adapter.ShippingAddressAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import app.shipping.HideLoadingTask
import app.shipping.ShippingAddressClickListener
import app.shipping.ShippingAddressPresenter
import app.shipping.ShippingAddressResultHandler
import app.shipping.ShippingAddressView

import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.data.remote.request.JsonRpcRequest
import com.alrilix.sbgerpapplication.data.vo.ShippingAddressDataVO
import com.alrilix.sbgerpapplication.delegate.ShippingAddressListDelegate
import com.alrilix.sbgerpapplication.event.AddOfficeOrShippingAddressDataEvent
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefHelper

import java.util.Locale

class ShippingAddressActivity : BaseActivity(),ShippingAddressView, ShippingAddressListDelegate {

    var recyclerView: RecyclerView? = null
    var adapter: ShippingAddressAdapter? = null
    /**
     * Exposed to Java as a plain field rather than a property; in this class it is only assigned
     * in onTapAddress, to the last tapped entry.
     */
    @JvmField var selectedAddress: ShippingAddressDataVO? = null
    var name :TextView? = null
    var email :TextView? = null
    var backButton:ImageView? = null
    var favoriteButton:ImageView? = null
    var cartButton:ImageView? = null
    var title:TextView? = null
    var addButton: Button? = null
    var editButton:Button? = null
    var deleteButton: Button? = null
    var sessionStore:PrefHelper? = null
    /**
     * Holds the selection flags; onTapAddress indexes it with adapter positions, so it must hold
     * the same entries in the same order as the adapter shows them.
     */
    var addresses = mutableListOf<ShippingAddressDataVO>()

    companion object{
        // Builds the launch intent, with the title under the "Title" extra that onCreate copies
        // into the header; a null title leaves the header text null.
        fun startReservations(context: Context, title: String?): Intent =
            Intent(context, ShippingAddressActivity::class.java).putExtra("Title", title)
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionStore = PrefHelper.getInstance(this)
        // The locale defaults to "my". A stored "en" switches to "en", and any other non-empty
        // value keeps "my". An empty stored string skips setAppLocale entirely. For example, "fr"
        // gives "my", while "" leaves the current configuration untouched.
        var localeLang = "my"
        if(sessionStore!!.prefs.getString("language",null) != null){
            val lang = sessionStore?.prefs?.getString("language",null)
            if(!lang.isNullOrEmpty()){
                localeLang = if(lang == "en") "en" else localeLang
                setAppLocale(localeLang)
            }
        } else {
            setAppLocale(localeLang)
        }
        // The locale is applied before inflating, so the layout's strings resolve against the
        // updated configuration.
        setContentView(R.layout.activity_shipping_address)
        title = findViewById(R.id.tv_header)
        backButton = findViewById(R.id.iv_back)
        favoriteButton = findViewById(R.id.iv_favorite)
        cartButton = findViewById(R.id.ivCart)
        addButton = findViewById(R.id.add_office_address)
        editButton = findViewById(R.id.edit_office_address)
        deleteButton = findViewById(R.id.delete_office_address)
        recyclerView = findViewById(R.id.rv_shipping_address)
        name = findViewById(R.id.tv_name)
        email = findViewById(R.id.tv_email)

        // This starts before the adapter exists, but the result is observed on the main thread, so
        // its callbacks cannot run until onCreate has returned.
        loadAddress()

        title?.text = intent.getStringExtra("Title")

        // Every button shares the listener class and is told apart only by the integer passed with
        // it.
        backButton?.setOnClickListener(ShippingAddressClickListener(this,0))
        favoriteButton?.setOnClickListener(ShippingAddressClickListener(this,1))
        cartButton?.setOnClickListener(ShippingAddressClickListener(this,2))
        addButton?.setOnClickListener(ShippingAddressClickListener(this,3))
        editButton?.setOnClickListener(ShippingAddressClickListener(this,4))
        deleteButton?.setOnClickListener(ShippingAddressClickListener(this,5))
        adapter = ShippingAddressAdapter(this,this,1)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter

    }

    /**
     * Changes the Locale in this Resources configuration in place, which affects resources loaded
     * afterwards through it.
     */
    private fun setAppLocale(localeLang:String) {
        val resources: Resources = resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        config.setLocale(Locale(localeLang))
        resources.updateConfiguration(config, dm)
    }

    /**
     * Keeps at most one entry checked by clearing every flag, marking the tapped position and
     * redrawing the whole list. A position outside addresses throws IndexOutOfBoundsException
     * after the flags are already cleared.
     */
    override fun onTapAddress(data: ShippingAddressDataVO, position: Int) {

        for (i in addresses.indices) {
            if (addresses[i].isCheck) {
                addresses[i].isCheck = false
            }
        }
        selectedAddress =data

        addresses[position].isCheck =true
        adapter?.notifyDataSetChanged()

    }

    /**
     * Because the subscription is sticky, a matching event posted before registration is delivered
     * as soon as onStart registers. Only the status "Success" reloads; any other status is
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(returnData: AddOfficeOrShippingAddressDataEvent) {
        when (returnData.status) {
            "Success" -> {
                loadAddress()
                adapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so this check guards repeated
        // onStart calls.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Pairs with the registration in onStart, so no events reach the activity while it is
        // stopped.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    /**
     * loadAddress casts getPresenter() to ShippingAddressPresenter, so this method must keep
     * returning that type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return ShippingAddressPresenter(this,PrefHelper.getInstance(this))
    }

    // Fetches the shipping addresses of the current session; the presenter keeps the subscription.
    fun loadAddress() {
        val presenter = getPresenter() as ShippingAddressPresenter
        // A missing session id is passed on to the request as null.
        val sessionId = presenter.repository.prefs.getString("session_id", null)
        val request = JsonRpcRequest("2.0")
        (presenter.getView() as ShippingAddressView).showLoading()
        // The request runs on the io scheduler and results are delivered on the main thread;
        // subscribeOn takes effect wherever it sits in the chain.
        val single = presenter.userApi.getAllShippingAddress(request, "mobile", sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doFinally(HideLoadingTask(presenter, 0))
        // The first consumer receives the success value and the second the error, and both go to
        // ShippingAddressResultHandler with different integers.
        val observer = ConsumerSingleObserver<Any?>(
            FunctionConsumer(ShippingAddressResultHandler(presenter, 2), 22),
            FunctionConsumer(ShippingAddressResultHandler(presenter, 3), 23)
        )
        single.subscribe(observer)
        // Storing the observer on the presenter gives it a handle to the running request and
        // replaces any earlier one held there.
        presenter.subscription = observer
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun showError(message: String) {
        Toast.makeText(this,message, Toast.LENGTH_LONG).show()

    }
}
