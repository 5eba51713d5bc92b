/*
 * Shared screen logic for editing or creating a model M, where subclasses supply the model, the
 * views and the observers. init reads the model, the shop id and the edit flag from the Intent,
 * wires the toolbar buttons, then calls bindDataToView and registerObserve. Done rebuilds
 * shopModel from the views. If an image was picked, it calls uploadAvatar first; otherwise it
 * calls update. Picking an image opens ChoosePhotoActivity, and the chosen file is sent to
 * cropImage. The crop result sets viewModel.imagePickUpPath, the state that update checks.
 */
package com.solnoria.android.ui.detai_business.tab_about.update_shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.yalantis.ucrop.UCrop

import java.io.File

abstract class BaseUpdateShopActivity<M, VM : BaseUpdateShopViewModel<M>> : BaseActivityViewModel<VM>() {

    /**
     * Read from the "shop_id" extra, and 0 when that extra is absent.
     */
    var shopId: Int = 0
    var shopModel: M? = null
    var isEdit = false

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbar_normal)
    }

    override fun init() {
        initUpdateShopActivity()
    }

    /**
     * Subclass layouts must contain btnDelete, img_back, tv_title_menu, btnDone and viewPickImage.
     * ivEditAvatar and ivEditCover may be missing, because the safe calls skip a null lookup.
     * shopModel, shopId and isEdit are all set before bindDataToView and registerObserve run.
     */
    open fun initUpdateShopActivity() {
        shopModel = getModelFromIntent()
        shopId = intent?.getIntExtra("shop_id", 0).value()
        isEdit = intent?.getBooleanExtra("is-edit", false).value()
        // Delete is offered only when the "is-edit" extra is true.
        if (isEdit) {
            findViewById<FontTextView>(R.id.btnDelete).visible()
        } else {
            findViewById<FontTextView>(R.id.btnDelete).gone()
        }

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }

        findViewById<FontTextView>(R.id.tv_title_menu).text = getTitleToolbar()

        findViewById<FontTextView>(R.id.btnDone).setOnClickListener { update() }
        findViewById<FontTextView>(R.id.btnDelete).setOnClickListener { delete() }

        findViewById<View>(R.id.viewPickImage).setOnClickListener { openPickImageScreen() }
        findViewById<ImageView>(R.id.ivEditAvatar)?.setOnClickListener { openPickImageScreen() }
        findViewById<ImageView>(R.id.ivEditCover)?.setOnClickListener { openPickImageScreen() }

        bindDataToView()
        registerObserve()
    }

    abstract fun registerObserve()

    abstract fun getTitleToolbar(): String

    abstract fun getModelFromIntent(): M?

    abstract fun bindDataToView()

    abstract fun showImage(path: String)

    /**
     * shopModel is refreshed from the views in both branches. When an image is picked, only
     * uploadAvatar is called here, and the model is not passed along.
     */
    fun update() {
        shopModel = getModelFromView()
        if (viewModel.imagePickUpPath != null) {
            viewModel.uploadAvatar()
        } else {
            viewModel.update(shopModel!!)
        }
    }

    /**
     * Needs a non-null shopModel, coming either from the intent or from an earlier update.
     */
    fun delete() {
        viewModel.delete(shopModel!!)
    }

    abstract fun getModelFromView(): M

    /**
     * Request code 116 must match the branch in onActivityResult. If permission is refused, the
     * second callback gets a pair and calls checkPermissionsForeverDenied on its first part with
     * its second.
     */
    private fun openPickImageScreen() {
        val helperImage = HelperImage()
        helperImage.checkPermissionOpenPhotos(this,
                {
                    startActivityForResult(
                            Intent(this, ChoosePhotoActivity::class.java)
                                    .putExtra("single-choose", true)
                                    .putExtra("only_image", true)
                            , 116)
                },
                { it.first.checkPermissionsForeverDenied(this, it.second) })
    }

    override fun showLoading() {
        showLoadingNotCancel()
    }

    /**
     * A result other than RESULT_OK, or an unknown request code, goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        val resultUri = UCrop.getOutput(data)
                        // A null output or an empty path shows an error toast and leaves
                        // imagePickUpPath unchanged. A null data intent does nothing at all.
                        if (resultUri != null && resultUri?.path.value().isNotEmpty()) {
                            // Once this is set, the next update calls uploadAvatar instead of
                            // updating directly.
                            viewModel.imagePickUpPath = resultUri?.path.value()
                            showImage(resultUri?.path.value())
                        } else {
                            Toast.makeText(this, getStringFromAPI(R.string.common_60, R.string.error_emty_photo), Toast.LENGTH_LONG).show()
                        }
                    }
                }
                116 -> {
                    val resource = data?.getParcelableExtra<ResourceData?>("resource")

                    if (resource != null) {
                        // The picked file is passed to cropImage with 1f, 1f, and the crop output
                        // is read in the UCrop.REQUEST_CROP branch.
                        val uri = Uri.fromFile(File(resource?.filePath))
                        cropImage(uri, 1f, 1f)
                    } else {
                        Toast.makeText(this, getStringFromAPI(R.string.common_60, R.string.error_emty_photo), Toast.LENGTH_LONG).show()
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }
}
