/*
 * Runs a three-page advertising pager built from TabPagerAdapter, with a "next" view wired to
 * ClickHandler code 25. While the activity is started it is registered on the default EventBus. In
 * that state a sticky AdvertiseTwoDataEvent with status "1" moves the pager to page 1, and an
 * AdvertiseThreeDataEvent with status "2" moves it to page 2. The page-change callback keeps
 * canContinue true only while page 2 is selected. Because the subscriptions are sticky, the latest
 * posted event of each type is delivered again on every registration in onStart, so the pager
 * jumps again after returning from the background.
 */
package com.alrilix.sbgerpapplication.ui.splash.advertise

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.event.AdvertiseThreeDataEvent
import com.alrilix.sbgerpapplication.event.AdvertiseTwoDataEvent
import app.adapter.TabPagerAdapter
import app.click.ClickHandler
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdvertiseActivity : AppCompatActivity() {

    /**
     * Written only by ViewPageSelect: true on page index 2 and false on any other page.
     */
    @JvmField var canContinue = false

    var viewPager: ViewPager2? = null
    var nextStepView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advertise)
        viewPager = findViewById(R.id.viewpager)
        nextStepView = findViewById(R.id.tvNextStep)

        val tabAdapter = TabPagerAdapter(this)
        viewPager?.adapter = tabAdapter
        // Keeps one page on each side of the current page created.
        viewPager?.offscreenPageLimit = 1


        nextStepView?.setOnClickListener(ClickHandler(this, 25))



        viewPager?.registerOnPageChangeCallback(ViewPageSelect())


    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getAdv2Data(oneData: AdvertiseTwoDataEvent) {

        // A null status and any value other than "1" leave the pager where it is.
        if(oneData.status == null) {

        } else if(oneData.status == "1") {
            viewPager?.setCurrentItem(1)
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getAdv3Data(oneData: AdvertiseThreeDataEvent) {

        // Only "2" moves the pager, so, for example, a status of "1" on this event is ignored.
        if(oneData.status == null) {

        } else if(oneData.status == "2") {
            viewPager?.setCurrentItem(2)
        }

    }

    /** The activity's own "next" goes on to the main screen only from the last page. */
    inner class ViewPageSelect : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Swiping back from page 2 to page 1 sets it back to false.
            canContinue = position == 2
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering before super.onStop stops events from reaching this activity once it is no
        // longer started.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    companion object {
        val DEFAULT_FLAG = 0
    }


}
