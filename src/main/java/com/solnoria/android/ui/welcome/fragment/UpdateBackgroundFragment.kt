/*
 * Runs the last registration step, where the user may add a cover image and then register through
 * the shared AuthenticationViewModel. A picked image is captured, cropped, shown and stored on
 * requestRegister and urlCover. Continue uploads the cover if there is one, then registers.
 * Results then pass through the observers in a chain: a register result starts a login, a login
 * result requests the profile, and a loaded profile is saved to ChatPrefUtils before the main
 * screen opens and the activity finishes.
 */
package com.solnoria.android.ui.welcome.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.LogErrorFabric
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.openCamera
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity
import com.google.firebase.iid.FirebaseInstanceId
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.fragment_update_background.*

@ShareViewModel
class UpdateBackgroundFragment :
    BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getClassViewModel(): Class<AuthenticationViewModel> {
        return AuthenticationViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_update_background
    }

    // Set by startCamera and read in onActivityResult. While it is still null, the 201 branch gets
    // no uri and shows the empty-photo toast.
    var helperImage: HelperImage? = null

    // On a banner upload error, clears the cover from requestRegister and urlCover and restores
    // the placeholder image. The next Continue then registers without a cover unless the user
    // picks a new one.
    private val observer = Observer<ErrorModel> {
        if (!isFrist()) {
            imgBackgroundUpdateBackground.setImageResource(R.drawable.icon_add_image_product)
            viewModel.requestRegister.setCover(null)
            viewModel.urlCover = ""
            showError(it?.msg.value())
        }
    }

    /* Xử lí login thành công */
    private val observerLogin = Observer<OauthToken?> { t ->
        if (!isFrist()) {
            // Shows the success toast and requests the profile. Its result arrives in
            // observerUserProfile or observerErrorUser.
            showToast()
            viewModel.getUserProfile()
        }
    }

    private val observerErrorUser = Observer<ErrorModel> {
        // Stored tokens are deleted on the disk executor, so a failed profile load leaves no saved
        // session. Like the other observers, it skips the first delivery.
        if (!isFrist()) {
            Solnoria.getInstance().appExecutors.diskIO().execute {
                Solnoria.getInstance().solnoriaDatabase.oauthTokenDao().deleteOauthToken()
            }
            showError(it?.msg.value())
        }
    }

    // Holds the Firebase instance token. Only the phone/password branch of observerRegister fills
    // it; the social branch sends whatever value it holds at that moment.
    var refreshedToken = ""

    private val observerRegister = Observer<Any?> {
        if (!isFrist()) {
            // A null providerId means a phone/password account. The Firebase token is fetched
            // asynchronously and saved, then the login is sent with the phone and password from
            // requestRegister. Otherwise loginSocial is sent with the provider id and no phone or
            // password.
            if (viewModel.requestRegister.providerId == null) {
                FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
                    refreshedToken = instanceIdResult.token
                    ChatPrefUtils.getInstance().saveTokenFirebase(refreshedToken)
                    val deviceId = UIUtils.getDeviceID(requireContext())
                    val phone = viewModel.requestRegister.phone
                    val pass = viewModel.requestRegister.password
                    viewModel.login(LoginRequest(refreshedToken, deviceId, null, phone, pass))
                }
            } else {
                val deviceId = UIUtils.getDeviceID(requireContext())
                val providerId = viewModel.requestRegister.providerId
                viewModel.loginSocial(LoginRequest(refreshedToken, deviceId, providerId, null, null))

            }

        }
    }

    private val observerUserProfile = Observer<User> {
        if (!isFrist()) {
            // Avatar, full name and user id are stored before navigation. Finishing the hosting
            // activity afterwards means back does not return to registration.
            ChatPrefUtils.getInstance().saveAvatar(it.avatarPath)
            ChatPrefUtils.getInstance().saveFullName(it.use_fullname)
            ChatPrefUtils.getInstance().saveUserId(it.use_id)
            LogErrorFabric.setIdentifierCrashlytics()
            Navigator.openMain(requireContext())
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The four chained results are attached with reObserve. errorBanner uses a plain observe
        // tied to viewLifecycleOwner, and hide() does not remove it.
        viewModel.resultRegister.reObserve(viewLifecycleOwner, observerRegister)
        viewModel.resultLogin.reObserve(viewLifecycleOwner, observerLogin)
        viewModel.resultUserProfile.reObserve(viewLifecycleOwner, observerUserProfile)
        viewModel.errorUserProfile.reObserve(viewLifecycleOwner, observerErrorUser)
        viewModel.errorBanner.observe(viewLifecycleOwner, observer)
    }

    override fun initEventAndData(view: View) {
        // Shows a cover picked earlier, because urlCover is kept on the shared view model rather
        // than in this view.
        if (viewModel.urlCover.value().isNotEmpty()) {
            ImageUtils.loadImage(
                requireContext(),
                viewModel.urlCover,
                imgBackgroundUpdateBackground
            )
        }
        btContinueUpdateBackground.setSafeOnClickListener {
            // With a cover picked, it is uploaded first and register runs in the upload callback,
            // with coverPath taken from the returned fileName (null if the callback gets null).
            // With no cover, register runs at once.
            viewModel.requestRegister.cover?.let {
                viewModel.uploadBanner(it) {
                    viewModel.requestRegister.coverPath = it?.fileName
                    viewModel.register(viewModel.requestRegister)
                }
            } ?: kotlin.run {
                viewModel.register(viewModel.requestRegister)
            }
        }
        imgBackgroundUpdateBackground.setOnClickListener {
            startCamera()
        }
        ivBack.setOnClickListener {
            (activity as NewWelcomeActivity).let {
                it.hideKeyboard()
                it.popFragment()
            }
        }
    }

    private fun startCamera() {
        helperImage = HelperImage().apply {
            openCamera(this@UpdateBackgroundFragment, this)
        }
    }

    private fun showToast() {
        val toast = Toast.makeText(
            requireContext(),
            getString(R.string.msg_register_new_account_success),
            Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // This branch reads the image through helperImage, so it depends on startCamera having
            // run. A valid uri is passed on to cropImage. On a non-OK result the file at
            // helperImage.path is deleted.
            requestCode == 201 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri: Uri? = helperImage?.getUriImage(data)
                    if (uri != null) {
                        cropImage(this, uri, 3f, 1f)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_emty_photo),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    helperImage?.path?.delete()
                }
            }
            // Crop result: the cropped file is shown and its path is stored as both the request
            // cover and urlCover. A null uri or an empty path shows the empty-photo toast. A
            // cancelled crop matches neither branch and changes nothing.
            resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                data?.let { data ->
                    val resultUri = UCrop.getOutput(data)
                    if (resultUri != null && resultUri.path.value().isNotEmpty()) {
                        ImageUtils.loadImage(
                            requireContext(),
                            resultUri,
                            imgBackgroundUpdateBackground
                        )
                        viewModel.requestRegister.setCover(resultUri.path.value())
                        viewModel.urlCover = resultUri?.path.value()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.error_emty_photo),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    // Detaches the four chained observers when the fragment is hidden, so a later register, login
    // or profile result does not trigger navigation from this screen.
    override fun hide() {
        super.hide()
        viewModel.resultRegister.removeObserver(observerRegister)
        viewModel.resultLogin.removeObserver(observerLogin)
        viewModel.resultUserProfile.removeObserver(observerUserProfile)
        viewModel.errorUserProfile.removeObserver(observerErrorUser)
    }
}
