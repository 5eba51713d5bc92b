/*
 * Edits the title, description and media of a ShopDetailData received in the "shop_ads" extra and
 * returns it as the activity result. init reads the extras and calls setupUI, which sizes the
 * media frame, fills the inputs and wires the buttons. The edit icon opens PickResourceActivity
 * with request code 112. onActivityResult checks that the first picked file exists and passes it
 * to the view model's uploadVideo or uploadImage. The mediaResponse observer set in onCreate then
 * previews the result in ExoPlayer or the thumbnail.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.first_block.FirstBlockAdsViewModel
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import kotlinx.android.synthetic.main.activity_shop_ads_edit_link.*
import java.io.File

class EditLinkAdsActivity : BaseActivityViewModel<FirstBlockAdsViewModel>() {
    private var toolbar: ViewGroup? = null

    /**
     * Read from the "shop_ads" extra; Done writes the inputs into it, and uploads receive this
     * same object.
     */
    private var shopAdsData: ShopDetailData? = null
    /**
     * Circle mode wins over ratio, both when sizing the frame and when passing crop options to the
     * picker.
     */
    private var circleImage: Boolean = false
    /**
     * showVideo releases the previous player before it builds a new one.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Given to changeRatioHeightView as a string, like the "1:1" literal used for circle mode.
     */
    private var ratio: String? = null

    override fun getClassViewModel(): Class<FirstBlockAdsViewModel> {
        return FirstBlockAdsViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_ads_edit_link
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each response replaces the current preview, and isVideo() chooses between the player and
        // the thumbnail.
        viewModel.mediaResponse().observe(this, {
            if (it.isVideo()) {
                showVideo(it.videoPath)
            } else {
                showImage(it.imagePath)
            }
        })
    }

    override fun init() {
        shopAdsData = intent?.getParcelableExtra("shop_ads")
        // value(false) turns the null from a missing intent into false.
        circleImage = intent?.getBooleanExtra("CROP_CIRCLE_IMAGE", false).value(false)
        ratio = intent?.getStringExtra("ratio")
        setupUI()
    }

    private fun setupUI() {
        tvTitle.asyncText(getString(R.string.add_links))
        tvDone.asyncText(getString(R.string.done))
        tvDone.setSafeOnClickListener {
            // Only the text fields are copied here; media reaches shopAdsData only through the
            // view model uploads.
            shopAdsData?.apply {
                title = etTitle.text.toString()
                description = etDes.text.toString()
            }
            // Reuses the launching intent, so its other extras return along with the updated
            // "shop_ads".
            setResult(Activity.RESULT_OK, intent.putExtra("shop_ads", shopAdsData))
            finish()
        }
        ivBack.setOnClickListener {
            // Finishes after confirmation without setting a result, so the caller gets no edited
            // data.
            DialogFactory.showConfirmDialog(this, getString(R.string.ms_confirm_delete)) {
                finish()
            }
        }

        ivEdit.setOnClickListener {
            // max-media of 1 matches onActivityResult, which reads only index 0.
            val intent = Intent(this, PickResourceActivity::class.java).putExtra("post-news", "post-news")
                .putExtra("max-media", 1)
            if (circleImage.value(false)) {
                intent.putExtra("CROP_CIRCLE_IMAGE", circleImage.value(false))
            } else if (ratio != null) {
                intent.putExtra("ratio", ratio)
            }
            // 112 must match the branch in onActivityResult.
            startActivityForResult(intent, 112)
        }
        // Clips the content to the background's outline, which lets the circle drawable below
        // shape the media.
        flMedia.clipToOutline = true
        if (circleImage.value(false)) {
            // For example, a 1080-pixel-wide screen gives a frame 540 pixels wide, then the 1:1
            // ratio is applied.
            flMedia.layoutParams.width = UIUtils.getScreenWidth(this) / 2
            flMedia.changeRatioHeightView(flMedia.parent as ConstraintLayout,
                "1:1"
            )
            flMedia.background = ContextCompat.getDrawable(this, R.drawable.bg_circle)
        } else if (ratio != null) {
            flMedia.changeRatioHeightView(flMedia.parent as ConstraintLayout,
                ratio!!
            )
        }

        // Shows the stored image until a new media response arrives.
        ivThumbnail.loadFromUrl(shopAdsData?.imagePath.value())
        etTitle.asyncText(shopAdsData?.title)
        etDes.asyncText(shopAdsData?.description)
    }

    private fun showVideo(url: String) {
        playerVideo.visible()
        ivThumbnail.gone()
        // The old player's resources must be freed before the field is overwritten.
        exoPlayer?.release()
        exoPlayer = ExoPlayer.Builder(this).build()

        exoPlayer?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        playerVideo.player = exoPlayer
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    private fun showImage(url: String) {
        playerVideo.gone()
        exoPlayer?.release()
        ivThumbnail.visible()
        ivThumbnail.loadFromUrl(url)
    }

    override fun onDestroy() {
        // Nulling after release keeps the other methods from using the released player.
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            112 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        // The picker's items arrive as a parcelable array under "list-resource".
                        val listResource = it.getParcelableArrayExtra("list-resource")
                        if (!listResource.isNullOrEmpty()) {
                            listResource.apply {
                                val path = (this[0] as ResourceData).filePath.value()
                                // A missing file shows a toast and returns without uploading.
                                if (!File(path.value()).exists()) {
                                    toast(getString(R.string.not_exist_file))
                                    return
                                } else {
                                    // AppUtils.isVideoFile picks the upload, and only uploadImage
                                    // also receives the activity.
                                    if (AppUtils.isVideoFile(path.value())) {
                                        viewModel.uploadVideo(path, shopAdsData!!)
                                    } else {
                                        viewModel.uploadImage(path, this@EditLinkAdsActivity, shopAdsData!!)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
