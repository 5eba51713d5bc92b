/*
 * OTP entry screen sharing AuthenticationViewModel, serving a registration flow or a
 * forgot-password flow chosen by the "type-forgot" argument. Registration uses
 * requestRegister.phone. Forgot-password uses forgotPhone when it is not empty and forgotEmail
 * otherwise. Confirm checks that the OTP field is not empty, then sends the trimmed code to the
 * matching verify call. A verifySMS result leads to updatePasswordFragment. The tvCountDown label
 * runs a 60-second countdown, stays disabled while it runs, and once enabled asks for a new code.
 * A verifyPhone result restarts the countdown. hide() stops the timer, clears the input and
 * removes both observers.
 */
package com.solnoria.android.ui.welcome.otp

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.solnoria.android.utils.bundleOf

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

@ShareViewModel
class InputOtpFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java

    /**
     * Set only when the host is a WelcomeActivity. Otherwise it stays null and the verifySMS
     * observer navigates nowhere.
     */
    private var welcomeActivity: WelcomeActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WelcomeActivity) {
            welcomeActivity = context
        }
    }

    private var disposable: Disposable? = null
    private var isForgot: Boolean = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are registered here and removed in hide(), so results only drive this
        // screen between those two points.
        viewModel.verifySMS.reObserve(viewLifecycleOwner, observer)
        viewModel.verifyPhone.reObserve(viewLifecycleOwner, observerVerifyPhone)
    }

    override fun initEventAndData(view: View) {
        // A missing key reads as false, which selects the registration flow.
        isForgot = value(arguments?.getBoolean("type-forgot", false))
        if (!isForgot)
            requireView().findViewById<TextView>(R.id.tvOtp)
                .asyncText(getString(R.string.content_confirm_otp, viewModel.requestRegister.phone))
        else {
            // In the forgot flow a non-empty phone takes precedence, and the email text is shown
            // only when forgotPhone is empty.
            if (viewModel.forgotPhone.isNotEmpty())
                requireView().findViewById<TextView>(R.id.tvOtp)
                    .asyncText(getString(R.string.content_confirm_otp, viewModel.forgotPhone))
            else
                requireView().findViewById<TextView>(R.id.tvOtp)
                    .asyncText(getString(R.string.content_confirm_otp_email, viewModel.forgotEmail))
        }
        requireView().findViewById<FontButton>(R.id.btConfirm).setOnClickListener {
            // Nothing is sent unless the emptiness check on the OTP field passes. The code is
            // trimmed, so surrounding spaces never reach the view model.
            if (requireView().findViewById<TextView>(R.id.txtInputOtp)
                    .validateEmptyEditText(getString(R.string.error_empty_otp))
            ) {
                if (isForgot) {
                    if (viewModel.forgotPhone.isNotEmpty())
                        viewModel.verifySMS(
                            viewModel.forgotPhone,
                            requireView().findViewById<FontEditText>(R.id.txtInputOtp).text.toString().trim()
                        )
                    else
                        viewModel.verifyOTPEmail(
                            viewModel.forgotEmail,
                            requireView().findViewById<FontEditText>(R.id.txtInputOtp).text.toString().trim()
                        )
                } else
                    viewModel.verifySMS(
                        viewModel.requestRegister.phone,
                        requireView().findViewById<FontEditText>(R.id.txtInputOtp).text.toString().trim()
                    )
            }
        }
        // When isFrist() is true the countdown starts at once. Otherwise the label is enabled
        // immediately so a new code can be requested.
        if (isFrist()) {
            countDownTime()
        } else {
            requireView().findViewById<FontTextView?>(R.id.tvCountDown)?.isEnabled = true
            requireView().findViewById<FontTextView?>(R.id.tvCountDown)?.text = "Nhận lại mã"
        }
        // Follows the same phone-before-email choice as confirm. Only the verifyPhone result
        // restarts the countdown through observerVerifyPhone.
        requireView().findViewById<FontTextView>(R.id.tvCountDown).setOnClickListener {
            if (isForgot) {
                if (viewModel.forgotPhone.isNotEmpty())
                    viewModel.verifyPhone(viewModel.forgotPhone, true)
                else
                    viewModel.verifyForgotEmail(viewModel.forgotEmail)
            } else
                viewModel.verifyPhone(value(viewModel.requestRegister.phone))
        }
    }

    private fun countDownTime() {
        // Does nothing if the view is gone. The label is disabled for the whole countdown so it
        // cannot trigger a resend while counting.
        view?.findViewById<FontTextView>(R.id.tvCountDown)?.let { v ->
            val seconds = 60
            val s = String.format("Không nhận được mã? (%s)", "$seconds")
            v.text = s
            requireView().findViewById<FontTextView>(R.id.tvCountDown).isEnabled = false
            // interval emits 0, 1, 2 and so on; after +1 and take(60) the label shows 59 down to
            // 0, and completion comes after 60 seconds. Ticks run off the main thread, and text
            // updates are switched to main.
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map { it + 1 }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.findViewById<FontTextView>(R.id.tvCountDown)?.let { tv ->
                        val second = "${seconds - it}"
                        tv.text = String.format("Không nhận được mã? (%s)", second)
                    }
                }, { t -> t.printStackTrace() }, {
                    // On completion, after the label has shown 0, it is re-enabled and switches to
                    // its resend text.
                    view?.findViewById<FontTextView>(R.id.tvCountDown)?.isEnabled = true
                    view?.findViewById<FontTextView>(R.id.tvCountDown)?.text = "Nhận lại mã"
                })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_input_otp

    /**
     * Disposing first stops ticks from writing to the label after the screen is hidden. The typed
     * code is cleared so a later visit starts empty.
     */
    override fun hide() {
        super.hide()
        disposable?.dispose()
        requireView().findViewById<TextView>(R.id.txtInputOtp).asyncText("")
        viewModel.verifySMS.removeObserver(observer)
        viewModel.verifyPhone.removeObserver(observerVerifyPhone)
    }

    /**
     * Reacts to any verifySMS value, skipping navigation only while isFrist() is true. isForgot is
     * passed on under the same "type-forgot" key.
     */
    private val observer = Observer<Any> {
        if (!isFrist())
            welcomeActivity?.navigation(R.id.updatePasswordFragment, bundleOf("type-forgot" to isForgot))
    }

    /**
     * Each new verifyPhone value, such as after a resend, restarts the 60-second countdown and
     * disables the label again.
     */
    private val observerVerifyPhone = Observer<Any> {
        countDownTime()
    }

}
