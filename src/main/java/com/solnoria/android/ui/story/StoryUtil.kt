/*
 * Builds and styles the views of a story editor: the background image with blur or a tinted
 * overlay, two-colour gradients, image and video items placed in a FrameLayout, borders and square
 * or circle shapes, zoom-and-pan effect animations, and export of a rendered view to a JPEG that
 * is also registered in the device gallery. New media is sized by getMediaSize to fit the screen.
 * Saved media reuses the width, height, position and rotation stored in an ImageStory, with
 * position and rotation applied in post once layout has run. Saving draws the view on the calling
 * thread, writes the file on a background thread, then runs the callback on the main thread.
 */
package com.solnoria.android.ui.story

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.AppExecutors

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import kotlin.concurrent.thread
import kotlin.io.use

object StoryUtil {

    /**
     * Durations in milliseconds read by startEffectAnimation: each effect zooms over 4 s and,
     * where it pans, pans over 8 s.
     */
    const val SCALE_IMAGE_DURATION = 4000L
    const val TRANSLATE_IMAGE_DURATION = 8000L
    const val IMAGE_EFFECT_DURATION = 12000L
    /**
     * Zoom factor that every effect's ScaleAnimation reaches on both axes, starting from 1x.
     */
    const val MAX_SCALE_IMAGE_EFFECT = 1.5f

    /**
     * A non-null bgColor takes priority: it clears any drawable and skips both the image load and
     * the overlay. Otherwise blur is applied only when blur is nonzero and no video is set, so a
     * background with a video loads the plain bgImage even if blur is set.
     */
    fun setBackgroundImage(image: ImageView, viewOverlay: View, backgroundImage: BackgroundImage) {
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        if (backgroundImage.bgColor != null) {
            image.setImageDrawable(null)
            image.setBackgroundColor(backgroundImage.bgColor!!)
        } else {
            if (backgroundImage.blur != 0 && backgroundImage.video.isNullOrEmpty()) {
                ImageUtils.blurBackground(
                    backgroundImage.bgImage.value(),
                    image,
                    backgroundImage.radius,
                    backgroundImage.blur
                )
            } else {
                ImageUtils.loadImage(image.context, backgroundImage.bgImage.value(), image)
            }

            if (backgroundImage.overlayColor.isNotNullAndEmpty()) {
                viewOverlay.setBackgroundColor(backgroundImage.overlayColor.toColor())
                // overlayValue is treated as a percentage and mapped to a 0-255 alpha: 50 gives
                // 127 (50 * 2.55 = 127.5, truncated) and 100 gives 255.
                viewOverlay.background.alpha =
                    (backgroundImage.overlayValue.value(50) * 2.55f).toInt()
            }
        }
    }

    /**
     * Expects comma-separated colours such as "a,b": the first and last entries become the top and
     * bottom of the gradient, so one entry gives a flat fill and any middle entries are ignored.
     * Any exception while parsing falls back to the first pair from DataFactory.
     */
    fun getGradientColor(color: String): GradientDrawable {
        return try {
            val arrColor = color.split(",")
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(arrColor.first().toColor(), arrColor.last().toColor())
            )
        } catch (ex: Exception) {
            val item = DataFactory.getColorBackgroundTextStory().first()

            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(item.value.toColor(), item.value1.toColor())
            )
        }
    }

    fun addNewImage(
        parent: FrameLayout,
        path: String,
        width: Int,
        height: Int,
        isBorder: Boolean = false
    ): View {
        // A nanoTime tag identifies each newly added item, while saved items reuse their stored
        // tag.
        val image = ImageView(parent.context).also {
            it.tag = System.nanoTime().toString()
        }
        // The view must be added before its layoutParams are read, because addView gives it the
        // FrameLayout's default FrameLayout.LayoutParams, and the cast below relies on that.
        parent.addView(image)

        val mediaSize = getMediaSize(parent.context, width, height)

        val params = image.layoutParams as FrameLayout.LayoutParams
        params.width = mediaSize.first
        params.height = mediaSize.second
        params.gravity = Gravity.CENTER
        image.layoutParams = params

        image.apply {
            // clipToOutline together with cropToPadding keeps the picture inside the padding that
            // setBorder adds, so the border background stays visible around it.
            clipToOutline = true
            cropToPadding = true
            scaleType = ImageView.ScaleType.CENTER_CROP

            if (isBorder) setBorder(image)
        }

        ImageUtils.loadImage(parent.context, path, image)

        return image
    }

    fun addSavedImage(
        parent: FrameLayout,
        imgInfo: ImageStory,
        isBorder: Boolean = false
    ): View {
        val image = ImageView(parent.context).also {
            it.tag = imgInfo.tag
        }
        parent.addView(image)

        image.apply {
            // Edits the params generated by addView, then reassigns them so the stored size is
            // applied.
            layoutParams = layoutParams.also {
                it.width = imgInfo.width
                it.height = imgInfo.height
            }

            clipToOutline = true
            cropToPadding = true
            scaleType = ImageView.ScaleType.CENTER_CROP

            setImageTypeStatic(imgInfo.imageType, image, imgInfo, isBorder)

            // Position and rotation are set in post so they are applied after the first layout
            // pass. The float field supplies the rotation in degrees.
            post {
                x = imgInfo.x.toFloat()
                y = imgInfo.y.toFloat()
                rotation = imgInfo.float
            }
        }

        return image
    }

    fun addNewVideo(
        parent: FrameLayout,
        path: String,
        width: Int,
        height: Int,
        isBorder: Boolean = false
    ): View {
        // A video is shown as a still image in a wrap-content frame with a centred play icon. The
        // returned frame carries the tag, and the inner image shares it.
        val layout = FrameLayout(parent.context).also {
            it.tag = System.nanoTime().toString()
        }
        parent.addView(layout)

        // The cast to FrameLayout.LayoutParams is needed to set gravity, which plain
        // ViewGroup.LayoutParams lacks.
        layout.layoutParams = (layout.layoutParams as FrameLayout.LayoutParams).also {
            it.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
        }

        val image = ImageView(parent.context).also {
            it.tag = layout.tag

            it.cropToPadding = true
            it.clipToOutline = true
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        layout.addView(image)

        val mediaSize = getMediaSize(parent.context, width, height)
        image.layoutParams = image.layoutParams.also {
            it.width = mediaSize.first
            it.height = mediaSize.second
        }

        val iconPlay = ImageView(parent.context)
        layout.addView(iconPlay)

        iconPlay.layoutParams = iconPlay.layoutParams.also {
            it.width = getDimen(R.dimen._30dp).toInt()
            it.height = getDimen(R.dimen._30dp).toInt()

            (it as FrameLayout.LayoutParams).gravity = Gravity.CENTER
        }

        iconPlay.setImageResource(R.drawable.icon_play_video)

        // The border goes on the inner image, not on the frame, so the play icon stays unpadded.
        if (isBorder) setBorder(image)

        ImageUtils.loadImage(parent.context, path, image)

        return layout
    }

    fun addSavedVideo(
        parent: FrameLayout,
        imgInfo: ImageStory,
        isBorder: Boolean = false
    ): View {
        // Unlike addNewVideo, this uses the stored size as it stands and sets no gravity on the
        // frame. The stored position and rotation are applied to the frame after layout.
        val layout = FrameLayout(parent.context).also {
            it.tag = imgInfo.tag
        }
        parent.addView(layout)

        layout.apply {
            layoutParams = layoutParams.also {
                it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val image = ImageView(parent.context)
            addView(image)

            image.apply {
                layoutParams = layoutParams.also {
                    it.width = imgInfo.width
                    it.height = imgInfo.height
                }

                cropToPadding = true
                clipToOutline = true
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            val iconPlay = ImageView(parent.context)
            addView(iconPlay)

            iconPlay.layoutParams = iconPlay.layoutParams.also {
                it.width = getDimen(R.dimen._30dp).toInt()
                it.height = getDimen(R.dimen._30dp).toInt()

                (it as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            }

            iconPlay.setImageResource(R.drawable.icon_play_video)

            // Loads the picture into the inner image and adds the border according to the stored
            // image type.
            setImageTypeStatic(imgInfo.imageType, image, imgInfo, isBorder)

            post {
                x = imgInfo.x.toFloat()
                y = imgInfo.y.toFloat()
                rotation = imgInfo.float
            }
        }

        return layout
    }

    /**
     * Fits the media to the screen width when the media is landscape, square, or wider in ratio
     * than the screen; otherwise it fits the screen height. Example on a 1080x1920 screen (ratio
     * 0.5625): 1920x1080 media gives 1080x607 (1080*1080/1920 = 607.5, truncated by integer
     * division), and 1000x2000 media (ratio 0.5) gives 960x1920.
     */
    fun getMediaSize(context: Context, mediaWidth: Int, mediaHeight: Int): Pair<Int, Int> {
        val deviceWidth = UIUtils.getScreenWidth(context)
        val deviceHeight = UIUtils.getActivityHeight(context)

        // aspect ratios (width / height) of the screen and of the media
        val deviceDimenBaseWidth = deviceWidth.toFloat() / deviceHeight
        val mediaDimenBaseWidth = mediaWidth.toFloat() / mediaHeight

        if (mediaWidth >= mediaHeight || deviceDimenBaseWidth < mediaDimenBaseWidth) {
            // Multiplying before dividing keeps integer precision. When both media sizes are 0,
            // this division throws ArithmeticException.
            val newHeight = mediaHeight * deviceWidth / mediaWidth
            return deviceWidth to newHeight
        } else {
            val newWidth = mediaWidth * deviceHeight / mediaHeight
            return newWidth to deviceHeight
        }
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap. layout(0, 0, …) moves the view
     * to the origin so the drawing is not offset, which leaves the view displaced until the caller
     * restores it. A zero width or height makes createBitmap throw IllegalArgumentException.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.width, view.height)
        view.draw(canvas)
        return bitmap
    }

    fun saveViewToLocal(view: View, onDone: () -> Unit) {
        // A view that has not been measured is skipped entirely, and onDone is not called in that
        // case.
        if (view.measuredHeight > 0) {
            val left = view.left
            val top = view.top
            val finalBitmap = getBitmapFromView(view)
            // Puts the view back at the position that getBitmapFromView moved away from.
            view.layout(left, top, left + view.width, top + view.height)
            // File and MediaStore work runs off the calling thread. The JPEG is written at quality
            // 100 into the app's own pictures directory, with a timestamped name.
            thread {
                val file = File(
                    view.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "story-${System.currentTimeMillis()}.jpg"
                )

                val out = FileOutputStream(file)
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()

                // Gallery registration errors are swallowed so that onDone still runs after the
                // file is written.
                try {
                    // On API 29 and above the bytes are copied into MediaStore. Older versions
                    // only insert a row whose DATA column points at the existing file.
                    if (Build.VERSION.SDK_INT >= 29) {
                        saveImageToGallery(view.context, file)
                    } else {
                        val contentValues = ContentValues().also {
                            it.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                            it.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            it.put(MediaStore.Images.Media.DATA, file.path)
                        }
                        view.context.contentResolver.insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                    }
                } catch (e: Exception) {
                }

                // onDone is posted to the main thread so callers can update views from it.
                AppExecutors().mainThread().execute { onDone() }
            }
        }
    }

    /**
     * Inserts a pending entry under Pictures/<app name>/ on the primary external volume, copies
     * the file into it in 8 KB chunks, then clears IS_PENDING so other apps can see it. If insert
     * returns null, nothing is copied or updated.
     */
    private fun saveImageToGallery(context: Context, file: File) {
        val values = ContentValues().also {
            it.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            it.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
            it.put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_PICTURES}/${getString(R.string.app_name)}/"
            )
            it.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        context.contentResolver.insert(MediaStore.Images.Media.getContentUri("external_primary"), values)?.also { uri ->
            context.contentResolver.openFileDescriptor(uri, "w")?.use { pfd ->
                FileOutputStream(pfd.fileDescriptor).use { output ->
                    FileInputStream(File(file.path)).use { input ->
                        val b = ByteArray(8192)
                        var bytesRead: Int
                        while (input.read(b).also { bytesRead = it } > 0) {
                            output.write(b, 0, bytesRead)
                        }
                    }
                }
            }

            // Clearing first makes the update change only IS_PENDING.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            context.contentResolver.update(uri, values, null, null)
        }
    }

    // region ===== image type

    fun setBorder(view: View, imageType: String? = null) {
        // A 4dp padding on every side leaves room for the border drawn by the background. "circle"
        // gets a white 6dp oval stroke, and every other type gets the rounded drawable.
        val padding = getIntDimen(R.dimen._4dp)
        view.setPadding(padding, padding, padding, padding)

        if (imageType == "circle") {
            view.background = GradientDrawable().also {
                it.shape = GradientDrawable.OVAL
                it.setStroke(getIntDimen(R.dimen._6dp), Color.WHITE)
            }
        } else {
            view.background = getDrawable(R.drawable.bg_white_radius_6_stroke_6)
        }
    }

    /**
     * Undoes setBorder by removing both the padding and the background.
     */
    fun clearBorder(view: View) {
        view.setPadding(0, 0, 0, 0)
        view.background = null
    }

    /**
     * Unlike setImageTypeStatic, this resizes the view. Square and circle shrink the longer side
     * to the shorter one using the current laid-out size, so before layout (0x0) the height is set
     * to 0. Here the border is set as a background without padding.
     */
    fun setImageType(
        type: String?,
        view: ImageView,
        imageStory: ImageStory,
        isBorder: Boolean = false
    ) {
        if (type == "square") {
            if (view.width > view.height) view.layoutParams.width = view.height else view.layoutParams.height = view.width
            if (isBorder) view.background = getDrawable(R.drawable.bg_white_radius_6_stroke_6) else view.background = null
            view.requestLayout()
            ImageUtils.loadImage(view.context, imageStory.path, view)
        } else if (type == "circle") {
            if (view.width > view.height) view.layoutParams.width = view.height else view.layoutParams.height = view.width
            if (isBorder) {
                view.background = GradientDrawable().also {
                    it.shape = GradientDrawable.OVAL
                    it.setStroke(getIntDimen(R.dimen._6dp), Color.WHITE)
                }
            } else {
                view.background = null
            }
            view.requestLayout()
            ImageUtils.loadCircleImage(view.context, imageStory.path, view)
        } else {
            // Any other type restores the screen-fitted size from the original media dimensions.
            // If glideApp returns null, nothing is loaded.
            val mediaSize = getMediaSize(view.context, imageStory.originWidth, imageStory.originHeight)
            view.layoutParams.width = mediaSize.first
            view.layoutParams.height = mediaSize.second
            if (isBorder) view.background = getDrawable(R.drawable.bg_white_radius_6_stroke_6) else view.background = null
            view.requestLayout()
            ImageUtils.glideApp(view.context, imageStory.path, true)?.into(view)
        }
    }

    /**
     * Keeps the view's current size and only adds a border and loads the picture. Any type other
     * than "circle" is handled the same way as "square".
     */
    fun setImageTypeStatic(
        type: String?,
        view: ImageView,
        imageStory: ImageStory,
        isBorder: Boolean = false
    ) {
        if (type == "square") {
            if (isBorder) setBorder(view)
            ImageUtils.loadImage(view.context, imageStory.path, view)
        } else if (type == "circle") {
            if (isBorder) setBorder(view, "circle")
            ImageUtils.loadCircleImage(view.context, imageStory.path, view)
        } else {
            if (isBorder) setBorder(view)
            ImageUtils.loadImage(view.context, imageStory.path, view)
        }
    }

    // endregion

    // region ===== effect

    fun startEffectAnimation(animationSet: AnimationSet, id: Int, view: View, useXY: Boolean = false) {
        // Uses the explicit layout size when it is positive. Otherwise, for WRAP_CONTENT,
        // MATCH_PARENT or 0, it falls back to the laid-out size.
        val viewWidth = if (view.layoutParams.width > 0) view.layoutParams.width else view.width
        val viewHeight = if (view.layoutParams.height > 0) view.layoutParams.height else view.height

        // useXY makes the pivot offset the absolute position (left plus translation) instead of
        // the translation alone.
        val x = if (useXY) view.x else view.translationX
        val y = if (useXY) view.y else view.translationY

        // Effects are keyed by string resource ids. An unknown id adds nothing, but the set is
        // still started.
        when (id) {
            // Zooms about the left edge at mid-height while panning left by half the width. For a
            // 400x600 view at translation 0, the pivot is (0, 300) and the pan ends at -200.
            R.string.video_creator_44 -> {
                animationSet.addAnimation(
                    ScaleAnimation(
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        x, y + (viewHeight / 2f)
                    ).also {
                        it.duration = SCALE_IMAGE_DURATION
                    })
                animationSet.addAnimation(
                    TranslateAnimation(0f, -(viewWidth / 2f), 0f, 0f).also {
                        it.duration = TRANSLATE_IMAGE_DURATION
                    })
            }
            // Mirror of the previous effect: zooms about the right edge at mid-height and pans
            // right by half the width.
            R.string.video_creator_45 -> {
                animationSet.addAnimation(
                    ScaleAnimation(
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        viewWidth + x, y + (viewHeight / 2f)
                    ).also {
                        it.duration = SCALE_IMAGE_DURATION
                    })
                animationSet.addAnimation(
                    TranslateAnimation(0f, (viewWidth / 2f), 0f, 0f).also {
                        it.duration = TRANSLATE_IMAGE_DURATION
                    })
            }
            // Zooms about the top centre and pans up by half the height.
            R.string.video_creator_46 -> {
                animationSet.addAnimation(
                    ScaleAnimation(
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        x + (viewWidth / 2f), y
                    ).also {
                        it.duration = SCALE_IMAGE_DURATION
                    })
                animationSet.addAnimation(
                    TranslateAnimation(0f, 0f, 0f, -(viewHeight / 2f)).also {
                        it.duration = TRANSLATE_IMAGE_DURATION
                    })
            }
            // Zooms about the bottom centre and pans down by half the height.
            R.string.video_creator_47 -> {
                animationSet.addAnimation(
                    ScaleAnimation(
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        x + (viewWidth / 2f), viewHeight + y
                    ).also {
                        it.duration = SCALE_IMAGE_DURATION
                    })
                animationSet.addAnimation(
                    TranslateAnimation(0f, 0f, 0f, (viewHeight / 2f)).also {
                        it.duration = TRANSLATE_IMAGE_DURATION
                    })
            }
            // Zooms about the centre only, with no pan.
            R.string.video_creator_48 -> {
                animationSet.addAnimation(
                    ScaleAnimation(
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        1f,
                        MAX_SCALE_IMAGE_EFFECT,
                        x + (viewWidth / 2f), y + (viewHeight / 2f)
                    ).also {
                        it.duration = SCALE_IMAGE_DURATION
                    })
            }
        }

        // Animations are added to the caller's set, so reusing the same set across calls
        // accumulates effects.
        view.startAnimation(animationSet)
    }

    // endregion
}
