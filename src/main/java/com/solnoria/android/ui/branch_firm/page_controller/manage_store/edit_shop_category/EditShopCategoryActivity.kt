/*
 * Edits a shop category: the view model loads its detail, and the screen shows its image, name,
 * description and tag markers placed over the image. The image is replaced through a chain of pick
 * (112), crop (155) and upload. Tags are edited in `AddTagShopCategoryActivity` (114). Tapping
 * done sends the category with the typed description and returns it under "category".
 * `shopCateUpdate` is the shared state that the observers and result handlers read and change. It
 * stays null until the detail arrives, so done does nothing before then.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.data.model.shop.ShopCateUpdate
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromAny
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import kotlinx.android.synthetic.main.activity_pick_branch_avatar.*

class EditShopCategoryActivity :
    BaseActivityViewModel<EditShopCategoryViewModel>() {

    override fun getToolbar(): ViewGroup? = null

    // Working copy built from the loaded category, and every handler reaches it through safe
    // calls.
    private var shopCateUpdate: ShopCateUpdate? = null

    private var shopCateId: Int? = null

    override fun getClassViewModel(): Class<EditShopCategoryViewModel> = EditShopCategoryViewModel::class.java

    override fun getLayoutId() = R.layout.activity_pick_branch_avatar

    override fun init() {
        // A missing "id" extra yields 0, and that 0 is what gets requested.
        shopCateId = intent?.getIntExtra("id", 0)
        setupUI()
        setupViewModel()
        getViewModel().getShopCategoryDetail(shopCateId.value())
    }

    private fun setupViewModel() {
        getViewModel().category().observe(this, {
            // Each emission replaces the working copy, dropping any local edits made before it.
            shopCateUpdate = it.toShopCateUpdate()

            shopCateUpdate?.let { category ->
                if (isNotNullAndEmpty(category.fullImage)) {
                    ivPickImage.loadFromUrl(shopCateUpdate?.fullImage.value())
                    ivTag.visible()
                    ivEditImage.visible()
                    ivPickImage.isClickable = false

                    if (isNotNullAndEmpty(shopCateUpdate?.tags)) {
                        // Posting waits for layout, so `ivPickImage` has a real width and height
                        // for scaling tag positions.
                        ivPickImage.post {
                            loadTags()
                        }
                    }
                }

                tvCate.asyncText(category.name)
                etDescription.asyncText(category.description)
            }

        })

        getViewModel().uploadImageResponse().observe(this, {
            // The full URL is used for display and the file name for the update request, and both
            // are set only if the category has loaded.
            shopCateUpdate?.fullImage = it.originalImage?.fullImage
            shopCateUpdate?.image = it.originalImage?.file_name

            ivPickImage.loadFromAny(
                data = shopCateUpdate?.fullImage.value()
            )

            ivPickImage.isClickable = false

            ivTag.visible()
            ivEditImage.visible()
        })

        getViewModel().updateShopCateResponse().observe(this, {
            setResult(Activity.RESULT_OK, Intent().putExtra("category", it))
            finish()
        })
    }

    private fun openImagePicker() {
        startActivityForResult(
            Intent(this, PickResourceActivity::class.java)
                .putExtra("mediaType", "image")
                .putExtra("post-news", "post-news")
                .putExtra("max-image", 1), 112
        )
    }

    private fun setupUI() {

        ivBack.setOnClickListener { finish() }

        tvDone.setOnClickListener {

            // Only the description is read from the screen, because the image and tags are already
            // in the working copy.
            shopCateUpdate?.apply {
                description = etDescription.text.toString().trim()
                getViewModel().updateShopCate(shopCateUpdate!!)
            }
        }

        ivPickImage.setOnClickListener {
            openImagePicker()
        }

        ivTag.setOnClickListener {
            startActivityForResult(
                Intent(this, AddTagShopCategoryActivity::class.java)
                    .putExtra("path", shopCateUpdate?.fullImage)
                    .putExtra("list-tag", shopCateUpdate?.tags?.toTypedArray()), 114
            )
        }

        ivEditImage.setOnClickListener {
            openImagePicker()
        }
    }

    private fun addTag(x: Float, y: Float) {
        val view = layoutInflater.inflate(R.layout.layout_tag_editor, null, false)
        flImage.addView(view)

        // Centres the marker on the point; for example, a 40px marker at (100, 200) is placed at
        // (80, 180).
        val half = resources.getDimension(R.dimen.size_tag_editor) / 2
        view.x = x - half
        view.y = y - half
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            112 -> {

                // A cancelled or empty result leaves the image and tags unchanged.
                if (resultCode != Activity.RESULT_OK || data == null) return

                val listResource =
                    data.getParcelableArrayExtra("list-resource")

                if (listResource.isNullOrEmpty()) return

                // Only the first picked resource is sent on to be cropped.
                startActivityForResult(
                    Intent(this, CropImageActivity::class.java)
                        .putExtra(
                            "CROP_IMAGE",
                            (listResource[0] as ResourceData).filePath
                        ), 155
                )
            }

            155 -> {
                if (resultCode != Activity.RESULT_OK || data == null) return

                val cropImage = data.getParcelableExtra<CropImage>("CROP_IMAGE")
                cropImage?.let {
                    // The old tags are cleared before uploading, because their positions belong to
                    // the previous image.
                    clearTagsOnImage()
                    getViewModel().uploadImage(it.path.value(), this)
                }
            }

            114 -> {
                if (resultCode != Activity.RESULT_OK || data == null) return
                clearTagsOnImage()
                shopCateUpdate?.apply {
                    // The editor's list replaces the tags, and a missing "list-tag" extra leaves
                    // them null.
                    tags =
                        data.getParcelableArrayExtra("list-tag")?.map { it as Tag }?.toMutableList()
                }

                if (isNotNullAndEmpty(shopCateUpdate?.tags)) {
                    loadTags()
                }

            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun loadTags() {
        shopCateUpdate?.tags?.let {
            for (tag in it) {
                // Tag coordinates are fractions of the image size; for example, x = 0.25 on a
                // 400px-wide image gives xUI = 100.
                tag.xUI = tag.x * ivPickImage.width
                tag.yUI = tag.y * ivPickImage.height

                addTag(tag.xUI, tag.yUI)
            }
        }
    }

    private fun clearTagsOnImage() {
        // This also empties the working copy's tag list, so the next update is sent without those
        // tags.
        shopCateUpdate?.tags?.clear()
        // The first child of `flImage` is kept, and only the views after it (the markers added by
        // `addTag`) are removed.
        if (flImage.childCount > 1) {
            flImage.removeViews(1, flImage.childCount - 1)
        }
    }

}
