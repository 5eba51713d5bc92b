/*
 * Collects a full name and email for the welcome flow, validates them and asks the shared
 * AuthenticationViewModel to check the email. The checkMail result either offers a confirmation
 * dialog leading to verifyForgotEmail, or copies both fields into requestRegister and moves to
 * updateAvatarFragment. A verifyPhone emission stores the email as forgotEmail and moves to
 * inputOtpFragment with type-forgot set. Observers are attached in onActivityCreated, and hide
 * detaches the checkMail one and clears the fields.
 */
package com.solnoria.android.ui.welcome.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText

import com.solnoria.android.R
import com.solnoria.android.common.utils.ValidateUtil
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.solnoria.android.utils.bundleOf

@ShareViewModel
class UpdateInfoFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_update_info

    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java

    /**
     * Returns early while isFrist() is true; otherwise forgotEmail is set before navigating, so it
     * is in the view model when the next screen is shown.
     */
    private val observerOptEmail = Observer<Any>{
        if (isFrist()){
            return@Observer
        }
        viewModel.forgotEmail = view?.findViewById<FontEditText>(R.id.edtEmailUpdateInfo)!!.text.toString().trim()
        activity?.navigation(R.id.inputOtpFragment, bundleOf("type-forgot" to true))
    }

    /**
     * The exist flag is read through value(), so the register branch runs whenever value() does
     * not yield true.
     */
    private val observer = Observer<BaseResponse<Any>>{
        if (isFrist()){
            return@Observer
        }
            if (it.exist.value()) {
                DialogFactory.showSimpleDialogConfirmPermission(context!!,
                    "Email đã tồn tại trong hệ thống. Bạn có muốn nhận mã xác thực để khôi phục tài khoản không?",
                    "Thông báo",R.string.cancel ,R.string.yup, { di: DialogInterface?, i: Int ->
                        di?.dismiss()
                        // The dialog is dismissed for either button, but only the positive one
                        // requests verification of the typed email.
                        if (DialogInterface.BUTTON_POSITIVE == i){
                            viewModel.verifyForgotEmail(view?.findViewById<FontEditText>(R.id.edtEmailUpdateInfo)!!.text.toString().trim())
                        }
                    })

            }else{
                // Both fields are copied into requestRegister before navigating, so the values are
                // already stored when updateAvatarFragment opens.
                viewModel.requestRegister.fullName = view?.findViewById<FontEditText>(R.id.edtFullNameUpdateInfo)!!.text.toString().trim()
                viewModel.requestRegister.email = view?.findViewById<FontEditText>(R.id.edtEmailUpdateInfo)!!.text.toString().trim()
                activity?.navigation(R.id.updateAvatarFragment, null)
            }
    }

    /**
     * Set only in onAttach when the host is a WelcomeActivity; if it stays null, the safe calls
     * skip navigation.
     */
    private var activity: WelcomeActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is  WelcomeActivity){
            this.activity = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they only receive updates while the
        // fragment's view lifecycle is active.
        viewModel.checkMail.reObserve(viewLifecycleOwner, observer)
        viewModel.verifyPhone.reObserve(viewLifecycleOwner,observerOptEmail)
    }
    override fun initEventAndData(view: View) {
        // Both forgot values are cleared each time the form is initialised.
        viewModel.forgotPhone = ""
        viewModel.forgotEmail = ""
        // Fields are refilled from requestRegister, so returning to this screen shows the stored
        // name and email.
        this.view?.findViewById<TextView>(R.id.edtFullNameUpdateInfo)!!.asyncText(viewModel.requestRegister.fullName.value())
        this.view?.findViewById<TextView>(R.id.edtEmailUpdateInfo)!!.asyncText(viewModel.requestRegister.email.value())
        this.view?.findViewById<FontButton>(R.id.btContinueUpdateInfo)!!.setOnClickListener {
            if (validate()){
                viewModel.checkEmail(this.view?.findViewById<FontEditText>(R.id.edtEmailUpdateInfo)!!.text.toString().trim())
            }
        }
    }

    fun validate(): Boolean{
        // The name is checked first; if it is empty, the email checks are skipped and the result
        // is false. Because of &&, the format check runs only for a non-empty email, so a blank
        // email shows only the empty-email error.
        return if (this.view?.findViewById<TextView>(R.id.edtFullNameUpdateInfo)!!.validateEmptyEditText(
                getString(R.string.error_empty_name)
            )) {
            this.view?.findViewById<TextView>(R.id.edtEmailUpdateInfo)!!.validateEmptyEditText(
                getString(R.string.error_empty_email)
            ) && this.view?.findViewById<EditText>(R.id.edtEmailUpdateInfo)!!.validateValueEditText(
                ValidateUtil.validateEmail(view?.findViewById<FontEditText>(R.id.edtEmailUpdateInfo)!!.text.toString().trim()),
                getString(R.string.error_validate_email)
            )
        } else{
            false
        }
    }

    override fun hide() {
        super.hide()
        // Only the checkMail observer is removed here; both text fields are reset to an empty
        // string.
        viewModel.checkMail.removeObserver(observer)
        view?.findViewById<TextView>(R.id.edtFullNameUpdateInfo)!!.asyncText("")
        view?.findViewById<TextView>(R.id.edtEmailUpdateInfo)!!.asyncText("")
    }

}
