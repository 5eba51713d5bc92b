/*
 * Runs a phone-number registration screen. Tapping the OTP button checks the number with the
 * server and, if accepted, opens the OTP screen. Social sign-in goes through the host activity,
 * which passes its result back through loginWithSocial. The view model then reports results in
 * order: a token triggers a profile fetch and a cart upload, the profile opens the next screen,
 * and a profile error deletes the stored token. Every activity cast assumes the host is
 * NewWelcomeActivity.
 */
package com.solnoria.android.ui.welcome.new_login_register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.otp.NewInputOtpFragment
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.new_register_fragment.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewRegisterFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    /**
     * Only the latest verification call is kept, because each tap overwrites it, so onDestroyView
     * can cancel a request still pending.
     */
    private var verifyPhoneDisposable: Disposable? = null

    override fun getClassViewModel(): Class<AuthenticationViewModel> {
        return AuthenticationViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.new_register_fragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These three observers are attached again for each view lifecycle, and hide() detaches
        // the same instances.
        viewModel.resultLogin.reObserve(viewLifecycleOwner, observerLogin)
        viewModel.resultUserProfile.reObserve(viewLifecycleOwner, observerUserProfile)
        viewModel.errorUserProfile.reObserve(viewLifecycleOwner, observerErrorUser)
    }

    override fun onDestroyView() {
        // Disposing here stops a late response from reaching txtPhone or showing a dialog after
        // the view is gone.
        verifyPhoneDisposable?.dispose()
        verifyPhoneDisposable = null
        super.onDestroyView()
    }

    override fun initEventAndData(view: View) {
        getContentTOS()
        btnOtp.setOnClickListener {
            if (validate()) {
                (activity as NewWelcomeActivity).hideKeyboard()
                showLoading()
                // This runs on every attempt that passes validation, before the request is sent.
                RegisterRequest.clear()
                // Only txtPhone's trimmed text is sent, and ccpPhone is only given a font in this
                // file.
                verifyPhoneDisposable = BaseDependencies.getServerAPI().verifyPhone(this.txtPhone.text.toString().trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            hideLoading()
                            // Only status exactly 1 counts as success, so a null body or any other
                            // status shows the server's msg in a dialog.
                            val isSucceed = response.body()?.status == 1
                            if (isSucceed) {
                                // The trimmed number is stored here, while openOtpFragment reads
                                // the field again without trimming.
                                viewModel.requestRegister.phone = this.txtPhone.text.toString().trim()
                                openOtpFragment()
                            } else {
                                DialogFactory.showSimpleDialog(
                                    requireContext(),
                                    response.body()?.msg.value()
                                )
                            }
                        },
                        {
                            hideLoading()
                            // Network and parsing failures land here and are turned into a message
                            // by HandelError.
                            DialogFactory.showSimpleDialog(requireContext(), HandelError().getError(it))
                        })
            }
        }
        ccpPhone.let {
            it.setTypeFace(
                ResourcesCompat.getFont(
                    it.context, R.font.koho_medium
                )
            )
        }
        ivBack.setOnClickListener {
            (activity as NewWelcomeActivity).hideKeyboard()
            (activity as NewWelcomeActivity).popFragment()
        }
        llFacebook.setOnClickListener {
            (activity as NewWelcomeActivity).loginFacebook(true,this)
        }
        llGoogle.setOnClickListener {
            (activity as NewWelcomeActivity).loginGoogle(true,this)
        }
        txtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any character, even a space, enables the button, and validate() makes the final
            // check on tap.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isEmpty = txtPhone.text.toString().isEmpty()
                if (isEmpty) {
                    setStateBtnOtp(false)
                } else {
                    if (txtPhone.text.toString().isNotEmpty()) {
                        setStateBtnOtp(true)
                    }
                }
            }

        })

        // This makes two parts of the text set by getContentTOS clickable, so getContentTOS must
        // run first.
        tvConditionUse.makeLinks(
            Pair(getStringFromAPI(R.string.register_13).value(), View.OnClickListener {
                // The terms screen opens only after getInfoApp returns, and a null result gives
                // value() of a null urlTops as the address.
                Solnoria.getInstance().getInfoApp {
                    Navigator.openTOSActivity(
                        requireContext(),
                        replaceKeyContent(
                            getStringFromAPI(R.string.menu_26, R.string.tos_solnoria),
                            Pair(getString(R.string.solnoria_key_0), getString(R.string.app_name))
                        ),
                        it?.urlTops.value()
                    )
                }
            }),
            Pair(
                (getStringFromAPI(R.string.menu_73, R.string.policy_google_play).value()),
                View.OnClickListener {
                    // The policy link opens with an empty address and only a title.
                    Navigator.openTOSActivity(
                        requireContext(),
                        (getStringFromAPI(R.string.menu_73, R.string.policy_google_play).value()),
                        ""
                    )
                })
        )

        // The check uses the local string but the span uses the API string, and if the text lacks
        // the local string the whole view becomes clickable.
        if (tvLogin.text.contains(getString(R.string.login_1))) {
            tvLogin.makeLinks(
                Pair(getStringFromAPI(R.string.login_1).value(), View.OnClickListener {
                    openLoginScreen()
                })
            )
        } else {
            tvLogin.setOnClickListener {
                openLoginScreen()
            }
        }

        // This replaces the ivBack listener set above, so back runs onBackPressed without hiding
        // the keyboard.
        ivBack.setOnClickListener {
            (activity as NewWelcomeActivity).onBackPressed()
        }

        // The button starts disabled because the field is empty at this point, including after
        // hide() clears it.
        setStateBtnOtp(false)
    }

    private fun openLoginScreen() {
        // The !! throws if the page size is null. With two pages, for example login then register,
        // it goes back; with one, it swaps in a new login screen.
        if ((activity as NewWelcomeActivity).getCurrentPageSize()!! > 1) {
            (activity as NewWelcomeActivity).onBackPressed()
        } else {
            (activity as NewWelcomeActivity).replaceFragment(NewLoginFragment())
        }
    }

    private fun getContentTOS() {
        var cf = getStringFromAPI(R.string.register_38, R.string.info_input_phone_at_register_new).value()
        // The app-name key in the text is replaced before the text is shown.
        cf = replaceKeyContent(
            cf,
            Pair(getString(R.string.solnoria_key_0), getString(R.string.app_name).format())
        )
        tvConditionUse.text = cf
    }

    /**
     * The host activity calls this after Facebook or Google sign-in, and the outcome arrives
     * through resultLogin.
     */
    fun loginWithSocial(socialRequest: LoginSocialRequest) {
        viewModel.loginWithSocial(socialRequest)
    }

    fun validate(): Boolean {
        // An empty field shows the register_32 message and stops the verification request.
        return txtPhone.validateEmptyEditText(
            getStringFromAPI(R.string.register_32).value()
        )
    }

    private fun syncCart() {
        // GlobalScope makes the upload outlive this fragment, and the cart is read on the
        // BACKGROUND executor.
        GlobalScope.launch(Solnoria.getInstance().appExecutors.BACKGROUND) {
            val listProducts = Solnoria.getInstance().solnoriaDatabase.productCartDao().getListProducts()
            // An empty cart sends no request at all.
            if (listProducts.isNotEmpty()) {
                BaseDependencies.getCheckoutAPI().updateCarts(Gson().toJson(listProducts))
                    .subscribe({
                        // The local cart is cleared on success and on failure alike, so products
                        // that fail to upload are dropped.
                        Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart()
                    }, {
                        Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart()
                    })
            }
        }
    }

    private var observerLogin = Observer<OauthToken> {
        // When isFrist() is false, a new token starts the profile fetch and the cart upload side
        // by side.
        if (!isFrist()) {
            viewModel.getUserProfile()
            syncCart()
        }
    }

    private var observerUserProfile = Observer<User> {
        // The chat settings are saved before navigation so the screen opened next can read them.
        if (!isFrist()) {
            LogErrorFabric.setIdentifierCrashlytics()
            ChatPrefUtils.getInstance().saveAvatar(it.avatarPath.value())
            ChatPrefUtils.getInstance().saveFullName(it.use_fullname.value())
            ChatPrefUtils.getInstance().saveUserId(it.use_id)

            val fromScreen = activity?.intent?.getStringExtra("from_screen")
            // Only the chat path calls setLogged(true), and every other value, including null,
            // opens the main screen.
            if (fromScreen == "chat") {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
                Solnoria.setLogged(true)
            } else {
                Navigator.openMain(requireContext())
            }
            // These four chat cache keys are reset to empty after each sign-in.
            ChatPrefUtils.getInstance().setString(
                /* key = */ "catchgrouplistp2p",
                /* value = */ ""
            )
            ChatPrefUtils.getInstance().setString(
                /* key = */ "catchgrouplistgroup",
                /* value = */ ""
            )
            ChatPrefUtils.getInstance().setString(
                /* key = */ "catchrequestjoingroup",
                /* value = */ ""
            )
            ChatPrefUtils.getInstance().setString(
                /* key = */ "catchgrouplistdefault",
                /* value = */ ""
            )
            // Finishing the activity takes the welcome flow off the back stack once the next
            // screen has started.
            activity?.finish()
        }
    }

    private var observerErrorUser = Observer<ErrorModel> {
        // The token is deleted on the disk executor, and unlike the other observers this one has
        // no isFrist() check.
        Solnoria.getInstance().appExecutors.diskIO().execute {
            Solnoria.getInstance().solnoriaDatabase.oauthTokenDao().deleteOauthToken()
        }
        showError(it?.msg.value())
    }

    private fun setStateBtnOtp(enable: Boolean) {
        if (enable) {
            // The colours and the enabled flag change together, so a grey button never accepts
            // taps.
            btnOtp.background = getDrawable(R.drawable.bg_orange_radius_10)
            btnOtp.setTextColor(getColor(R.color.white))
        } else {
            btnOtp.background = getDrawable(R.drawable.bg_gray_30_radius_10)
            btnOtp.setTextColor(getColor(R.color.gray_31))
        }
        btnOtp.isEnabled = enable
    }

    private fun openOtpFragment() {
        // Both flags are false and the type is "phone", and NewInputOtpFragment receives this
        // under the "account_request" key.
        val accountRequest = AccountAuth().apply {
            type = "phone"
            phoneOrEmail = txtPhone.text.toString()
            isForgot = false
            isVerifyPhone = false
        }
        (activity as NewWelcomeActivity).pushFragment(NewInputOtpFragment().apply {
            arguments = bundleOf("account_request" to accountRequest)
        })

    }

    override fun hide() {
        super.hide()
        // Clearing the field and detaching the observers stops a hidden screen from reacting to
        // later login or profile results.
        txtPhone.asyncText("")
        viewModel.resultLogin.removeObserver(observerLogin)
        viewModel.resultUserProfile.removeObserver(observerUserProfile)
        viewModel.errorUserProfile.removeObserver(observerErrorUser)
    }
}
