/*
 * Shows one media resource full-screen, either an image or a video, with a toggle that picks or
 * unpicks it, then hands the pick back to the caller. init reads the resource, counters and image
 * size from intent extras and fills the labels. A video first has its frame loaded through Glide
 * to size the player, and only then is an ExoPlayer built. Toggling adjusts the shared total and
 * the resource's index together. Picking or tapping the counter returns RESULT_OK, with the
 * launching intent attached only while the resource is checked. The player is released in
 * onDestroy.
 */
package com.solnoria.android.ui.main.user_post

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcelable
import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import kotlinx.android.synthetic.main.activity_detail_resource.*

class DetailResourceActivity : BaseActivityViewModel<DetailResourceActivityViewModel>() {
    private var exoPlayer: ExoPlayer? = null
    var data: ResourceData? = null
    var total: Int = 0
    // Filled with a default of 0 in init, so it is never null once init has run.
    var size: Int? = null
    var isChecked: Boolean = false

    override fun init() {
        data = intent.getParcelableExtra<Parcelable>("data") as? ResourceData
        total = intent.getIntExtra("total", 0)
        size = intent.getIntExtra("size", 0)
        isChecked = intent.getBooleanExtra("isChecked", false)
        // Both default to 1, so a missing extra yields a "1:1" ratio rather than a zero side.
        val _width = intent.getIntExtra("width", 1)
        val _height = intent.getIntExtra("height", 1)

        tvCountPicked.asyncText(total.toString())
        tvTitle.asyncText(getString(R.string.title_detail_resource, total.toString(), size.toString()))
        // The "data" extra must hold a ResourceData; a missing or other-typed value makes this !!
        // throw.
        tvCountPickedResource.asyncText(data!!.index.toString())
        if (isChecked)
            tvCountPickedResource.visible()

        imvBgPick.setOnClickListener {
            isChecked = !isChecked
            handlePicked()
        }

        if (data!!.isVideo) {
            imvResource.gone()
            pvVideo.visible()
            // Load the first frame to size the player to the video's aspect ratio before playing
            Glide.with(this)
                .asBitmap()
                .load(data?.filePath)
                .into(object : CustomTarget<Bitmap>() {
                    // The player is built only here, so a frame that never loads leaves no player;
                    // for example, a 1920x1080 frame gives the ratio "1920:1080".
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        pvVideo.changeRatioHeightView(clRoot, "${resource.width}:${resource.height}")
                        setupVideo(data!!.filePath.value())
                    }

                    // Nothing to clear, because the bitmap is only read for its size and never
                    // shown.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
        } else {
            // Images are sized from the extras; for example, width 1080 and height 1350 give
            // "1080:1350".
            imvResource.changeRatioHeightView(clRoot, "${_width}:${_height}")
            ImageUtils.glideApp(this, data?.filePath.value(), true)?.into(imvResource)
        }

        ivBack.setOnClickListener {
            finish()
        }

        tvPick.setOnClickListener {
            responseImage()
        }

        tvCountPicked.setOnClickListener {
            responseImage()
        }
    }

    private fun responseImage() {
        // When unchecked the result is still RESULT_OK but carries no data intent.
        setResult(Activity.RESULT_OK, if (isChecked) intent else null)
        finish()
    }

    // Keeps total and the resource's index in step; for example, picking with total 3 makes total
    // 4 and index 4, and unpicking then brings both back to 3.
    fun handlePicked() {
        if (isChecked) {
            tvCountPickedResource.visible()
            total++
        } else {
            tvCountPickedResource.gone()
            total--
        }
        tvCountPicked.asyncText(total.toString())
        data!!.index = total
        tvTitle.asyncText(getString(R.string.title_detail_resource, data?.index.toString(), size.toString()))
        tvCountPickedResource.asyncText(data!!.index.toString())
    }

    private fun setupVideo(videoUrl: String) {
        // Called once per video load from the Glide callback, so only one player exists to
        // release.
        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer?.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)))
        pvVideo.player = exoPlayer
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stays null for images or for a video whose frame never loaded, hence the safe call.
        exoPlayer?.release()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_detail_resource
    }

    override fun getClassViewModel(): Class<DetailResourceActivityViewModel> {
        return DetailResourceActivityViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return null
    }
}
