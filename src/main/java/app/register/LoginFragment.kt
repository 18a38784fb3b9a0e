/*
 * Checks the login form and hands the two fields to LoginPresenter, which calls back through
 * LoginView to show loading, report errors or finish the sign-in. Both fields are read in the
 * button handler, so onViewCreated must have filled them first. Success starts the main screen in
 * a cleared task and closes the host activity. The two links either start the reset screen or
 * switch the host's ViewPager to its register page.
 */
package app.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.alrilix.sbgerpapplication.MainActivity
import com.alrilix.sbgerpapplication.R
import com.alrilix.sbgerpapplication.base.BaseFragment2
import com.alrilix.sbgerpapplication.base.BasePresenter
import com.alrilix.sbgerpapplication.ui.authenticate.reset_password.ResetPasswordActivity
import com.google.android.material.textfield.TextInputEditText
import prefs.PrefHelper

/**
 * The login page of AuthenticateActivity: login and password, a link to the password reset and
 * one to the register page. A successful login opens a fresh main screen, signed in.
 */
class LoginFragment : BaseFragment2<LoginPresenter>(), LoginView {
    /**
     * Set in onViewCreated before the login button gets its listener, which is why that listener
     * can use !! on both fields.
     */
    var loginInput: TextInputEditText? = null
    var passwordInput: TextInputEditText? = null

    /**
     * The presenter gets this fragment as its view and the shared PrefHelper, where it stores the
     * session after a successful login.
     */
    override fun instantiatePresenter(): BasePresenter<*> = LoginPresenter(this, PrefHelper.getInstance(requireContext()))

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * mProgressDialog comes from the base fragment; when it is null, no loading state is shown and
     * no error is raised.
     */
    override fun showLoading() {
        mProgressDialog?.show()
    }

    override fun hideLoading() {
        mProgressDialog?.hide()
    }

    override fun onLoginSuccess() {
        // Like logout: a fresh main screen, so every part of the shell reads the new is_login.
        startActivity(MainActivity.newIntent(requireContext()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        // Also closes the hosting activity, so it is not left behind the new main screen.
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loginInput = view.findViewById(R.id.etLogin)
        passwordInput = view.findViewById(R.id.etPassword)
        view.findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            startActivity(Intent(requireContext(), ResetPasswordActivity::class.java))
        }
        view.findViewById<TextView>(R.id.tvCreateAccount).setOnClickListener {
            // Index 1 of the host activity's ViewPager is the register page.
            requireActivity().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        }
        // The checks run in order, so only the first empty field gets an error and focus. The
        // presenter is called only when both fields hold text, and text made only of spaces counts
        // as filled.
        view.findViewById<Button>(R.id.btn_login).setOnClickListener {
            if (loginInput!!.text.isNullOrEmpty()) {
                loginInput!!.error = "Enter Phone or Email"
                loginInput!!.requestFocus()
            } else if (passwordInput!!.text.isNullOrEmpty()) {
                passwordInput!!.error = "Enter Password"
                passwordInput!!.requestFocus()
            } else {
                presenter.login(loginInput!!.text.toString(), passwordInput!!.text.toString())
            }
        }
    }
}
