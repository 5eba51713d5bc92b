/*
 * Lets the user edit an existing group's name, description, category, privacy and cover image,
 * then save the changes through EditGroupViewModel. init registers observers on the view model's
 * responses before starting any request, then loads the group detail and the category list. Those
 * two responses may arrive in either order, so the saved category is applied to the spinner only
 * once both have been stored. The cover image goes from the photo picker, through an optional
 * crop, to an upload whose result path is what gets sent on save. A successful save posts an
 * EventBus event, sets RESULT_OK and closes the screen.
 */
package com.solnoria.android.group.edit

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.KeyboardUtils
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.android.synthetic.main.activity_edit_group.*
import org.greenrobot.eventbus.EventBus

class EditGroupActivity : BaseActivityViewModel<EditGroupViewModel>() {

    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    override fun getToolbar(): ViewGroup? {
        return toolbar_normal
    }

    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    /**
     * Read from the "id" extra, so it is 0 when the extra is absent; 0 means no detail is fetched.
     */
    private var groupId: Int? = null

    /**
     * Observers are set up before the requests below so that every response finds its handler.
     */
    override fun init() {
        groupId = intent?.getIntExtra("id", 0)
        setupViewModel()
        setupUI()
        event()

        if (groupId.value() != 0) {
            viewModel.getDetailGroup(groupId = groupId!!)
        }

        viewModel.getCategories()
    }

    private fun setupUI() {
        tv_title_menu.text = getString(com.solnoria.android.R.string.group_information)
        img_back.setOnClickListener { onBackPressed() }

        // The list order is the privacy code: position 0 is public and 1 is private. The detail's
        // privacy value is used as the spinner position, and the selected position is sent back
        // unchanged on save.
        val adapter = ArrayAdapter(this, R.layout.item_text_spinner_grey, listOf(
                getString(com.solnoria.android.R.string.scope_public),
                getString(com.solnoria.android.R.string.scope_private)
        ))
        adapter.setDropDownViewResource(R.layout.item_text_dropdown)
        spPrivacy.adapter = adapter

        tvReadMoreDes.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
        // Each tap toggles the description between its collapsed and expanded form.
        tvReadMoreDes.setOnClickListener {
            if (tvReadMoreDes.isExpandableText()) {
                tvReadMoreDes.resetToCollapse()
            } else {
                tvReadMoreDes.expandableText()
            }
        }

        // Only the first tap acts: it enables the name field, puts the cursor at the end and opens
        // the keyboard. Later taps do nothing while the field stays enabled.
        ivEditName.setOnClickListener {
            if (!etGroupName.isEnabled) {
                etGroupName.isEnabled = true
                etGroupName.requestFocus()
                etGroupName.setSelection(etGroupName.text?.length.value())
                KeyboardUtils.showKeyBoard(this, etGroupName)
            }
        }

        // Swaps the read-only description for its edit field. The edit field already holds the
        // same text, copied in when the detail loaded.
        ivEditDes.setOnClickListener {
            if (!etGroupDescription.isVisible()) {
                tvReadMoreDes.gone()
                etGroupDescription.visible()
                etGroupDescription.requestFocus()
                etGroupDescription.setSelection(etGroupDescription.text?.length.value())
                KeyboardUtils.showKeyBoard(this, etGroupDescription)
            }
        }
    }

    private var categories: List<GroupCate>? = null
    private var categoryId: Int? = null
    /**
     * Both observers call this, and it returns early until both the list and the id are known. For
     * example, with categories [id 5, id 9] and categoryId 9, it selects position 1. An id that is
     * not in the list leaves the selection unchanged.
     */
    private fun setCategorySelection() {
        if (categories == null || categoryId == null) return
        val groupCate = categories!!.firstOrNull { it.id == categoryId }
        groupCate?.let {
            spCategory.setSelection(categories!!.indexOf(groupCate))
        }
    }

    private fun setupViewModel() {
        viewModel.groupDetailResponse().observe(this, Observer { item ->
            categoryId = item.categoryId
            etGroupName.asyncText(item.name)
            tvReadMoreDes.setText(item.description.value())
            etGroupDescription.setText(tvReadMoreDes.getText())
            ivCoverImage.loadFromUrl(item.fullPath.value())
            // Keeping the server's image name lets the user save without choosing a new cover.
            imagePath = item.imageName
            spPrivacy.setSelection(item.privacy.value())
            setCategorySelection()
        })

        viewModel.categories().observe(this, Observer { list ->
            categories = list
            val adapter = ArrayAdapter(this, R.layout.item_text_spinner_grey, list.map { it.name })
            adapter.setDropDownViewResource(R.layout.item_text_dropdown)
            spCategory.adapter = adapter
            setCategorySelection()
        })

        viewModel.uploadImageResponse().observe(this, Observer { item ->
            ivCoverImage.loadFromUrl(item.originalImage?.main_url.value())
            // A fresh upload replaces the stored path, so the new image is the one sent on save.
            imagePath = item.original
        })

        viewModel.editGroupResponse().observe(this, Observer {
            // Listeners subscribed to this string can refresh the group; RESULT_OK tells the
            // caller that an edit happened.
            EventBus.getDefault().post("event_update_group")
            setResult(RESULT_OK)
            finish()
        })
    }

    private fun event() {
        ivEditImage.setOnClickListener {
            pickImage()
        }

        // The whole row opens the category spinner's dropdown.
        clPickCategory.setOnClickListener {
            spCategory.performClick()
        }

        clPrivacy.setOnClickListener {
            spPrivacy.performClick()
        }

        btnSave.setOnClickListener {
            if (validate()) {
                viewModel.editGroup(
                        groupId = groupId.value(),
                        name = etGroupName.text?.trim().toString(),
                        description = etGroupDescription.text?.trim().toString(),
                        categoryId = categories?.getOrNull(spCategory.selectedItemPosition)?.id.value(),
                        privacy = spPrivacy.selectedItemPosition,
                        image = imagePath.value()
                )
            }
        }

        btnCancel.setOnClickListener {
            // Cancel behaves exactly like the toolbar back button.
            img_back.performClick()
        }
    }

    private fun pickImage() {
        // With permission granted, the picker opens for a single image only. If permission is
        // refused, the helper checks whether it was denied permanently.
        HelperImage().checkPermissionOpenPhotos(this, {
            // 116: request code for the photo picker result
            startActivityForResult(
                    Intent(this, ChoosePhotoActivity::class.java)
                            .putExtra("single-choose", true)
                            .putExtra("only_image", true),
                    116)
        }, { (helper, result) ->
            helper.checkPermissionsForeverDenied(this, result)
        })
    }

    private fun validate(): Boolean {
        // The name must be non-blank after trimming, and its untrimmed length must be under 120.
        // Because of the &&, the image is checked only after the name passes. An empty imagePath
        // makes this return false without showing a message here.
        return etGroupName.validateValueEditText(etGroupName.text.toString().trim().isNotNullAndEmpty() && etGroupName.text?.length.value() < 120, getString(com.solnoria.android.R.string.invalid_group_name))
                && imagePath.isNotNullAndEmpty()
    }

    private var imagePath: String? = null
    /**
     * A non-OK result, or an unknown request code, is handed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                116 -> {
                    // A result without a "resource" extra shows the empty-photo toast instead.
                    data?.getParcelableExtra<ResourceData>("resource")?.let { item ->
                        if (!item.filePath.toString().endsWith(".gif")) {
                            // A non-GIF file goes through cropImage first, and its output comes
                            // back under UCrop.REQUEST_CROP. A GIF skips cropping and is uploaded
                            // directly.
                            cropImage(Uri.fromFile(File(item.filePath)), 3f, 1f)
                        } else {
                            viewModel.uploadImage(item.filePath.value(), this)
                        }
                    } ?: run {
                        toast(getString(com.solnoria.android.R.string.error_emty_photo))
                    }
                }
                UCrop.REQUEST_CROP -> {
                    // A null intent is ignored without a toast. A crop with no output path shows
                    // the empty-photo toast.
                    data?.let { intent ->
                        val output = UCrop.getOutput(intent)
                        if (output != null && output.path.value().isNotEmpty()) {
                            viewModel.uploadImage(output.path.value(), this)
                        } else {
                            toast(getString(com.solnoria.android.R.string.error_emty_photo))
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getClassViewModel(): Class<EditGroupViewModel> {
        return EditGroupViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_group
    }
}
