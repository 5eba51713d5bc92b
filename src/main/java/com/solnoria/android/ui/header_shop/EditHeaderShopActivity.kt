/*
 * Lets the user set an avatar, banner or background for either a personal profile or a shop, using
 * a picked image or video, a solid color (banner and background only), or the existing media
 * passed in the intent. The "edit-type" extra fixes the mode, and the mode decides the preview
 * ratio, the description text, the crop screen and which view-model update call runs. Three fields
 * hold the current choice (color, resourceData, oldData), and picking something new clears the
 * others. Saving a file uploads it first; the mediaData observer then sends the header update with
 * the uploaded id, and the updateMediaData observer closes the screen and posts a ShopHeaderEvent.
 */
package com.solnoria.android.ui.header_shop

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.choose_photo.CropAvatarActivity
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isGif
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import com.solnoria.android.R
import com.solnoria.android.event.ShopHeaderEvent
import com.solnoria.android.ui.common.CropImageRatioActivity
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.activity_edit_header_shop.*
import org.greenrobot.eventbus.EventBus

class EditHeaderShopActivity: BaseActivityViewModel<HeaderShopViewModel>() {

    /**
     * Color string from the picker; save sends it with type 2 only when no file is pending.
     */
    private var color: String? = null
    /**
     * File picked in the chooser, with path and size later overwritten by a crop result; in save
     * it takes precedence over color.
     */
    private var resourceData: ResourceData? = null
    private var colorAdapter: ColorPickAdapter? = null
    /**
     * Existing header passed in the intent; if it is the only thing set, save just finishes
     * without sending a request.
     */
    private var oldData: MediaHeaderData? = null
    // Describe mode is view for avatar, banner, background
    private var editType: EditType = EditType.AVATAR
    /**
     * True edits the personal profile (avatar or banner), false edits the shop (avatar, banner or
     * background).
     */
    private var isPersonal: Boolean = false

    override fun getClassViewModel(): Class<HeaderShopViewModel> = HeaderShopViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_edit_header_shop

    override fun getToolbar(): ViewGroup? = null

    /**
     * showEditType must run before showData, because showData branches on editType, which is still
     * the AVATAR default until showEditType sets it.
     */
    override fun init() {
        event()
        showEditType()
        showData()
        // Read last, but it is only used inside click, result and observer callbacks, which run
        // after init returns.
        isPersonal = intent.getBooleanExtra("bundle_is_personal", false)
    }

    private fun showData() {
        intent.getParcelableExtra<MediaHeaderData>("header-data")?.also {
            oldData = it
            llEdit.visible()
            // A stored color is ignored in avatar mode, so an avatar that has both a color and an
            // imagePath shows the circle image.
            if (it.color.isNotNullAndEmpty() && editType != EditType.AVATAR) {
                ivMedia.setBackgroundColor(it.color.toColor())
            } else if (it.imagePath.isNotNullAndEmpty()) {
                when (editType) {
                    EditType.AVATAR -> {
                        it.imagePath!!.let { url ->
                            ImageUtils.loadCircleImage(this@EditHeaderShopActivity, url, ivMedia)
                        }
                    }
                    EditType.BANNER -> {
                        it.imagePath!!.let { url ->
                            ImageUtils.glideApp(this, url, true)?.into(ivMedia)
                        }
                    }
                    EditType.BACKGROUND -> {
                        it.imagePath!!.let { url ->
                            ImageUtils.loadImage(this@EditHeaderShopActivity, url, ivMedia)
                        }
                    }
                }
            } else if (it.thumbPath.isNotNullAndEmpty()) {
                ivVideo.visible()
                ImageUtils.loadImage(this, it.thumbPath!!, ivMedia)
            }
        }
    }

    private fun showEditType() {
        (intent.getSerializableExtra("edit-type") as? EditType).let {
            editType = it ?: EditType.AVATAR
            when (editType) {
                EditType.AVATAR -> {
                    tvDescribe.asyncText(getStringFromAPI(R.string.shop_page_general_67, R.string.des_avatar))
                }
                EditType.BANNER -> {
                    // Banner ratio comes from "ratio-banner" with a "1:1" default, the same
                    // default startCropImage passes, so the preview and the crop match.
                    flResult.changeRatioHeightView(
                        clRoot,
                        intent.getStringExtra("ratio-banner").value("1:1")
                    )
                    viewAvatar.gone()
                    tvDescribe.asyncText(getStringFromAPI(R.string.shop_page_general_65, R.string.des_banner))
                    // Only banner and background get the color picker, so an avatar save never
                    // sends a color request.
                    addPickColor()
                }
                EditType.BACKGROUND -> {
                    flResult.changeRatioHeightView(
                        clRoot,
                        "9:16"
                    )
                    viewAvatar.gone()
                    tvDescribe.asyncText(getStringFromAPI(R.string.shop_page_general_62, R.string.des_background))
                    addPickColor()
                }
            }
        }
    }

    private fun addPickColor() {
        // The picker is built in code and added to flAction, using dark styling and the color list
        // from DataFactory.
        colorAdapter = ColorPickAdapter(LayoutInflater.from(this))
        colorAdapter?.isDark = true
        val colorPick = RecyclerView(this).also { rcv ->
            rcv.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            rcv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            rcv.adapter = colorAdapter
            colorAdapter?.setDataSource(DataFactory.getColorWidget(true))
        }
        flAction.addView(colorPick)
        colorAdapter?.setListener(object : ColorPickAdapter.Listener {
            override fun onColorPicked(color: String) {
                // Picking a color drops any picked file and the old header, so save takes the
                // color branch and sends a type 2 request.
                resourceData = null
                oldData = null
                this@EditHeaderShopActivity.color = color
                ivMedia.setImageDrawable(null)
                ivMedia.setBackgroundColor(color.toColor())
                ivVideo.invisible()
                llEdit.visible()
            }

            override fun onNoneColor() {
                color = null
                // Clearing the color keeps a picked file on screen; only with no file does the
                // preview go transparent and the edit button hide.
                if (resourceData == null) {
                    ivMedia.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    llEdit.invisible()
                }
            }
        })
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }

        tvSave.setOnClickListener {
            save()
        }

        ivAddMedia.setOnClickListener {
            chooseMedia()
        }

        llEdit.setOnClickListener {
            chooseMedia()
        }
        // Fires after the header update succeeds; the event carries the first non-null media:
        // avatar then banner for personal, logo then banner then background for a shop.
        getViewModel().updateMediaData.observe(this, Observer {
            getStringFromAPI(R.string.shop_management_order_27, R.string.success).toast()
            finish()
            EventBus.getDefault().post(ShopHeaderEvent().also { event ->
                event.editType = editType
                event.mediaHeader = if (isPersonal) {
                    it.avatar ?: it.banner
                } else {
                    it.logo ?: it.banner ?: it.background
                }
            })
        })
        // Upload result: a video becomes a type 4 request with videoId, anything else a type 3
        // request with imageId; null means the upload failed.
        getViewModel().mediaData.observe(this, Observer {
            hideLoading()
            if (it != null) {
                if (resourceData != null && resourceData!!.isVideo) {
                    updateHeader(MediaHeaderRequest().also { media ->
                        media.type = 4
                        media.videoId = it.id
                    })
                } else {
                    updateHeader(MediaHeaderRequest().also { media ->
                        media.type = 3
                        media.imageId = it.id
                    })
                }
            } else {
                getStringFromAPI(R.string.shop_management_order_21, R.string.fail).toast()
            }
        })
    }

    private fun save() {
        // Nothing chosen and no existing header means there is nothing to save.
        if (color == null && resourceData == null && oldData == null) {
            getStringFromAPI(R.string.common_69, R.string.ms_not_choose_content).toast()
            return
        }
        // Upload is asynchronous; the header update is sent later from the mediaData observer,
        // which also hides the loading indicator.
        if (resourceData != null) {
            showLoading()
            if (resourceData!!.isVideo) {
                getViewModel().postVideo(resourceData!!.filePath.value())
            } else {
                getViewModel().postImage(
                    this,
                    resourceData!!.filePath.value(),
                    resourceData!!.width,
                    resourceData!!.height
                )
            }
        } else if (color != null) {
            updateHeader(MediaHeaderRequest().also {
                it.type = 2
                it.color = color
            })
        } else {
            // Only oldData is set, meaning nothing changed, so the screen closes without a
            // request.
            finish()
        }
    }

    private fun updateHeader(request: MediaHeaderRequest) {
        // In personal mode only avatar and banner have update calls, so a BACKGROUND edit sends no
        // request and neither observer fires.
        if(isPersonal) {
            when (editType) {
                EditType.AVATAR -> getViewModel().updateMeAvatar(request)
                EditType.BANNER -> getViewModel().updateMeBanner(request)
                else -> {}
            }
        } else {
            when (editType) {
                EditType.AVATAR -> getViewModel().updateShopAvatar(request)
                EditType.BANNER -> getViewModel().updateShopBanner(request)
                EditType.BACKGROUND -> getViewModel().updateShopBackground(request)
            }
        }
    }

    private fun chooseMedia() {
        // Opens the chooser for a single item under request code 116, passing 100 as the video
        // size limit.
        HelperImage().checkPermissionOpenPhotos(this, {
            startActivityForResult(
                Intent(this, ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true)
                    .putExtra("max-total-size-video", 100),
                116
            )
        })
    }

    /**
     * Shows resourceData in the preview and clears oldData and color so save uses the file.
     */
    private fun showMedia() {
        if (resourceData != null) {
            oldData = null
            color = null
            if (editType == EditType.AVATAR) {
                ImageUtils.loadCircleImage(
                    this,
                    resourceData!!.filePath.value(),
                    ivMedia
                )
            } else if (editType == EditType.BANNER && resourceData!!.width > resourceData!!.height && !resourceData!!.isVideo && !resourceData!!.isGifPath()) {
                ivMedia.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                ImageUtils.glideApp(this, resourceData!!.filePath.value(), true)?.into(ivMedia)
            } else {
                ImageUtils.loadImage(
                    this, resourceData!!.filePath.value(),
                    ivMedia
                )
            }
            // The play marker is shown only for videos; otherwise it becomes INVISIBLE, keeping
            // its layout space.
            ivVideo.setVisibility(resourceData!!.isVideo, View.INVISIBLE)
            llEdit.visible()
        }
    }

    /**
     * Every crop result returns under request code 130; the avatar uses the avatar cropper, while
     * banner and background use the ratio cropper with the same ratio as the preview.
     */
    private fun startCropImage() {
        when (editType) {
            EditType.AVATAR -> {
                 startActivityForResult(Intent(this, CropAvatarActivity::class.java)
                     .putExtra("url", resourceData!!.filePath), 130)
            }
            EditType.BANNER -> {
                 startActivityForResult(
                     Intent(this, CropImageRatioActivity::class.java)
                         .putExtra("input-url", resourceData!!.filePath)
                         .putExtra("ratio", intent.getStringExtra("ratio-banner").value("1:1")), 130)
            }
            EditType.BACKGROUND -> {
                 startActivityForResult(
                     Intent(this, CropImageRatioActivity::class.java)
                         .putExtra("input-url", resourceData!!.filePath)
                         .putExtra("ratio", "9:16"), 130)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            116 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    resourceData = data.getParcelableExtra("resource")
                    // Videos and GIFs are never cropped and are shown as picked.
                    if (resourceData!!.isVideo || resourceData!!.filePath.isGif()) {
                        showMedia()
                    } else if (editType == EditType.BANNER && (resourceData!!.width > resourceData!!.height && !isPersonal)) {
                        showMedia()
                    } else {
                        startCropImage()
                    }
                }
            }

            130 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val image: CropImage? = data.getParcelableExtra("image")
                    image?.let {
                        // The crop result is written back into the same resourceData, so save
                        // uploads the cropped file with its new width and height.
                        resourceData!!.filePath = it.path
                        resourceData!!.width = it.width
                        resourceData!!.height = it.height
                        showMedia()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Passed between screens as a Serializable extra under "edit-type".
     */
    enum class EditType {
        AVATAR,
        BACKGROUND,
        BANNER
    }

}
