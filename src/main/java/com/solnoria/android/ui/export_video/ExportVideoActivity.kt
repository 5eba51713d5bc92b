/*
 * Builds an editable slideshow from the cropped images and the optional video passed in the
 * intent, previews it, and starts ExportVideoService to render it. setData turns the intent extras
 * into ExportVideoImage items held by imageAdapter, and the selected item
 * (imageAdapter.lastItem()) is the target of every menu action. Menu clicks go through handleMenu,
 * which opens an editor activity under a request code, and onActivityResult writes the returned
 * values back onto the selected item or onto all items. The preview runs as a chain:
 * startReviewImage, then startRedirect, then startTextEffect or startEffectPerChar, then
 * startImageEffect. clearAnimation stops that chain and resets the views, and it must run before a
 * new preview or item switch.
 */
package com.solnoria.android.ui.export_video

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.export_video.TextImage
import solnoria.com.core_app.data.model.export_video.VideoAttach
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.isVisible

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.touch_helper_recycle_view.AdapterCallbackTouchHelper
import com.solnoria.android.service.ExportVideoService
import com.solnoria.android.ui.dialog.DialogChooseMusic
import com.solnoria.android.ui.export_video.adapter.ImageAdapter
import com.solnoria.android.ui.export_video.adapter.MenuAdapter
import com.solnoria.android.ui.export_video.dialog.DialogApplyAll
import com.solnoria.android.ui.export_video.dialog.DialogSoundConfig
import com.solnoria.android.ui.export_video.dialog.DialogTimeImage
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.getVideoWidthHeight
import com.solnoria.android.utils.takeElement

import kotlinx.android.synthetic.main.activity_export_video.*

class ExportVideoActivity : BaseActivityViewModel<ExportVideoViewModel>() {
    override fun getClassViewModel(): Class<ExportVideoViewModel> {
        return ExportVideoViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return header
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_export_video
    }

    // Holds the item list and the selection (lastPosition/lastItem). It is assigned in
    // setupAdapter, which init runs before event and setData, because both of those use it.
    lateinit var imageAdapter: ImageAdapter
    private lateinit var menuAdapter: MenuAdapter
    // Overwritten in init from the "ratio-video" extra, then sent to every editor activity and to
    // the export service.
    private var videoRatio = "1:1"
    // When non-null, image items are framed with this ratio. Video items are framed with
    // videoRatio only.
    private var imageRatio: String? = null

    // The order matters: the adapters must exist before event attaches listeners to them and
    // before setData fills them. The ratios are read before the delayed framing call uses them.
    override fun init() {
        setupDialog()
        setupAdapter()
        event()
        videoRatio = intent.getStringExtra("ratio-video").value("1:1")
        imageRatio = intent?.getStringExtra("ratio-image")
        setData()
        // Framing is deferred, so root.height is read after the layout pass rather than during
        // init. Index 0 requires setData to have produced at least one item.
        delay(200L) {
            setFrameVideo(0)
        }
    }

    // A modal progress dialog, since it cannot be cancelled. Both view model observers in event
    // dismiss it, whether the music download succeeds or fails.
    internal var processDialog: AlertDialog? = null
    private fun setupDialog() {
        processDialog = AlertDialog.Builder(this@ExportVideoActivity)
            .setTitle(getStringFromAPI(R.string.video_creator_79, R.string.ms_downloading_music_solnoria).replaceKeyContent(
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)))
            .setCancelable(false)
            .setView(LayoutInflater.from(this).inflate(R.layout.layout_process, null))
            .create()
    }

    // Nothing happens when the "list-cropped" extra is missing, because the whole chain is
    // null-safe. A present but empty array would make files.first() throw.
    private fun setData() {
        intent.getParcelableArrayExtra("list-cropped")?.map { it as CropImage }
            ?.map { crop ->
                ExportVideoImage().apply {
                    path = crop.path
                    imageWidth = crop.width.check(1)
                    imageHeight = crop.height.check(1)
                }
            }?.toMutableList()?.let { files ->
                val videoAttach = intent.getParcelableExtra<VideoAttach>("video")
                // The video is inserted at its stored position, or appended when that index is
                // past the end. With 3 images: position 1 gives [img0, video, img1, img2], and
                // position 5 appends it at index 3.
                videoAttach?.let { video ->
                    val videoResolution = getVideoWidthHeight(video.path.value())
                    val videoFile = ExportVideoImage().apply {
                        isVideo = true
                        path = video.path
                        this.videoAttach = video
                        imageWidth = videoResolution.first
                        imageHeight = videoResolution.second
                    }
                    when {
                        (video.position >= files.size) -> files.add(videoFile)
                        else -> files.add(video.position, videoFile)
                    }
                }
                // The first item starts selected, and the menu is picked to match its type, video
                // or image.
                files.first().isCheck = true
                menuAdapter.setDataSource(
                    if (files.first().isVideo) DataFactory.menuVideoExportVideo else DataFactory.menuImageExportVideo)
                imageAdapter.setDataSource(files)
                delay(200L) {
                    setImage(0)
                }
            }
    }

    // Sizes the image view and its frame through ExportVideoHelper from the item's pixel size, the
    // root height, a 100dp margin value and the ratios. imageRatio is passed only for images.
    private fun setFrameVideo(position: Int) {
        imageAdapter.dataSource[position].let { file ->
            ExportVideoHelper.setSizeFrameImage(
                image,
                file.imageWidth,
                file.imageHeight,
                flBg,
                root.height,
                getDimen(R.dimen._100dp).toInt(), videoRatio, if (!file.isVideo) imageRatio else null
            )
            // prevImage is given the same size as image, so the previous slide lines up exactly
            // under the current one during a transition preview.
            prevImage.layoutParams = prevImage.layoutParams.apply {
                width = image.layoutParams.width
                height = image.layoutParams.height
            }
        }
    }

    // Loads the item's file and background into image and imgBlur. The last flag is true only when
    // an image ratio exists and the item is not a video.
    private fun setImage(position: Int) {
        imageAdapter.dataSource[position].let { file ->
            ExportVideoHelper.setImageAndBackground(file.path.value(), image, imgBlur, file.background, imageRatio != null && !file.isVideo)
        }
    }

    // Dispatches on the menu item's string resource id, and every branch acts on the selected
    // item. Request codes 169, 170, 171, 172 and 175 are matched by the branches of
    // onActivityResult.
    private fun handleMenu(menu: Int?) {
        when (menu) {
            R.string.video_creator_20,
            R.string.video_creator_80/*remove*/ -> DialogFactory.showConfirmDialog(
                this@ExportVideoActivity,
                getStringFromAPI(
                    R.string.browser_96,
                    R.string.ms_confirm_delete
                )
            ) {
                deleteImage()
            }
            // The dialog starts from the selected item's current display time.
            R.string.video_creator_21/*time*/ -> DialogTimeImage.newInstance(imageAdapter.lastItem().timeImage, object : DialogTimeImage.Listener {

                override fun onApplyAll(time: Int) {
                    // Applying to all writes timeImage on every item, videos included, and sends
                    // no adapter notification.
                    DialogApplyAll.newsInstance(Gravity.BOTTOM or Gravity.START, 0, 100) {
                        imageAdapter.dataSource.forEach { image ->
                            image.timeImage = time
                        }
                    }.showDialog(this@ExportVideoActivity.supportFragmentManager)
                }

                override fun onDone(time: Int) {
                    // Only an upper bound is enforced: 20 becomes 15, and 7 stays 7. The "payload"
                    // argument asks for a partial rebind of that one cell.
                    imageAdapter.lastItem().timeImage = if (time > 15) 15 else time
                    imageAdapter.notifyItemChanged(imageAdapter.lastPosition, "payload")
                }
            }).showDialog(supportFragmentManager)
            R.string.video_creator_23/*text*/ -> {
                Intent(this@ExportVideoActivity, WriteTextImageActivity::class.java).apply {
                    putExtra("ratio-video", videoRatio)
                    putExtra("image", imageAdapter.lastItem())
                    // The image ratio is forwarded only for image items, which matches the framing
                    // rule in setFrameVideo.
                    if (imageRatio != null && !imageAdapter.lastItem().isVideo) {
                        putExtra("ratio-image", imageRatio)
                    }
                }.run {
                    startActivityForResult(this, 169)
                }
            }
            R.string.video_creator_43/*effect*/ -> {
                Intent(this@ExportVideoActivity, ImageEffectActivity::class.java).apply {
                    putExtra("image", imageAdapter.lastItem())
                    putExtra("ratio-video", videoRatio)
                    imageRatio?.let {
                        putExtra("ratio-image", it)
                    }
                    imageAdapter.lastItem().effectImage?.let {
                        putExtra("effect-name", it)
                    }
                }.run {
                    startActivityForResult(this, 171)
                }
            }
            R.string.video_creator_49 /*redirect*/ -> {
                // A transition needs a previous item, so position 0 shows a toast instead. The
                // previous item is sent as "prev_image" so the editor can show both slides.
                when (imageAdapter.lastPosition > 0) {
                    true -> {
                        Intent(this@ExportVideoActivity, RedirectEffectActivity::class.java).apply {
                            putExtra("prev_image", imageAdapter.dataSource[imageAdapter.lastPosition - 1])
                            putExtra("image", imageAdapter.lastItem())
                            putExtra("ratio-video", videoRatio)
                            imageRatio?.let {
                                putExtra("ratio-image", it)
                            }
                            imageAdapter.lastItem().redirectEffect?.let {
                                putExtra("effect-name", it)
                            }
                        }.run {
                            startActivityForResult(this, 170)
                        }
                    }
                    else -> toast(
                        getStringFromAPI(
                            R.string.video_creator_81,
                            R.string.ms_must_select_image_two
                        )
                    )
                }
            }
            R.string.video_creator_62 /*sound*/ -> {
                // The switch defaults to true when the item has no videoAttach. For image items
                // the callback's write is skipped, because videoAttach is null.
                DialogSoundConfig.newsInstance(imageAdapter.lastItem().videoAttach?.keepOriginSound.value(true),
                    {
                        imageAdapter.lastItem().videoAttach?.keepOriginSound = it
                    })
                    .showDialog(supportFragmentManager)
            }
            R.string.video_creator_63 /*cut video*/ -> {
                Intent(this@ExportVideoActivity, CutVideoActivity::class.java).apply {
                    putExtra("ratio-video", videoRatio)
                    putExtra("image", imageAdapter.lastItem())
                }.run {
                    startActivityForResult(this, 172)
                }
            }
            R.string.video_creator_56 /*play*/ -> startReviewImage()
            R.string.video_creator_51,
            R.string.video_creator_64/*background*/ -> {
                Intent(this@ExportVideoActivity, BackgroundImageActivity::class.java).apply {
                    putExtra("ratio-video", videoRatio)
                    putExtra("image", imageAdapter.lastItem())
                    if (imageRatio != null && !imageAdapter.lastItem().isVideo) {
                        putExtra("ratio-image", imageRatio)
                    }
                    // An item with no background is sent a new BackgroundImage whose bgImage is
                    // the item's own path.
                    imageAdapter.lastItem().background?.let {
                        putExtra("background_image", it)
                    } ?: kotlin.run {
                        putExtra("background_image", BackgroundImage().apply {
                            bgImage = imageAdapter.lastItem().path
                        })
                    }
                }.run {
                    startActivityForResult(this, 175)
                }
            }
            else -> Unit
        }
    }

    // A video can always be deleted. An image can be deleted only while more than 3 images exist,
    // so at least 3 remain: with 4 images a delete succeeds, and with 3 images the toast shows the
    // limit 3.
    private fun deleteImage() {
        val countImage = imageAdapter.dataSource.count {
            !it.isVideo
        }
        val isVideo = imageAdapter.lastItem().isVideo
        if (isVideo || countImage > 3) {
            imageAdapter.removeAtPosition(imageAdapter.lastPosition)
            // Removing the last element leaves lastPosition equal to the new size. For example,
            // size 4 with index 3 removed gives size 3, and the selection steps back to 2.
            if (imageAdapter.lastPosition == imageAdapter.dataSource.size) {
                imageAdapter.lastPosition -= 1
            }
            imageAdapter.lastItem().isCheck = true
            imageAdapter.notifyItemChanged(imageAdapter.lastPosition, "payload")
            setImage(imageAdapter.lastPosition)
            // The menu follows the type of the item that is now selected, video or image.
            menuAdapter.setDataSource(
                if (imageAdapter.lastItem().isVideo) DataFactory.menuVideoExportVideo else DataFactory.menuImageExportVideo)
        } else toast(
            getStringFromAPI(R.string.image_picker_13, R.string.ms_it_image_to_create_slide).replaceKeyContent(
                getString(R.string.solnoria_key_0) to 3)
        )
    }

    private fun setupAdapter() {
        imageAdapter = ImageAdapter(LayoutInflater.from(this))
        rvImage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvImage.adapter = imageAdapter
        // Drag flags START|END with swipe flags 0 let the user reorder the horizontal strip by
        // dragging, and items cannot be swiped away. That reorder is what export later reads as
        // the video's position.
        ItemTouchHelper(AdapterCallbackTouchHelper(imageAdapter, ItemTouchHelper.START or ItemTouchHelper.END, 0)).attachToRecyclerView(
            rvImage
        )
        menuAdapter = MenuAdapter(LayoutInflater.from(this))
        rvMenu.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Vertical menu list with a 30dp spacing decoration between entries.
        rvMenu.addItemDecoration(SpacingDecoration(getDimen(R.dimen._30dp).toInt(), 1))
        rvMenu.adapter = menuAdapter
    }

    private fun event() {
        // After a successful music download, the local file becomes musicUrl and export starts
        // right away.
        getViewModel().fileLiveData().observe(this, Observer { localFile ->
            processDialog?.dismiss()
            musicUrl = localFile
            export()
        })

        // On failure no export is started, and only a toast is shown.
        getViewModel().fileError().observe(this, Observer {
            processDialog?.dismiss()
            toast(
                getStringFromAPI(R.string.video_creator_82, R.string.ms_download_music_solnoria_fail).replaceKeyContent(
                    getString(R.string.solnoria_key_0) to getString(R.string.app_name))
            )
        })

        imgAdd.setTouchableOpacity()
        ivBack.setOnClickListener {
            onBackPressed()
        }

        tvDone.setOnClickListener {
            DialogFactory.showConfirmDialog(
                this@ExportVideoActivity,
                getStringFromAPI(
                    R.string.video_creator_57,
                    R.string.ms_confirm_export_video
                )
            ) {
                DownloadMusicOrExportAction(this@ExportVideoActivity)()
            }
        }
        imageAdapter.setListener(object : ImageAdapter.Listener {
            override fun onItemClick(data: ExportVideoImage) {
            }

            // A tapped video always loads the video menu. For a tapped image, the menu is replaced
            // only when lastItem() is a video, so a move from one image to another keeps the
            // current menu.
            override fun onShowImage(data: ExportVideoImage, position: Int) {
                when (data.isVideo) {
                    true -> menuAdapter.setDataSource(DataFactory.menuVideoExportVideo)
                    else -> when (imageAdapter.lastItem().isVideo) {
                        true -> menuAdapter.setDataSource(DataFactory.menuImageExportVideo)
                        else -> Unit
                    }
                }
                setFrameVideo(position)
                setImage(position)
                // Stops any preview still running for the item that was shown before.
                clearAnimation()
            }

        })

        imgMusic.setOnClickListener {
            DialogChooseMusic.newsInstance(this).showDialog(supportFragmentManager)
        }

        menuAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
            override fun onItemClick(data: CheckItem, position: Int) {
                handleMenu(data.id)
            }
        })

        imgAdd.setOnClickListener {
            // takeElement returns a pair whose second element is the matching item, or null when
            // there is no video.
            val pairPosition = imageAdapter.dataSource.takeElement {
                it.isVideo
            }

            // The picker is told how many images and videos already exist. Five items including
            // one video give sum-image 4 and sum-video 1, against limits of 30 and 1.
            val numberImage = when {
                pairPosition != null -> imageAdapter.dataSource.size - 1
                else -> imageAdapter.dataSource.size
            }

            Intent(this@ExportVideoActivity, PickResourceActivity::class.java)
                .putExtra("sum-image", numberImage)
                .putExtra("sum-video", if (pairPosition != null) 1 else 0)
                .putExtra("max-image", 30)
                .putExtra("max-video", 1)
                .run {
                    startActivityForResult(this, 112)
                }
        }
    }

    // Set either by the download observer or by request 128. When it is null, the service gets no
    // "music" extra.
    internal var musicUrl: String? = null
    // Images are sent as one array without the video. The video is sent separately with its
    // current index in the strip, the same position field that setData uses to insert it. The !!
    // relies on every video item built in this file carrying a videoAttach.
    internal fun export() {
        val pairPosition = imageAdapter.dataSource.takeElement {
            it.isVideo
        }
        Intent(this@ExportVideoActivity, ExportVideoService::class.java).apply {
            putExtra("ratio-video", videoRatio)
            putExtra("list-image", imageAdapter.dataSource.filter { image ->
                !image.isVideo
            }.toTypedArray())
            musicUrl?.let {
                putExtra("music", it)
            }
            imageRatio?.let {
                putExtra("ratio-image", it)
            }
            pairPosition?.let { video ->
                video.second.videoAttach!!.position = imageAdapter.dataSource.indexOf(video.second)
                putExtra("video", video.second)
            }
        }.run {
            startService(this)
        }
        // The service is already started when this dialog appears. Any dismissal, whether by
        // button or otherwise, sets RESULT_OK and closes the activity.
        AlertDialog.Builder(this@ExportVideoActivity)
            .setMessage(getStringFromAPI(R.string.video_creator_83, R.string.ms_processing_export_video))
            .setPositiveButton(getStringFromAPI(R.string.common_15, R.string.ok)) { _, _ ->

            }
            .setOnDismissListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
            .create().show()
    }

    // The transition plays first only when the previous item exists and is an image, with
    // slide_fade_transformation as the default effect. Otherwise the preview starts at the text
    // stage.
    private fun startReviewImage() {
        clearAnimation()
        imageAdapter.lastItem().let { exportVideoImage ->
            when (imageAdapter.lastPosition > 0 && !imageAdapter.dataSource[imageAdapter.lastPosition - 1].isVideo) {
                true -> startRedirect(exportVideoImage.redirectEffect.value(R.string.slide_fade_transformation))
                else -> startTextEffect()
            }
        }
    }

    // Loads the previous slide into the back layer and builds the AnimatorSet that
    // ExportVideoHelper.startRedirect fills and runs. The back layer is shown when the set starts,
    // and it is hidden when the set ends before the text stage begins.
    private fun startRedirect(effect: Int) {
        imageAdapter.dataSource[imageAdapter.lastPosition - 1].let { prevFile ->
            ExportVideoHelper.setImageAndBackground(prevFile.path.value(), prevImage, imgPrevBlur, prevFile.background, imageRatio != null)
            animatorSetRedirect = AnimatorSet()
            animatorSetRedirect!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    flPrevAnimate.gone()
                    startTextEffect()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    flPrevAnimate.visible()
                }
            })
        }
        // The null check matters because clearAnimation may null the set during the 500 ms wait,
        // and then nothing starts.
        delay(500L) {
            animatorSetRedirect?.let { set ->
                ExportVideoHelper.startRedirect(set, effect, flPrevAnimate, flAnimate)
            }
        }
    }

    // Text geometry is stored as fractions of the frame. With perX 0.25 and a frame 800 px wide, x
    // becomes 200. Items without content skip straight to the image effect.
    private fun startTextEffect() {
        imageAdapter.lastItem().content?.let { textImage ->
            tvTextImage.layoutParams.width = (textImage.perWidth * flBg.width).toInt()
            tvTextImage.layoutParams.height = (textImage.perHeight * flBg.height).toInt()
            tvTextImage.setTextColor(textImage.textColor.value(Color.WHITE))
            tvTextImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textImage.textSize.toFloat())
            tvTextImage.setFont(textImage.fontId.value(R.font.koho_medium))
            textImage.bgColor?.let {
                tvTextImage.setBackgroundColor(it)
                // The alpha is set on the background drawable that setBackgroundColor just
                // created, so it only applies when bgColor is present.
                tvTextImage.background.alpha = textImage.bgAlpha
            }
            tvTextImage.gravity = textImage.gravity
            tvTextImage.x = textImage.perX * flBg.width
            tvTextImage.y = textImage.perY * flBg.height
            // video_creator_30 selects the typing effect. Any other id runs a view animation from
            // ExportVideoHelper, whose end starts the image effect.
            when (textImage.effectId) {
                R.string.video_creator_30 -> {
                    currentTextPosition = 0
                    startEffectPerChar(textImage.text.value())
                }
                else -> {
                    tvTextImage.text = textImage.text
                    textAnimation = AnimationSet(true)
                    textAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            startImageEffect()
                        }

                        override fun onAnimationStart(animation: Animation?) {
                            tvTextImage.visible()
                        }

                    })
                    ExportVideoHelper.startTextTranslate(textAnimation!!, textImage.effectId, tvTextImage)
                }
            }
        } ?: kotlin.run {
            startImageEffect()
        }
    }

    // Number of characters already shown by the typing effect, which is also the end index for
    // substring.
    private var currentTextPosition = 0

    private var countDownText: CountDownTimer? = null
    // Keeps the text content most recently returned by the text editor (request 169).
    private var lastTextImage: TextImage? = null
    private fun startEffectPerChar(text: String) {
        currentTextPosition = 0
        tvTextImage.visible()
        // Allows 200 ms per character, so "Hello" gets 1000 ms. Empty text gives a zero-length
        // timer, which finishes at once and moves on to the image effect.
        val time = text.length * 200L
        // reveals one more character of the text on every tick
        countDownText = object : CountDownTimer(time, 200L) {
            // The field is cleared here, so clearAnimation does not cancel a timer that has
            // already finished.
            override fun onFinish() {
                countDownText?.cancel()
                countDownText = null
                startImageEffect()
            }

            override fun onTick(millisUntilFinished: Long) {
                tvTextImage.text = text.substring(0, ++currentTextPosition)
            }
        }.apply {
            start()
        }
    }

    // Runs only when isNotNullAndZero accepts the item's effect id. The helper may return null,
    // and then nothing is animated.
    private fun startImageEffect() {
        imageAdapter.lastItem().effectImage.isNotNullAndZero {
            ExportVideoHelper.getImageEffect(
                it,
                image.width,
                image.height,
                flBg.width,
                flBg.height,
                image.pivotX,
                image.pivotY,
                imageAdapter.lastItem().background?.imagePosition?.scaleX.value(1F)
            )?.let { (scaleAnimation, translateAnimation) ->
                scaleAnimate = scaleAnimation
                // Both animations are kept in fields so clearAnimation can cancel them, including
                // during the 300 ms delay before they start.
                translateAnimate = translateAnimation
                delay(300L) {
                    AnimationSet(true).apply {
                        scaleAnimate?.let { animation -> addAnimation(animation) }
                        translateAnimate?.let { animation -> addAnimation(animation) }
                    }.let { animationSet ->
                        flAnimate.startAnimation(animationSet)
                    }
                }
            }
        }
    }

    // These animation fields are shared between the preview steps and clearAnimation, which nulls
    // all of them.
    var scaleAnimate: ScaleAnimation? = null
    var translateAnimate: TranslateAnimation? = null
    private var textAnimation: AnimationSet? = null
    var animatorSetRedirect: AnimatorSet? = null

    // Every branch except 112 writes to the selected item unless "apply_all" is present. Request
    // 128 stores the music URL without checking resultCode.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            128 -> {
                data?.getParcelableExtra<Music>("music")?.also {
                    musicUrl = it.url
                }
            }

            169 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A result without "image-content" clears the item's text, because the
                        // assignment takes the null.
                        imageAdapter.lastItem().content = data?.getParcelableExtra("image-content")
                        lastTextImage = imageAdapter.lastItem().content
                    }
                }
            }

            175 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.getParcelableExtra<BackgroundImage>("background_image")?.let { background ->
                            when (data.hasExtra("apply_all")) {
                                // With "apply_all", the selected item takes the returned
                                // background object. Every other item copies its colour, radius,
                                // blur and border. An item without a background gets a new one
                                // that keeps its own path as bgImage, and an existing background
                                // also has its bgImage set to the item's own path.
                                true -> imageAdapter.dataSource.forEachIndexed { index, image ->
                                    when (index) {
                                        // The selected item keeps the returned object itself, not
                                        // a copy, with bgImage reset to its own path.
                                        imageAdapter.lastPosition -> {
                                            image.background = background
                                            background.bgImage = image.path
                                        }
                                        else -> when (image.background == null) {
                                            true -> image.background = BackgroundImage().apply {
                                                bgImage = image.path
                                                bgColor = background.bgColor
                                                radius = background.radius
                                                blur = background.blur
                                                isBorder = background.isBorder
                                            }
                                            else -> image.background!!.apply {
                                                bgImage = image.path
                                                bgColor = background.bgColor
                                                radius = background.radius
                                                blur = background.blur
                                                isBorder = background.isBorder
                                            }
                                        }
                                    }
                                }
                                else -> imageAdapter.lastItem().background = background
                            }
                            // Redraws the preview with the returned background. The ratio flag
                            // here does not check whether the item is a video.
                            ExportVideoHelper.setImageAndBackground(imageAdapter.lastItem().path.value(), image, imgBlur, background, imageRatio != null, false)
                        }
                    }
                }
            }

            171 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.also {
                            when (it.hasExtra("apply_all")) {
                                true -> {
                                    imageAdapter.dataSource.forEach { image ->
                                        image.effectImage = it.getIntExtra("effect-name", 0)
                                    }
                                    imageAdapter.notifyItemRangeChanged(0, imageAdapter.itemCount, "payload")
                                }
                                else -> {
                                    imageAdapter.lastItem().effectImage = it.getIntExtra("effect-name", 0)
                                    imageAdapter.notifyItemChanged(imageAdapter.lastPosition, "payload")
                                }
                            }
                        }
                    }
                }
            }

            170 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.also {
                            when (it.hasExtra("apply_all")) {
                                // Transition effects are stored without an adapter notification,
                                // unlike the image effect branch above.
                                true -> imageAdapter.dataSource.forEach { image ->
                                    image.redirectEffect = it.getIntExtra("effect-name", 0)
                                }
                                else -> imageAdapter.lastItem().redirectEffect = it.getIntExtra("effect-name", 0)
                            }
                        }
                    }
                }
            }

            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Picked resources are appended after the existing items. Videos get their
                    // size read from the file, plus a new VideoAttach with the path and duration,
                    // while images use the picker's width and height.
                    data.getParcelableArrayExtra("list-resource").isNotNullAndEmpty { list ->
                        imageAdapter.appendItems(list.map { parcelable ->
                            val data = parcelable as ResourceData
                            ExportVideoImage().apply {
                                path = data.filePath
                                isVideo = data.isVideo
                                when (isVideo) {
                                    true -> {
                                        getVideoWidthHeight(path.value()).let { videoResolution ->
                                            videoAttach = VideoAttach().also { attach ->
                                                attach.path = path
                                                attach.duration = data.videoDuration
                                            }
                                            imageWidth = videoResolution.first
                                            imageHeight = videoResolution.second
                                        }
                                    }
                                    else -> {
                                        imageWidth = data.width
                                        imageHeight = data.height
                                    }
                                }
                            }
                        })
                    }

                    // The scroll waits 300 ms, so it runs after the appended items have been
                    // bound.
                    delay(300L) {
                        rvImage.smoothScrollToPosition(imageAdapter.dataSource.lastIndex)
                    }
                }
            }

            172 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.getIntArrayExtra("range")?.also {
                            // Only a two-element range is accepted, stored as start and end. Other
                            // sizes, and image items without videoAttach, leave the item
                            // unchanged.
                            if (it.size == 2) {
                                imageAdapter.lastItem().videoAttach?.run {
                                    this.start = it.first()
                                    this.end = it.last()
                                }
                            }
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Leaving reports RESULT_OK, the same code as a finished export, so the caller cannot tell the
    // two apart from the result code.
    override fun onBackPressed() {
        DialogFactory.showConfirmDialog(
            this, getStringFromAPI(
                R.string.video_creator_58,
                R.string.ms_confirm_exit_export_video
            )
        ) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Resets every view the preview moves to its resting state. The image scale is restored from
    // the background's imagePosition rather than 1, which keeps a user-set zoom.
    private fun clearAnimation() {
        flPrevAnimate.gone()
        flPrevAnimate.scaleX = 1F
        flPrevAnimate.scaleY = 1F
        flPrevAnimate.alpha = 1F
        flAnimate.scaleX = 1F
        flAnimate.scaleY = 1F
        flAnimate.alpha = 1F
        flAnimate.translationX = 0F
        flAnimate.translationY = 0F
        image.scaleX = imageAdapter.lastItem().background?.imagePosition?.scaleX.value(1F)
        image.scaleY = imageAdapter.lastItem().background?.imagePosition?.scaleY.value(1F)
        // Listeners are removed before cancel, because an AnimatorSet calls onAnimationEnd when
        // cancelled, and that would start the text stage again.
        animatorSetRedirect?.removeAllListeners()
        animatorSetRedirect?.cancel()
        animatorSetRedirect = null
        countDownText?.cancel()
        countDownText = null
        scaleAnimate?.cancel()
        // Clearing the listeners stops a cancelled view animation from chaining into the next
        // stage.
        scaleAnimate?.setAnimationListener(null)
        scaleAnimate = null
        translateAnimate?.cancel()
        translateAnimate?.setAnimationListener(null)
        translateAnimate = null
        textAnimation?.setAnimationListener(null)
        textAnimation?.cancel()
        textAnimation = null
        tvTextImage.clearAnimation()
        flAnimate.clearAnimation()
        if (tvTextImage.isVisible()) {
            tvTextImage.gone()
        }
    }

    // Stops the preview when the screen is hidden. Pending delayed starts find null fields and do
    // nothing.
    override fun onStop() {
        super.onStop()
        clearAnimation()
    }
}
