/*
 * Asks a user who signed in through a social network for a phone number, showing the name from
 * requestRegister and the avatar passed in the arguments. The continue button checks that the
 * field is non-empty and calls verifyPhone on AuthenticationViewModel. When the verifyPhone
 * LiveData emits, its observer stores the trimmed number in requestRegister and navigates
 * WelcomeActivity to inputOtpFragment. isFromSocial is set true during setup; remove() resets it
 * to false and detaches the observer.
 */
package com.solnoria.android.ui.welcome.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import kotlinx.android.synthetic.main.layout_input_phone_social_network.*

@ShareViewModel
class InputPhoneSocialFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getClassViewModel(): Class<AuthenticationViewModel> =
        AuthenticationViewModel::class.java

    override fun getLayoutId(): Int = R.layout.layout_input_phone_social_network

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null)
            (activity as WelcomeActivity).hideLoading()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer property is initialized at construction, so it already exists here, and
        // registering it with viewLifecycleOwner ties it to this view's lifecycle.
        getViewModel().verifyPhone.observe(viewLifecycleOwner, observer)
    }

    override fun initEventAndData(view: View) {
        getViewModel().isFromSocial = true
        btOpt.setOnClickListener {
            if (validate()) {
                val viewModel = getViewModel()
                viewModel.verifyPhone(txtPhone.text.toString().trim())

            }
        }
        ccpPhone.setTypeFace(
            ResourcesCompat.getFont(
                ccpPhone.context,
                R.font.koho_medium
            )
        )
        showAvatarAndName()
    }

    private fun showAvatarAndName() {
        tvName.asyncText(getViewModel().requestRegister.fullName.value())

        // A missing arguments bundle gives null and a missing key gives an empty string; the
        // result is stored in avatarRequest as well as loaded into imgAvatar.
        val imageFromSocial = this.arguments?.getString("AVATAR_SOCIAL", "")
        getViewModel().avatarRequest = imageFromSocial.value()
        ImageUtils.loadImage(
            requireContext(),
            imageFromSocial.value(),
            imgAvatar
        )
    }

    override fun hide() {
        super.hide()
        txtPhone.asyncText("")
    }

    override fun remove() {
        super.remove()
        getViewModel().apply {
            isFromSocial = false
            // Removing this same observer instance stops later verifyPhone emissions from
            // navigating once this fragment has been removed.
            verifyPhone.removeObserver(observer)
        }
    }

    private val observer: Observer<Any> = Observer {
        // Emissions are ignored while isFrist() returns true.
        if (isFrist()) return@Observer
        getViewModel().requestRegister.apply {
            // The number is read again from the field at emission time, trimmed the same way as
            // when it was sent to verifyPhone.
            phone = txtPhone.text.toString().trim()
        }
        (activity as WelcomeActivity).navigation(R.id.inputOtpFragment, null)
    }

    fun validate(): Boolean {
        return txtPhone.validateEmptyEditText(getString(R.string.error_empty_phone))
    }

}
