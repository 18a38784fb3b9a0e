/*
 * Drives the change-password screen: onCreate binds the back and reset controls and the three
 * password fields, and routes their clicks to ChangePasswordClickListener. The
 * ChangePasswordPresenter built in createPresenter reports back through the ChangePasswordView
 * callbacks. Those callbacks show or hide the loading dialog, turn errors into a toast or a
 * session-expired dialog, and close the screen once the change succeeds.
 */
package com.alrilix.sbgerpapplication.ui.change_password

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import accountdetail.ClickActionLambda
import androidx.appcompat.app.AlertDialog
import app.dialogs.CancelClickListener
import app.dialogs.OkClickListener
import changepassword.ChangePasswordClickListener
import changepassword.ChangePasswordPresenter
import changepassword.ChangePasswordView
import com.google.android.material.textfield.TextInputEditText
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseActivity
import com.alrilix.sbgerpapplication.base.BasePresenter
import prefs.PrefHelper

class ChangePasswordActivity : BaseActivity(), ChangePasswordView{

    var backButton: ImageView? = null
    var resetButton: Button? = null
    /**
     * Assigned in onCreate; reading any of the three inputs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var oldPasswordInput: TextInputEditText
    lateinit var newPasswordInput:TextInputEditText
    lateinit var confirmPasswordInput:TextInputEditText

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.hide()
    }

    override fun showError(message: String?) {
        // The match is on a case-sensitive substring, so "Token Expired" opens the non-cancelable
        // dialog while "expired" falls through to the toast; a null message is treated as empty
        // and also reaches the toast.
        if (message.orEmpty().contains("Expired")) {
            AlertDialog.Builder(this).setTitle("Session Expired!!").setCancelable(false)
                .setPositiveButton("OK", OkClickListener(ClickActionLambda(this, 7), 0))
                .setNegativeButton("Cancel", CancelClickListener(0)).create().show()
        } else
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)

        backButton = findViewById(R.id.iv_back)
        resetButton = findViewById(R.id.btn_reset)

        oldPasswordInput = findViewById(R.id.oldPass)
        newPasswordInput = findViewById(R.id.newPass)
        confirmPasswordInput = findViewById(R.id.conPass)

        // 0 = back, 1 = reset
        backButton?.setOnClickListener(ChangePasswordClickListener(this, 0))
        resetButton?.setOnClickListener(ChangePasswordClickListener(this, 1))
    }

    override fun createPresenter(): BasePresenter<*> {

        return  ChangePasswordPresenter(
            context = this,
            prefHelper = PrefHelper.getInstance(this)
        )

    }

    /**
     * Shows the success message, then finishes so the user returns to the previous screen.
     */
    override fun onPasswordChanged(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ChangePasswordActivity::class.java)
    }
}
