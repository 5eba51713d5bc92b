/*
 * Serves two flows, chosen by the "type-forgot" argument: resetting a forgotten password, or
 * finishing sign-up by setting a password (plus a full name for non-social sign-up). On continue,
 * validate() checks the fields. The click then either moves on to updateAvatarFragment, calls
 * register, or calls resetPassword on the shared AuthenticationViewModel. Observers chain the
 * results: a register result starts a login, a login token fetches the profile, and the profile
 * opens the main screen. A profile error deletes the stored OAuth token. Observers are attached in
 * onActivityCreated and removed in hide(), and each acts only when isFrist() returns false.
 */
package com.solnoria.android.ui.welcome.fragment

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import kotlinx.android.synthetic.main.fragment_update_password.*
import kotlinx.android.synthetic.main.fragment_update_password.view.*

@ShareViewModel
class UpdatePasswordFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    override fun getClassViewModel(): Class<AuthenticationViewModel> = AuthenticationViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_update_password

    // Set once in initEventAndData. It picks the reset or sign-up branch on continue and decides
    // which fields are shown and validated.
    private var isForgot: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity's loading indicator is hidden as the fragment is created, guarded by the
        // null check on activity.
        if(activity!=null){
            (activity as WelcomeActivity).hideLoading()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers are fields, so hide() can remove these same instances from each LiveData.
        reObserve(viewModel.resetPass(), viewLifecycleOwner, observer)
        reObserve(viewModel.resultRegister, viewLifecycleOwner, observerRegister)
        reObserve(viewModel.resultLogin, viewLifecycleOwner, observerLogin)
        reObserve(viewModel.resultUserProfile, viewLifecycleOwner, observerUserProfile)
        reObserve(viewModel.errorUserProfile, viewLifecycleOwner, observerErrorUser)
    }

    private val observerLogin = Observer<OauthToken> {
        // The token value is not read here; a login result only triggers the profile fetch that
        // observerUserProfile handles.
        if(!isFrist()){
            viewModel.getUserProfile()
        }
    }

    private val observerErrorUser = Observer<ErrorModel> {
        if(!isFrist()){
            // The token delete runs on the disk IO executor. The error is shown right away,
            // without waiting for the delete to finish.
            Solnoria.getInstance().appExecutors.diskIO().execute {
                Solnoria.getInstance().solnoriaDatabase.oauthTokenDao()
                    .deleteOauthToken()
            }
            showError(it?.msg.value())
        }
    }

    private val observerRegister = Observer<Any> {
        if(!isFrist()){
            // A null providerId means a phone and password sign-up, so login reuses the phone and
            // password just registered. Otherwise loginSocial sends only the providerId, with
            // phone and password null.
            if(viewModel.requestRegister.providerId==null) {
                viewModel.login(
                    LoginRequest(
                        "6632",
                        UIUtils.getDeviceID(context!!),
                        null,
                        viewModel.requestRegister.phone,
                        viewModel.requestRegister.password
                    )
                )
            } else{
                viewModel.loginSocial(
                    LoginRequest(
                        "6632",
                        UIUtils.getDeviceID(context!!),
                        viewModel.requestRegister.providerId,
                        null,
                        null
                    )
                )
            }
        }

    }

    private val observerUserProfile = Observer<User> { userEntity ->
        if(!isFrist()){
            // Avatar and name are saved before opening the main screen. Finishing the activity
            // takes the welcome screens off the back stack.
            ChatPrefUtils.getInstance().saveAvatar(userEntity.avatarPath)
            ChatPrefUtils.getInstance().saveFullName(userEntity.use_fullname)
            LogErrorFabric.setIdentifierCrashlytics()
            Navigator.openMain(context!!)
            activity?.finish()
        }
    }

    // Observer for the reset password result
    private val observer = Observer<Any> {
        // When the reset succeeds, the WelcomeActivity navigation is popped to its top.
        if(!isFrist()){
            (activity as WelcomeActivity).popToTop()
        }
    }

    override fun initEventAndData(view: View) {
        // A missing argument defaults to false, which selects the sign-up flow.
        isForgot = arguments?.getBoolean("type-forgot", false).value()
        tvTitle.setText(if (isForgot) R.string.update_password_description else R.string.update_info_description)
        // The name field is hidden for reset and for social sign-up. Its underline is hidden only
        // for reset.
        edtFullNameUpdateInfo.visibility = if(isForgot.or(viewModel.isFromSocial)) View.GONE else View.VISIBLE
        lineFullName.visibility = if(isForgot) View.GONE else View.VISIBLE
        view.btContinueUpdatePassword.setOnClickListener {
            if(validate()){
                if(!isForgot) {
                    // The re-entered password is stored trimmed; validate() has already checked
                    // that it equals the first field.
                    viewModel.requestRegister.password =
                        edtReInputUpdatePassword.text.toString().trim()
                    // Non-social sign-up still needs a name and continues in updateAvatarFragment.
                    // Social sign-up registers at once.
                    if (!viewModel.isFromSocial) {
                        viewModel.requestRegister.fullName =
                            edtFullNameUpdateInfo.text.toString().trim()
                        (activity as WelcomeActivity).navigation(R.id.updateAvatarFragment, null)
                    } else {
                        viewModel.register(viewModel.requestRegister)
                    }
                } else{
                    // The phone is used when forgotPhone is set; otherwise the email is used. For
                    // example, forgotPhone "" with an email set sends the email, and the last
                    // argument is true.
                    val value = if(viewModel.forgotPhone.isNotEmpty()) viewModel.forgotPhone else viewModel.forgotEmail
                    val contact = edtReInputUpdatePassword.text.toString()
                    viewModel.resetPassword(value, contact.trim(), viewModel.forgotPhone.isEmpty())
                }
            }
        }

        ivStatePass.setOnClickListener {
            // The selected state records whether the password is shown (selected) or masked.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                edtPasswordUpdatePassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
            } else {
                edtPasswordUpdatePassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
            }
            // Changing transformationMethod can move the cursor, so it is put back at the end.
            // value() supplies the length when the text is null.
            edtPasswordUpdatePassword.setSelection(edtPasswordUpdatePassword.text?.length.value())
        }

        ivStateRePass.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                edtReInputUpdatePassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
            } else {
                edtReInputUpdatePassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
            }
            edtReInputUpdatePassword.setSelection(edtReInputUpdatePassword.text?.length.value())
        }
    }

    private fun validate(): Boolean{
        // Same condition that hides the name field: the name is required only for non-social
        // sign-up.
        if(viewModel.isFromSocial.or(isForgot).not()){
            if(!validateEmptyEditText(edtFullNameUpdateInfo,getString(R.string.error_empty_name))){
                return false
            }
        }

        if(!validateEmptyEditText(edtPasswordUpdatePassword,getString(R.string.error_empty_password))){
            return false
        }
        if(!validateEmptyEditText(edtReInputUpdatePassword,getString(R.string.error_empty_reinput_pass))){
            return false
        }
        // Equality compares the untrimmed text, so "abcdefgh" and "abcdefgh " fail here even
        // though they trim to the same value.
        if (!validateValueEditText(edtReInputUpdatePassword, edtReInputUpdatePassword.text.toString() == edtPasswordUpdatePassword.text.toString(), getString(R.string.error_not_equas_pass))) {
            return false
        }
        // Length counts trimmed characters, as the password is stored, so surrounding spaces don't
        // count toward the minimum of 8.
        if (!validateValueEditText(edtPasswordUpdatePassword, edtPasswordUpdatePassword.text?.trim()?.length.value()>=8, getString(R.string.error_not_enough_length))) {
            return false
        }
        // Checks run in order and return false at the first failure, so only the first failing
        // field gets an error.
        if (!validateValueEditText(edtReInputUpdatePassword, edtReInputUpdatePassword.text?.trim()?.length.value()>=8, getString(R.string.error_not_enough_length))) {
            return false
        }
        return true
    }

    override fun hide() {
        super.hide()
        // The observers detached here are the instances attached in onActivityCreated. Both
        // password fields are then cleared through asyncText.
        viewModel.resultRegister.removeObserver(observerRegister)
        viewModel.resultLogin.removeObserver(observerLogin)
        viewModel.resultUserProfile.removeObserver(observerUserProfile)
        viewModel.errorUserProfile.removeObserver(observerErrorUser)
        viewModel.resetPass().removeObserver(observer)
        asyncText(edtPasswordUpdatePassword, "")
        asyncText(edtReInputUpdatePassword, "")
    }

}
