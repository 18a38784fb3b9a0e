/*
 * Shows the splash screen. It inflates the layout and reads "is_advertise" from preferences, where
 * a missing key counts as false. It then loads the logo and text logo through Glide, whose loads
 * follow this activity's lifecycle. Finally it posts a NavigationRunnable built with this activity
 * to the main looper, to run 1500 ms later.
 */
package com.alrilix.sbgerpapplication.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.alrilix.sbgerpapplication.R
import prefs.PrefHelper
import androidx.appcompat.app.AppCompatActivity
class SplashScreenActivity : AppCompatActivity() {


    var preferences: PrefHelper? = null
    var isAdvertise: Boolean? = null

    var logoImage: ImageView? = null
    var textLogoImage: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash_screen)

        this.preferences = PrefHelper(this)
        isAdvertise = preferences!!.prefs.getBoolean("is_advertise", false)
        isAdvertise = preferences!!.prefs.getBoolean("is_advertise", false)

        logoImage = findViewById(R.id.ivLogo)
        textLogoImage = findViewById(R.id.ivTextLogo)

        Glide.with(this).load(R.drawable.logo).into(logoImage!!)
        Glide.with(this).load(R.drawable.text_logo).into(textLogoImage!!)

        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper, so the runnable runs on the UI thread after the delay.
        handler.postDelayed(NavigationRunnable(this), 1500)


    }

    companion object {
        val DEFAULT_FLAG = 0
    }


}
