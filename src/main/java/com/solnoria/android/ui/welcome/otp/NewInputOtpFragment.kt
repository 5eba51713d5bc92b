/*
 * Collects a six-character one-time code and sends it to one of three checks chosen by the
 * AccountAuth flags: forgot-password, mobile-number update, or registration. A 60-second RxJava
 * countdown starts on setup and on each resend. When it ends, input and the continue button are
 * disabled and the resend link is enabled. Results return through three observers on the shared
 * AuthenticationViewModel, which either push NewUpdatePasswordFragment or post an event and pop
 * back. The account read in onCreate is later given a userId and code before being passed on.
 */
package com.solnoria.android.ui.welcome.otp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.data.model.forgot_password.AccountVerify
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.event.InfoPersonalEvent
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.fragment.NewUpdatePasswordFragment
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity
import com.broooapps.otpedittext2.OtpEditText
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_input_otp_new.*
import org.greenrobot.eventbus.EventBus

class NewInputOtpFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    /**
     * Running countdown; it is disposed before each restart and in hide, so only one timer writes
     * to tvCountDown.
     */
    private var disposable: Disposable? = null
    /**
     * Reaching exactly this many characters enables the continue button.
     */
    private val maxLength = 6
    /**
     * Read by setupUI and by every click handler, and mutated in openNewUpdatePassword before it
     * is passed on.
     */
    private lateinit var account: AccountAuth

    companion object {
        fun newInstance(account: AccountAuth): NewInputOtpFragment {
            return NewInputOtpFragment().apply {
                arguments = Bundle().apply {
                    // Same key that onCreate reads back and that openNewUpdatePassword reuses for
                    // the next screen.
                    putParcelable("account_request", account)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Uses a default AccountAuth when no argument was stored under the key.
            account = arguments?.getParcelable("account_request") ?: AccountAuth()
        } catch (e: NullPointerException) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each observer is kept in a field so that hide can remove these exact instances.
        viewModel.verifySMS.reObserve(viewLifecycleOwner, observer)

        viewModel.verifyAccount.reObserve(viewLifecycleOwner, observerVerifyAccount)

        viewModel.verifyOtpUpdateMobile.reObserve(viewLifecycleOwner, observerUpdateMobile)
    }

    override fun initEventAndData(view: View) {
        setupUI()
        countDownTime()
        btnContinue.setOnClickListener {
            // isForgot is checked before isVerifyPhone, so a forgot-password account takes that
            // branch even if isVerifyPhone is also set. Registration sends the phone stored in the
            // view model's requestRegister, not the account's address.
            if (et_otp.validateEmptyEditText(getString(R.string.error_empty_otp))) {
                (activity as BaseActivity).hideKeyboard()

                if (account.isForgot) verifyOtpForgotPassword()
                else {
                    if (account.isVerifyPhone)
                        viewModel.verifyOtpUpdateMobile(account.phoneOrEmail, et_otp.text.toString().trim())
                    else
                        viewModel.verifySMS(viewModel.requestRegister.phone, et_otp.text.toString().trim())
                }
            }
        }

        tvNotReceiveCode.setOnClickListener {
            // Clears the input and restarts the countdown before asking for a new code through the
            // same three branches as the continue button.
            reloadUI(true)

            if (account.isForgot) requestOtp()
            else {
                if (account.isVerifyPhone)
                    viewModel.sendOtpUpdateMobile(account.phoneOrEmail)
                else
                    viewModel.verifyPhone(viewModel.requestRegister.phone.value())
            }
        }

        et_otp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an exact length of six enables the button, so deleting one digit (length 5)
                // disables it again.
                if (s.toString().length == maxLength) {
                    (activity as BaseActivity).hideKeyboard()
                    setStateBtnContinue(true)
                } else {
                    setStateBtnContinue(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })

        ivBack.setOnClickListener {
            // Cancels the countdown and shows the expired text before this fragment is popped.
            reloadUI()
            (activity as BaseActivity).hideKeyboard()
            (activity as NewWelcomeActivity).popFragment()
        }
    }

    private fun setupUI() {
        // Only "phone" and "email" set the texts; any other type leaves them unchanged. For the
        // phone "0912345678" the address reads "(+84) 91 234 5678", dropping the first character.
        // substring needs at least six characters.
        if (account.type == "phone") {
            tvContent.text = getStringFromAPI(R.string.forgot_password_13)
            // Shows the number with the country prefix, grouped as "xx xxx rest"
            tvAddress.text = "(+84) ${account.phoneOrEmail.substring(1, 3)} ${account.phoneOrEmail.substring(3, 6)} ${account.phoneOrEmail.substring(6, account.phoneOrEmail.length)}"
        } else if (account.type == "email") {
            tvContent.text = getStringFromAPI(R.string.forgot_password_14)
            tvAddress.text = account.phoneOrEmail
        }

        // Continue and resend both stay inactive until a full code is typed or the countdown ends.
        setStateBtnContinue(false)
        tvNotReceiveCode.isEnabled = false
        tvNotReceiveCode.setTextColor(getColor(R.color.gray_31))

        // The mobile-update flow runs inside UpdateInfoPersonalActivity, so the title goes to that
        // activity and this fragment hides its own header.
        if (account.isVerifyPhone) {
            header.gone()
            (activity as UpdateInfoPersonalActivity).setTitleCenter(getStringFromAPI(R.string.register_14).value())
        } else header.visible()
    }

    private fun reloadUI(receiveCode: Boolean = false) {
        disposable?.dispose()
        tvNotReceiveCode.isEnabled = false
        tvNotReceiveCode.setTextColor(getColor(R.color.gray_31))

        et_otp.asyncText("")

        // true is the resend path: it re-enables input, sets the button active and starts a fresh
        // countdown. false shows the expired text without restarting the timer.
        if (receiveCode) {
            et_otp.isEnabled = true
            setStateBtnContinue(true)
            countDownTime()
        } else {
            tvCountDown?.text = getStringFromAPI(R.string.forgot_password_22).value()
        }
    }

    private fun setStateBtnContinue(active: Boolean) {
        if (active) {
            btnContinue.background = getDrawable(R.drawable.bg_orange_radius_10)
            btnContinue.setTextColor(getColor(R.color.white))
        } else {
            btnContinue.background = getDrawable(R.drawable.bg_gray_30_radius_10)
            btnContinue.setTextColor(getColor(R.color.gray_31))
        }

        // Appearance and enabled state are changed together so they always match.
        btnContinue.isEnabled = active
    }

    private fun countDownTime() {
        // If tvCountDown is null, no timer is started and disposable keeps its old value.
        tvCountDown?.let { text ->
            val textCountDown = getStringFromAPI(R.string.forgot_password_16).value().replace(getString(R.string.solnoria_key_0), "%s")
            text.text = textCountDown.format("60")
            // interval emits 0, 1, 2… once per second and take(60) stops after 60 ticks. The +1
            // makes timeLeft run from 1 to 60, so the text shows 59 down to 0. The completion
            // callback fires after the 60th tick.
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .take(60)
                    .map { takenTime ->
                        takenTime + 1
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ timeLeft ->
                        tvCountDown?.text = textCountDown.format((60 - timeLeft).toString())
                        // Reapplied on every tick because the text was just replaced.
                        tvCountDown.makeLinks(Pair((60 - timeLeft).toString(), View.OnClickListener {
                        }))
                    }, {
                        // An error only prints the trace, so setStateExpireTime is not reached and
                        // resend stays disabled.
                        it.printStackTrace()
                    }, {
                        setStateExpireTime()
                    })
        }
    }

    private fun verifyOtpForgotPassword() {
        val phone = if (account.type == "phone") account.phoneOrEmail else ""
        val email = if (account.type == "phone") "" else account.phoneOrEmail
        val userName = account.userName
        val accountType = if (account.type == "phone") 1 else 2
        val code = et_otp.text.toString().trim()

        viewModel.verifyOtpForgotPassword(userName, accountType, phone, email, code)
    }

    /**
     * Uses the same parameter mapping as verifyOtpForgotPassword, without a code, to ask for a new
     * one.
     */
    private fun requestOtp() {
        val phone = if (account.type == "phone") account.phoneOrEmail else ""
        val email = if (account.type == "phone") "" else account.phoneOrEmail
        val userName = account.userName
        val accountType = if (account.type == "phone") 1 else 2

        viewModel.generateOtpForgotPassword(userName, accountType, phone, email)
    }

    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_input_otp_new

    /**
     * Ignores the result value and opens the password screen with an empty userId.
     */
    private val observer = Observer<Any> {
        reloadUI()
        openNewUpdatePassword()
    }

    /**
     * Sends the result's user_id on to the password screen.
     */
    private val observerVerifyAccount = Observer<AccountVerify> {
        reloadUI()
        openNewUpdatePassword(it?.user_id.value())
    }

    /**
     * Mobile-update result: posts the new number first, then leaves the screen.
     */
    private val observerUpdateMobile = Observer<Any> {
        postEvent()
        openInfoPersonalScreen()
    }

    private fun postEvent() {
        val event = InfoPersonalEvent().apply {
            // The account address is sent as the new phone for subscribers of InfoPersonalEvent.
            this.phone = account.phoneOrEmail
        }

        EventBus.getDefault().post(event)
    }

    /**
     * Assumes UpdateInfoPersonalActivity as host; in any other activity the cast throws
     * ClassCastException.
     */
    private fun openInfoPersonalScreen() {
        (activity as UpdateInfoPersonalActivity).hideKeyboard()
        (activity as UpdateInfoPersonalActivity).popFragment(2)
    }

    /**
     * Mutates the shared account with userId and the typed code, then passes it on under the same
     * key. The host must be NewWelcomeActivity.
     */
    private fun openNewUpdatePassword(userId: String = "") {
        account.userId = userId
        account.code = et_otp.text.toString().trim()

        val forgotPasswordFragment = NewUpdatePasswordFragment().apply {
            arguments = bundleOf("account_request" to account)
        }

        (activity as NewWelcomeActivity).pushFragment(forgotPasswordFragment)
    }

    /**
     * Called when the countdown completes. It blocks further input and makes resend the only
     * action.
     */
    private fun setStateExpireTime() {
        et_otp.isEnabled = false
        setStateBtnContinue(false)
        tvNotReceiveCode.isEnabled = true
        tvNotReceiveCode.setTextColor(getColor(R.color.orange))
        tvCountDown?.text = getStringFromAPI(R.string.forgot_password_22).value()
    }

    /**
     * Stops the timer and detaches all three observers, so results that arrive while hidden do not
     * navigate.
     */
    override fun hide() {
        super.hide()
        disposable?.dispose()
        et_otp.asyncText("")
        viewModel.verifySMS.removeObserver(observer)
        viewModel.verifyAccount.removeObserver(observerVerifyAccount)
        viewModel.verifyOtpUpdateMobile.removeObserver(observerUpdateMobile)
    }
}
