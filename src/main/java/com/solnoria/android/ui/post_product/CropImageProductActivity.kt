/*
 * Lets the user crop a list of product images one at a time in a square crop view. A horizontal
 * thumbnail strip switches between images, and the edited list goes back to the caller. The list
 * arrives in the "list-image" extra. Before a newly clicked image is shown, the strip's click
 * callback crops the current one and stores the result as that item's output. Images given as web
 * URLs are first downloaded through Glide to a local file, and their names collect in listDelete,
 * which is returned as "delete" with the list when Done is tapped.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.FileUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.post_product.adapter.CropImageAdapter
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.isWebUrl
import com.solnoria.android.utils.toUriFile
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.callback.BitmapCropCallback
import kotlinx.android.synthetic.main.activity_crop_image_product.*
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class CropImageProductActivity : BaseActivity() {

    /**
     * Created in setupAdapter, which init calls before anything reads it.
     */
    private lateinit var imageAdapter: CropImageAdapter
    /**
     * Names of web-URL images that were replaced by a local copy or removed from the strip; sent
     * back under "delete" on both Done paths.
     */
    val listDelete : ArrayList<String> = arrayListOf()
    override fun init() {
        setupAdapter()
        setupCrop()
        event()
        // The adapter and crop view are set up before the extras are read, because moveTo uses
        // both.
        this.intent.getParcelableArrayExtra("list-image")?.let {
            val list = it.map {
                it as ImageProduct
            }
            imageAdapter.dataSource = ArrayList(list)
            // The requested start image is selected after a 500 ms delay, and the strip scrolls
            // only for positions above 3: position 5 scrolls, position 2 does not.
            delay(500) {
                val position = intent.getIntExtra("position",0)
                moveTo(position,position > 3)
            }

        }
    }

    private fun moveTo(position: Int,isScroll : Boolean = false) {
        // An out-of-range position falls back to the first item; for example, 7 with three items
        // selects index 0.
        val pos = if (position in 0 until imageAdapter.itemCount) position else 0
        val item = imageAdapter.getItem(pos)
        // Checking the item and recording lastPosition tells the adapter which thumbnail to
        // highlight and tells the Done handler which item receives the crop result.
        item.isCheck = true
        imageAdapter.lastPosition = pos
        imageAdapter.notifyItemChanged(pos, "payload")
        showImage(item)
        if(isScroll){
            delay(500){
                rvImage.smoothScrollToPosition(position)
            }
        }
    }

    fun showImage(image: ImageProduct) {
        // A web-URL path is downloaded first. Its name is queued for deletion, then path is
        // switched to the local file and name cleared, so a later visit takes the local branch.
        if (Patterns.WEB_URL.matcher(image.path).matches()){
            listDelete.add(image.name.value())
            saveImageToLocal(image.path!!){
                image.path = it
                image.name = null
                // The crop result will be written to a new randomly named file in the crop folder.
                cropView.cropImageView.setImageUri(
                    it.toUriFile(),
                    Uri.fromFile(File(FileUtils.getPathCropFile(this), "${UUID.randomUUID()}.jpg"))
                )
            }
        }else{
            // A local image that was already cropped reuses its output file, so a re-crop writes
            // over the earlier result; otherwise a fresh random file is used.
            cropView.cropImageView.setImageUri(
                image.path!!.toUriFile(),
                if (isNotNullAndEmpty(image.output)) {
                    image.output!!.toUriFile()
                } else {
                    Uri.fromFile(
                        File(
                            FileUtils.getPathCropFile(this),
                            "${UUID.randomUUID()}.jpg"
                        )
                    )
                }
            )
        }


    }

    /**
     * Cropping runs on the UI thread, which owns the crop view, and the result path is handed back
     * there; a failed crop shows its message in a toast.
     */
    private fun saveImage(done: (image: String) -> Unit) {
        runOnUiThread {
            // Crops to JPEG at quality 100 into the output URI that showImage gave the crop view.
            cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    runOnUiThread {
                        done.invoke(resultUri.path.value())
                    }


                }

                override fun onCropFailure(t: Throwable) {
                    runOnUiThread {
                        Toast.makeText(this@CropImageProductActivity, t.message.value(), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

    }

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener {
            // With images present, the shown image is cropped first, and its result is stored on
            // the item at lastPosition before the whole list is returned. An empty strip returns
            // an empty array, but still returns the deletions.
            if(imageAdapter.dataSource.isNotEmpty()) {
                saveImage {

                    imageAdapter.dataSource[imageAdapter.lastPosition].apply {
                        output = it
                        isCheck = false
                        name = null

                    }

                    setResult(Activity.RESULT_OK, Intent().putExtra("list-image", imageAdapter.dataSource.toTypedArray())
                        .putExtra("delete",listDelete.toTypedArray()))
                    finish()
                }
            }else{
                setResult(Activity.RESULT_OK, Intent().putExtra("list-image", arrayOf<ImageProduct>())
                    .putExtra("delete",listDelete.toTypedArray()))
                finish()
            }
        }
        imgRotate.setOnClickListener {
            // After a 90-degree turn the image is fitted again so it still fills the square crop
            // bounds.
            cropView.cropImageView.postRotate(90F)
            cropView.cropImageView.setImageToWrapCropBounds()
        }
        llAddResource.setOnClickListener {
            // Request code 112 is matched in onActivityResult; the current count and the cap of 10
            // are passed so the picker can limit how many images are added.
            startActivityForResult(
                Intent(
                    this,
                    PickResourceActivity::class.java
                ).putExtra("post-news", "post-news")
                    .putExtra("sum-image", imageAdapter.itemCount)
                    .putExtra("max-image", 10)
                    .putExtra("mediaType", "image"),
                112
            )

        }
    }


    fun resetCrop() {
        // The square ratio and disabled gesture rotation from setupCrop are applied again after
        // the reset.
        cropView.resetCropImageView()
        cropView.cropImageView.targetAspectRatio = 1f
        cropView.cropImageView.isRotateEnabled = false

    }

    private fun setupCrop() {
        cropView.cropImageView.targetAspectRatio = 1f
        cropView.cropImageView.isRotateEnabled = false
        cropView.cropImageView.setPadding(0, 0, 0, 0)
        cropView.overlayView.setPadding(0, 0, 0, 0)
    }

    private fun saveImageToLocal(path : String, onRes : (String) -> Unit){
        // Glide decodes the URL to a bitmap, which is saved as a full-quality JPEG under a random
        // name in the crop folder. onRes gets the file path only on success, since no failure
        // callback is overridden.
        Glide.with(this@CropImageProductActivity).asBitmap().load(path)
            .into(object : CustomTarget<Bitmap>(){
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val fileSave = File(FileUtils.getPathCropFile(this@CropImageProductActivity), "${UUID.randomUUID()}.jpeg")
                    val outStream = FileOutputStream(
                        fileSave
                    )
                    resource.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outStream
                    );
                    outStream.flush();
                    outStream.close();
                    onRes.invoke(fileSave.path)
                }
            })
    }
    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(this)
        imageAdapter = CropImageAdapter(layoutInflater)
        imageAdapter.setListener(object : CropImageAdapter.Listener {
            // Cropping runs before the switch, so the crop view still holds the previous image.
            // Only inside the callback is the new image loaded, and the result is saved to the
            // item at lastPosition, the one that was just shown.
            override fun onItemClick(data: ImageProduct, lastPosition: Int) {
                saveImage {
                    resetCrop()
                    showImage(data)
                    imageAdapter.dataSource[lastPosition].apply {
                        output = it
                        name = null
                    }
                    imageAdapter.notifyItemChanged(lastPosition)
                }

            }

            // A null item empties the crop view instead of showing an image.
            override fun onShowImage(data: ImageProduct?) {
                resetCrop()
                data?.let { showImage(it) } ?: kotlin.run {
                    cropView.cropImageView.setImageDrawable(null)

                }

            }

            override fun onDelete(data: ImageProduct) {
                val path = data.path
                // Only web-URL items are recorded for deletion; removing a local-only item adds
                // nothing to listDelete.
                if (path != null && path.isWebUrl()){
                    listDelete.add(data.name.value())
                }
            }

        })
        rvImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
    }

    override fun getLayoutId() = R.layout.activity_crop_image_product
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 112) {
            if (resultCode == Activity.RESULT_OK) {
                // Each picked resource becomes an ImageProduct carrying just its file path.
                data?.getParcelableArrayExtra("list-resource")?.let { res ->
                    val list = ArrayList<ImageProduct>()
                    res.forEach {
                        list.add(
                            ImageProduct().apply {
                                path = (it as ResourceData).filePath

                            }
                        )

                    }
                    // An empty strip takes the new list and shows its first image; otherwise the
                    // images are appended and the current selection stays.
                    if (imageAdapter.dataSource.isEmpty()) {
                        imageAdapter.dataSource = list
                        moveTo(0)

                    } else {
                        imageAdapter.appendItems(list)

                    }
                }


            }

        } else {
            // Other request codes are passed on unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
