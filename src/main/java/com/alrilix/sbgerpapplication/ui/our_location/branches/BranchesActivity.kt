/*
 * Shows the branch contact screen, with the title bar sliding in when the screen opens. The back
 * button, the two phone numbers and the email each get a BranchesClickListener indexed 0 to 3, and
 * that listener decides what each tap does.
 */
package com.alrilix.sbgerpapplication.ui.our_location.branches

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alrilix.sbgerpapplication.R
import branches.BranchesClickListener

class BranchesActivity: AppCompatActivity() {
    var phoneText: TextView? = null
    var phone2Text: TextView? = null
    var emailText: TextView? = null
    var backButton: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_branches)

        val branchesTitleLayout = findViewById<RelativeLayout>(R.id.rlBranches)
        val animation = AnimationUtils.loadAnimation(this, R.anim.slide_right)
        // The animation runs on every onCreate, so it plays again whenever the activity is
        // recreated, for example after rotation.
        branchesTitleLayout?.startAnimation(animation)

        phoneText = findViewById(R.id.tvPhone)
        phone2Text = findViewById(R.id.tvPhone2)
        emailText = findViewById(R.id.tvEmail)
        backButton = findViewById(R.id.ivBack)

        backButton?.setOnClickListener(BranchesClickListener(this, 0));
        phoneText?.setOnClickListener(BranchesClickListener(this, 1))
        phone2Text?.setOnClickListener(BranchesClickListener(this, 2));
        emailText?.setOnClickListener(BranchesClickListener(this, 3));
    }

    companion object {
        fun newBranchesIntent(context: Context): Intent = Intent(context, BranchesActivity::class.java)
    }
}
