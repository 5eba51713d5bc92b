/*
 * Lets the user crop one image to a square and returns the saved crop to the caller. `init` first
 * wires the back and done buttons, then configures the uCrop view and loads the source file named
 * by the "CROP_IMAGE" extra. Each crop is written as a new JPEG in the crop folder. Tapping done
 * saves the crop, then returns a `CropImage` with RESULT_OK under the same "CROP_IMAGE" key.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.edit_shop_category

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.setTouchableOpacity
import com.solnoria.android.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlinx.android.synthetic.main.activity_crop_image.*
import java.io.File
import java.util.UUID

class CropImageActivity : BaseActivity() {

    override fun init() {
        setupToolbar()
        setupCrop()
    }

    private fun setupToolbar() {
        ivBack.setOnClickListener { finish() }
        ivBack.setTouchableOpacity()
        tvDone.setTouchableOpacity()
        tvDone.setOnClickListener {
            saveImage {
                setResult(Activity.RESULT_OK, Intent().putExtra("CROP_IMAGE", it))
                finish()
            }
        }
    }

    private fun setupCrop() {

        // The crop frame is fixed square (ratio 1.0) and rotate gestures are turned off.
        cropView.cropImageView.targetAspectRatio = 1.0f
        cropView.cropImageView.isRotateEnabled = false

        cropView.cropImageView.setPadding(0, 0, 0, 0)
        cropView.overlayView.setPadding(0, 0, 0, 0)

        // Without a source path, setup stops here and no image or output file is set.
        val cropImagePath = intent.getStringExtra("CROP_IMAGE") ?: return

        // A random UUID name gives each crop its own file, so earlier crops in the folder are not
        // overwritten.
        val outPutUri = Uri.fromFile(
            File(
                FileUtils.getPathCropFile(this),
                UUID.randomUUID().toString() + ".jpg"
            )
        )

        cropView.cropImageView.setImageUri(Uri.fromFile(File(cropImagePath)), outPutUri)

    }

    private fun saveImage(result: (CropImage) -> Unit) {

        // The image is saved as a JPEG at quality 100, and the callback runs once the file is
        // written or the save fails.
        cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object :
            BitmapCropCallback {
            // On failure only a dialog is shown, so the activity stays open and no result is set.
            override fun onCropFailure(t: Throwable) {
                DialogFactory.showSimpleDialog(this@CropImageActivity, t.message ?: t.toString())
            }

            override fun onBitmapCropped(
                resultUri: Uri,
                offsetX: Int,
                offsetY: Int,
                imageWidth: Int,
                imageHeight: Int
            ) {
                // Only the saved file path and the cropped width are passed to the caller.
                result(
                    CropImage().apply {
                        path = resultUri.path
                        width = imageWidth
                    }
                )
            }

        })
    }

    override fun getLayoutId() = R.layout.activity_crop_image
}
