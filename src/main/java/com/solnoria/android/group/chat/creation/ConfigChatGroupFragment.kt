/*
 * Collects an avatar and a name for a new chat group, then submits them together with the member
 * ids chosen earlier. Tapping the image asks for photo permission and opens ChoosePhotoActivity
 * for a single image. That result is cropped to a square, and the cropped file is uploaded through
 * the view model and previewed. The toolbar's Done button runs validate and then createChatGroup,
 * which sends the upload result's file as the avatar. When resCreate emits, the host activity
 * finishes.
 */
package com.solnoria.android.group.chat.creation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.group.CreateGroupChatBody
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.fragment_config_chat_group.*

import java.io.File

@LayoutHeaderID(layoutId = R.layout.toolbar_edit_resource)
class ConfigChatGroupFragment : BaseFragmentViewModel<CreateChatGroupViewModel>() {

    /**
     * Stays -1 until initEventAndData reads the arguments, and falls back to -1 when the
     * "group_id" key is absent.
     */
    private var groupId = -1
    private var selectedUser : List<Int> = listOf()

    override fun getLayoutId(): Int =
        com.solnoria.android.group.R.layout.fragment_config_chat_group

    companion object {
        /**
         * The bundle keys written here must match the ones initEventAndData reads back.
         */
        fun newInstance(
            groupId: Int,
            members: ArrayList<Int>
        ): ConfigChatGroupFragment {
            val fragment = ConfigChatGroupFragment()

            val bundle = Bundle()
            bundle.putInt("group_id", groupId)
            bundle.putIntegerArrayList("bundle_list_selected_user", members)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getClassViewModel(): Class<CreateChatGroupViewModel> =
        CreateChatGroupViewModel::class.java

    override fun setUpToolbar() {
        super.setUpToolbar()

        activityMe?.getToolbar()?.findViewById<ImageView>(R.id.ivBack)
            ?.setOnClickListener {
                activity?.onBackPressed()
            }

        activityMe?.getToolbar()?.findViewById<TextView>(R.id.tvName)
            ?.let {
                it.text = getString(R.string.config_group_chat)
            }

        // The Done button submits only when validate passes, so createChatGroup can rely on an
        // upload result being present.
        activityMe?.getToolbar()?.findViewById<TextView>(R.id.tvDone)
            ?.let {
                it.text = getString(R.string.create_group)
                it.setOnClickListener {
                    if (validate()) {
                        createChatGroup()
                    }
                }
            }
    }

    /**
     * The avatar is checked before the name, so when both are missing only the avatar toast
     * appears.
     */
    private fun validate(): Boolean {
        viewModel.resUpImage.value.also {
            if (it == null) {
                toast("Vui lòng chọn ảnh đại diện")
                return false
            }
        }

        val groupName = etGroupChatName.text.toString()
        if (groupName.isEmpty()) {
            toast("Vui lòng nhập tên nhóm")
            return false
        }

        return true
    }

    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("group_id", -1).value()
        selectedUser = arguments?.getIntegerArrayList("bundle_list_selected_user").value()
        event()
        observe()
    }

    private fun observe() {
        // The observer ignores the emitted value, so any emission on resCreate finishes the
        // activity.
        viewModel.resCreate.observe(this) {
            activity?.finish()
        }
    }

    private fun createChatGroup() {
        // The avatar comes from the file on resUpImage's current value, which validate has just
        // confirmed is non-null.
        viewModel.createGroup(
            CreateGroupChatBody(
                groupName = etGroupChatName.text.toString(),
                groupId = groupId,
                avatar = viewModel.resUpImage.value?.file.value(),
                listUser = selectedUser.toIntArray()
            )
        )
    }

    private fun event() {
        ivPickImage.setOnClickListener {
            HelperImage().checkPermissionOpenPhotos(this, {
                val intent = Intent(context, ChoosePhotoActivity::class.java)
                intent.putExtra("single-choose", true)
                intent.putExtra("only_image", true)
                // Request code 116 must match the branch in onActivityResult that starts the crop.
                startActivityForResult(intent, 116)
            }, {
                // When permission is refused, the callback receives a pair, and its second element
                // is passed to the first's forever-denied check.
                it.first.checkPermissionsForeverDenied(requireContext(), it.second)
            })
        }

        tvPickImage.setOnClickListener {
            // The label reuses the image's click handler, so both views start the same pick flow.
            ivPickImage.performClick()
        }
    }

    /**
     * Swaps the pick placeholder for the preview, and does nothing once the fragment has no
     * context.
     */
    private fun showImage(path: String) {
        context?.let {
            ivPreview.visible()
            ivPickImage.gone()
            ImageUtils.glideApp(it, path)?.into(ivPreview)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results fall through without any message.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    data?.let {
                        val resultUri = UCrop.getOutput(it)
                        // Both a null URI and an empty path are treated as a missing photo.
                        if (resultUri != null && resultUri.path.value().isNotEmpty()) {
                            viewModel.uploadImage(resultUri.path.value())
                            // The preview loads from the local cropped path right away and does
                            // not wait for the upload to finish.
                            showImage(resultUri.path.value())
                        } else {
                            toast(getString(R.string.error_emty_photo))
                        }
                    }
                }
                116 -> {
                    val resource =
                        data?.getParcelableExtra<ResourceData>("resource")
                    if (resource != null) {
                        // The 1f by 1f ratio asks for a square crop, and that result re-enters
                        // this method under UCrop.REQUEST_CROP.
                        cropImage(Uri.fromFile(File(resource.filePath.value())), 1f, 1f)
                    } else {
                        toast(getString(R.string.error_emty_photo))
                    }
                }
            }
        }
    }
}
