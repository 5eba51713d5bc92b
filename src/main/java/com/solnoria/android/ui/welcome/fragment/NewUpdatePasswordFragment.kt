/*
 * Screen in the welcome flow where the user sets a new password, plus a full name when the account
 * is not in the forgot-password case. It checks the input, then either sends a forgot-password
 * change through AuthenticationViewModel or saves the values on the view model's requestRegister
 * and pushes UpdateAvatarFragment. In the forgot case, three observers form a chain: a non-empty
 * token from changePassword leads to getUserProfile(), whose result saves profile data and opens
 * the main screen, while a profile error deletes the stored OAuth token. Observers are attached in
 * onActivityCreated, views are wired in initEventAndData, and hide() detaches the password
 * observer and clears both password fields.
 */
package com.solnoria.android.ui.welcome.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getColor

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity

@ShareViewModel
class NewUpdatePasswordFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    /**
     * Set only in initEventAndData, and read later by the click handler and validate(), so using
     * it before initEventAndData runs throws because it is lateinit.
     */
    private lateinit var account: AccountAuth


    /**
     * The isFrist() guard and the non-empty token check must both pass before the profile is
     * requested; its result comes back through observerUserProfile.
     */
    private val observerChangePassword = Observer<OauthToken> {
        if (!isFrist() && it?.token.value().isNotEmpty()) {
            showToast()
            viewModel.getUserProfile()
        }
    }

    /**
     * Saves the avatar, full name and id to ChatPrefUtils before opening the main screen;
     * finishing the activity means Back does not return to this welcome flow.
     */
    private val observerUserProfile = Observer<User> { user ->
        if (!isFrist()) {
            ChatPrefUtils.getInstance().saveAvatar(user.avatarPath)
            ChatPrefUtils.getInstance().saveFullName(user.use_fullname)
            ChatPrefUtils.getInstance().saveUserId(user.use_id)
            LogErrorFabric.setIdentifierCrashlytics()
            Navigator.openMain(requireContext())
            activity?.finish()
        }
    }
    /**
     * Runs when fetching the profile after the password change fails. The token delete is queued
     * on the disk executor, off the main thread, so it may finish after showError has already
     * shown the message.
     */
    private val observerErrorUser = Observer<ErrorModel> {
        if (isFrist()) return@Observer
        Solnoria.getInstance().appExecutors.diskIO().execute {
            Solnoria.getInstance().solnoriaDatabase.oauthTokenDao().deleteOauthToken()
        }
        showError(it?.msg.value())

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All three observers use viewLifecycleOwner, so they follow this fragment's view and not
        // the fragment itself.
        viewModel.changePassword.reObserve(viewLifecycleOwner, observerChangePassword)
        viewModel.resultUserProfile.reObserve(viewLifecycleOwner, observerUserProfile)
        viewModel.errorUserProfile.reObserve(viewLifecycleOwner, observerErrorUser)
    }

    override fun getLayoutId(): Int {
        return R.layout.new_update_password_fragment
    }

    override fun getClassViewModel(): Class<AuthenticationViewModel> {
        return AuthenticationViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        // If there is no "account_request" argument, a default AccountAuth() is used, and its
        // isForgot value picks the branch below.
        account = arguments?.getParcelable("account_request") ?: AccountAuth()
        // The full-name field and its title are shown only outside the forgot-password case,
        // matching the name check in validate().
        if (account.isForgot) {
            requireView().findViewById<View>(R.id.edtFullNameUpdateInfo).gone()
            requireView().findViewById<View>(R.id.tvTitleName).gone()
        } else {
            requireView().findViewById<View>(R.id.edtFullNameUpdateInfo).visible()
            requireView().findViewById<View>(R.id.tvTitleName).visible()
        }
        // Nothing happens unless validate() passes. In the forgot case the password is read from
        // the re-entry field, which validate() has already required to equal the first field, and
        // it is sent with userId and code. In the register case no request is made here: the
        // password and name are only stored on the view model's requestRegister for later screens.
        requireView().findViewById<FontButton>(R.id.btContinueUpdatePassword).setOnClickListener {
            (activity as NewWelcomeActivity).hideKeyboard()
            if (validate()) {
                if (account.isForgot) {
                    val userId = account.userId
                    val password =
                        requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString()
                    viewModel.changePasswordForgot(userId, password.trim(), account.code)

                } else {
                    viewModel.requestRegister.password =
                        requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString()
                            .trim()
                    viewModel.requestRegister.fullName =
                        requireView().findViewById<FontEditText>(R.id.edtFullNameUpdateInfo).text.toString()
                            .trim()
                    (activity as NewWelcomeActivity).pushFragment(UpdateAvatarFragment())
                }
            }

        }
        // Each tap flips isSelected. When it is selected the password shows as plain text through
        // HideReturnsTransformationMethod; otherwise it is masked again.
        requireView().findViewById<ImageView>(R.id.ivStatePass).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected =
                !requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected
            if (requireView().findViewById<ImageView>(R.id.ivStatePass).isSelected) {
                requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor back at the end of the text after the transformation changes, or at
            // 0 when the text is null.
            requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).setSelection(
                requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text?.length
                    ?: 0
            )
        }
        // Same show/hide toggle as above, for the re-entry field and its own icon.
        requireView().findViewById<ImageView>(R.id.ivStateRePass).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivStateRePass).isSelected =
                !requireView().findViewById<ImageView>(R.id.ivStateRePass).isSelected
            if (requireView().findViewById<ImageView>(R.id.ivStateRePass).isSelected) {
                requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).setSelection(
                requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text?.length
                    ?: 0
            )
        }
        // Both fields have the same watcher, so typing in either one re-checks both.
        requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only when both fields hold at least one character, and
                // spaces count. For example "abc" and "" disables it, while " " and "x" enables
                // it, and validate() later rejects the space.
                if (requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text.toString().isNotEmpty() && requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString().isNotEmpty()) {
                    if (requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text.toString().length > 0 && requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString().length > 0) {
                        setStateBtnContinue(true)
                    }
                } else {
                    setStateBtnContinue(false)
                }
            }

        })
        // Same rule as the first watcher, so clearing the re-entry field also disables the button.
        requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text.toString().isNotEmpty() && requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString().isNotEmpty()) {
                    if (requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text.toString().length > 0 && requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString().length > 0) {
                        setStateBtnContinue(true)
                    }
                } else {
                    setStateBtnContinue(false)
                }
            }
        })

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (activity as NewWelcomeActivity).hideKeyboard()
            (activity as NewWelcomeActivity).popFragment()
        }
        // The button starts disabled because both fields are empty when the view is first wired.
        setStateBtnContinue(false)
    }

    /**
     * The background, text colour and isEnabled change together, so a gray button also ignores
     * clicks.
     */
    private fun setStateBtnContinue(state: Boolean) {
        val btn = requireView().findViewById<FontButton>(R.id.btContinueUpdatePassword)
        if (state) {
            btn.background = getDrawable(R.drawable.bg_orange_radius_10)
            btn.setTextColor(getColor(R.color.white))
        } else {
            btn.background = getDrawable(R.drawable.bg_gray_30_radius_10)
            btn.setTextColor(getColor(R.color.gray_31))
        }
        btn.isEnabled = state
    }

    /**
     * The checks run in order and the first failure stops the rest: name not empty (register case
     * only), both passwords not empty, no space in either, at least 8 characters in each, and
     * finally both equal. For example "pass word1" fails at the space check on the first field;
     * "abc12345" against "abc12346" passes everything up to the last check and fails with
     * forgot_password_27 on the re-entry field. A 7-character password fails the length check.
     */
    private fun validate(): Boolean {
        if (!account.isForgot && !requireView().findViewById<TextView>(R.id.edtFullNameUpdateInfo)
                .validateEmptyEditText(getStringFromAPI(R.string.register_32))
        ) {
            return false
        }
        return requireView().findViewById<TextView>(R.id.edtPasswordUpdatePassword)
            .validateEmptyEditText(getString(R.string.error_empty_password))
            && requireView().findViewById<TextView>(R.id.edtReInputUpdatePassword)
            .validateEmptyEditText(getString(R.string.error_empty_reinput_pass))
            && requireView().findViewById<EditText>(R.id.edtPasswordUpdatePassword)
            .validateValueEditText(
                !requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text?.toString()
                    .value().contains(" "),
                getStringFromAPI(R.string.forgot_password_25).value()
            )
            && requireView().findViewById<EditText>(R.id.edtReInputUpdatePassword)
            .validateValueEditText(
                !requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text?.toString()
                    .value().contains(" "),
                getStringFromAPI(R.string.forgot_password_25).value()
            )
            && requireView().findViewById<EditText>(R.id.edtPasswordUpdatePassword)
            .validateValueEditText(
                (requireView().findViewById<FontEditText>(R.id.edtPasswordUpdatePassword).text?.length
                    ?: 0) >= 8, getStringFromAPI(R.string.forgot_password_26).value()
            )
            && requireView().findViewById<EditText>(R.id.edtReInputUpdatePassword)
            .validateValueEditText(
                (requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text?.length
                    ?: 0) >= 8, getStringFromAPI(R.string.forgot_password_26).value()
            )
            && requireView().findViewById<EditText>(R.id.edtReInputUpdatePassword)
            .validateValueEditText(
                requireView().findViewById<FontEditText>(R.id.edtReInputUpdatePassword).text.toString() == requireView().findViewById<FontEditText>(
                    R.id.edtPasswordUpdatePassword
                ).text.toString(), getStringFromAPI(R.string.forgot_password_27).value()
            )
    }

    /**
     * A short toast shown in the centre of the screen, using text from getStringFromAPI.
     */
    private fun showToast() {
        Toast.makeText(
            requireContext(),
            getStringFromAPI(R.string.forgot_password_28).value(),
            Toast.LENGTH_SHORT
        ).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    /**
     * Only the changePassword observer is removed here; the two profile observers stay attached to
     * the view lifecycle. Both password fields are set to empty text.
     */
    override fun hide() {
        super.hide()
        viewModel.changePassword.removeObserver(observerChangePassword)
        requireView().findViewById<TextView>(R.id.edtPasswordUpdatePassword).asyncText("")
        requireView().findViewById<TextView>(R.id.edtReInputUpdatePassword).asyncText("")
    }

}
