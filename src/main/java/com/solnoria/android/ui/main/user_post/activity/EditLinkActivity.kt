/*
 * Shows a link preview and lets the user swap its image or video for a new one before returning it
 * to the caller. init fills the screen from the CustomLink passed in the starting intent. Tapping
 * the edit control opens ChoosePhotoActivity with request code 116, and onActivityResult stores
 * the picked item and its size. The Done button sends the stored path, size, media type and
 * orientation back. If nothing was picked, it simply closes.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.checkMB
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.android.synthetic.main.activity_edit_link.*

class EditLinkActivity : BaseActivity() {
    // Holds the newly picked item. It stays null until onActivityResult receives one, so Done only
    // returns data after a pick.
    private var mRes: ResourceData? = null
    // width and height start at 1. onActivityResult overwrites them when an item is picked, and
    // Done sends them as extras.
    private var width = 1
    private var height = 1
    private var mediaType = ""

    // Assumes the caller supplied a "custom-link" parcelable. If it is missing, only the listeners
    // are bound and the views stay empty.
    override fun init() {
        event()
        bindToolbar()
        val mLink = intent.getParcelableExtra<CustomLink>("custom-link")
        mLink?.let {

            // The preview path is taken from the local path, the full image path or the image, in
            // the order check resolves them.
            val path = check(
                check(it.localPath, it.imageFullPath.value()), it.image.value()
            )
            // The play overlay is shown only when mediaType is exactly "video".
            if (it.mediaType == "video") {
                imgVideo.visible()
            } else {
                imgVideo.gone()
            }
            // This branch runs only when both stored dimensions exceed 1. For example, 1200×800
            // gives the ratio "1200:800" from imgWidth and imgHeight, and the image loads
            // directly.
            if (it.width > 1 && it.height > 1) {
                image.changeRatioHeightView(clRoot, "${it.imgWidth}:${it.imgHeight}")
                Glide.with(this)
                    .load(path)
                    .into(image)
            } else {
                // The size is unknown here, so the bitmap is loaded first. Its own pixel size then
                // sets the view ratio; a 640×480 bitmap gives "640:480".
                Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            image.changeRatioHeightView(
                                clRoot,
                                "${resource.width}:${resource.height}"
                            )
                            image.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

            tvLink.text = it.link
            tvTitle.text = it.title
            tvDescription.text = it.description

        }
    }

    // The picker opens only after the permission check's success callback runs. It asks for a
    // single item.
    private fun event() {
        tvEditImage.setOnClickListener {
            HelperImage().checkPermissionOpenPhotos(this, success = {
                startActivityForResult(
                    Intent(this, ChoosePhotoActivity::class.java).putExtra(
                        "single-choose",
                        true
                    ), 116
                )
            })
        }
    }

    private fun bindToolbar() {
        ivBack.setOnClickListener {
            finish()
        }
        tvDone.setOnClickListener {
            // With no new pick, the result is never set and the activity just finishes. The caller
            // then receives Android's default canceled result.
            mRes?.let {
                // Videos larger than 150 MB are rejected
                if (it.isVideo && !it.fileSize.value().checkMB(150)) {
                    // The toast text takes the same 150 limit. Returning early keeps the screen
                    // open so the user can pick again.
                    val s = getString(R.string.ms_limit_size_video, 150)
                    toast(s)
                    return@setOnClickListener
                }
                // Sends the dimensions captured in onActivityResult. For a video, these are only
                // set once the Glide bitmap arrives, so an early tap sends the previous values.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("path", it.filePath).putExtra("width", width)
                        .putExtra("height", height).putExtra("mediaType", mediaType)
                        .putExtra("orientation", it.orientation)
                )
            }
            finish()
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_edit_link

    // Handles only request code 116, the code used when launching the picker. All other codes go
    // to the superclass.
    @Suppress("DEPRECATION") override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        when (requestCode) {
            116 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val resource = data.getParcelableExtra<ResourceData?>("resource")
                    // A result without a "resource" extra leaves the earlier pick and the preview
                    // unchanged.
                    resource?.let {
                        mRes = it
                        if (it.isVideo) {
                            imgVideo.visible()
                            mediaType = "video"
                            // The video's size comes from its loaded frame bitmap, not from the
                            // resource fields. So the ratio, width and height are applied inside
                            // the callback.
                            Glide.with(this)
                                .asBitmap()
                                .load(it.filePath)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        image.changeRatioHeightView(
                                            clRoot,
                                            "${resource.width}:${resource.height}"
                                        )
                                        image.setImageBitmap(resource)

                                        // The qualified names are needed because width and height
                                        // alone would refer to the Bitmap parameter, not to the
                                        // activity's fields.
                                        this@EditLinkActivity.width = resource.width
                                        this@EditLinkActivity.height = resource.height

                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        } else {
                            imgVideo.gone()
                            // Images use the resource's own width and height for the ratio and the
                            // result. These values are set right away, without waiting for Glide.
                            image.changeRatioHeightView(
                                clRoot,
                                "${it.width}:${it.height}"
                            )

                            mediaType = "image"
                            Glide.with(this)
                                .load(it.filePath)
                                .into(image)

                            width = it.width
                            height = it.height
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
