package com.alrilix.sbgerpapplication.ui.splash

import android.content.Intent
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.ui.splash.advertise.AdvertiseActivity

/**
 * Leaves the splash screen: the onboarding the first time, the main screen once it was seen.
 */
class NavigationRunnable(val activity: SplashScreenActivity) : Runnable {

    override fun run() {
        val intent = if (activity.isAdvertise == true) MainActivity.newIntent(activity)
        else Intent(activity, AdvertiseActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
