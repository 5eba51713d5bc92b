/*
 * Lets the user crop a picture to a square with the uCrop view and returns the result to the
 * calling screen. init sets up the crop view from the "url" extra and installs the click and wheel
 * listeners. It then tints the scale and rotate buttons and selects scale. Two wheels drive zoom
 * and rotation, and a shared listener writes the current angle and percentage into the labels. The
 * button tabs switch which wheel and label are shown. Done saves a JPEG, then finishes with the
 * new file's path and its dimensions.
 */
package solnoria.com.core_app.common.choose_photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.ContextCompat

import solnoria.com.core_app.R
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toUriFile
import solnoria.com.core_app.utils.getRandomUrlCrop
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.util.SelectedStateListDrawable
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView

import kotlinx.android.synthetic.main.activity_crop_avatar.*

import java.util.Locale

class CropAvatarActivity : BaseActivity() {
    private var inputUri: Uri? = null
    private var outputUri: Uri? = null
    /**
     * Used by both setupCrop and the reset button. It only mirrors transformations into the
     * labels: an angle of 12.34 shows "12.3°", and a scale of 1.5 shows "150%".
     */
    private val imageListener: TransformImageView.TransformImageListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {

        }

        override fun onRotate(currentAngle: Float) {
            tvPercentRotate.text = String.format(Locale.getDefault(), "%.1f°", currentAngle)
        }

        override fun onScale(currentScale: Float) {
            tvPercentScale.text = String.format(Locale.getDefault(), "%d%%", (currentScale * 100).toInt())
        }

        override fun onLoadFailure(e: Exception) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_avatar
    }

    override fun init() {
        setupCrop()
        event()
        // Both buttons get pink as their selected color. Scale is then selected, so its tab starts
        // as the active one.
        imgScale.setImageDrawable(SelectedStateListDrawable(imgScale.drawable, ContextCompat.getColor(this, R.color.pink)))
        imgRotate.setImageDrawable(SelectedStateListDrawable(imgRotate.drawable, ContextCompat.getColor(this, R.color.pink)))
        imgScale.isSelected = true
    }

    private fun setupCrop() {
        cropView.cropImageView.setTransformImageListener(imageListener)
        cropView.cropImageView.setMaxBitmapSize(0)
        // Zoom may reach ten times the minimum scale. Releasing a gesture animates the image back
        // over the crop bounds in 500 ms, and the target ratio of 1 keeps the crop square.
        cropView.cropImageView.setMaxScaleMultiplier(10F)
        cropView.cropImageView.setImageToWrapCropBoundsAnimDuration(500)
        cropView.cropImageView.setTargetAspectRatio(1F)
        cropView.cropImageView.setPadding(0, 0, 0, 0)
        cropView.overlayView.setPadding(0, 0, 0, 0)
        // The overlay is hidden, so only the image itself shows in the crop area.
        cropView.overlayView.invisible()
        // The source comes from the "url" extra. Each crop is written to a newly generated output
        // path.
        inputUri = intent.getStringExtra("url").value().toUriFile()
        outputUri = getRandomUrlCrop().value().toUriFile()
        cropView.cropImageView.setImageUri(inputUri!!, outputUri)
    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener {
            // Quality 100 is the highest JPEG setting. On success the caller gets the cropped file
            // path twice: as "url", and inside a CropImage that also carries the saved width and
            // height.
            cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("url", resultUri.path).putExtra("image", CropImage().apply {
                        path = resultUri.path
                        width = imageWidth
                        height = imageHeight
                    }))
                    finish()
                }

                override fun onCropFailure(t: Throwable) {

                }
            })
        }
        imgResetScale.setOnClickListener {
            // After resetCropImageView, the square ratio, the label listener and the image are
            // applied again. This keeps the reset view cropping squarely and updating the labels.
            cropView.resetCropImageView()
            cropView.cropImageView.setTargetAspectRatio(1F)
            cropView.cropImageView.setTransformImageListener(imageListener)
            cropView.cropImageView.setImageUri(inputUri!!, outputUri)
        }
        imgScale.setOnClickListener {
            // Tapping the tab that is already active does nothing. Otherwise the two tabs swap
            // their selection, their wheel (visible versus gone) and their label (visible versus
            // invisible).
            if (!it.isSelected) {
                it.isSelected = true
                imgRotate.isSelected = false
                scrollBarScale.visible()
                scrollBarRotate.gone()
                tvPercentScale.visible()
                tvPercentRotate.invisible()
            }
        }
        imgRotate.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                imgScale.isSelected = false
                scrollBarRotate.visible()
                scrollBarScale.gone()
                tvPercentScale.invisible()
                tvPercentRotate.visible()
            }
        }
        scrollBarScale.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScrollStart() {
                // Starting a drag cancels the wrap-to-bounds animation so it doesn't fight the
                // wheel. Ending the drag snaps the image back to cover the crop area.
                cropView.cropImageView.cancelAllAnimations()
            }

            override fun onScrollEnd() {
                cropView.cropImageView.setImageToWrapCropBounds()
            }

            override fun onScroll(delta: Float, totalDistance: Float) {
                if (delta > 0) {
                    // The zoom step is proportional to the scale range. With min 1 and max 10,
                    // each unit of delta adds 9/15000 = 0.0006, so a delta of 100 raises the scale
                    // by 0.06. A negative delta goes through zoomOutImage instead.
                    cropView.cropImageView.zoomInImage(cropView.cropImageView.currentScale + delta * ((cropView.cropImageView.maxScale - cropView.cropImageView.minScale) / 15000))
                } else {
                    cropView.cropImageView.zoomOutImage(cropView.cropImageView.currentScale + delta * ((cropView.cropImageView.maxScale - cropView.cropImageView.minScale) / 15000))
                }
            }
        })
        scrollBarRotate.setScrollingListener(object : HorizontalProgressWheelView.ScrollingListener {
            override fun onScrollStart() {
                cropView.cropImageView.cancelAllAnimations()
            }

            override fun onScrollEnd() {
                cropView.cropImageView.setImageToWrapCropBounds()
            }

            override fun onScroll(delta: Float, totalDistance: Float) {
                // Rotation is delta/42 degrees, so a wheel delta of 84 turns the image by 2°.
                cropView.cropImageView.postRotate(delta / 42)
            }
        })
    }


}
