/*
 * Shows a password-reset screen with an email field, a back icon and a reset button. Both clicks
 * go to ResetPasswordClickListener and are told apart by the integer passed with it.
 * createPresenter builds a ResetPasswordPresenter over this view and the PrefHelper instance. The
 * ResetPasswordView callbacks show or hide the BaseActivity loading dialog, and errors are
 * reported in a short Toast.
 */
package com.alrilix.sbgerpapplication.ui.authenticate.reset_password

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter

import prefs.PrefHelper
import resetpassword.ResetPasswordClickListener
import resetpassword.ResetPasswordPresenter
import resetpassword.ResetPasswordView

class ResetPasswordActivity : BaseActivity(),ResetPasswordView {
    var backButton: ImageView? = null
    var resetButton: Button? = null
    var emailInput : TextInputEditText? =null

    companion object {

    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        backButton = findViewById(R.id.iv_back)
        resetButton = findViewById(R.id.btn_reset)
        emailInput = findViewById(R.id.etEmail)

        backButton?.setOnClickListener(ResetPasswordClickListener(this,0))
        resetButton?.setOnClickListener(ResetPasswordClickListener(this,1))

    }

    /**
     * The presenter receives this activity as its view, together with the PrefHelper instance for
     * this context.
     */
    override fun createPresenter(): BasePresenter<*> {
        return ResetPasswordPresenter(this, PrefHelper.getInstance(this))
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun showError(message: String) {
        Toast.makeText(this,message, Toast.LENGTH_SHORT).show()

    }

}
