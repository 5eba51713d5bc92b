/*
 * Lets the user crop a list of images one at a time to a fixed aspect ratio in a uCrop view, then
 * passes the cropped list on. The CropImage array from the "list-cropped" extra becomes both
 * `croppeds` and the thumbnail adapter's CheckItems, and `lastPosition` marks which entry the crop
 * view is showing. Every action that leaves the current image first runs saveImage and continues
 * only in its success callback: switching thumbnails, opening slides, opening filters and tapping
 * done. Results go back to the caller, or on through SlideImageActivity (129),
 * FilterEffectActivity (161) or ExportVideoActivity (168), whose results are handled in
 * onActivityResult.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkWebUrl
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.export_video.ExportVideoActivity
import com.solnoria.android.ui.main.user_post.adapter.ImageCropAdapter
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.getFlexRatio
import com.solnoria.android.utils.toUriFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.UCropView
import kotlinx.android.synthetic.main.activity_crop_image_slide.*
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class CropImageSlideActivity: BaseActivity() {

    /**
     * Index of the image loaded in the crop view; saveImage writes its crop result back to this
     * entry before the index changes.
     */
    private var lastPosition: Int = 0
    /**
     * Assigned only inside the delayed block in init or from a filter result, which is why the
     * filter click checks isInitialized.
     */
    private lateinit var croppeds: Array<CropImage>
    private lateinit var imageAdapter: ImageCropAdapter
    /**
     * A "W:H" string that sets the crop view's target ratio through getFlexRatio and is forwarded
     * to every following screen.
     */
    private var mRatio: String = "1:1"

    override fun getLayoutId(): Int = R.layout.activity_crop_image_slide

    /**
     * mRatio must be read before setupCrop, which applies it, and the adapter must exist before
     * the delayed block fills it.
     */
    override fun init() {
        mRatio = intent.getStringExtra("ratio").value("1:1")
        event()
        bindToolbar()
        setupAdapter()
        setupCrop()

        val inputImages = intent.getParcelableArrayExtra("list-cropped")

        if (inputImages != null && inputImages.isNotEmpty()) {
            val list = inputImages.map { it as CropImage }
            // `croppeds` and the adapter stay empty until this runs; then the first item is
            // checked and shown.
            delay(200L) {
                croppeds = list.toTypedArray()
                val items = list.map {
                    CheckItem().apply {
                        check = false
                        value = it.path.value()
                    }
                }
                items.first().check = true
                imageAdapter.setDataSource(items)
                showImage(0, Uri.fromFile(File(list.first().path)))
            }
            tvSlide.setVisibility(list.size > 1)
        }

        tvRatio.asyncText(getStringFromAPI(R.string.post_news_personal_51, R.string.ratio) + ": $mRatio")
        // Overrides the visibility set above: hidden when "export-video" is present, shown when
        // there is no input, hidden for one image, shown for three.
        tvSlide.setVisibility(!intent.hasExtra("export-video") && (inputImages.isNullOrEmpty() || inputImages.size > 1))
    }

    private fun setupCrop() {
        cropView.cropImageView.targetAspectRatio = mRatio.getFlexRatio()
        // Rotation is locked so a crop differs only in scale and position.
        cropView.cropImageView.isRotateEnabled = false
        cropView.cropImageView.setPadding(0, 0, 0, 0)
    }

    private fun event() {
        tvSlide.setTouchableOpacity()
        llFilter.setTouchableOpacity()
        tvSlide.setOnClickListener {
            // The current crop is saved first, so the paths sent to the slide screen include it.
            saveImage(lastPosition) {
                startActivityForResult(
                    Intent(this, SlideImageActivity::class.java)
                        .putExtra("list-url-image", croppeds.map {
                            it.path
                        }.toTypedArray())
                        .putExtra("ratio", mRatio)
                        .apply {
                            // Music is forwarded only when the caller supplied it.
                            if (intent.hasExtra("music"))
                                putExtra("music", intent.getParcelableExtra<Parcelable>("music"))
                        },
                    129
                )
            }
        }

        llFilter.setOnClickListener {
            if (!::croppeds.isInitialized) return@setOnClickListener
            startActivityForResult(
                Intent(this, FilterEffectActivity::class.java)
                    .putExtra("list-image", croppeds)
                    .putExtra("ratio", mRatio),
                161
            )
        }
    }

    private fun setupAdapter() {
        imageAdapter = ImageCropAdapter(LayoutInflater.from(this)).apply {
            setListener(object : ImageCropAdapter.Listener {
                override fun onItemClick(data: String?, position: Int) {
                    // Tapping the image already shown does nothing, so it is not saved again.
                    if (lastPosition == position) return
                    saveImage(lastPosition) {
                        lastPosition = position
                        // Clears the crop view and reapplies the ratio and rotation lock before
                        // the next image loads.
                        resetCrop()
                        // A web URL is first downloaded to a local JPEG, and both the adapter item
                        // and `croppeds[position].path` are replaced with that file. Later
                        // selections then take the local branch, and showImage sees matching paths
                        // and writes to a new output file.
                        if (data!!.checkWebUrl()) {
                            saveImageToLocal(data) { url ->
                                imageAdapter.updateItem(position, CheckItem().apply {
                                    check = true
                                    value = url
                                })
                                croppeds[position].path = url
                                showImage(position, Uri.fromFile(File(url)))
                            }
                        } else {
                            showImage(position, Uri.fromFile(File(data)))
                        }
                    }
                }
            })
        }
        rvImage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
        // Spacing of 2dp between thumbnails, none on the other axis.
        val spacing = getDimen(R.dimen._2dp).toInt()
        rvImage.addItemDecoration(SpacingDecoration(spacing, 0))
    }

    @SuppressLint("CheckResult")
    fun saveImageToLocal(path: String, onRes: (String) -> Unit) {
        // Loads the image as a bitmap and writes it at JPEG quality 100 to a randomly named file
        // in the crop folder. The new path reaches onRes only when loading succeeds.
        Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                val file = File(
                    FileUtils.getPathCropFile(this@CropImageSlideActivity),
                    UUID.randomUUID().toString() + ".jpeg"
                )
                val stream = FileOutputStream(file)
                resource.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
                stream.close()
                onRes(file.path)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    fun showImage(position: Int, inUri: Uri) {
        var uri: Uri
        // A path equal to the input means this image has not been cropped yet, so the crop goes to
        // a new JPEG file and the source is never overwritten. Otherwise the earlier crop result is
        // reused as the output and is overwritten on the next save.
        if (croppeds[position].path == inUri.path) {
            uri = Uri.fromFile(
                File(
                    FileUtils.getPathCropFile(
                        this
                    ), UUID.randomUUID().toString() + ".jpg"
                )
            )
        } else {
            uri = Uri.fromFile(File(croppeds[position].path))
        }
        // The input is always the source image; only the output target depends on the check above.
        cropView.cropImageView.setImageUri(
            inUri,
            uri
        )
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener { finish() }
        // Saves the current crop, then either starts export (request 168) or returns the list and
        // ratio to the caller.
        tvDone.setOnClickListener {
            saveImage(lastPosition) {
                if (intent.hasExtra("export-video")) {
                    startActivityForResult(
                        Intent(this@CropImageSlideActivity, ExportVideoActivity::class.java)
                            .putExtra("list-cropped", croppeds)
                            .putExtra("ratio-video", intent.getStringExtra("ratio-video"))
                            .putExtra("ratio-image", mRatio)
                            .apply {
                                // Video is forwarded only when the caller supplied it.
                                if (intent.hasExtra("video"))
                                putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                            },
                        168
                    )
                } else {
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra("list-cropped", croppeds)
                        .putExtra("ratio", mRatio))
                    finish()
                }
            }
        }

        // A caller-supplied "screen_name" replaces the default title.
        intent.getStringExtra("screen_name").apply {
            if (this != null) {
                tvTitle.asyncText(this)
            } else {
                tvTitle.asyncText(
                    getStringFromAPI(R.string.post_news_business_44, R.string.crop_image_slide)
                )
            }
        }
    }

    /**
     * Crops what the view currently shows at quality 100 into the output URI chosen by showImage.
     * It records the result into `croppeds[position]` and then runs done. If cropping fails, done
     * is never called, so the pending switch or navigation does not happen.
     */
    private fun saveImage(position: Int, done: () -> Unit) {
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
                    croppeds[position].apply {
                        // From here on this entry's path differs from the original source. The
                        // next showImage for it therefore reuses this file as its output.
                        path = resultUri.path
                        scale = cropView.cropImageView.currentScale
                        // Only the cropped width is stored as the size.
                        size = imageWidth
                    }
                    done()
                }

                override fun onCropFailure(t: Throwable) {

                }

            })
    }

    /**
     * Calls the same crop settings as setupCrop after the view is reset.
     */
    fun resetCrop() {
        cropView.resetCropImageView()
        cropView.cropImageView.targetAspectRatio = mRatio.getFlexRatio()
        cropView.cropImageView.isRotateEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The slide screen's result is extended with the cropped list and ratio and passed
            // straight to this screen's caller.
            129 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.putExtra("list-cropped", croppeds)
                    data.putExtra("ratio", mRatio)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            161 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The filtered list replaces `croppeds`, and each adapter item's value is set
                    // to the path at the same index.
                    croppeds = data.getParcelableArrayExtra("list-image")
                        ?.map { it as CropImage }
                        .value().toTypedArray()
                    imageAdapter.dataSource.forEachIndexed { index, _ ->
                        imageAdapter.dataSource[index].value = croppeds[index].path.value()
                    }
                    // The filtered path is both input and stored path, so showImage picks a fresh
                    // output file and the filtered image is not overwritten.
                    showImage(lastPosition, croppeds[lastPosition].path.value().toUriFile())
                    imageAdapter.notifyDataSetChanged()
                }
            }

            168 -> {
                // Only RESULT_OK closes this screen; any other export result leaves the user here
                // to keep cropping.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
