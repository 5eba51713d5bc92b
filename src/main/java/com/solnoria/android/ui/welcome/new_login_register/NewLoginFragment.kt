/*
 * Runs the email-and-password login screen and finishes the host activity once a user profile has
 * been loaded. A tap on the login button fetches the Firebase messaging token and sends it with
 * the trimmed account, password and device ID to the view model. A login result then triggers a
 * profile fetch and a cart upload, and the profile result stores chat identity data before opening
 * chat or the main screen. The three observers are attached in onActivityCreated and detached in
 * hide, so results are only handled while they are attached.
 */
package com.solnoria.android.ui.welcome.new_login_register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewLoginFragment : BaseFragmentViewModel<AuthenticationViewModel>() {


    /**
     * Handles a login result by requesting the profile; skipped whenever isFrist() returns true.
     * The profile answer arrives later through observerUserProfile, not here.
     */
    private val observerLogin: Observer<OauthToken?> = Observer {
        if (isFrist()) {
            return@Observer
        }
        viewModel.getUserProfile()
        syncCart()
    }


    /**
     * Final step of a successful login: it copies the avatar, full name and user ID into chat
     * preferences, navigates, then closes the activity.
     */
    private val observerUserProfile: Observer<User> = Observer {
        if (isFrist()) {
            return@Observer
        }
        LogErrorFabric.setIdentifierCrashlytics()
        ChatPrefUtils.getInstance().saveAvatar(it.avatarPath.value())
        ChatPrefUtils.getInstance().saveFullName(it.use_fullname.value())
        ChatPrefUtils.getInstance().saveUserId(it.use_id)

        // The launching intent chooses the destination: a from_screen extra of "chat" opens the
        // chat screen and marks the app as logged in. Any other value, or no extra, opens the main
        // screen.
        val screen=activity?.intent?.getStringExtra("from_screen")
        if (screen == "chat"){
            DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
            Solnoria.setLogged(true)
        }else{
            Navigator.openMain(requireContext())
        }
        // These four cached chat entries are reset to empty on every successful profile load.
        ChatPrefUtils.getInstance().setString("catchgrouplistp2p","")
        ChatPrefUtils.getInstance().setString("catchgrouplistgroup","")
        ChatPrefUtils.getInstance().setString("catchrequestjoingroup","")
        ChatPrefUtils.getInstance().setString("catchgrouplistdefault","")

        // Finishing after navigation removes the login screen from the back stack of this flow.
        activity?.finish()
    }

    /**
     * A failed profile fetch deletes the stored OAuth token on the disk executor, off the main
     * thread, and then shows the error message.
     */
    private val observerErrorUser = Observer<ErrorModel> {
        Solnoria.getInstance().appExecutors.diskIO().execute {
            Solnoria.getInstance().solnoriaDatabase.oauthTokenDao().deleteOauthToken()
        }
        showError(it?.msg.value())
    }

    override fun initEventAndData(view: View) {
        // The button starts disabled and the two text watchers below enable it once both fields
        // have text.
        setStateBtnLogin(false)
        // Both fields must pass validateEmptyEditText, and the account field is checked first,
        // before any network work starts.
        requireView().findViewById<View>(R.id.btLogin).setSafeOnClickListener {
            if (requireView().findViewById<TextView>(R.id.txtAccount).validateEmptyEditText(getString(R.string.error_login_account))
                    && requireView().findViewById<TextView>(R.id.txtPass).validateEmptyEditText(getString(R.string.error_login_pass))
            ) {
                val welcomeActivity = (requireActivity() as? WelcomeActivity)

                welcomeActivity?.showLoading()
                // Loading is shown before the token request, and login is sent only from this
                // success listener, so nothing is sent without a token.
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    ChatPrefUtils.getInstance().saveTokenFirebase(token)
                    // The account and password are trimmed here, while the watchers measure the
                    // raw text.
                    viewModel.login(
                        LoginRequest(
                            token,
                            UIUtils.getDeviceID(requireContext()),
                            null,
                            requireView().findViewById<FontEditText>(R.id.txtAccount).text.toString().trim(),
                            requireView().findViewById<FontEditText>(R.id.txtPass).text.toString().trim()
                        )
                    )
                }
            }
        }

        // Each tap flips the icon's selected state. When it is selected the password shows as
        // plain text, and when it is not the text is masked again.
        requireView().findViewById<ImageView>(R.id.ivStatePass).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected = !requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected
            if (requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected) {
                requireView().findViewById<FontEditText>(R.id.txtPass).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                requireView().findViewById<FontEditText>(R.id.txtPass).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the password after the transformation method changes.
            requireView().findViewById<FontEditText>(R.id.txtPass).setSelection(requireView().findViewById<FontEditText>(R.id.txtPass).text?.length.value())
        }
        // These handlers cast the host to NewWelcomeActivity, which throws if the fragment sits in
        // another activity.
        requireView().findViewById<FontTextView>(R.id.tvRegister).setOnClickListener {
            (activity as NewWelcomeActivity).pushFragment(NewRegisterFragment())
        }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (activity as NewWelcomeActivity).onBackPressed()
        }
        // The social login calls get this fragment, and the activity can return the result through
        // loginWithSocial.
        requireView().findViewById<RelativeLayout>(R.id.llFacebook).setOnClickListener {
            (activity as NewWelcomeActivity).loginFacebook(false, this)
        }
        requireView().findViewById<RelativeLayout>(R.id.llGoogle).setOnClickListener {
            (activity as NewWelcomeActivity).loginGoogle(false, this)

        }
        // Forgot-password opens the account search with an AccountAuth flagged isForgot, passed
        // under "account_request".
        requireView().findViewById<FontTextView>(R.id.tvForgotLogin).setOnClickListener {
            val request = AccountAuth()
            request.isForgot = true
            val fragment = SearchAccountFragment()
            fragment.arguments = bundleOf("account_request" to request)
            (activity as NewWelcomeActivity).pushFragment(fragment)
        }

        // Either field changing re-evaluates both fields. For example, account "a" with an empty
        // password disables the button, and typing "x" in the password enables it.
        requireView().findViewById<FontEditText>(R.id.txtAccount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The else branch's inner check always holds once the first condition is false.
                if (requireView().findViewById<FontEditText>(R.id.txtAccount).getText().toString().length == 0 || requireView().findViewById<FontEditText>(R.id.txtPass).getText().toString().length == 0) {
                    setStateBtnLogin(false)
                } else {
                    if (requireView().findViewById<FontEditText>(R.id.txtAccount).getText().toString().length > 0 && requireView().findViewById<FontEditText>(R.id.txtPass).getText().toString().length > 0) {
                        setStateBtnLogin(true)
                    }
                }
            }

        })

        // Mirrors the account watcher, so an edit in either field updates the button.
        requireView().findViewById<FontEditText>(R.id.txtPass).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<FontEditText>(R.id.txtAccount).getText().toString().length == 0 || requireView().findViewById<FontEditText>(R.id.txtPass).getText().toString().length == 0) {
                    setStateBtnLogin(false)
                } else {
                    if (requireView().findViewById<FontEditText>(R.id.txtAccount).getText().toString().length > 0 && requireView().findViewById<FontEditText>(R.id.txtPass).getText().toString().length > 0) {
                        setStateBtnLogin(true)
                    }
                }
            }

        })

    }


    /**
     * Forwards a social login request to the view model.
     */
    fun loginWithSocial(socialRequest: LoginSocialRequest) {
        viewModel.loginWithSocial(socialRequest)
    }

    override fun getLayoutId(): Int {
        return R.layout.new_login_fragment
    }


    override fun getClassViewModel(): Class<AuthenticationViewModel> {
        return AuthenticationViewModel::class.java
    }


    // Uploads the locally stored cart after login, then clears it whatever the result
    private fun syncCart() {
        // Launched in GlobalScope on the BACKGROUND dispatcher, so the upload is not cancelled
        // when this fragment goes away.
        GlobalScope
            .launch(Solnoria.getInstance().appExecutors.BACKGROUND) {
                val list = Solnoria.getInstance().solnoriaDatabase.productCartDao().getListProducts()
                // An empty local cart sends no request. Otherwise the whole product list is sent
                // as a single Gson JSON string.
                if (list.isNotEmpty()) {
                    BaseDependencies.getCheckoutAPI()
                        .updateCarts(Gson().toJson(list))
                        .subscribe(
                            { Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart() },
                            { Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart() }
                        )
                }
            }
    }


    /**
     * Sets the orange background and white text when enabled, or gray with gray text when
     * disabled, then sets isEnabled to match.
     */
    private fun setStateBtnLogin(isEnable: Boolean) {
        if (isEnable) {
            requireView().findViewById<FontButton>(R.id.btLogin).background = getDrawable(R.drawable.bg_orange_radius_10)
            requireView().findViewById<FontButton>(R.id.btLogin).setTextColor(getColor(R.color.white))
        } else {
            requireView().findViewById<FontButton>(R.id.btLogin).background = getDrawable(R.drawable.bg_gray_30_radius_10)
            requireView().findViewById<FontButton>(R.id.btLogin).setTextColor(getColor(R.color.gray_31))
        }
        requireView().findViewById<FontButton>(R.id.btLogin).isEnabled = isEnable
    }

    /**
     * Clears both fields and detaches all three observers, so a result that arrives while hidden
     * is not handled here.
     */
    override fun hide() {
        super.hide()
        requireView().findViewById<TextView>(R.id.txtAccount).asyncText("")
        requireView().findViewById<TextView>(R.id.txtPass).asyncText("")

        viewModel.resultLogin.removeObserver(observerLogin)
        viewModel.resultUserProfile.removeObserver(observerUserProfile)
        viewModel.errorUserProfile.removeObserver(observerErrorUser)
    }

    /**
     * Attaches the observers to the view lifecycle owner through reObserve. This pairs with the
     * removals in hide.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.resultLogin.reObserve(viewLifecycleOwner, observerLogin)
        viewModel.resultUserProfile.reObserve(viewLifecycleOwner, observerUserProfile)
        viewModel.errorUserProfile.reObserve(viewLifecycleOwner, observerErrorUser)
    }
}
