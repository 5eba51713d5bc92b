/*
 * Renders a list of still images into a slideshow MP4 on a worker thread, then post-processes it
 * with editor commands and registers the result in the media store. onStartCommand sets up working
 * files and reads the intent extras. exportVideo sizes the output, builds per-slide bitmaps in
 * createBitmap, and pushes transition, text and image-effect frames through addFrame into the
 * encoder. When the encoder finishes, the listener from event() either splices in an attached
 * video, muxes music, or re-encodes, and each path ends in done(), which cleans up, notifies and
 * stops the service. The list fields, prevBitmapImageEffect, currentIndex and frameStartVideo
 * carry state between these stages, so their call order matters, and frame counts are converted to
 * seconds by dividing by 60.
 */
package com.solnoria.android.service

import VideoHandle.CmdList
import VideoHandle.EpVideo
import VideoHandle.OnEditorListener
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import solnoria.com.core_app.data.model.export_video.ExportVideoImage
import solnoria.com.core_app.data.model.export_video.ImageBitmap
import solnoria.com.core_app.data.model.export_video.LogExportVideo
import solnoria.com.core_app.data.model.export_video.TextImage
import solnoria.com.core_app.data.model.export_video.TextOfImage
import solnoria.com.core_app.data.model.export_video.VideoAttach
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.VideoEncoder
import com.solnoria.android.ui.export_video.MyEpEditor
import com.solnoria.android.utils.getFlexRatio
import com.solnoria.android.utils.getReversalFlexRatio
import com.solnoria.android.utils.hasAudio
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.concurrent.thread

/**
 * A started service that returns no binder. Each start resets the size and counters on the calling
 * thread, then runs the whole export on a new thread, so callers learn about progress only through
 * notifications and the static isExporting flag.
 */
class ExportVideoService : Service() {

    /**
     * A single encoder serves the whole export. exportVideo sets its size and output path before
     * startEncode, and its finish listener, registered by event(), drives all post-processing.
     */
    private val encoder = VideoEncoder()
    /**
     * Holds one composed full-frame bitmap per input image, in input order. Transitions read
     * bitmaps[index - 1] and bitmaps[index], so indices must match the input list.
     */
    private var bitmaps: List<Bitmap> = ArrayList()
    /**
     * Holds each slide's background, parallel to bitmaps, copied before the photo is drawn onto
     * the slide. Image effects copy it every frame and redraw the moving photo on top. In the
     * same-ratio, no-background case the entry is the slide bitmap itself.
     */
    private var backgrounds: MutableList<Bitmap> = ArrayList()
    /**
     * Holds each slide's photo bitmap and its left/top placement, parallel to bitmaps. The
     * drawImageEffect methods read it to move the photo over its background.
     */
    private var images: MutableList<ImageBitmap> = ArrayList()

    private var countSplitVideo: Int = 0

    /**
     * Holds the ratio string from the intent, defaulting to 1:1. It is passed to getFlexRatio and
     * getReversalFlexRatio for sizing, and compared as a string with imageRatio in createBitmap.
     */
    private var videoRatio = "1:1"
    /**
     * When this equals videoRatio and a slide has no background, createBitmap center-crops the
     * photo to fill the frame. Otherwise, when non-null, it replaces each image's own width:height
     * in the placement maths.
     */
    private var imageRatio: String? = null

    /**
     * Intermediate video that receives the music track, used when music is set and no clip is
     * spliced. deleteFile removes it before encoding and again in done().
     */
    internal lateinit var tempMusicFile: File
    /**
     * Intermediate slideshow, read by attachIcon and handleAttachVideo. It is also removed by
     * deleteFile.
     */
    internal lateinit var tempVideoFile: File
    private lateinit var iconFile: File
    /**
     * Path of the final video. Its name carries the export time to the minute, and done() also
     * stores that name as the time field of the failure log.
     */
    lateinit var outFile: File
    /**
     * done() deletes this file if it exists.
     */
    private lateinit var solnoriaMusicFile: File
    /**
     * JPEG of the attached clip's background. createVideoAttach writes it, and the ffmpeg command
     * loops it as the first input.
     */
    private lateinit var backgroundVideoFile: File
    /**
     * Output of createVideoAttach: the attached clip scaled and overlaid on its background. It is
     * used when the clip's ratio or background differ from the output.
     */
    private lateinit var attachVideoFile: File

    /**
     * Raw slide descriptions from the intent. They are kept so done() can serialize them with Gson
     * into the failure log.
     */
    private var listImageData: List<ExportVideoImage>? = null

    /**
     * Description of the clip to attach. Its imageWidth, imageHeight, background and path drive
     * attachVideo and createVideoAttach.
     */
    private var videoItem: ExportVideoImage? = null

    /**
     * When non-null, the encoder's finish listener splices a clip into the slideshow. Its position
     * is the slide index where the clip goes.
     */
    var videoAttach: VideoAttach? = null

    /**
     * The output size is reset to 720 × 720 on each start and adjusted in exportVideo. Every
     * fractional position, size and text size is multiplied by these two values.
     */
    private var mWidth: Int = 720
    private var mHeight: Int = 720

    private var iconWidth: Int = 100
    private var iconHeight: Int = 29

    /**
     * Counts frames emitted while currentIndex is below the attachment position. handleAttachVideo
     * divides it by 60 to get the cut point in seconds.
     */
    private var frameStartVideo: Int = 0

    /**
     * Audio source handed to attachMusic. When null or empty, no music step runs.
     */
    var musicUrl: String? = null

    /**
     * Last still frame left by an image effect. The next transition starts from it instead of
     * bitmaps[index - 1], then recycles it and sets it back to null.
     */
    private var prevBitmapImageEffect: Bitmap? = null

    /**
     * Returns null, so clients cannot bind. The work runs only through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Resets per-run state, then does file setup, intent parsing and the whole encode on a new
     * thread. This is needed because Glide's blocking get() calls and frame rendering must not run
     * on the main thread.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Set before any work begins. onDestroy and both final notifications clear it.
        isExporting = true
        mWidth = 720
        mHeight = 720
        // The counters are reset because the same service instance can handle a later start.
        limitFrame = 0
        countSplitVideo = 0
        thread {
            // All working paths are in the app's external Movies directory. They are lateinit, so
            // they must be assigned before deleteFile or done() runs, including done() in the
            // catch below.
            tempMusicFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "solnoria_music_temp.mp4")
            tempVideoFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "solnoria_video_temp.mp4")
            iconFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "icon-solnoria.png")
            outFile = File(
                getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "video-solnoria-".plus(Date().time.toDateString("dd-MM-yyyy-HH-mm")).plus(".mp4")
            )
            solnoriaMusicFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "solnoria_music.mp3")
            backgroundVideoFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "background_video.jpg")
            attachVideoFile =
                File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "attach_video.mp4")

            // The loading notification is posted before the extras are parsed, so a failure
            // afterwards still has a notification to replace.
            showNotifyLoading()

            musicUrl = intent?.getStringExtra("music")
            // A missing ratio extra falls back to 1:1 through value.
            videoRatio = intent?.getStringExtra("ratio-video").value("1:1")
            imageRatio = intent?.getStringExtra("ratio-image")
            videoItem = intent?.getParcelableExtra("video")
            videoAttach = videoItem?.videoAttach
            // Each array element is cast to ExportVideoImage. A missing extra leaves this null, so
            // the !! below throws, and the catch reports it through done(false).
            listImageData = intent?.getParcelableArrayExtra("list-image")
                ?.map { it as ExportVideoImage }
            // Any exception thrown while rendering becomes a failed export carrying its message.
            // Work running later on the encoder's finish thread is outside this try.
            try {
                exportVideo(listImageData!!)
            } catch (ex: Exception) {
                done(false, ex.message)
            }
        }
        // START_NOT_STICKY means the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    /**
     * Clears the static flag even when an export was cut short.
     */
    override fun onDestroy() {
        super.onDestroy()
        isExporting = false
    }

    /**
     * Computes the output size, chooses the encoder output, then for each slide emits transition
     * frames, text or hold frames, and effect frames. It ends with stopEncode, which fires the
     * finish listener. It must run before createBitmap reads mWidth and mHeight.
     */
    private fun exportVideo(images: List<ExportVideoImage>) {
        // The listener is registered before startEncode, so it exists when stopEncode completes.
        event()
        // Height follows from the 720 width. For example, if getReversalFlexRatio gives 1.5, the
        // height is 1080, which reaches the 960 cap below. The height then becomes 720 and the
        // width becomes 720 × getFlexRatio.
        mHeight = (mWidth * videoRatio.getReversalFlexRatio()).toInt()
        if (mHeight >= 960) {
            mHeight = 720
            mWidth = (mHeight * videoRatio.getFlexRatio()).toInt()
        }
        // Sizes are rounded up to even values, because video encoders using 4:2:0 chroma need even
        // dimensions. For example, 405 becomes 406.
        if (mHeight % 2 == 1) {
            mHeight += 1
        }
        if (mWidth % 2 == 1) {
            mWidth += 1
        }
        encoder.setOutputSize(mWidth, mHeight)
        encoder.setFrameDelay(100)
        // Removes files left by an earlier run, so the encoder and editor write fresh outputs.
        deleteFile()
        // With an attached video the slideshow encodes to tempVideoFile, which attachVideo merges.
        // With no attached video, the music case encodes to tempMusicFile, which event() hands
        // to attachMusic, and the no-music case encodes to tempVideoFile, which attachIcon reads.
        if (musicUrl.isNotNullAndEmpty() && videoAttach == null
        ) {
            encoder.setOutputFilePath(tempMusicFile.path)
        } else {
            encoder.setOutputFilePath(tempVideoFile.path)
        }

        // createBitmap runs after startEncode and blocks on a Glide load for every slide. All
        // slide bitmaps are therefore in memory before the first frame is added.
        encoder.startEncode()
        createBitmap(images)
        // currentIndex is set before any frame of this slide, so addFrame counts against the right
        // slide. Slide 0 gets no transition because there is no earlier slide.
        bitmaps.forEachIndexed { index, bitmap ->
            currentIndex = index
            if (index > 0) {
                // The incoming slide's redirectEffect picks the transition. Unknown ids and the
                // depth-page id both fall back to drawFade.
                when (images[index].redirectEffect) {
                    R.string.slide_fade_transformation -> drawFade(index)
                    R.string.slide_stack_left_transformation -> drawStackLeft(index)
                    R.string.slide_stack_right_transformation -> drawStackRight(index)
                    R.string.slide_stack_top_transformation -> drawStackTop(index)
                    R.string.slide_stack_bottom_transformation -> drawStackBottom(index)
                    R.string.slide_zoom_out_transformation -> drawZoomOut(index)
                    R.string.slide_zoom_in_transformation -> drawZoomIn(index)
                    R.string.slide_depth_page_transformer -> drawFade(index)
                    else -> drawFade(index)
                }
            }

            // A text slide gets an animated text entry. A slide with an image effect but no text
            // gets a two-second still first. A slide with neither goes straight to the hold below.
            if (images[index].content != null) {
                when (images[index].content!!.effectId) {
                    R.string.text_24h_news_13 -> drawTextBottom(bitmap, images[index].content!!)
                    R.string.text_24h_news_11 -> drawTextLeft(bitmap, images[index].content!!)
                    R.string.text_24h_news_10 -> drawTextRight(bitmap, images[index].content!!)
                    R.string.video_creator_30 -> drawTextPerChar(bitmap, images[index].content!!)
                    else -> drawTextTop(bitmap, images[index].content!!)
                }
            } else if (images[index].effectImage.isNotNullAndZero()) {
                // 120 frames are two seconds at 60 fps.
                repeat(120) {
                    // Every frame is a fresh mutable copy, so the encoder never receives the
                    // shared slide bitmap.
                    val newBitmap = bitmap.copy(bitmap.config, true)
                    addFrame(newBitmap)
                }
            }
            // An effect id selects a zoom-then-pan, zoom-only or slide-out effect, each ending
            // with a held final frame. Any other value, including null or 0, holds the composed
            // slide instead.
            when (images[index].effectImage) {
                R.string.video_creator_44 -> drawImageEffectLeft(index, images[index].timeImage, images[index].content)
                R.string.video_creator_45 -> drawImageEffectRight(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_46 -> drawImageEffectTop(index, images[index].timeImage, images[index].content)
                R.string.video_creator_47 -> drawImageEffectBottom(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_48 -> drawImageEffectZoomOut(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_32 -> drawImageEffectSlideLeft(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_31 -> drawImageEffectSlideRight(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_33 -> drawImageEffectSlideTop(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                R.string.video_creator_34 -> drawImageEffectSlideBottom(
                    index,
                    images[index].timeImage,
                    images[index].content
                )
                else -> {
                    // The hold lasts timeImage × 60 frames; for example, timeImage 3 gives 180
                    // frames. Text is redrawn on every copy because the text animations drew only
                    // on copies, never on bitmap itself.
                    repeat(images[index].timeImage * 60) {
                        if (images[index].content != null) {
                            val newBitmap = bitmap.copy(bitmap.config, true)
                            val canvas = Canvas(newBitmap)
                            drawStaticText(canvas, images[index].content)
                            addFrame(newBitmap)
                        } else {
                            val newBitmap = bitmap.copy(bitmap.config, true)
                            addFrame(newBitmap)
                        }
                    }
                }
            }
        }
        // Stopping fires the listener from event(), which starts post-processing on its own
        // thread.
        encoder.stopEncode()
    }

    /**
     * Recycles the effect's last frame once a transition has used it, so the next transition falls
     * back to bitmaps[index - 1].
     */
    private fun clearPrevBitmap() {
        prevBitmapImageEffect?.let {
            it.recycle()
            prevBitmapImageEffect = null
        }
    }

    /**
     * Text size scales with the output width: perTextSize 0.05 at width 720 gives 36 px. A missing
     * color falls back to -1, which as an ARGB int is opaque white. A missing font falls back to
     * koho_medium.
     */
    private fun getPaintText(textImage: TextImage): Paint {
        return Paint().apply {
            color = textImage.textColor.value(-1)
            typeface = FontCache.get(textImage.fontId ?: R.font.koho_medium, this@ExportVideoService)
            textSize = (textImage.perTextSize * mWidth.toFloat())
        }
    }

    /**
     * Alpha is set after the color because Paint's color setter also replaces the alpha.
     */
    private fun getPainTextBackground(textImage: TextImage): Paint {
        return Paint().apply {
            color = textImage.bgColor.value()
            alpha = textImage.bgAlpha
        }
    }

    /**
     * Converts the fractional box to pixels. For example, perX 0.1 and perWidth 0.5 at width 720
     * give left 72 and right 432.
     */
    private fun getRectBackground(textImage: TextImage): Rect {
        return Rect().apply {
            left = (textImage.perX * mWidth).toInt()
            top = (textImage.perY * mHeight).toInt()
            right = left + (textImage.perWidth * mWidth).toInt()
            bottom = top + (textImage.perHeight * mHeight).toInt()
        }
    }

    /**
     * Returns the seconds left for the final hold after the animated part: the zoom frames / 60,
     * plus mWidth / step / 60 for pans, all in integer division. At width 720: 300 / 60 = 5 and
     * 720 / 2 / 60 = 6, so time 15 leaves 4. Any result of zero or less becomes 1.
     */
    private fun calculateTimeRemain(time: Int, isTranslate: Boolean = true): Int {
        val remain = time - ((FRAME_ZOOM_IMAGE_EFFECT / 60) +
                if (isTranslate) ((mWidth / STEP_TRANSLATE_IMAGE_EFFECT) / 60) else 0)
        return if (remain <= 0) 1 else remain
    }

    /**
     * Emits calculateTimeRemain(time) × 60 copies of prevBitmapImageEffect, pointing the shared
     * canvas at each copy so text can be drawn on it. Every caller sets prevBitmapImageEffect just
     * before calling this.
     */
    private fun handleFrameRemain(time: Int, canvas: Canvas, textImage: TextImage?) {
        repeat(calculateTimeRemain(time) * 60) {
            if (textImage != null) {
                val newBitmap = prevBitmapImageEffect!!.copy(prevBitmapImageEffect!!.config, true)
                canvas.setBitmap(newBitmap)
                drawStaticText(canvas, textImage)
                addFrame(newBitmap)
            } else {
                val newBitmap = prevBitmapImageEffect!!.copy(prevBitmapImageEffect!!.config, true)
                addFrame(newBitmap)
            }
        }
    }

    /**
     * Does nothing for null text. The background box is drawn only when bgColor is set, then the
     * lines at their stored positions.
     */
    private fun drawStaticText(canvas: Canvas, textImage: TextImage?) {
        textImage?.let {
            if (textImage.bgColor != null) {
                canvas.drawRect(
                    getRectBackground(textImage),
                    getPainTextBackground(textImage)
                )
            }
            drawText(canvas, getPaintText(textImage), null, null, textImage)
        }
    }

    /**
     * Anchors the first line at x/y when given, otherwise at its stored fractions. Every other
     * line keeps its horizontal offset from the first, and all three branches equal startX +
     * (perTextX − firstTextX) × mWidth. Each line's baseline is 5 px plus the text size below the
     * previous one: size 36 starting at y 100 gives 100, 141, 182.
     */
    private fun drawText(
        canvas: Canvas, paint: Paint, x: Float? = null, y: Float? = null, textImage: TextImage
    ) {
        // A null or empty line list draws nothing.
        if (textImage.textList.isNullOrEmpty()) return
        val listText = textImage.textList!!
        val firstTextX = listText.first().perTextX
        var startY = y ?: (listText.first().perTextY * mHeight.toFloat())
        val startX = x ?: (firstTextX * mWidth.toFloat())
        val size = (textImage.perTextSize * mWidth.toFloat())
        listText.forEach {
            val posX = when {
                it.perTextX > firstTextX -> startX + ((it.perTextX - firstTextX) * mWidth.toFloat())
                it.perTextX < firstTextX -> startX - ((firstTextX - it.perTextX) * mWidth.toFloat())
                else -> startX
            }
            canvas.drawText(it.text.value(), posX, startY, paint)
            startY += 5 + size
        }
    }

    /**
     * Runs in three phases. First, FRAME_ZOOM_IMAGE_EFFECT frames grow the photo around its
     * left-middle point. Second, a pan moves the scale pivot right by STEP_TRANSLATE_IMAGE_EFFECT
     * per frame. Third, a final frame is stored in prevBitmapImageEffect and held by
     * handleFrameRemain.
     */
    private fun drawImageEffectLeft(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()
        val matrix = Matrix()

        val currentBitmap = bitmaps[index]
        val background = backgrounds[index]
        val imageBitmap = images[index]

        repeat(FRAME_ZOOM_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            // Scale ramps linearly. With 300 frames and a maximum of 1.6, frame 0 gives 1.002 and
            // frame 299 gives exactly 1.6; the clamp guards against float overshoot.
            val scale =
                (1.0f + ((it + 1).toFloat() / FRAME_ZOOM_IMAGE_EFFECT) * (MAX_ZOOM_IMAGE_EFFECT - 1.0f))
                    .coerceAtMost(MAX_ZOOM_IMAGE_EFFECT)
            // setScale resets the matrix, so each frame's translate applies to a fresh scale
            // instead of piling up.
            matrix.setScale(scale, scale, 0f, imageBitmap.bitmap!!.height / 2f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                matrix,
                null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        // At scale 1.6 a point sits at pivot + 1.6 × (x − pivot), so moving the pivot right by 2
        // shifts the photo left by 1.2 px. With width 720 and a 600-wide photo, the pivot runs
        // from 0 to 840, which is 421 frames.
        for (i in 0..(mWidth + (mWidth - imageBitmap.bitmap!!.width)) step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, i.toFloat(),
                imageBitmap.bitmap!!.height / 2f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        // The end frame uses the pan's last pivot and carries no text; handleFrameRemain adds the
        // text to each held copy.
        val newBitmap = background.copy(background.config, true)
        canvas.setBitmap(newBitmap)
        matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT,
            (mWidth + (mWidth - imageBitmap.bitmap!!.width)).toFloat(), imageBitmap.bitmap!!.height / 2f)
        matrix.postTranslate(imageBitmap.left, imageBitmap.top)
        canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
        // This frame serves both as the source for the hold and as the start of the next slide's
        // transition, which recycles it.
        prevBitmapImageEffect = newBitmap
        handleFrameRemain(time, canvas, textImage)
    }

    /**
     * Mirrors drawImageEffectLeft. The zoom pivots on the photo's right edge, and the pan pivot
     * runs from the photo width down to 0. Each step of 2 shifts the enlarged photo right by 1.2
     * px.
     */
    private fun drawImageEffectRight(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()
        val matrix = Matrix()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        repeat(FRAME_ZOOM_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            val scale =
                (1.0f + ((it + 1).toFloat() / FRAME_ZOOM_IMAGE_EFFECT) * (MAX_ZOOM_IMAGE_EFFECT - 1.0f))
                    .coerceAtMost(MAX_ZOOM_IMAGE_EFFECT)
            matrix.setScale(scale, scale, imageBitmap.bitmap!!.width.toFloat(),
                imageBitmap.bitmap!!.height / 2f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                matrix,
                null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        // The start value reduces to the photo width, which matches the zoom pivot, so the pan
        // continues from the zoom's last frame without a jump.
        for (i in (mWidth - (mWidth - imageBitmap.bitmap!!.width)) downTo 0 step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, i.toFloat(),
                imageBitmap.bitmap!!.height / 2f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        val newBitmap = background.copy(background.config, true)
        canvas.setBitmap(newBitmap)
        matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, 0f,
            imageBitmap.bitmap!!.height / 2f)
        matrix.postTranslate(imageBitmap.left, imageBitmap.top)
        canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
        prevBitmapImageEffect = newBitmap
        handleFrameRemain(time, canvas, textImage)
    }

    /**
     * The zoom pivots at the bottom centre. The pan pivot then runs from the photo height down to
     * 0, which moves the enlarged photo downward by 1.2 px per step.
     */
    private fun drawImageEffectTop(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()
        val matrix = Matrix()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        repeat(FRAME_ZOOM_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            val scale =
                (1.0f + ((it + 1).toFloat() / FRAME_ZOOM_IMAGE_EFFECT) * (MAX_ZOOM_IMAGE_EFFECT - 1.0f))
                    .coerceAtMost(MAX_ZOOM_IMAGE_EFFECT)
            matrix.setScale(scale, scale, imageBitmap.bitmap!!.width / 2f,
                imageBitmap.bitmap!!.height.toFloat())
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                matrix,
                null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        // The start value reduces to the photo height, matching the zoom pivot.
        for (i in (mHeight - (mHeight - imageBitmap.bitmap!!.height)) downTo 0 step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT,
                imageBitmap.bitmap!!.width / 2f, i.toFloat())
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        val newBitmap = background.copy(background.config, true)
        canvas.setBitmap(newBitmap)
        matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, imageBitmap.bitmap!!.width / 2f, 0f)
        matrix.postTranslate(imageBitmap.left, imageBitmap.top)
        canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
        prevBitmapImageEffect = newBitmap
        handleFrameRemain(time, canvas, textImage)
    }

    /**
     * The zoom pivots at the top centre. The pan pivot then runs from 0 to 2 × mHeight − photo
     * height, which moves the enlarged photo upward.
     */
    private fun drawImageEffectBottom(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()
        val matrix = Matrix()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        repeat(FRAME_ZOOM_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            val scale =
                (1.0f + ((it + 1).toFloat() / FRAME_ZOOM_IMAGE_EFFECT) * (MAX_ZOOM_IMAGE_EFFECT - 1.0f))
                    .coerceAtMost(MAX_ZOOM_IMAGE_EFFECT)
            matrix.setScale(scale, scale, imageBitmap.bitmap!!.width / 2f, 0f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                matrix,
                null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        for (i in 0..(mHeight + (mHeight - imageBitmap.bitmap!!.height)) step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT,
                imageBitmap.bitmap!!.width / 2f, i.toFloat())
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        val newBitmap = background.copy(background.config, true)
        canvas.setBitmap(newBitmap)
        matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, imageBitmap.bitmap!!.width / 2f,
            (mHeight + (mHeight - imageBitmap.bitmap!!.height)).toFloat())
        matrix.postTranslate(imageBitmap.left, imageBitmap.top)
        canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
        prevBitmapImageEffect = newBitmap
        handleFrameRemain(time, canvas, textImage)
    }

    /**
     * Zooms about the photo centre with no pan, then holds the final enlarged frame.
     */
    private fun drawImageEffectZoomOut(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()
        val matrix = Matrix()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        repeat(FRAME_ZOOM_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            val scale =
                (1.0f + ((it + 1).toFloat() / FRAME_ZOOM_IMAGE_EFFECT) * (MAX_ZOOM_IMAGE_EFFECT - 1.0f))
                    .coerceAtMost(MAX_ZOOM_IMAGE_EFFECT)
            matrix.setScale(scale, scale, imageBitmap.bitmap!!.width / 2f,
                imageBitmap.bitmap!!.height / 2f)
            matrix.postTranslate(imageBitmap.left, imageBitmap.top)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                matrix,
                null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        val newBitmap = background.copy(background.config, true)
        canvas.setBitmap(newBitmap)
        matrix.setScale(MAX_ZOOM_IMAGE_EFFECT, MAX_ZOOM_IMAGE_EFFECT, imageBitmap.bitmap!!.width / 2f,
            imageBitmap.bitmap!!.height / 2f)
        matrix.postTranslate(imageBitmap.left, imageBitmap.top)
        canvas.drawBitmap(imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true), matrix, null)
        prevBitmapImageEffect = newBitmap
        // No pan here, so its seconds are added back before handleFrameRemain subtracts them.
        handleFrameRemain(time + (mWidth / STEP_TRANSLATE_IMAGE_EFFECT) / 60, canvas, textImage)
    }

    /**
     * Moves the unscaled photo left by the step each frame until its x reaches −(width + left).
     * For example, left 60 and width 600 run from 60 to −660, which is 361 frames.
     */
    private fun drawImageEffectSlideLeft(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        for (i in imageBitmap.left.toInt() downTo -(imageBitmap.bitmap!!.width + imageBitmap.left.toInt()) step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                i.toFloat(), imageBitmap.top, null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        // The held frame is the bare background, because the photo has left the frame.
        prevBitmapImageEffect = background.copy(background.config, true)

        // No zoom here, so its seconds are added back before handleFrameRemain subtracts them.
        handleFrameRemain(time + FRAME_ZOOM_IMAGE_EFFECT / 60, canvas, textImage)
    }

    /**
     * Moves the photo right from its left position until x reaches mWidth, leaving only the
     * background. With left 60 and width 720 that is 331 frames.
     */
    private fun drawImageEffectSlideRight(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        for (i in imageBitmap.left.toInt()..mWidth step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                i.toFloat(), imageBitmap.top, null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        prevBitmapImageEffect = background.copy(background.config, true)

        handleFrameRemain(time + FRAME_ZOOM_IMAGE_EFFECT / 60, canvas, textImage)
    }

    /**
     * Moves the photo up from its top until y reaches −(height + top), then holds the bare
     * background.
     */
    private fun drawImageEffectSlideTop(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        for (i in imageBitmap.top.toInt() downTo -(imageBitmap.bitmap!!.height + imageBitmap.top.toInt()) step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                imageBitmap.left, i.toFloat(), null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        prevBitmapImageEffect = background.copy(background.config, true)

        handleFrameRemain(time + FRAME_ZOOM_IMAGE_EFFECT / 60, canvas, textImage)
    }

    /**
     * Moves the photo down from its top until y reaches mHeight, then holds the bare background.
     */
    private fun drawImageEffectSlideBottom(index: Int, time: Int, textImage: TextImage? = null) {
        val canvas = Canvas()

        val background = backgrounds[index]
        val imageBitmap = images[index]

        for (i in imageBitmap.top.toInt()..mHeight step STEP_TRANSLATE_IMAGE_EFFECT) {
            val newBitmap = background.copy(background.config, true)
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(
                imageBitmap.bitmap!!.copy(imageBitmap.bitmap!!.config, true),
                imageBitmap.left, i.toFloat(), null
            )
            drawStaticText(canvas, textImage)
            addFrame(newBitmap)
        }

        prevBitmapImageEffect = background.copy(background.config, true)

        handleFrameRemain(time + FRAME_ZOOM_IMAGE_EFFECT / 60, canvas, textImage)
    }

    /**
     * The text rises into place while fading in. y runs from endY, which is the baseline plus
     * two-thirds of the box height, down to the stored baseline. Height 720, perTextY 0.5 and
     * perHeight 0.3 give 504 down to 360, which is 73 frames with alpha going 0 to 255.
     */
    private fun drawTextTop(bitmap: Bitmap, textImage: TextImage) {
        val canvas = Canvas()
        val paint = getPaintText(textImage)
        val startY = (mHeight * textImage.textList!!.first().perTextY)
        val endY = ((textImage.perHeight * mHeight) / 1.5f + startY).toInt()
        var current = 0f
        val minus = endY - startY
        // Pixel gap between the first baseline and the top of the box, so the background box moves
        // with the text.
        val x = (textImage.textList!!.first().perTextY - textImage.perY) * mHeight
        val rectBackground = getRectBackground(textImage)
        val heightBackground = rectBackground.height()
        val painBackground = getPainTextBackground(textImage)

        for (y in endY downTo startY.toInt() step STEP_TRANSLATE_TEXT) {
            val newBitmap = bitmap.copy(bitmap.config, true)
            canvas.setBitmap(newBitmap)
            // minus is a Float, so this is float division and gives the fraction of the path
            // already travelled.
            current = (endY - y) / minus
            paint.alpha = (255 * current).toInt().coerceAtMost(255)
            if (textImage.bgColor != null) {
                rectBackground.top = y - x.toInt()
                rectBackground.bottom = rectBackground.top + heightBackground
                painBackground.alpha = (textImage.bgAlpha * current).toInt()
                    .coerceAtMost(textImage.bgAlpha)
                canvas.drawRect(rectBackground, painBackground)
            }
            drawText(canvas, paint, null, y.toFloat(), textImage)
            addFrame(newBitmap)
        }
    }

    /**
     * The text drops into place from two-thirds of the box height above its baseline, fading in as
     * it moves. Text and box alpha follow the same fraction travelled.
     */
    private fun drawTextBottom(bitmap: Bitmap, textImage: TextImage) {
        val canvas = Canvas()
        val paint = getPaintText(textImage)
        val endY = (mHeight * textImage.textList!!.first().perTextY)
        val startY = (endY - (textImage.perHeight * mHeight) / 1.5f).toInt()
        var current = 0f
        val minus = endY - startY
        val x = (textImage.textList!!.first().perTextY - textImage.perY) * mHeight
        val rectBackground = getRectBackground(textImage)
        val heightBackground = rectBackground.height()
        val painBackground = getPainTextBackground(textImage)

        for (y in startY..endY.toInt() step STEP_TRANSLATE_TEXT) {
            val newBitmap = bitmap.copy(bitmap.config, true)
            canvas.setBitmap(newBitmap)
            // The fraction goes from 0 at startY to 1 at the baseline.
            current = (y - startY) / minus
            paint.alpha = (255 * current).toInt().coerceAtMost(255)
            if (textImage.bgColor != null) {
                rectBackground.top = y - x.toInt()
                rectBackground.bottom = rectBackground.top + heightBackground
                painBackground.alpha = (textImage.bgAlpha * current).toInt()
                    .coerceAtMost(textImage.bgAlpha)
                canvas.drawRect(rectBackground, painBackground)
            }
            drawText(canvas, paint, null, y.toFloat(), textImage)
            addFrame(newBitmap)
        }
    }

    /**
     * The text slides in from the left by two-thirds of maxPerWidthText × mWidth, fading in. The
     * box's left edge keeps its stored offset from the text.
     */
    private fun drawTextLeft(bitmap: Bitmap, textImage: TextImage) {
        val canvas = Canvas()
        val paint = getPaintText(textImage)
        val endX = (mWidth * textImage.textList!!.first().perTextX)
        val startX = (endX - (textImage.maxPerWidthText * mWidth) / 1.5f).toInt()
        var current = 0f
        val minus = endX - startX
        val x = (textImage.textList!!.first().perTextX - textImage.perX) * mWidth
        val rectBackground = getRectBackground(textImage)
        val widthBackground = rectBackground.width()
        val painBackground = getPainTextBackground(textImage)

        for (xF in startX..endX.toInt() step STEP_TRANSLATE_TEXT) {
            val newBitmap = bitmap.copy(bitmap.config, true)
            canvas.setBitmap(newBitmap)
            current = (xF - startX) / minus
            paint.alpha = (255 * current).toInt().coerceAtMost(255)
            if (textImage.bgColor != null) {
                rectBackground.left = xF - x.toInt()
                rectBackground.right = rectBackground.left + widthBackground
                painBackground.alpha = (textImage.bgAlpha * current).toInt()
                    .coerceAtMost(textImage.bgAlpha)
                canvas.drawRect(rectBackground, painBackground)
            }
            drawText(canvas, paint, xF.toFloat(), null, textImage)
            addFrame(newBitmap)
        }
    }

    /**
     * The text slides in from the right by two-thirds of maxPerWidthText × mWidth, fading in. x
     * runs from endX down to its stored position.
     */
    private fun drawTextRight(bitmap: Bitmap, textImage: TextImage) {
        val canvas = Canvas()
        val paint = getPaintText(textImage)
        val startX = (mWidth * textImage.textList!!.first().perTextX)
        val endX = ((textImage.maxPerWidthText * mWidth) / 1.5f + startX).toInt()
        var current: Float
        val minus = endX - startX
        val x = (textImage.textList!!.first().perTextX - textImage.perX) * mWidth
        val rectBackground = getRectBackground(textImage)
        val widthBackground = rectBackground.width()
        val painBackground = getPainTextBackground(textImage)

        for (xF in endX downTo startX.toInt() step STEP_TRANSLATE_TEXT) {
            val newBitmap = bitmap.copy(bitmap.config, true)
            canvas.setBitmap(newBitmap)
            current = (endX - xF) / minus
            paint.alpha = (255 * current).toInt().coerceAtMost(255)
            if (textImage.bgColor != null) {
                rectBackground.left = xF - x.toInt()
                rectBackground.right = rectBackground.left + widthBackground
                painBackground.alpha = (textImage.bgAlpha * current).toInt()
                    .coerceAtMost(textImage.bgAlpha)
                canvas.drawRect(rectBackground, painBackground)
            }
            drawText(canvas, paint, xF.toFloat(), null, textImage)
            addFrame(newBitmap)
        }
    }

    /**
     * Typewriter effect. For each line in turn it reveals one more character every 10 frames,
     * while earlier lines stay whole and later lines are not drawn yet. It works on clones, so
     * textImage is left unchanged. Lines "Hi" and "Yo" give 40 frames.
     */
    private fun drawTextPerChar(bitmap: Bitmap, textImage: TextImage) {
        val canvas = Canvas()
        val paint = getPaintText(textImage)
        val newTextImage = textImage.clone()
        val listNewTextOfImage = arrayListOf<TextOfImage>()
        textImage.textList!!.forEach {
            val newTextOfImage = it.clone()
            listNewTextOfImage.add(newTextOfImage)
            for (j in 0 until it.text!!.length) {
                newTextOfImage.text = it.text!!.substring(0, j + 1)
                repeat(10) {
                    val newBitmap = bitmap.copy(bitmap.config, true)
                    canvas.setBitmap(newBitmap)
                    if (textImage.bgColor != null) {
                        canvas.drawRect(
                            getRectBackground(textImage),
                            getPainTextBackground(textImage)
                        )
                    }
                    // This is a snapshot of the lines reached so far. The current line's clone is
                    // shared with the list, so its text already holds the latest prefix.
                    newTextImage.textList = listNewTextOfImage.toList()
                    drawText(canvas, paint, null, null, newTextImage)
                    addFrame(newBitmap)
                }
            }
        }
    }

    /**
     * Cross-fades the new slide over the previous frame, which is the pending effect frame if
     * there is one. Alpha runs 5, 8, …, 254, which is 84 frames.
     */
    private fun drawFade(index: Int) {
        val canvas = Canvas()
        val paint = Paint()

        for (i in POSITION_REDIRECT..255 step STEP_ALPHA_REDIRECT) {
            val newBitmap =
                prevBitmapImageEffect?.copy(prevBitmapImageEffect!!.config, true) ?: bitmaps[index - 1].let {
                    it.copy(it.config, true)
                }
            canvas.setBitmap(newBitmap)
            paint.alpha = i.coerceAtMost(255)
            canvas.drawBitmap(bitmaps[index], 0f, 0f, paint)
            addFrame(newBitmap)
        }

        // Recycled only after the loop, because every frame copies it.
        clearPrevBitmap()
    }

    /**
     * Slides the new slide in from the left over the previous frame, starting fully off-screen at
     * −mWidth. After n frames x is −mWidth + n(n−1)/2, so width 720 gives 39 frames.
     */
    private fun drawStackLeft(index: Int) {
        val canvas = Canvas()
        var i = -mWidth
        var stepLeft = 0

        // The step grows by one each frame, so the slide accelerates
        while (i <= 0) {
            val newBitmap =
                prevBitmapImageEffect?.copy(prevBitmapImageEffect!!.config, true) ?: bitmaps[index - 1].let {
                    it.copy(it.config, true)
                }
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(bitmaps[index], i.toFloat(), 0f, null)
            addFrame(newBitmap)
            i += stepLeft
            stepLeft += 1
        }

        clearPrevBitmap()
    }

    /**
     * Slides the new slide in from the right, starting at x = mWidth and accelerating the same way
     * until x drops below 0.
     */
    private fun drawStackRight(index: Int) {
        val canvas = Canvas()
        var i = mWidth
        var stepRight = 0

        while (i >= 0) {
            val newBitmap =
                prevBitmapImageEffect?.copy(prevBitmapImageEffect!!.config, true) ?: bitmaps[index - 1].let {
                    it.copy(it.config, true)
                }
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(bitmaps[index], i.toFloat(), 0f, null)
            addFrame(newBitmap)
            i -= stepRight
            stepRight += 1
        }

        clearPrevBitmap()
    }

    /**
     * Slides the new slide down from above, starting at y = −mHeight.
     */
    private fun drawStackTop(index: Int) {
        val canvas = Canvas()
        var i = -mHeight
        var stepTop = 0

        while (i <= 0) {
            val newBitmap =
                prevBitmapImageEffect?.copy(prevBitmapImageEffect!!.config, true) ?: bitmaps[index - 1].let {
                    it.copy(it.config, true)
                }
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(bitmaps[index], 0f, i.toFloat(), null)
            addFrame(newBitmap)
            i += stepTop
            stepTop += 1
        }

        clearPrevBitmap()
    }

    /**
     * Slides the new slide up from below, starting at y = mHeight.
     */
    private fun drawStackBottom(index: Int) {
        val canvas = Canvas()
        var i = mHeight
        var stepBottom = 0

        while (i >= 0) {
            val newBitmap =
                prevBitmapImageEffect?.copy(prevBitmapImageEffect!!.config, true) ?: bitmaps[index - 1].let {
                    it.copy(it.config, true)
                }
            canvas.setBitmap(newBitmap)
            canvas.drawBitmap(bitmaps[index], 0f, i.toFloat(), null)
            addFrame(newBitmap)
            i -= stepBottom
            stepBottom += 1
        }

        clearPrevBitmap()
    }

    /**
     * Each frame starts from a new transparent bitmap. The previous image grows about the centre
     * from 1.012 toward 2 at opacity 250 falling to a floor of 127. The new slide shrinks from
     * 1.988 toward 1 with alpha rising as in drawFade. After 84 frames the scales are near 1.99
     * and 1.01.
     */
    private fun drawZoomOut(index: Int) {
        val canvas = Canvas()
        val paint = Paint()
        var scale = 1f
        var alpha = 2f

        for (i in POSITION_REDIRECT..255 step STEP_ALPHA_REDIRECT) {
            val m = Matrix()
            scale = (scale + 1f / (255f / STEP_ALPHA_REDIRECT)).coerceAtMost(2f)
            m.setScale(scale, scale, mWidth / 2f, mHeight / 2f)
            // A new bitmap is made for every frame and handed to the encoder.
            val bitmapTop = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmapTop)
            paint.alpha = (255 - i).coerceAtLeast(127)
            canvas.drawBitmap(
                prevBitmapImageEffect ?: bitmaps[index - 1],
                m,
                paint
            )
            alpha = (alpha - 1f / (255f / STEP_ALPHA_REDIRECT)).coerceAtLeast(1f)
            m.setScale(alpha, alpha, mWidth / 2f, mHeight / 2f)
            paint.alpha = i
            canvas.setBitmap(bitmapTop)
            canvas.drawBitmap(bitmaps[index], m, paint)
            addFrame(bitmapTop)
        }

        clearPrevBitmap()
    }

    /**
     * Each frame is painted white first, then the previous image is drawn at opacity falling by 1
     * from 254 to a floor of 200. The new slide is scaled about the centre from 0.407 to about
     * 0.993 at rising alpha, so white shows around it.
     */
    private fun drawZoomIn(index: Int) {
        val canvas = Canvas()
        val paint = Paint()
        var alpha = 0.4f
        var opacity = 255

        for (i in POSITION_REDIRECT..255 step STEP_ALPHA_REDIRECT) {
            val bitmapTop = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmapTop)
            canvas.drawColor(Color.WHITE)
            opacity -= 1
            if (opacity < 200) opacity = 200
            paint.alpha = opacity
            canvas.drawBitmap(
                prevBitmapImageEffect ?: bitmaps[index - 1],
                0f,
                0f,
                paint
            )
            val m = Matrix()
            alpha = (alpha + 0.6f / (255f / STEP_ALPHA_REDIRECT)).coerceAtMost(1f)
            m.setScale(alpha, alpha, mWidth / 2f, mHeight / 2f)
            paint.alpha = i
            canvas.setBitmap(bitmapTop)
            canvas.drawBitmap(bitmaps[index], m, paint)
            addFrame(bitmapTop)
        }

        clearPrevBitmap()
    }

    /**
     * Every generated frame passes through here. Frames made while currentIndex is below the
     * attachment position also raise frameStartVideo. With position 2, the frames of slides 0 and
     * 1 count, including the transition into slide 1, but not the transition into slide 2.
     */
    private fun addFrame(itemBitmap: Bitmap) {
        limitFrame++
        encoder.addFrame(itemBitmap)
        if (videoAttach?.position.value() > currentIndex) frameStartVideo++
        // Pause every 100 frames
        if (limitFrame == 100) {
            Thread.sleep(2000)
            limitFrame = 0
        }
    }

    /**
     * Registers the completion callback. It runs post-processing on a new thread with the same
     * precedence as exportVideo's output choice: an attached clip first, then music, then a plain
     * re-encode into outFile.
     */
    private fun event() {
        encoder.setEncodeFinishListener {
            thread {
                if (videoAttach != null) {
                    attachVideo()
                } else if (musicUrl.isNotNullAndEmpty()) {
                    attachMusic(tempMusicFile.path, musicUrl!!, outFile.path) {
                        done(true, null)
                    }
                } else {
                    attachIcon(outFile.path) {
                        done(true, null)
                    }
                }
            }
        }
    }

    /**
     * Counts frames since the last pause. It is reset in onStartCommand and after each pause.
     */
    private var limitFrame = 0

    /**
     * Uses the clip file directly when getFlexRatio gives exactly the same value for its size as
     * for the output and it has no background. Otherwise it first renders the clip onto a
     * background with createVideoAttach. Both paths end in handleAttachVideo.
     */
    fun attachVideo() {
        val ratio = "${videoItem!!.imageWidth}:${videoItem!!.imageHeight}".getFlexRatio()
        if (ratio == videoRatio.getFlexRatio() && videoItem!!.background == null) {
            handleAttachVideo(videoAttach!!.path!!)
        } else {
            createVideoAttach {
                handleAttachVideo(attachVideoFile.path)
            }
        }
    }

    /**
     * Index of the slide being rendered. exportVideo's loop writes it and addFrame reads it.
     */
    private var currentIndex = 0

    /**
     * Re-encodes tempVideoFile into outPath at the output size and 60 fps. onDone runs on success,
     * and a failure ends the export through done(false).
     */
    fun attachIcon(outPath: String, onDone: () -> Unit) {
        val input = EpVideo(tempVideoFile.path)
        val out = MyEpEditor.OutputOption(outPath).apply {
            setWidth(mWidth)
            setHeight(mHeight)
            frameRate = 60
        }
        MyEpEditor.exec(input, out, object : OnEditorListener {
            override fun onSuccess() {
                onDone()
            }

            override fun onFailure() {
                done(false, null)
            }

            override fun onProgress(progress: Float) {
            }
        })
    }

    /**
     * Splices the clip into the slideshow. For a position other than 0 and below the slide count,
     * the slideshow is cut at frameStartVideo / 60 seconds with the clip between the two parts;
     * 240 counted frames put the cut at 4 s. Position 0 puts the clip first, and any other
     * position puts it last.
     */
    private fun handleAttachVideo(pathAttach: String) {
        val video2: EpVideo
        if (videoAttach!!.position != 0 && videoAttach!!.position < bitmaps.size) {
            // Both parts come from the same tempVideoFile with different clip ranges.
            val video1 = EpVideo(tempVideoFile.path)
            val video3 = EpVideo(tempVideoFile.path)
            video2 = EpVideo(pathAttach)
            video1.clip(0f, frameStartVideo / 60f)
            video3.clip(frameStartVideo / 60f, encoder.encodedFrameCount / 60f)
            if (videoAttach!!.cutted()) {
                // The second argument is end − start: start 2 and end 7 pass 2 and 5.
                video2.clip(videoAttach!!.start!!.toFloat(), videoAttach!!.end!!.toFloat() - videoAttach!!.start!!.toFloat())
            }
            // When music is set and the clip's own sound is not kept, the merge writes
            // tempMusicFile and attachMusic then writes outFile. A null keepOriginSound does not
            // equal false, so the merge goes straight to outFile.
            val out = if (musicUrl.isNotNullAndEmpty() && videoAttach!!.keepOriginSound == false) tempMusicFile.path else outFile.path
            mergeVideo(listOf(video1, video2, video3), out) {
                if (musicUrl.isNotNullAndEmpty() && videoAttach!!.keepOriginSound == false) {
                    attachMusic(
                        tempMusicFile.path,
                        musicUrl!!,
                        outFile.path
                    ) {
                        done(true, null)
                    }
                } else done(true, null)
            }
        } else {
            video2 = EpVideo(pathAttach)

            if (videoAttach!!.cutted()) {
                video2.clip(videoAttach!!.start!!.toFloat(), videoAttach!!.end!!.toFloat() - videoAttach!!.start!!.toFloat())
            }
            // This branch is reached with position 0, or with a position at or beyond the slide
            // count.
            val listVideo = if (videoAttach!!.position == 0) {
                listOf(video2, EpVideo(tempVideoFile.path))
            } else {
                listOf(EpVideo(tempVideoFile.path), video2)
            }
            val out = if (musicUrl.isNotNullAndEmpty() && videoAttach!!.keepOriginSound == false) tempMusicFile.path else outFile.path
            mergeVideo(listVideo, out) {
                if (musicUrl.isNotNullAndEmpty() && videoAttach!!.keepOriginSound == false) {
                    attachMusic(
                        tempMusicFile.path,
                        musicUrl!!,
                        outFile.path
                    ) {
                        done(true, null)
                    }
                } else done(true, null)
            }
        }
    }

    /**
     * Joins the inputs in list order into outPath at the output size and 60 fps. A failure ends
     * the export through done(false).
     */
    private fun mergeVideo(listVideo: List<EpVideo>, outPath: String, onDone: () -> Unit) {
        MyEpEditor.merge(
            listVideo,
            MyEpEditor.OutputOption(outPath).apply {
                frameRate = 60
                setWidth(mWidth)
                setHeight(mHeight)
            },
            object : OnEditorListener {
                override fun onSuccess() {
                    onDone()
                }

                override fun onFailure() {
                    done(false, null)
                }

                override fun onProgress(progress: Float) {
                }
            }
        )
    }

    /**
     * Adds audioIn to videoIn and writes outPath. On success it runs onDone, which in each caller
     * here calls done(true); a failure calls done(false).
     */
    fun attachMusic(videoIn: String, audioIn: String, outPath: String, onDone: () -> Unit) {
        MyEpEditor.music(
            videoIn,
            audioIn,
            outPath,
            1f,
            1f,
            object : OnEditorListener {
                override fun onSuccess() {
                    onDone()
                }

                override fun onFailure() {
                    done(false, null)
                }

                override fun onProgress(progress: Float) {
                }
            })
    }

    /**
     * Builds a full-frame background, works out where the clip sits on it, optionally draws a
     * white rounded border, and saves the background as a JPEG. It then runs an ffmpeg command
     * that loops that still and overlays the scaled clip, with shortest=1 ending output when the
     * clip ends. Background choices are a solid color, a plain or blurred image, or a blurred
     * still from the clip's own path.
     */
    private fun createVideoAttach(onDone: () -> Unit) {
        val canvas = Canvas()
        val bgBitmap: Bitmap
        if (videoItem!!.background != null) {
            if (videoItem!!.background!!.bgColor != null) {
                bgBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                canvas.setBitmap(bgBitmap)
                canvas.drawColor((videoItem!!.background!!.bgColor)!!)
            } else {
                // A blur of 0 means the image is center-cropped without a blur transformation.
                if (videoItem!!.background!!.blur == 0) {
                    bgBitmap = Glide.with(this)
                        .asBitmap()
                        .load(videoItem!!.background!!.bgImage)
                        .centerCrop()
                        .submit(mWidth, mHeight)
                        .get()
                } else {
                    val tempBitmap = Glide.with(this)
                        .asBitmap()
                        .load(videoItem!!.background!!.bgImage)
                        .centerCrop()
                        .apply(
                            RequestOptions.bitmapTransform(
                                MultiTransformation(
                                    CenterCrop(),
                                    BlurTransformation(
                                        videoItem!!.background!!.radius,
                                        videoItem!!.background!!.blur
                                    )
                                )
                            )
                        )
                        .submit(mWidth, mHeight)
                        .get()
                    // Scaling makes the bitmap exactly the output size before it becomes the
                    // canvas target.
                    bgBitmap = Bitmap.createScaledBitmap(
                        tempBitmap,
                        mWidth, mHeight, true
                    )
                }
                canvas.setBitmap(bgBitmap)
            }
        } else {
            val tempBitmap = Glide.with(this)
                .asBitmap()
                .load(videoItem!!.path)
                .centerCrop()
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            BlurTransformation(25, 5)
                        )
                    )
                )
                .submit(mWidth, mHeight)
                .get()
            bgBitmap = Bitmap.createScaledBitmap(
                tempBitmap,
                mWidth, mHeight, true
            )
            canvas.setBitmap(bgBitmap)
        }

        val w: Int
        val h: Int
        val x: Float
        val y: Float
        // Explicit imagePosition fractions take priority. Otherwise the clip is fitted by ratio.
        // For a landscape output, only a wider landscape clip fills the width; other outputs fill
        // the width for any landscape or wider-than-output clip. The remaining clips fill the
        // height. If getReversalFlexRatio gives 0.5625 for a 720 × 720 output, the clip is 405
        // tall at y 157.5.
        if (videoItem!!.background?.imagePosition != null) {
            w = (videoItem!!.background!!.imagePosition!!.perWidth * mWidth).toInt()
            h = (videoItem!!.background!!.imagePosition!!.perHeight * mHeight).toInt()
            x = videoItem!!.background!!.imagePosition!!.perExportX * mWidth
            y = videoItem!!.background!!.imagePosition!!.perExportY * mHeight
        } else {
            val ratio = "${videoItem!!.imageWidth}:${videoItem!!.imageHeight}"
            val imageRatio = ratio.getFlexRatio()
            val videoRatio = videoRatio.getFlexRatio()
            if (videoRatio > 1) {
                if (imageRatio > 1 && imageRatio > videoRatio) {
                    w = mWidth
                    h = (w * ratio.getReversalFlexRatio()).toInt()
                    x = 0f
                    y = (mHeight - h) / 2f
                } else {
                    h = mHeight
                    w = (h * imageRatio).toInt()
                    x = (mWidth - w) / 2f
                    y = 0f
                }
            } else {
                if (imageRatio > 1 || imageRatio > videoRatio) {
                    w = mWidth
                    h = (w * ratio.getReversalFlexRatio()).toInt()
                    x = 0f
                    y = (mHeight - h) / 2f
                } else {
                    h = mHeight
                    w = (h * imageRatio).toInt()
                    x = (mWidth - w) / 2f
                    y = 0f
                }
            }
        }

        var imageWidth = w
        var imageHeight = h
        var imageX = x
        var imageY = y

        // A 2dp white stroke is drawn round the clip area and pulled inside on any axis where the
        // clip touches the frame edge. The clip is then shifted in by one border and shrunk by one
        // border on a centred axis, or by two on an edge-touching one.
        if (videoItem!!.background?.isBorder == true) {
            val border = R.dimen._2dp.getDimen().toFloat()
            val left = if (imageX > 0) imageX else border
            val top = if (imageY > 0) imageY else border
            val right = imageX + imageWidth - if (imageX > 0) 0f else border
            val bottom = imageY + imageHeight - if (imageY > 0) 0f else border
            val radius = 6f
            val paint = Paint().apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                strokeWidth = border
            }
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)

            imageX += border
            imageY += border
            imageWidth -= if (x > 0) border.toInt() else (border * 2).toInt()
            imageHeight -= if (y > 0) border.toInt() else (border * 2).toInt()
        }

        // JPEG quality 100. The stream is closed before ffmpeg opens the file.
        val out = FileOutputStream(backgroundVideoFile)
        bgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()

        // With audio, the clip is the second input, scaled and overlaid on the looped still, with
        // its audio copied. Without audio, it is pulled in through the movie filter and no audio
        // is mapped, because mapping 1:a fails when the clip has no audio stream.
        val cmd = CmdList()
        if (hasAudio(videoItem!!.path.value())) {
            cmd.append("ffmpeg")
                .append("-loop").append("1")
                .append("-i").append(backgroundVideoFile.path)
                .append("-i").append(videoItem!!.path)
                .append("-filter_complex")
                .append("[1]scale=$imageWidth:$imageHeight[inner];[0][inner]overlay=$imageX:$imageY:shortest=1[out]")
                .append("-map").append("[out]")
                .append("-map").append("1:a")
                .append("-c:a").append("copy")
                .append("-y").append(attachVideoFile.path)
        } else {
            cmd.append("ffmpeg")
                .append("-loop").append("1")
                .append("-i").append(backgroundVideoFile.path)
                .append("-vf").append("movie=${videoItem!!.path},scale=$imageWidth:$imageHeight[inner];[in][inner]overlay=$imageX:$imageY:shortest=1[out]")
                .append("-y").append(attachVideoFile.path)
        }

        MyEpEditor.execCmd(cmd, 0, object : OnEditorListener {
            override fun onSuccess() {
                onDone()
            }

            override fun onFailure() {
                done(false, null)
            }

            override fun onProgress(progress: Float) {
            }
        })
    }

    /**
     * For each slide in order, returns the composed full-frame bitmap and appends matching entries
     * to backgrounds and images, which must stay aligned with the result. Every image load blocks
     * on Glide, which is why this runs on the worker thread.
     */
    private fun createBitmap(listItem: List<ExportVideoImage>) {
        val canvas = Canvas()
        bitmaps = listItem.map {
            val itemBitmap: Bitmap
            // Same ratio and no background: the photo is center-cropped to the full frame and
            // doubles as its own background. left and top are not set here.
            if (videoRatio == imageRatio && it.background == null) {
                itemBitmap = Glide.with(this)
                    .asBitmap()
                    .load(it.path)
                    .centerCrop()
                    .submit(mWidth, mHeight)
                    .get()
                canvas.setBitmap(itemBitmap)
                images.add(ImageBitmap().apply {
                    bitmap = itemBitmap
                })
                backgrounds.add(itemBitmap)
            } else {
                val w: Int
                val h: Int
                val x: Float
                val y: Float
                if (it.background != null) {
                    if (it.background!!.bgColor != null) {
                        itemBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(itemBitmap)
                        canvas.drawColor(it.background!!.bgColor!!)
                        // The background is copied before the photo is drawn onto itemBitmap, so
                        // effects can redraw the moving photo over a clean background.
                        backgrounds.add(itemBitmap.copy(itemBitmap.config, true))
                    } else {
                        // A blur of 0 loads the image center-cropped without any blur
                        // transformation.
                        val tempBitmap = if (it.background!!.blur == 0) {
                            Glide.with(this)
                                .asBitmap()
                                .load(it.background!!.bgImage)
                                .centerCrop()
                                .submit(mWidth, mHeight)
                                .get()
                        } else {
                            Glide.with(this)
                                .asBitmap()
                                .load(it.background!!.bgImage.value())
                                .centerCrop()
                                .apply(
                                    RequestOptions.bitmapTransform(
                                        MultiTransformation(
                                            CenterCrop(),
                                            BlurTransformation(
                                                it.background!!.radius,
                                                it.background!!.blur
                                            )
                                        )
                                    )
                                )
                                .submit(mWidth, mHeight)
                                .get()
                        }
                        itemBitmap = Bitmap.createScaledBitmap(
                            tempBitmap,
                            mWidth, mHeight, true
                        )
                        backgrounds.add(itemBitmap.copy(itemBitmap.config, true))
                        canvas.setBitmap(itemBitmap)
                        // The source bitmap is recycled once the scaled copy exists.
                        tempBitmap.recycle()
                    }
                } else {
                    // With no background setting, a blurred crop of the photo itself fills the
                    // frame behind the photo.
                    val tempBitmap = Glide.with(this)
                        .asBitmap()
                        .load(it.path)
                        .centerCrop()
                        .apply(
                            RequestOptions.bitmapTransform(
                                MultiTransformation(
                                    CenterCrop(),
                                    BlurTransformation(25, 5)
                                )
                            )
                        )
                        .submit(mWidth, mHeight)
                        .get()
                    itemBitmap = Bitmap.createScaledBitmap(
                        tempBitmap,
                        mWidth, mHeight, true
                    )
                    backgrounds.add(itemBitmap.copy(itemBitmap.config, true))
                    canvas.setBitmap(itemBitmap)
                    tempBitmap.recycle()
                }

                // This uses the same placement rules as createVideoAttach, in pixels of the output
                // size.
                if (it.background?.imagePosition != null) {
                    w = (it.background!!.imagePosition!!.perWidth * mWidth).toInt()
                    h = (it.background!!.imagePosition!!.perHeight * mHeight).toInt()
                    x = it.background!!.imagePosition!!.perExportX * mWidth
                    y = it.background!!.imagePosition!!.perExportY * mHeight
                } else {
                    // A ratio from the intent replaces each image's own width and height in the
                    // maths.
                    val ratio = imageRatio ?: "${it.imageWidth}:${it.imageHeight}"
                    val imageRatio = ratio.getFlexRatio()
                    val videoRatio = videoRatio.getFlexRatio()
                    if (videoRatio > 1) {
                        if (imageRatio > 1 && imageRatio > videoRatio) {
                            w = mWidth
                            h = (w * ratio.getReversalFlexRatio()).toInt()
                            x = 0f
                            y = (mHeight - h) / 2f
                        } else {
                            h = mHeight
                            w = (h * imageRatio).toInt()
                            x = (mWidth - w) / 2f
                            y = 0f
                        }
                    } else {
                        if (imageRatio > 1 || imageRatio > videoRatio) {
                            w = mWidth
                            h = (w * ratio.getReversalFlexRatio()).toInt()
                            x = 0f
                            y = (mHeight - h) / 2f
                        } else {
                            h = mHeight
                            w = (h * imageRatio).toInt()
                            x = (mWidth - w) / 2f
                            y = 0f
                        }
                    }
                }

                // The photo is loaded two borders smaller on each axis, a white rounded stroke is
                // drawn onto the photo bitmap, and the result is placed one border in from the
                // computed corner. Because the stored bitmap carries the stroke, effects move the
                // bordered photo.
                if (it.background != null && it.background!!.isBorder) {
                    val border = R.dimen._1dp.getDimen().toFloat()
                    val tempBitmap = Glide.with(this)
                        .asBitmap()
                        .load(it.path)
                        .centerCrop()
                        .submit(w - border.toInt() * 2, h - border.toInt() * 2)
                        .get()
                    val newCanvas = Canvas(tempBitmap)

                    images.add(ImageBitmap().apply {
                        this.bitmap = tempBitmap
                        this.left = x
                        this.top = y
                    })
                    val rect = RectF(
                        0f,
                        0f,
                        (w - border.toInt() * 2).toFloat(),
                        (h - border.toInt() * 2).toFloat()
                    )
                    val radius = 6f
                    val paint = Paint().apply {
                        color = Color.WHITE
                        style = Paint.Style.STROKE
                        strokeWidth = border
                    }
                    newCanvas.drawRoundRect(rect, radius, radius, paint)
                    canvas.drawBitmap(
                        tempBitmap,
                        x + border,
                        y + border,
                        null
                    )
                } else {
                    // Without a border, the photo is cropped to the computed box and drawn at its
                    // corner.
                    val tempBitmap =
                        Glide.with(this).asBitmap().load(it.path).centerCrop().submit(w, h).get()
                    images.add(ImageBitmap().apply {
                        this.bitmap = tempBitmap
                        this.left = x
                        this.top = y
                    })
                    canvas.drawBitmap(
                        tempBitmap,
                        x,
                        y,
                        null
                    )
                }
            }
            // This composed bitmap becomes this slide's entry in bitmaps.
            itemBitmap
        }
    }

    /**
     * Ends every run. It deletes the temporary files and recycles every slide, background and
     * photo bitmap. On success it notifies and registers outFile in the media store; on failure it
     * notifies, logs and pushes a LogExportVideo record. It then stops the service.
     */
    fun done(isSuccess: Boolean, errorMs: String? = null) {
        deleteFile()
        if (solnoriaMusicFile.exists()) solnoriaMusicFile.delete()
        bitmaps.forEach {
            it.recycle()
        }
        backgrounds.forEach {
            it.recycle()
        }
        images.forEach {
            it.bitmap?.recycle()
        }
        if (isSuccess) {
            showNotifySuccess()
            try {
                // On Android 10 and later the file is copied into MediaStore. Earlier versions
                // insert a row that points at the existing file through the DATA column.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveVideoToGallery(outFile)
                } else {
                    contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        ContentValues().apply {
                            put(MediaStore.Video.Media.DISPLAY_NAME, outFile.name)
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            put(MediaStore.Video.Media.DATA, outFile.path)
                        }
                    )
                }
            } catch (ex: Exception) {
                // Gallery errors are only logged; the success notification has already been
                // posted.
                Log.e(javaClass.simpleName, ex.message.value(), ex)
            }
        } else {
            showNotifyFail()
            Log.e(javaClass.simpleName, errorMs.value())
            // The failure record holds the error text, both ratios, the user name, the slide data
            // as JSON, the output name and the attached clip.
            val log = LogExportVideo().apply {
                messageError = errorMs.value()
                this.videoRatio = this@ExportVideoService.videoRatio
                this.imageRatio = this@ExportVideoService.imageRatio
                this.userName = Solnoria.getInstance().user?.use_username
                this.data = Gson().toJson(listImageData)
                this.time = outFile.name
                this.video = videoItem
            }
            try {
                // Any throwable from logging is swallowed, so stopSelf still runs.
                FireBaseApp
                    .get()
                    .getFireBaseDatabase()
                    .getReference("log-export-video")
                    .push()
                    .setValue(log)
            } catch (_: Throwable) {
            }
        }
        stopSelf()
    }

    /**
     * Removes the intermediate files but never outFile. It needs the lateinit files to be
     * assigned, which onStartCommand does before export starts.
     */
    private fun deleteFile() {
        if (tempMusicFile.exists()) {
            tempMusicFile.delete()
        }
        if (tempVideoFile.exists()) {
            tempVideoFile.delete()
        }
        if (backgroundVideoFile.exists()) {
            backgroundVideoFile.delete()
        }
        if (attachVideoFile.exists()) {
            attachVideoFile.delete()
        }
    }

    /**
     * Posts under NOTIFY_ID on a channel whose id is the package name. The success and failure
     * notifications reuse that id, so they replace this one.
     */
    private fun showNotifyLoading() {
        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setCustomContentView(
                RemoteViews(
                    packageName,
                    R.layout.layout_notify_post_news
                ).apply {
                    setTextViewText(
                        solnoria.com.splitapp.ktshanoi.R.id.tvTitle,
                        R.string.video_creator_84.getStringFromAPI(R.string.exporting_video)
                    )
                }
            )
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }
        // On Android 8 and later the channel must exist before notify is called, so it is created
        // first.
        createNotificationChannel()
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, builder.build())
    }

    /**
     * Channels exist only on API 26 and later. Creating a channel that already exists leaves it as
     * it is, so repeated calls are harmless.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel =
                NotificationChannel(packageName, packageName, importance).apply {
                    description =
                        packageName
                }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Clears isExporting, shows the output file name, and sets a tap action that views the file
     * path as video/mp4. FLAG_IMMUTABLE is required for PendingIntent on API 31 and later.
     */
    private fun showNotifySuccess() {
        isExporting = false
        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setCustomContentView(RemoteViews(packageName, R.layout.layout_notify_export_video_success).apply {
                setTextViewText(
                    solnoria.com.splitapp.ktshanoi.R.id.tvTitle, "${R.string.video_creator_70.getStringFromAPI(R.string.export_video_success)}\n${Environment.DIRECTORY_MOVIES}: ${outFile.name}"
                )
            })
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }
        createNotificationChannel()
        builder.apply {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    Uri.parse(outFile.path),
                    "video/mp4"
                )
            }
            val pendingIntent = PendingIntent.getActivity(
                this@ExportVideoService,
                0,
                intent,
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else 0
            )
            setContentIntent(pendingIntent)
        }
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, builder.build())
    }

    /**
     * Clears isExporting and reuses NOTIFY_ID, which replaces the loading notification. It relies
     * on the channel created by showNotifyLoading.
     */
    private fun showNotifyFail() {
        isExporting = false
        val builder = NotificationCompat.Builder(this, packageName).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentText(
                R.string.video_creator_71.getStringFromAPI(R.string.ms_export_video_fail)
            )
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }
        NotificationManagerCompat.from(this).notify(NOTIFY_ID, builder.build())
    }

    /**
     * Inserts a pending entry under Movies/<app name>/, streams outFile into it in 8 KB chunks,
     * then clears IS_PENDING so other apps can see it. The Images.Media keys here come from
     * MediaColumns, so they are the same keys as the Video ones.
     */
    private fun saveVideoToGallery(file: File) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/" + getString(R.string.app_name) + "/"
            )
            put(
                MediaStore.Images.Media.IS_PENDING,
                1
            )
        }

        val uri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues)
        uri?.let {
            contentResolver.openFileDescriptor(uri, "w")?.use {
                FileOutputStream(it.fileDescriptor).use { outputStream ->
                    FileInputStream(File(outFile.path)).use {
                        val buf = ByteArray(8192)
                        var len: Int
                        // Copying stops when read returns -1 at the end of the file, or 0.
                        while (it.read(buf).also { len = it } > 0) {
                            outputStream.write(buf, 0, len)
                        }
                    }
                }
            }

            // Only IS_PENDING is updated; the other values were set at insert time.
            contentValues.clear()
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
            contentResolver.update(uri, contentValues, null, null)
        }
    }

    /**
     * Shared constants that fix the length of every effect. For example, 300 zoom frames are five
     * seconds at 60 fps, and a step of 2 px takes 360 frames to cross 720 px.
     */
    companion object {
        /**
         * Process-wide flag, readable without a service instance. It is set on start and cleared
         * by onDestroy and by both final notifications.
         */
        var isExporting: Boolean = false
        val NOTIFY_ID = 246
        /**
         * Length of the zoom phase in frames. calculateTimeRemain divides it by 60.
         */
        val FRAME_ZOOM_IMAGE_EFFECT = 300
        /**
         * Pixels moved per frame by slides, and pivot pixels per frame by pans.
         */
        val STEP_TRANSLATE_IMAGE_EFFECT = 2
        val STEP_TRANSLATE_TEXT = 2
        /**
         * Alpha step per transition frame. Zoom transitions also use 255 / this value to size
         * their scale steps.
         */
        val STEP_ALPHA_REDIRECT = 3
        /**
         * Final scale of every zoom phase, held throughout the pans.
         */
        val MAX_ZOOM_IMAGE_EFFECT = 1.6f
        private const val POSITION_REDIRECT = 5
    }
}
