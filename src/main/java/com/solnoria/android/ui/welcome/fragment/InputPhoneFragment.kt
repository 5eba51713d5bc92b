/*
 * Collects a phone number, asks the server to send an OTP to it, and on success pushes
 * NewInputOtpFragment carrying an AccountAuth built from that number. Each edit updates two pieces
 * of UI state: the clear icon shows whenever the field is non-empty, and setStateBtnContinue
 * restyles and enables the continue button from six characters up. Tapping continue runs
 * requestOtp, which calls sendOtpUpdateMobile on the IO scheduler, handles the reply on the main
 * thread, and routes it by status and code to the next screen or to a dialog. The subscription is
 * kept in otpDisposable and disposed in onDestroyView. When the getResultSendOtp LiveData emits,
 * the OTP screen is also opened.
 */
package com.solnoria.android.ui.welcome.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import com.solnoria.android.ui.welcome.new_login_register.dialog.InfoErrorDialog
import com.solnoria.android.ui.welcome.new_login_register.dialog.PhoneExistDialog
import com.solnoria.android.ui.welcome.otp.NewInputOtpFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@ShareViewModel
class InputPhoneFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {
    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> =
        UpdateInfoPersonalViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_input_phone

    /**
     * Holds the subscription from the latest requestOtp call so onDestroyView can cancel it; it is
     * null before the first tap and after the view is destroyed.
     */
    private var otpDisposable: Disposable? = null

    override fun onDestroyView() {
        // Disposed before super so that a reply arriving after the view is gone cannot run
        // callbacks that call requireView(), which would throw.
        otpDisposable?.dispose()
        otpDisposable = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check only covers detachment; any other host activity makes this cast throw, so
        // the fragment must live in UpdateInfoPersonalActivity.
        if (activity != null)
            (activity as UpdateInfoPersonalActivity).setTitleCenter(getString(R.string.add_phone_number))
    }

    override fun initEventAndData(view: View) {
        observe()
        val btOTP = requireView().findViewById<FontButton>(R.id.btnContinue)
        btOTP.setOnClickListener {
            requestOtp()
        }

        requireView().findViewById<FontEditText>(R.id.txtPhone).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Both the icon and the button are recomputed from the whole field on every edit. For
            // example, length 0 hides the icon and disables the button, 5 shows the icon but keeps
            // the button disabled, and 6 shows the icon and enables the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().length
                if(length==0)
                {
                    requireView().findViewById<ImageView>(R.id.ivClearPhone).visibility = View.GONE
                }
                else
                {
                    requireView().findViewById<ImageView>(R.id.ivClearPhone).visibility = View.VISIBLE
                }

                // The continue button is enabled once at least 6 characters are entered
                if(requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().length !=0 && requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().length >=6){
                    if(requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().length >0 && requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().length >=6){
                        setStateBtnContinue(true)
                    }
                }else{
                    setStateBtnContinue(false)
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.ivClearPhone).setOnClickListener {
            // Setting empty text also fires onTextChanged, which hides the icon again and disables
            // the continue button.
            requireView().findViewById<ImageView>(R.id.ivClearPhone).visibility=View.GONE
            requireView().findViewById<FontEditText>(R.id.txtPhone).setText("")
        }
    }

    override fun hide() {
        super.hide()
        // Empties the phone field whenever the base class hides this fragment.
        requireView().findViewById<TextView>(R.id.txtPhone).asyncText("")
    }

    private fun observe() {
        getViewModel().getResultSendOtp().observe(this) {
            openOtpFragment()
        }
    }
    private fun setStateBtnContinue(enable: Boolean) {
        if (enable) {
            requireView().findViewById<FontButton>(R.id.btnContinue)
                .setBackground(R.drawable.bg_orange_radius_10.getDrawable())
            requireView().findViewById<FontButton>(R.id.btnContinue)
                .setTextColor(R.color.white.getColor())
        } else {
            requireView().findViewById<FontButton>(R.id.btnContinue)
                .setBackground(R.drawable.bg_gray_30_radius_10.getDrawable())
            requireView().findViewById<FontButton>(R.id.btnContinue)
                .setTextColor(R.color.gray_31.getColor())
        }
        // A disabled button ignores clicks, so requestOtp only runs while this is true.
        requireView().findViewById<FontButton>(R.id.btnContinue).isEnabled = enable
    }
    /**
     * The same field text fills both phoneOrEmail and userName, and the AccountAuth travels to
     * NewInputOtpFragment under the bundle key account_request.
     */
    private fun openOtpFragment() {
        val bundle = bundleOf(
            "account_request" to AccountAuth().apply {
                type = "phone"
                phoneOrEmail = requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString()
                userName = requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString()
                isForgot = false
                isVerifyPhone = true
            }
        )
        val fragment = NewInputOtpFragment()
        fragment.arguments = bundle

        (activity as UpdateInfoPersonalActivity).pushFragment(fragment)
    }

    private fun requestOtp() {
        // The loading indicator is shown here and hidden at the start of both the success and
        // error callbacks, so every outcome ends it.
        showLoading()
        otpDisposable = BaseDependencies.serverAPI.sendOtpUpdateMobile(requireView().findViewById<FontEditText>(R.id.txtPhone).text.toString().trim())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()

                val baseRes = it.body()
                // Branches are checked in order. Status 1 opens the OTP screen, status 0 with code
                // 5001 shows PhoneExistDialog, and status 0 with code 5002 shows InfoErrorDialog
                // with the server message. Anything else, including a null body or status 0 with
                // code 4000, shows the message in a simple dialog.
                when {
                    baseRes?.status == 1 -> openOtpFragment()
                    baseRes?.status==0 && baseRes?.code==5001 -> showExistPhoneDialog()
                    baseRes?.status==0 && baseRes?.code==5002 -> showErrorDialog(baseRes?.msg.value())
                    else -> {
                        DialogFactory.showSimpleDialog(
                            requireContext(),
                            baseRes?.msg.value()
                        )
                    }
                }
            }) {
                // Runs when the request stream emits an error; HandelError turns the throwable
                // into the dialog text.
                hideLoading()
                DialogFactory.showSimpleDialog(
                    requireContext(), HandelError().getError(it)
                )
            }
    }
    private fun showExistPhoneDialog() {
        PhoneExistDialog(requireContext()).apply {
            show()
        }
    }

    private fun showErrorDialog(msgError: String) {
        InfoErrorDialog(requireContext()).apply {
            show()
            // The dialog is shown first, then given the server message passed from the 5002
            // branch.
            setContent(msgError)
        }
    }
    fun validate(): Boolean {
        return requireView().findViewById<TextView>(R.id.txtPhone).validateEmptyEditText(getString(R.string.error_empty_phone))
    }
}
