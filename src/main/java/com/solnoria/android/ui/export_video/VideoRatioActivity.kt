/*
 * Lets the user pick a frame ratio for an exported video and a ratio for its image, previewing the
 * image from the "list-cropped" extra inside a frame over a blurred copy of itself. init builds
 * both RatioAdapter lists, wires the listeners, reads the image, preselects 3:4 for video and 1:1
 * for image, then after 200 ms sizes the frame and loads the picture. Each ratio change runs
 * setFrameVideo, then resetFrame, then setImage. Done forwards the incoming extras to
 * ExportVideoActivity when the original image entry is chosen, or otherwise to
 * CropImageSlideActivity with the chosen ratio; a RESULT_OK for request 173 closes this screen
 * with the same result.
 */
package com.solnoria.android.ui.export_video

import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.user_post.activity.CropImageSlideActivity
import com.solnoria.android.ui.main.user_post.adapter.RatioAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.takeElement
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.concurrent.thread

class VideoRatioActivity : BaseActivity() {

    /**
     * Cached blurred background; stays null until the background load in setImage succeeds, after
     * which every later setImage call reuses it.
     */
    private var blurBitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.activity_video_ratio

    /**
     * Filled in init from the first element of the "list-cropped" array when it is a CropImage;
     * its width, height and path pass through value() before use.
     */
    private var imageData: CropImage? = null

    /**
     * Both are lateinit and created in setupAdapter, which init runs before event and setRatioData
     * touch them; running those first would throw UninitializedPropertyAccessException.
     */
    private lateinit var videoRatioAdapter: RatioAdapter
    private lateinit var imageRatioAdapter: RatioAdapter


    override fun init() {
        setupAdapter()
        event()
        imageData = intent.getParcelableArrayExtra("list-cropped")?.first() as? CropImage


        setRatioData()

        // setFrameVideo reads the heights of root and clRatio, which are 0 until the views are
        // laid out, so the first sizing waits 200 ms after init.
        delay(200) {
            // These values match the items setRatioData preselects, and false gives center-crop
            // because 1:1 is not the original entry.
            setFrameVideo("3:4", "1:1")
            setImage(false)
        }
    }


    /**
     * Hands the image view, the image size, the flBg container, the root and clRatio heights and
     * both ratios to ExportVideoHelper; callers pass null as imageRatio when the original image
     * entry is selected.
     */
    private fun setFrameVideo(videoRatio: String, imageRatio: String?) {
        ExportVideoHelper.setSizeFrameImage(
            findViewById(R.id.image),
            imageData?.width.value(),
            imageData?.height.value(),
            findViewById(R.id.flBg),
            findViewById<ConstraintLayout>(R.id.root).height,
            findViewById<ConstraintLayout>(R.id.clRatio).height,
            videoRatio,
            imageRatio
        )
    }

    private fun setImage(isFullImage: Boolean) {

        ImageUtils.glideApp(
            this,
            imageData?.path.value(),
            isFullImage
        )?.into(findViewById(R.id.image))

        // isFullImage is true only for the original entry: centerInside shows the whole picture,
        // while centerCrop fills the view and trims what overflows.
        Glide.with(this)
            .load(imageData?.path.value()).apply {
                if (isFullImage) {
                    centerInside()
                } else {
                    centerCrop()
                }
            }
            .into(findViewById(R.id.image))

        if (blurBitmap == null) {
            // Center-crops first, then blurs with radius 25 and sampling 5, so the blur works on a
            // downscaled copy.
            val multi = MultiTransformation<Bitmap>(
                CenterCrop(),
                BlurTransformation(25, 5),
            )

            // The blurred background is loaded once off the main thread and reused afterwards
            thread {
                // get() blocks until the bitmap is decoded; on any exception the thread just ends,
                // blurBitmap stays null and the next setImage call tries again.
                blurBitmap = try {
                    Glide.with(this)
                        .asBitmap()
                        .load(imageData?.path.value())
                        .apply(RequestOptions.bitmapTransform(multi)).submit().get()
                } catch (e: Exception) {
                    return@thread
                }

                // View changes have to run on the main thread, so the finished bitmap is posted
                // back.
                runOnUiThread {
                    findViewById<ImageView>(R.id.imgBlur).setImageBitmap(blurBitmap)
                }
            }
        } else {
            findViewById<ImageView>(R.id.imgBlur).setImageBitmap(blurBitmap)
        }
    }


    private fun setRatioData() {
        val list = DataFactory.ratioExportVideo
        // takeElement gives a pair: first is stored as the adapter's lastPosition and second is
        // the item marked checked.
        list.takeElement { it.value == "3:4" }?.let {
            it.second.check = true
            videoRatioAdapter.lastPosition = it.first
        }
        videoRatioAdapter.setDataSource(list)

        // toMutableList copies only the list, so the insert below leaves the video list as it was;
        // indexes here are one higher, e.g. an item at index 2 there sits at index 3 here.
        val listImageRatio = DataFactory.ratioExportVideo.toMutableList()
        // This text entry stands for the original ratio; later code detects it by comparing the
        // current value with the same getStringFromAPI string.
        listImageRatio.add(0, CheckItem().apply {
            value =
                getStringFromAPI(R.string.video_creator_4, R.string.original_editor)
        })
        // Every 1:1 match is checked, and lastPosition keeps the index of the last match.
        listImageRatio.forEachIndexed { index, checkItem ->
            if (checkItem.value == "1:1") {
                checkItem.check = true
                imageRatioAdapter.lastPosition = index
            }
        }

        imageRatioAdapter.setDataSource(listImageRatio)
    }

    private fun event() {
        findViewById<FontTextView>(R.id.tvVideoRatio).setTouchableOpacity()
        findViewById<FontTextView>(R.id.tvImageRatio).setTouchableOpacity()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<FontTextView>(R.id.tvVideoRatio).setOnClickListener {
            // Tapping the tab whose list is already shown changes nothing; otherwise that tab
            // turns white, the other turns gray and the two lists swap visibility.
            if (!findViewById<RecyclerView>(R.id.rvVideoRatio).isVisible()) {
                findViewById<FontTextView>(R.id.tvVideoRatio).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
                findViewById<FontTextView>(R.id.tvImageRatio).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_gray_2
                    )
                )

                findViewById<RecyclerView>(R.id.rvVideoRatio).visible()
                findViewById<RecyclerView>(R.id.rvImageRatio).gone()
            }
        }

        findViewById<FontTextView>(R.id.tvImageRatio).setOnClickListener {
            if (!findViewById<RecyclerView>(R.id.rvImageRatio).isVisible()) {
                findViewById<FontTextView>(R.id.tvVideoRatio).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_color_gray_2
                    )
                )
                findViewById<FontTextView>(R.id.tvImageRatio).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )

                findViewById<RecyclerView>(R.id.rvVideoRatio).gone()
                findViewById<RecyclerView>(R.id.rvImageRatio).visible()
            }
        }

        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            val i = Intent().apply {
                putExtra("export-video", "aa")
                putExtra("ratio-video", videoRatioAdapter.getCurrentRatio().value)

                // "video" is forwarded only when this screen received it.
                if (intent.hasExtra("video")) {
                    putExtra("video", intent.getParcelableExtra<Parcelable>("video"))
                }
            }

            val ratioImage = imageRatioAdapter.getCurrentRatio().value
            // The original entry sends the images on unchanged; any other ratio goes through the
            // crop screen first.
            if (ratioImage == getStringFromAPI(
                    R.string.video_creator_4,
                    R.string.original_editor
                )
            ) {
                i.setClass(this, ExportVideoActivity::class.java)
                i.putExtra("list-cropped", intent.getParcelableArrayExtra("list-cropped"))
            } else {
                i.putExtra("list-cropped", intent.getParcelableArrayExtra("list-cropped"))
                // The crop screen receives the same images plus the chosen ratio and a screen
                // title.
                i.setClass(this, CropImageSlideActivity::class.java)
                i.putExtra("ratio", ratioImage)
                i.putExtra(
                    "screen_name",
                    getStringFromAPI(
                        R.string.video_creator_6,
                        R.string.crop_image_for_ratio
                    )
                )
            }

            // 173 is the request code onActivityResult checks.
            startActivityForResult(i, 173)
        }

        // Only the newly checked item is handled; the image ratio comes from the other adapter,
        // and null stands for the original entry.
        videoRatioAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem> {
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                if (isCheck) {
                    val isOriginalRatioImage =
                        imageRatioAdapter.getCurrentRatio().value == getStringFromAPI(
                            R.string.video_creator_4,
                            R.string.original_editor
                        )
                    setFrameVideo(
                        data.value.value(), if (isOriginalRatioImage) {
                            null
                        } else {
                            imageRatioAdapter.getCurrentRatio().value
                        }
                    )
                    // resetFrame copies the size of flBg's layoutParams, so it runs after
                    // setFrameVideo has sized the frame.
                    resetFrame(data.value.value(), if (isOriginalRatioImage) {
                        null
                    } else {
                        imageRatioAdapter.getCurrentRatio().value
                    })

                    setImage(isOriginalRatioImage)
                }
            }
        })

        // Mirrors the video listener, with the video ratio taken from videoRatioAdapter and the
        // image ratio from the tapped item.
        imageRatioAdapter.setListener(object : BaseListener.ItemCheckedChange<CheckItem> {
            override fun onCheckedChange(data: CheckItem, position: Int, isCheck: Boolean) {
                if (isCheck) {
                    val isOriginalRatioImage = data.value == getStringFromAPI(
                        R.string.video_creator_4,
                        R.string.original_editor
                    )
                    setFrameVideo(videoRatioAdapter.getCurrentRatio().value.value(), if (isOriginalRatioImage) {
                        null
                    } else {
                        data.value
                    })

                    resetFrame(videoRatioAdapter.getCurrentRatio().value.value(), if (isOriginalRatioImage) {
                        null
                    } else {
                        data.value
                    })
                    setImage(isOriginalRatioImage)
                }
            }
        })
    }

    /**
     * The blur view always takes flBg's size. The image view takes it only when no separate image
     * ratio applies: video 1:1 with image 1:1 fills the frame, while video 3:4 with image 1:1
     * keeps the size setFrameVideo gave it.
     */
    private fun resetFrame(videoRatio: String, imageRatio: String?) {
        findViewById<ImageView>(R.id.imgBlur).apply {
            val l = findViewById<ImageView>(R.id.imgBlur).layoutParams
            l.width = this@VideoRatioActivity.findViewById<FrameLayout>(R.id.flBg).layoutParams.width
            l.height = this@VideoRatioActivity.findViewById<FrameLayout>(R.id.flBg).layoutParams.height
            this.layoutParams = l
        }

        if(imageRatio == null || imageRatio == videoRatio){
            findViewById<ImageView>(R.id.image).apply {
                val l = findViewById<ImageView>(R.id.image).layoutParams
                l.width = this@VideoRatioActivity.findViewById<FrameLayout>(R.id.flBg).layoutParams.width
                l.height = this@VideoRatioActivity.findViewById<FrameLayout>(R.id.flBg).layoutParams.height
                this.layoutParams = l
            }
        }

    }

    /**
     * Both lists scroll horizontally with 30dp spacing and start empty until setRatioData fills
     * them.
     */
    private fun setupAdapter() {
        videoRatioAdapter = RatioAdapter(LayoutInflater.from(this))
        findViewById<RecyclerView>(R.id.rvVideoRatio).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvVideoRatio).addItemDecoration(
            SpacingDecoration(
                getDimen(R.dimen._30dp).toInt(),
                0
            )
        )
        findViewById<RecyclerView>(R.id.rvVideoRatio).adapter = videoRatioAdapter

        imageRatioAdapter = RatioAdapter(LayoutInflater.from(this))
        findViewById<RecyclerView>(R.id.rvImageRatio).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvImageRatio).addItemDecoration(
            SpacingDecoration(
                getDimen(R.dimen._30dp).toInt(),
                0
            )
        )
        findViewById<RecyclerView>(R.id.rvImageRatio).adapter = imageRatioAdapter

    }

    /**
     * Only RESULT_OK from request 173 closes this screen and passes RESULT_OK on; a cancelled
     * result leaves it open, and other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            173 -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

}
