/*
 * Lets the user edit their personal profile and submit the changes. `onCreate` observes the view
 * model's user info and copies each value into the form through `setData`. `initEventAndData`
 * starts the fetch, wires the Done button and sets up the linked-page section. Done checks the
 * name and email, builds an `UpdateBasicInfoRequest` from the text fields and the two permission
 * toggles, and passes it to the view model. The linked-page section shows the app-wide user's name
 * and avatar, a tooltip balloon, and a dialog that opens from either the name or the avatar.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.os.Bundle
import android.view.View
import solnoria.com.core_app.api.request.UpdateBasicInfoRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.ValidateUtil
import com.solnoria.android.ui.linked_page.LinkedPageDialog
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import kotlinx.android.synthetic.main.fragment_info_personal.*

@ShareViewModel
class InfoPersonalFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_info_personal

    companion object {
        fun newInstance() = InfoPersonalFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered in `onCreate` with the fragment as owner, so it is added once
        // for each fragment instance.
        viewModel
                .userInfo()
                .observe(this) { userProfile ->
                    setData(userProfile)
                }
    }

    override fun initEventAndData(view: View) {
        // The observer already exists by the time this fetch runs, so its result reaches
        // `setData`.
        viewModel.getUserInfo()

        tvLink.text = getString(R.string.solnoria_link) + "/profile/"

        btDone.setOnClickListener {
            if (validate()) {
                val updateBasicInfoRequest = UpdateBasicInfoRequest().apply {
                    fullName = txtFullName.text.toString()
                    useSlug = txtLinkPersonal.text.toString()
                    idCard = txtIdentityCard?.text.toString()
                    email = txtEmail.text.toString()
                    // These are qualified with the fragment because `this` inside `apply` is the
                    // request.
                    permissionEmail = this@InfoPersonalFragment.stateViewEmail.state
                    permissionMobile = this@InfoPersonalFragment.stateViewPhone.state
                }

                viewModel.updateInfoBasicMe(updateBasicInfoRequest)
            }
        }
        setUpLinkedPage()

    }

    private fun setUpLinkedPage() {
        // The name and avatar come from the app-wide user, not from the view model's user info;
        // when that user is null, both are left unchanged.
        Solnoria.getInstance().user?.let { user ->
            tvName.text = user.use_fullname.value()
            ivAvatar.loadFromUrl(user.avatarPath.value())

        }

        lbLinkedPage.setOnClickListener {
            // `balloon` is null if no context was available when it was first built, and then
            // nothing is shown.
            balloon?.showAlignRight(lbLinkedPage)
        }
        ivAvatar.setOnClickListener {
            // Tapping the avatar forwards to the name's listener, so both open the same
            // `LinkedPageDialog`.
            tvName.performClick()
        }

        tvName.setOnClickListener {
            LinkedPageDialog.newInstance(true).showDialog(childFragmentManager)
        }
    }

    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> {
        return UpdateInfoPersonalViewModel::class.java
    }

    private fun validate(): Boolean {
        // The checks stop at the first failure, so the email is not checked and shows no error
        // while the name is still empty.
        if (txtFullName.validateEmptyEditText(getString(R.string.error_empty_name)).not()) {
            return false
        }

        // The email is trimmed before it is checked, and the result alone decides the return
        // value.
        txtEmail.validateValueEditText(ValidateUtil
                .validateEmail(txtEmail.text.toString().trim()), getString(R.string.error_validate_email)).let { success ->
                if (success.not()) {
                    return false
                }
            }

        return true
    }

    // The fragment is passed as the lifecycle owner
    private val balloon by lazy {
        // The balloon is built once, on first access, which is the first tap on `lbLinkedPage`;
        // whatever that access returns, including null, is kept.
        context?.let {
            Balloon.Builder(it).apply {
                setArrowOrientation(ArrowOrientation.LEFT)
                setArrowPosition(0.5f)
                setWidthRatio(0.5f)
                setCornerRadius(8f)
                setPadding(3)
                setText(getString(R.string.linked_page_explain))
                setTextColorResource(R.color.theme_accent)
                setBackgroundColorResource(R.color.white)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(this@InfoPersonalFragment)
                setDismissWhenClicked(true)
                setDismissWhenTouchOutside(true)
                setDismissWhenShowAgain(true)
                // The balloon closes by itself after 2000 ms, and also closes on a click, a touch
                // outside it, or being shown again.
                setAutoDismissDuration(2000L)
            }.build()
        }
    }


    private fun setData(user: UserInfo?) {
        txtAccount?.asyncText(user?.useUsername.value())
        txtFullName?.asyncText(user?.useFullname.value())
        txtEmail?.asyncText(user?.useEmail.value())
        txtPhone?.asyncText(user?.useMobile.value())
        txtIdentityCard?.asyncText(user?.idCard.value())
        // The toggle states set here are read back into `permissionEmail` and `permissionMobile`
        // when Done is pressed.
        stateViewEmail.state = user?.permissionEmail.value(1)
        stateViewPhone.state = user?.permissionMobile.value(1)
        txtLinkPersonal.asyncText(user?.useSlug.value())
    }
}
