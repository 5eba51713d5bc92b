/*
 * Crops the image at the "input-url" path to the aspect ratio given in the "ratio" extra and
 * returns the saved crop with its size. init reads the extras, configures the crop view, shows the
 * ratio text and loads the image together with its output path. Tapping done saves a full-quality
 * JPEG and hands back a CropImage holding the result path, width and height. A crop failure or the
 * back button closes the screen without an image.
 */
package com.solnoria.android.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.getFlexRatio
import com.solnoria.android.utils.getRandomUrlCrop
import com.solnoria.android.utils.toUriFile
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlinx.android.synthetic.main.activity_crop_square.*

class CropImageRatioActivity : BaseActivity() {

    private var inPath: String? = null
    private var outPath: String? = null
    // Ratio as text, shown as given in tvRatio and converted by getFlexRatio for the crop view. It
    // is "1:1" when the extra is absent.
    private var mRatio: String = "1:1"

    override fun init() {
        inPath = intent.getStringExtra("input-url")
        outPath = intent.getStringExtra("output-url")
            ?: getRandomUrlCrop(this)
        // This must be read before setupCrop, which uses mRatio to set the target aspect ratio.
        mRatio = intent.getStringExtra("ratio") ?: "1:1"
        setupCrop()

        tvRatio.text = mRatio

        cropView.cropImageView.setImageUri(
            toUriFile(inPath.value()),
            toUriFile(outPath.value())
        )

        tvDone.setOnClickListener {
            cropView.cropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.JPEG,
                100,
                object : BitmapCropCallback {
                    override fun onBitmapCropped(
                        resultUri: Uri,
                        offsetX: Int,
                        offsetY: Int,
                        imageWidth: Int,
                        imageHeight: Int
                    ) {
                        val intent = Intent()
                        val image = CropImage()
                        image.path = resultUri.path
                        image.width = imageWidth
                        image.height = imageHeight
                        setResult(Activity.RESULT_OK, intent.putExtra("image", image))
                        finish()
                    }

                    override fun onCropFailure(t: Throwable) {
                        // crop failures close the screen without an image
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                })
        }
        ivBack.setOnClickListener { finish() }
        // The image turns only in 90-degree steps from this button, because gesture rotation is
        // switched off. Wrapping to the crop bounds afterwards makes the rotated image fill the
        // crop area again.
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
            this.setTargetAspectRatio(getFlexRatio(mRatio))
            this.setRotateEnabled(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_square
    }
}
