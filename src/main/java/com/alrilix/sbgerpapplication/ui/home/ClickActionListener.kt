package com.alrilix.sbgerpapplication.ui.home

import android.view.View
import com.alrilix.sbgerpapplication.event.AdvertiseThreeDataEvent
import com.alrilix.sbgerpapplication.event.AdvertiseTwoDataEvent
import org.greenrobot.eventbus.EventBus

/**
 * The onboarding pages' "next" button: kind 1 moves the pager to page 1, kind 2 to page 2, through
 * the sticky events AdvertiseActivity subscribes to.
 */
class ClickActionListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) EventBus.getDefault().postSticky(AdvertiseTwoDataEvent("1"))
        else EventBus.getDefault().postSticky(AdvertiseThreeDataEvent("2"))
    }
}
