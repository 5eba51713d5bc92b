/*
 * Shows the phone number, accepts a verification code and runs a resend countdown. Confirming
 * sends the code through the view model; a result with status 1 closes the dialog and calls the
 * callback, and any other status toasts its message. The resend link stays inactive during a
 * 60-second countdown driven by an Rx interval and becomes clickable afterwards. A successful code
 * request restarts the countdown.
 */
package com.solnoria.android.ui.main.cart.checkout.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.Observer

import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.dialog_checkout_verify_phone.*

class VerifyPhoneDialog : DialogFragmentBaseViewModel<VerifyPhoneViewModel>() {
    override fun getClassViewModel(): Class<VerifyPhoneViewModel> {
        return VerifyPhoneViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_checkout_verify_phone
    }

    // Length of the resend countdown in seconds, one tick per second.
    private val MAX_SECOND = 60

    private var phoneNumber: String? = null
    private var response: (() -> Unit)? = null
    // Only the countdown subscription is added here, so clearing it stops the timer.
    private var compositeDisposable = CompositeDisposable()
    private var countDownSecond = MAX_SECOND

    companion object {
        fun newInstance(phoneNumber: String, response: () -> Unit): VerifyPhoneDialog {
            val mDialog = VerifyPhoneDialog()
            val mBundle = Bundle()
            mDialog.response = response
            mBundle.putString("bundle_phone_number", phoneNumber)
            mDialog.arguments = mBundle
            return mDialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        with(dialog.window) {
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
        phoneNumber = arguments?.getString("bundle_phone_number", "")
        tvPhone.text = phoneNumber

        initNav()
    }

    private fun initNav() {

        viewModel.responseVerifyPhone().observe(this, Observer {
            if (it.status == 1) {
                this.dismiss()
                response?.invoke()
            } else {
                toast(it.msg.value())
            }
        })
        // A new code was sent, so the resend link is disabled again and the countdown restarts
        // from MAX_SECOND.
        viewModel.responseGetCode().observe(this, Observer {
            countDown()
        })

        btnConfirm.setOnClickListener {
            with(etCodeConfirm.text.toString()) {
                // Empty input sends nothing.
                if (this.isNotNullAndEmpty()) {
                    viewModel.verifyPhone(phoneNumber.value(), this)
                }
            }
        }

        //start count down

        countDown()


    }

    private fun countDown() {
        // Resend is disabled while counting; tryAgain installs the listener again once the count
        // ends.
        tvCouldNotReceive.setOnClickListener(null)
        countDownSecond = MAX_SECOND
        // The first tick comes after one second. Starting from 60, ticks 1 to 60 bring the count
        // to 0, and tick 60 already shows the try-again text. Tick 61 stops the interval and
        // enables resend, so the link becomes clickable about a second after the text changes.
        // Ticks are observed on the main thread because they update the view.
        compositeDisposable.add(Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (countDownSecond > 0) {
                        countDownSecond--
                    } else {
                        compositeDisposable.clear()
                        tryAgain()
                    }
                    showCountDownSecond()
                })
    }

    private fun showCountDownSecond() {
        if (countDownSecond > 0) {
            tvCouldNotReceive.text = getString(R.string.can_not_receive_code) + " (" + countDownSecond + ")"
        } else {
            tvCouldNotReceive.text = getString(R.string.can_not_receive_code) + " " + getString(R.string.try_again)
        }
    }

    private fun tryAgain() {
        tvCouldNotReceive.setOnClickListener {
            viewModel.getAuthenCode(phoneNumber.value())
        }
    }

    override fun showLoading() {
        showLoadingNotCancel()
    }

    // Stops the interval so no later tick writes to tvCouldNotReceive after the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }
}
