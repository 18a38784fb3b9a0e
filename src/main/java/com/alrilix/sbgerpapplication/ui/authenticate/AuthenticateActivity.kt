/*
 * Hosts the login and register pages as two tabs over a ViewPager fed by TypedPagerAdapter.
 * setupWithViewPager builds the tabs from the adapter and they are relabelled afterwards, while
 * the back icon goes to ClickHandler. EventBus is registered between onStart and onStop. While
 * registered, a RegisterStatusEvent whose status contains "RegisterSuccess" moves the pager to the
 * first page, and pressing back posts one with an empty status.
 */
package com.alrilix.sbgerpapplication.ui.authenticate

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import app.adapter.TypedPagerAdapter
import app.click.ClickHandler

import com.google.android.material.tabs.TabLayout
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.RegisterStatusEvent

import androidx.appcompat.app.AppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuthenticateActivity : AppCompatActivity() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var backButton: ImageView? = null
    /**
     * All five factories build the same plain intent with no extras.
     */
    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AuthenticateActivity::class.java)
        fun createIntent(context: Context): Intent = Intent(context, AuthenticateActivity::class.java)
        fun getActivityIntent(context: Context): Intent = Intent(context, AuthenticateActivity::class.java)
        fun getIntent(context: Context): Intent = Intent(context, AuthenticateActivity::class.java)
        fun getLoginIntent(context: Context): Intent = Intent(context, AuthenticateActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)

        tabLayout = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.viewpager)
        backButton = findViewById(R.id.iv_back)
        val adapter = TypedPagerAdapter(supportFragmentManager, 0)
        viewPager!!.adapter = adapter
        // setupWithViewPager recreates the tabs from the adapter, so the labels must be set after
        // it. getTabAt(1)!! needs the adapter to supply at least two pages.
        tabLayout!!.setupWithViewPager(viewPager)

        backButton?.setOnClickListener(ClickHandler(this,18))
        tabLayout!!.getTabAt(0)!!.setText(R.string.Login)
        tabLayout!!.getTabAt(1)!!.setText(R.string.Register)

    }



    override fun onBackPressed() {
        super.onBackPressed()
        // The event is posted after the default back handling, and its empty status is not treated
        // as a success by onEvent.
        EventBus.getDefault().post(RegisterStatusEvent(""))
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(returnData: RegisterStatusEvent) {
        // A null status compares false and is ignored; page 0 is the tab labelled Login.
        if(returnData.status?.contains("RegisterSuccess") == true){
            viewPager?.currentItem = 0

        }

    }
    override fun onStart() {
        super.onStart()
        // Guards against the exception EventBus throws on a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
