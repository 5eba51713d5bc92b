/*
 * Runs a forgot-password screen where the user enters either a phone number or an email and
 * submits it to the shared AuthenticationViewModel for verification. Two radio buttons switch one
 * input field between phone and email mode, updating isInputPhone and clearing the other value in
 * the view model. The continue button validates the input for the current mode, then calls
 * verifyPhone or verifyForgotEmail. An observer on viewModel.verifyPhone, attached in
 * onActivityCreated and removed in hide, opens the OTP screen, while onStart and onStop set and
 * reset the host activity's logo and title.
 */
package com.solnoria.android.ui.welcome.fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.ValidateUtil
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.solnoria.android.utils.bundleOf

@ShareViewModel
class ForgotPasswordFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java
    override fun getLayoutId(): Int = R.layout.layout_forgot_password

    /**
     * Chooses both the validation rule and which view-model call the continue button makes; it
     * starts false (email mode) unless the resource flag forces phone mode.
     */
    private var isInputPhone: Boolean = false

    /**
     * Stays null when the host is not a WelcomeActivity, so each use goes through ?. and then does
     * nothing.
     */
    private var activity: WelcomeActivity? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WelcomeActivity) {
            activity = context
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner so delivery follows the view's lifecycle; hide also removes
        // this observer explicitly.
        reObserve(viewModel.verifyPhone, viewLifecycleOwner, observer)
    }

    override fun initEventAndData(view: View) {
        // When this resource flag is true, both selector rows are hidden and the screen is fixed
        // in phone mode, with the code picker shown, an empty input and a numeric keyboard.
        val hideForm = resources.getBoolean(R.bool.hide_email_forgot_password)
        if (hideForm) {
            gone(view.findViewById(R.id.ivEmail))
            gone(view.findViewById(R.id.tvEmail))
            gone(view.findViewById(R.id.rbEmail))
            gone(view.findViewById(R.id.lineEmail))
            gone(view.findViewById(R.id.ivPhone))
            gone(view.findViewById(R.id.tvPhone))
            gone(view.findViewById(R.id.rbPhone))
            gone(view.findViewById(R.id.linePhone))
            isInputPhone = true
            viewModel.forgotEmail = ""
            // The checked-change listeners are attached further down, so this runs before any of
            // them exist.
            view.findViewById<RadioButton>(R.id.rbEmail).isChecked = false
            visible(view.findViewById(R.id.ccpPhone))
            view.findViewById<FontEditText>(R.id.txtInput).setHint(R.string.hint_input_phone)
            view.findViewById<FontEditText>(R.id.txtInput).setText("")
            view.findViewById<FontEditText>(R.id.txtInput).inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            view.findViewById<FontTextView>(R.id.tvContent).text = "Nhập số điện thoại hoặc email được liên kết với tài khoản của bạn."
        }

        // Both values are cleared each time the view is set up, so input from an earlier visit is
        // not sent again.
        viewModel.forgotPhone = ""
        viewModel.forgotEmail = ""
        // Tapping a label only checks its radio button; the mode change itself happens in that
        // radio's listener below.
        view.findViewById<FontTextView>(R.id.tvEmail).setOnClickListener {
            view.findViewById<RadioButton>(R.id.rbEmail).isChecked = true
        }

        view.findViewById<FontTextView>(R.id.tvPhone).setOnClickListener {
            view.findViewById<RadioButton>(R.id.rbPhone).isChecked = true
        }
        // Each listener acts only when its button becomes checked. It unchecks the other button,
        // whose listener then receives false and does nothing, so the two cannot loop. Switching
        // mode also clears the typed text.
        view.findViewById<RadioButton>(R.id.rbEmail).setOnCheckedChangeListener { _, b ->
            if (b) {
                isInputPhone = false
                viewModel.forgotPhone = ""
                view.findViewById<RadioButton>(R.id.rbPhone).isChecked = false
                view.findViewById<FontEditText>(R.id.txtInput).setHint(R.string.email)
                gone(view.findViewById(R.id.ccpPhone))
                view.findViewById<FontEditText>(R.id.txtInput).setText("")
                view.findViewById<FontEditText>(R.id.txtInput).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        view.findViewById<RadioButton>(R.id.rbPhone).setOnCheckedChangeListener { _, b ->
            if (b) {
                isInputPhone = true
                viewModel.forgotEmail = ""
                view.findViewById<RadioButton>(R.id.rbEmail).isChecked = false
                visible(view.findViewById(R.id.ccpPhone))
                view.findViewById<FontEditText>(R.id.txtInput).setHint(R.string.hint_input_phone)
                view.findViewById<FontEditText>(R.id.txtInput).setText("")
                view.findViewById<FontEditText>(R.id.txtInput).inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        // The value is trimmed before it is stored in the view model, and that stored value is
        // what gets sent.
        view.findViewById<FontButton>(R.id.btContinue).setOnClickListener {
            if (validate()) {
                if (isInputPhone) {
                    viewModel.forgotPhone = view.findViewById<FontEditText>(R.id.txtInput).text.toString().trim()
                    viewModel.verifyPhone(viewModel.forgotPhone, true)
                } else {
                    viewModel.forgotEmail = view.findViewById<FontEditText>(R.id.txtInput).text.toString().trim()
                    viewModel.verifyForgotEmail(viewModel.forgotEmail)
                }
            }
        }
    }

    /**
     * Phone mode only requires a non-empty field. Email mode requires non-empty and then
     * ValidateUtil.validateEmail on the trimmed text. Because && short-circuits, the format error
     * appears only after the empty check passes; for example, "abc" passes the first check and
     * then meets the format check.
     */
    fun validate(): Boolean {
        if (isInputPhone) {
            return validateEmptyEditText(requireView().findViewById(R.id.txtInput), getString(R.string.error_empty_phone))
        } else if (validateEmptyEditText(requireView().findViewById(R.id.txtInput), getString(R.string.error_empty_email))
                && validateValueEditText(requireView().findViewById(R.id.txtInput), ValidateUtil.validateEmail(requireView().findViewById<FontEditText>(R.id.txtInput).text.toString().trim()), getString(R.string.error_validate_email))) {
            return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        activity?.hideLogo(true)
        activity?.title = "Trợ giúp đăng nhập"
    }

    /**
     * Undoes onStart, so the logo and title return to their earlier state when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        activity?.hideLogo(false)
        activity?.title = ""
    }

    /**
     * The emitted value is ignored; navigation to inputOtpFragment with "type-forgot" set to true
     * happens only when isFrist() returns false.
     */
    private val observer = Observer<Any> {
        if (!isFrist()) {
            activity?.navigation(R.id.inputOtpFragment, bundleOf("type-forgot" to true))
        }
    }

    /**
     * Removing the observer here means later verifyPhone emissions can no longer open the OTP
     * screen from this fragment.
     */
    override fun hide() {
        super.hide()
        viewModel.verifyPhone.removeObserver(observer)
    }
}
