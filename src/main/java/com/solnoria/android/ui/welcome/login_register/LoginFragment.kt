/*
 * Signs a user in from the account and password fields, then loads their profile and routes them
 * onward. A click on the login button checks both fields, fetches a Firebase instance token and
 * sends a LoginRequest through AuthenticationViewModel. The three observer fields then drive the
 * rest: a login result asks for the profile and uploads the local cart, a profile result saves
 * chat details and opens the next screen, and a profile error drops the stored token.
 * onActivityCreated attaches the observers and hide() detaches them and blanks both fields.
 */
package com.solnoria.android.ui.welcome.login_register

import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import kotlinx.android.synthetic.main.login_fragment.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ShareViewModel
class LoginFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getLayoutId() = R.layout.login_fragment

    override fun getClassViewModel() = AuthenticationViewModel::class.java

    /**
     * Handles a login result by requesting the profile, which answers through observerUserProfile
     * or observerErrorUser, and by starting the cart upload.
     */
    private val observerLogin = Observer<OauthToken> { oauthToken ->
        if (!isFrist()) {
            viewModel.getUserProfile()
            syncCart(oauthToken)
        }
    }

    // A failed profile load drops the stored token
    private val observerErrorUser = Observer<ErrorModel> {
        if (isFrist()) return@Observer
        // Token deletion runs on the diskIO executor, off the main thread, and showError is called
        // right away without waiting for it.
        Solnoria.getInstance().appExecutors
            .diskIO().execute {
                Solnoria.getInstance().solnoriaDatabase.oauthTokenDao().deleteOauthToken()
            }
        showError(it?.msg.value())
    }

    private val observerUserProfile = Observer<User> {
        if (!isFrist()) {
            LogErrorFabric.setIdentifierCrashlytics()
            ChatPrefUtils.getInstance().saveAvatar(it.avatarPath.value())
            ChatPrefUtils.getInstance().saveFullName(it.use_fullname.value())
            ChatPrefUtils.getInstance().saveUserId(it.use_id)

            // The "from_screen" extra on the host activity's intent picks the destination: "chat"
            // opens the chat screen and calls setLogged(true), while any other value or no extra
            // opens the main screen.
            if (activity?.intent?.getStringExtra("from_screen") == "chat") {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
                Solnoria.setLogged(true)
            } else {
                Navigator.openMain(requireContext())
            }
            // These four cached chat keys are blanked after navigation has been started, on every
            // profile load that passes the isFrist() check.
            ChatPrefUtils.getInstance().setString("catchgrouplistp2p", "")
            ChatPrefUtils.getInstance().setString("catchgrouplistgroup", "")
            ChatPrefUtils.getInstance().setString("catchrequestjoingroup", "")
            ChatPrefUtils.getInstance().setString("catchgrouplistdefault", "")

            // Finishing the host activity takes the welcome flow off the back stack once the next
            // screen is opened.
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // hide() removes these same three instances, so they are kept as fields rather than
        // lambdas made per call.
        viewModel.resultLogin.reObserve(viewLifecycleOwner, observerLogin)
        viewModel.resultUserProfile.reObserve(viewLifecycleOwner, observerUserProfile)
        viewModel.errorUserProfile.reObserve(viewLifecycleOwner, observerErrorUser)
    }

    private fun syncCart(oauthToken: OauthToken) {
        // GlobalScope is not tied to this fragment, so the upload continues after the activity has
        // finished.
        GlobalScope.launch(Solnoria.getInstance().appExecutors.BACKGROUND) {
            val listProducts = Solnoria.getInstance().solnoriaDatabase.productCartDao().getListProducts()

            // An empty cart makes no network call and leaves the table as it is.
            if (listProducts.isNotEmpty()) {
                // The local cart is cleared whether the upload succeeds or fails
                BaseDependencies.getCheckoutAPI().updateCarts(Gson().toJson(listProducts))
                    .subscribe({
                        Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart()
                    }, {
                        Solnoria.getInstance().solnoriaDatabase.productCartDao().clearCart()
                    })
            }
        }
    }

    override fun initEventAndData(view: View) {
        // The token holds the Firebase instance token before the request is built; the login
        // request is only sent from the success listener.
        var token: String? = ""
        // When this resource flag is true, the account field takes plain text input.
        if (resources.getBoolean(R.bool.input_email_account_login)) {
            txtAccount.inputType = InputType.TYPE_CLASS_TEXT
        }
        btLogin.setOnClickListener {
            // The account field is checked first, and the password is only checked when the
            // account is not empty.
            if (txtAccount.validateEmptyEditText(getString(R.string.error_login_account))) {
                if (txtPass.validateEmptyEditText(getString(R.string.error_login_pass))) {
                    (requireActivity() as? WelcomeActivity)?.showLoading()
                    FirebaseInstanceId.getInstance().instanceId
                        .addOnSuccessListener { instanceIdResult ->
                            token = instanceIdResult.token
                            ChatPrefUtils.getInstance().saveTokenFirebase(token)
                            // Arguments are passed by position: token, device ID, null, then the
                            // trimmed account and password.
                            viewModel.login(
                                LoginRequest(
                                    token,
                                    UIUtils.getDeviceID(requireContext()),
                                    null, txtAccount.text.toString().trim(),
                                    txtPass.text.toString().trim()
                                )
                            )
                        }
                }
            }
        }
        ivStatePass.setOnClickListener {
            // The selected state means the password is shown as plain text and the unselected
            // state means it is masked.
            ivStatePass.isSelected = !ivStatePass.isSelected
            if (ivStatePass.isSelected) {
                txtPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                txtPass.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Moves the cursor to the end of the password after the display changes.
            txtPass.setSelection(txtPass.text?.length.value())
        }
        // The hard cast throws if the host activity is not WelcomeActivity.
        tvInfoForgotLogin.setOnClickListener {
            (activity as WelcomeActivity).navigation(R.id.forgotPass, null)
        }
    }

    override fun hide() {
        super.hide()
        // Observers removed here are only attached again by a later onActivityCreated.
        txtAccount.asyncText("")
        txtPass.asyncText("")
        viewModel.resultLogin.removeObserver(observerLogin)
        viewModel.resultUserProfile.removeObserver(observerUserProfile)
        viewModel.errorUserProfile.removeObserver(observerErrorUser)
    }
}
