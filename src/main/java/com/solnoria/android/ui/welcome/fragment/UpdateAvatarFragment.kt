/*
 * Lets the user pick an avatar during registration. Tapping the placeholder or the current image
 * opens the camera, and the returned picture is cropped square with UCrop. The cropped file path
 * is then stored on the shared AuthenticationViewModel. Continuing uploads that file once, records
 * the server file name and pushes the background step. A failure reported through errorAvatar
 * resets all avatar state so the next attempt starts clean.
 */
package com.solnoria.android.ui.welcome.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.Observer

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.openCamera
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity
import com.yalantis.ucrop.UCrop

import de.hdodenhof.circleimageview.CircleImageView

@ShareViewModel
class UpdateAvatarFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    /**
     * Holds the helper from the latest startCamera call. onActivityResult reads its URI on success
     * or deletes its path on cancel, so it must still be set when the camera result arrives.
     */
    var helperImage: HelperImage? = null

    private val observer = Observer<ErrorModel> {
        // Does nothing while isFrist() is true. Otherwise it swaps back to the upload placeholder
        // and clears the file, upload flag and URL, so a failed avatar is never reused or skipped
        // on continue.
        if (!isFrist()) {
            view?.findViewById<CircleImageView>(R.id.imgAvatar)?.gone()
            view?.findViewById<ImageView>(R.id.ivUploadAvatar)?.visible()
            viewModel.requestRegister.avatar = null
            viewModel.requestRegister.isUploadedAvatar = false
            viewModel.urlAvatar = ""
            showError(it?.msg.value())
        }
    }


    override fun getClassViewModel() = AuthenticationViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_update_avatar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed and
        // never touches a released view.
        viewModel.errorAvatar.observe(viewLifecycleOwner, observer)
    }


    override fun initEventAndData(view: View) {
        this.view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (activity as NewWelcomeActivity).hideKeyboard()
            (activity as NewWelcomeActivity).popFragment()
        }

        // Restores an avatar chosen earlier when returning to this step, and mirrors its path into
        // avatarRequest.
        if (viewModel.urlAvatar.value().isNotEmpty()) {
            showAvatar(viewModel.urlAvatar)
            viewModel.avatarRequest = viewModel.urlAvatar
        }

        this.view!!.findViewById<ImageView>(R.id.ivUploadAvatar).setOnClickListener {
            startCamera()
        }
        this.view!!.findViewById<CircleImageView>(R.id.imgAvatar).setOnClickListener {
            startCamera()
        }

        this.view!!.findViewById<FontButton>(R.id.btContinueUpdateAvatar).setOnClickListener {
            val file = viewModel.requestRegister.avatar
            // Uploads only when a file exists and is not yet uploaded. Coming back and continuing
            // again without a new crop skips a second upload, and in the upload case the next step
            // is pushed from the callback.
            if (file != null && !viewModel.requestRegister.isUploadedAvatar) {
                viewModel.uploadAvatar(file) {
                    viewModel.requestRegister.isUploadedAvatar = true
                    viewModel.requestRegister.avatarPath = it?.fileName
                    (activity as NewWelcomeActivity).pushFragment(UpdateBackgroundFragment())
                }
            } else {
                (activity as NewWelcomeActivity).pushFragment(UpdateBackgroundFragment())
            }
        }
    }

    private fun showAvatar(url: String?) {
        // The !! makes a missing view throw here rather than fail silently.
        view?.findViewById<View>(R.id.imgAvatar)!!.visible()
        view?.findViewById<View>(R.id.ivUploadAvatar)!!.gone()
        ImageUtils.loadImage(requireContext(), url.value(), view?.findViewById(R.id.imgAvatar))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 201) {
            //request camera image
            if (resultCode == Activity.RESULT_OK) {
                //if response success
                val uri = helperImage?.getUriImage(data)
                if (uri != null) {
                    // Square 1:1 crop; its result comes back under UCrop.REQUEST_CROP.
                    cropImage(uri, 1f, 1f)
                } else {
                    //when cant find uri of file image
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_emty_photo),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                //if response is fail
                helperImage?.path?.delete()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            val resultUri = UCrop.getOutput(data)
            // A null URI or an empty path both count as no photo.
            if (resultUri == null || resultUri.path.value().isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_emty_photo),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                //if success build and show
                showAvatar(resultUri.path.value())
                // Clearing the flag forces the new crop to be uploaded on continue, even if an
                // earlier avatar was already uploaded.
                viewModel.requestRegister.isUploadedAvatar = false
                viewModel.requestRegister.setAvatar(resultUri.path.value())
                // Keeps the local path so initEventAndData can redisplay it after navigating back.
                viewModel.urlAvatar = resultUri.path.value()
            }
        }
    }

    private fun startCamera() {
        // Replaces any earlier helper, so only the latest capture's result is read.
        helperImage = HelperImage().also { openCamera(it) }
    }
}
