/*
 * Crops the image at the "input-url" path to a square and writes it to the "output-url" path. Crop
 * settings are applied first, and then the image is loaded. Done saves a full-quality JPEG and
 * returns its path under "output-url". A failure or the back button closes the screen without a
 * path.
 */
package com.solnoria.android.ui.common

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toUriFile
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlinx.android.synthetic.main.activity_crop_square.*

class CropSquareActivity : BaseActivity() {

    private var inPath: String? = null
    private var outPath: String? = null

    override fun init() {
        setupCrop()
        inPath = intent.getStringExtra("input-url")
        // No fallback is supplied when the extra is missing, so callers must pass the output
        // location.
        outPath = intent.getStringExtra("output-url")

        cropView.cropImageView.setImageUri(
            toUriFile(inPath.value()),
            toUriFile(outPath.value())
        )

        tvDone.setOnClickListener {
            cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    setResult(RESULT_OK, Intent().putExtra("output-url", resultUri.path))
                    finish()
                }

                // On failure the screen closes with a cancelled result.
                override fun onCropFailure(t: Throwable) {
                    setResult(RESULT_CANCELED)
                    finish()
                }

            })
        }
        ivBack.setOnClickListener { finish() }
        imgRotate.setOnClickListener {
            cropView.cropImageView.postRotate(90.0f)
            cropView.cropImageView.setImageToWrapCropBounds()
        }
    }

    private fun setupCrop() {
        cropView.cropImageView.run {
            setMaxBitmapSize(0)
            setMaxScaleMultiplier(10f)
            setImageToWrapCropBoundsAnimDuration(500)
            // Sets a fixed 1:1 ratio. With gesture rotation off, the rotate button is the only way
            // to turn the image.
            this.setTargetAspectRatio(1F)
            this.setRotateEnabled(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_square
    }
}
