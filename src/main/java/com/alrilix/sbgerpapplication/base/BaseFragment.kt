package com.alrilix.sbgerpapplication.base

import android.os.Bundle
import android.app.ProgressDialog
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

abstract class BaseFragment<P : BasePresenter<*>> : DialogFragment(), BaseView {

    lateinit var presenter: P
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so using it before onCreate throws
        // UninitializedPropertyAccessException.
        presenter = instantiatePresenter()
        presenter.onViewCreated()
        progressDialog = ProgressDialog(context)

    }

    override fun onResume() {
        super.onResume()
        // The dialog's window is resized to wrap its content on every resume; an embedded
        // fragment has no dialog window and is left as it is.
        val window = dialog?.window ?: return
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    abstract fun instantiatePresenter(): P

}
