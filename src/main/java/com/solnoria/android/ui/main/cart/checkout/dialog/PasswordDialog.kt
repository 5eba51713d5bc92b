/*
 * Collects and confirms a password for a user whose name and phone number arrive through the
 * factory, then registers, logs in and loads the profile as one chained sequence. Each step is
 * started by an observer on the view model's LiveData: a register response starts login, a login
 * response starts the profile fetch, and a profile result closes the dialog and calls the supplied
 * callback. The two eye icons toggle visibility of their fields independently.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.Observer

import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.android.synthetic.main.dialog_checkout_password.*

class PasswordDialog : DialogFragmentBaseViewModel<PasswordViewModel>() {
    override fun getClassViewModel(): Class<PasswordViewModel> {
        return PasswordViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_checkout_password
    }

    var name: String? = null
    var phoneNumber: String? = null
    var password: String? = null
    // Runs with no arguments once the profile has loaded, right after dismiss; newInstance sets it
    // on the instance directly, not through the arguments Bundle.
    var response: (() -> Unit)? = null

    companion object {
        /**
         * Name and phone go into the arguments under the same keys that init reads back.
         */
        fun newInstance(name: String, phone: String, response: () -> Unit): PasswordDialog {
            val mDialog = PasswordDialog()
            val mBundle = Bundle()
            mBundle.putString("bundle_phone_number", phone)
            mBundle.putString("bundle_user_full_name", name)
            mDialog.arguments = mBundle
            mDialog.response = response
            return mDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog.window) {
            // The title feature has to be requested on the window before content is set, which is
            // why it happens here rather than in setWindow.
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            this?.setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        with(dialog?.window) {
            this?.setGravity(Gravity.CENTER)
            this?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun init() {
        phoneNumber = arguments?.getString("bundle_phone_number").value()
        name = arguments?.getString("bundle_user_full_name").value()

        initNav()
    }

    private fun initNav() {

        viewModel.registerResponse().observe(this, Observer {
            login()
        })

        // A registration error is only shown as a toast, and nothing dismisses the dialog, so the
        // user can try again.
        viewModel.registerError().observe(this, Observer {
            toast(it.msg.toString())
        })

        viewModel.loginResponse().observe(this, Observer {
            viewModel.getUserProfile()
        })

        viewModel.resultUserProfile().observe(this, Observer {
            this.dismiss()
            response?.invoke()
        })


        // Registration is sent only when both fields are filled and match.
        btnRegister.setOnClickListener {
            if (validate()) {
                register()
            }
        }

        ivStatePass.setOnClickListener {
            // Selected means the password shows as plain text and unselected means masked;
            // afterwards the cursor is moved to the end of the text.
            ivStatePass.isSelected = !ivStatePass.isSelected
            if (ivStatePass.isSelected) {
                etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            etPassword.setSelection(etPassword.text?.length.value())
        }

        // Same toggle for the confirmation field, with its own selected state.
        ivStateConfirmPass.setOnClickListener {
            ivStateConfirmPass.isSelected = !ivStateConfirmPass.isSelected
            if (ivStateConfirmPass.isSelected) {
                etConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            etConfirmPassword.setSelection(etConfirmPassword.text?.length.value())
        }
    }

    /**
     * REGISTER
     */
    private fun register() {
        // The shared request instance is reset before it is filled, so fields from an earlier
        // request are not sent again.
        RegisterRequest.clear()
        with(RegisterRequest.getInstance()) {
            this.setFullName(this@PasswordDialog.name)
            this.setPhone(this@PasswordDialog.phoneNumber)
            this.setPassword(etPassword.text.toString())
            viewModel.register(this)
        }
    }

    /**
     * LOGIN WHEN REGISTER SUCCESS
     */
    private fun login() {
        var refreshedToken = ""
        // Login waits for the messaging token, which arrives asynchronously; the token is saved
        // locally, then sent with the device id, the phone number and the current password field.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { result ->
            refreshedToken = result
            ChatPrefUtils.getInstance().saveTokenFirebase(refreshedToken)
            val deviceId = UIUtils.getDeviceID(requireContext())

            val password = etPassword.text.toString()
            viewModel.login(LoginRequest(refreshedToken, deviceId, null, phoneNumber, password))

        }
    }

    // The checks short-circuit left to right: empty password, then empty confirmation, then
    // mismatch, so only the first failing check runs.
    private fun validate(): Boolean {
        return etPassword.validateEmptyEditText(getString(R.string.error_login_pass)) &&
                etConfirmPassword.validateEmptyEditText(getString(R.string.error_login_confirm_pass))
                && comparePassword()
    }

    private fun comparePassword(): Boolean {
        // Compares the exact text, so "abc" against "abc " fails and shows the mismatch toast.
        if (etPassword.text.toString() != etConfirmPassword.text.toString()) {
            toast(getString(R.string.confirm_password_is_wrong))
            return false
        }
        return true
    }

    override fun showLoading() {
        showLoadingNotCancel()
    }
}
