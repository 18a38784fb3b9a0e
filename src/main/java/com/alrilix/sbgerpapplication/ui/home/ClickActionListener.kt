package com.alrilix.sbgerpapplication.ui.home

import android.view.View
import com.alrilix.sbgerpapplication.event.AdvertiseThreeDataEvent
import com.alrilix.sbgerpapplication.event.AdvertiseTwoDataEvent
import org.greenrobot.eventbus.EventBus

/**
 * The onboarding pages' "next": page 1 (kind 1) asks for the second page, page 2 for the third.
 */
class ClickActionListener(val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 1) EventBus.getDefault().post(AdvertiseTwoDataEvent("1"))
        else EventBus.getDefault().post(AdvertiseThreeDataEvent("2"))
    }
}
