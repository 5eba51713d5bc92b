/*
 * Sizes and places the preview of the video export screen, and runs its slide and image
 * animations. setSizeFrameImage first fits a parent frame to the video ratio in the height left
 * for it, then fits the image inside that frame by comparing the two ratios. setImageAndBackground
 * loads the image and styles the background view from an optional BackgroundImage, posting
 * transform changes until after layout. The other methods fill a caller's AnimatorSet or
 * AnimationSet and start it at once. getImageEffect builds a scale and translate pair that
 * startImageEffect plays in turn, scale first. No state is kept here; all of it lives on the
 * passed views and animation objects.
 */
package com.solnoria.android.ui.export_video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.service.ExportVideoService
import com.solnoria.android.utils.getFlexRatio
import com.solnoria.android.utils.getReversalFlexRatio

object ExportVideoHelper {

    /**
     * Sets the parent frame's size from the video ratio, then the image's size from the image
     * ratio. The image reads its sizes back from parent.layoutParams, so the parent must be set
     * first. Example: a 1080-pixel screen with a reversed video ratio of 0.5625 gives a 607-pixel
     * frame height. If only 500 pixels are free, the height becomes 500 minus the _20dp dimension,
     * and the width is recomputed from that height.
     */
    fun setSizeFrameImage(
        image: View,
        imageWidth: Int,
        imageHeight: Int,
        parent: ViewGroup,
        rootHeight: Int, heightBottom: Int, videoRatio: String, imageRatio: String? = null
    ) {
        // Space left for the frame is the root height minus the action bar and the bottom area.
        val heightParent = rootHeight - UIUtils.getHeightActionBar(parent.context) - heightBottom

        var widthParent = UIUtils.getScreenWidth(parent.context)
        // Starts from the full screen width. The height follows from the video ratio: the reversed
        // ratio turns a width into a height, and getFlexRatio turns a height back into a width.
        var heightMax = (widthParent * videoRatio.getReversalFlexRatio()).toInt()
        // When the frame would be taller than the free space, height becomes the limit and width
        // is derived from it, so the frame keeps the video ratio.
        if (heightMax > heightParent) {
            heightMax = (heightParent - getDimen(R.dimen._20dp)).toInt()
            widthParent = (heightMax * getFlexRatio(videoRatio)).toInt()
        }

        parent.layoutParams = parent.layoutParams.apply {
            width = widthParent
            height = heightMax
        }

        // Without an explicit ratio, the image's own pixel size is used as a "width:height"
        // string.
        val imgRatio = imageRatio ?: "$imageWidth:$imageHeight"
        val videoFlexRatio = getFlexRatio(videoRatio)
        val imgFlexRatio = getFlexRatio(imgRatio)

        // An exact float match makes the image fill the frame exactly; any tiny difference goes
        // through the branches below.
        if (imgFlexRatio == videoFlexRatio) {
            image.layoutParams = image.layoutParams.apply {
                width = parent.layoutParams.width
                height = parent.layoutParams.height
            }
            return
        }

        if (videoFlexRatio > 1) {//nằm ngang
            // In a landscape frame, a landscape image whose ratio exceeds the video's takes the
            // frame width and derives its height. Every other image takes the frame height.
            // Example: video 1.5 and image 1.2 give width = frame height × 1.2.
            if (imgFlexRatio > 1 && videoFlexRatio < imgFlexRatio) {
                image.layoutParams = image.layoutParams.apply {
                    width = parent.layoutParams.width
                    height = (width * imgRatio.getReversalFlexRatio()).toInt()
                }
            } else {
                image.layoutParams = image.layoutParams.apply {
                    height = parent.layoutParams.height
                    width = (height * imgFlexRatio).toInt()
                }
            }
        } else {//nằm dọc
            // The negated test holds only when imgFlexRatio is below 1 and not above
            // videoFlexRatio. Such a narrower portrait image takes the frame height. Landscape or
            // wider images take the frame width instead.
            if (!(imgFlexRatio >= 1 || videoFlexRatio < imgFlexRatio)) {
                image.layoutParams = image.layoutParams.apply {
                    height = parent.layoutParams.height
                    width = (height * imgFlexRatio).toInt()
                }
            } else {
                image.layoutParams = image.layoutParams.apply {
                    width = parent.layoutParams.width
                    height = (width * imgRatio.getReversalFlexRatio()).toInt()
                }
            }
        }

    }

    /**
     * Loads path into image only when isLoadImage is true. The negated isImageRatio is passed to
     * glideApp, and a null request from it leaves the image as it was. Then it styles bg and the
     * image's border and transform from backgroundImage. With no backgroundImage, it falls back to
     * a blur of the same picture.
     */
    fun setImageAndBackground(
        path: String, image: ImageView, bg: ImageView,
        backgroundImage: BackgroundImage?, isImageRatio: Boolean, isLoadImage: Boolean = true
    ) {
        if (isLoadImage)
            ImageUtils.glideApp(image.context, path, !isImageRatio)
                ?.into(image)

        if (backgroundImage != null) {
            // Priority order: a colour wins over blur, and blur wins over a plain background
            // image.
            when {
                backgroundImage.bgColor != null -> {
                    // The drawable is cleared because an ImageView draws it over its background,
                    // and a leftover picture would hide the colour.
                    bg.setImageDrawable(null)
                    bg.setBackgroundColor(backgroundImage.bgColor.value())
                }
                // A non-zero blur shows bgImage blurred with its radius. Zero blur loads bgImage
                // unblurred.
                backgroundImage.blur != 0 -> {
                    ImageUtils.blurBackground(
                        backgroundImage.bgImage.value(),
                        bg, backgroundImage.radius, backgroundImage.blur
                    )
                }
                else -> ImageUtils.loadImage(image.context, backgroundImage.bgImage.value(), bg)
            }

            // The 2dp padding leaves a margin where the border drawable shows around the picture.
            // The else branch resets padding and background, so a reused view drops an earlier
            // border.
            if (backgroundImage.isBorder) {
                val padding = getDimen(R.dimen._2dp).toInt()
                image.setPadding(padding, padding, padding, padding)
                image.background = getDrawable(R.drawable.bg_border_export_video)
            } else {
                image.setPadding(0, 0, 0, 0)
                image.background = null
            }
            // Posting defers the transform until bg has been laid out, so bg.width and bg.height
            // are real. perX and perY are fractions of the background size: perX 0.25 on an
            // 800-pixel-wide bg gives translationX 200.
            if (backgroundImage.imagePosition != null) {
                image.post {
                    image.translationX = backgroundImage.imagePosition!!.perX * bg.width
                    image.translationY = backgroundImage.imagePosition!!.perY * bg.height
                    image.pivotX = backgroundImage.imagePosition!!.pivotX
                    image.pivotY = backgroundImage.imagePosition!!.pivotY
                    image.scaleX = backgroundImage.imagePosition!!.scaleX
                    image.scaleY = backgroundImage.imagePosition!!.scaleY
                }
            } else {
                // Resets scale and offset so a position from an earlier background doesn't carry
                // over.
                image.post {
                    image.scaleX = 1f
                    image.scaleY = 1f
                    image.translationX = 0f
                    image.translationY = 0f
                }
            }
        } else {
            // With no BackgroundImage, the background is the picture itself blurred. The argument
            // order matches radius 25 and blur 5 as used above. Padding and border are cleared
            // inside the posted block here, not at once as in the other branch.
            ImageUtils.blurBackground(path, bg, 25, 5)
            image.post {
                image.scaleX = 1f
                image.scaleY = 1f
                image.translationX = 0f
                image.translationY = 0f
                image.setPadding(0, 0, 0, 0)
                image.background = null
            }
        }
    }

    /**
     * Starts the transition of an effect (its string resource id) from prevFrame to curFrame, as
     * the effect screen lists them; an unknown effect starts nothing.
     */
    fun startRedirect(animatorSet: AnimatorSet, effect: Int, prevFrame: View, curFrame: View) {
        when (effect) {
            R.string.slide_zoom_out_transformation -> startZoomOut(animatorSet, curFrame, prevFrame)
            R.string.slide_zoom_in_transformation -> startZoomIn(animatorSet, curFrame, prevFrame)
            R.string.slide_fade_transformation, R.string.slide_depth_page_transformer -> startFade(animatorSet, curFrame)
            R.string.slide_stack_bottom_transformation -> startStackBottom(animatorSet, curFrame, curFrame.height)
            R.string.slide_stack_top_transformation -> startStackTop(animatorSet, curFrame, curFrame.height)
            R.string.slide_stack_left_transformation -> startStackLeft(animatorSet, curFrame, curFrame.width)
            R.string.slide_stack_right_transformation -> startStackRight(animatorSet, curFrame, curFrame.width)
        }
    }

    /**
     * Fades only curFrame in from 0.1 alpha over 2 seconds and leaves prevFrame untouched.
     * AnimatorSet's duration overrides each child animator's duration.
     */
    fun startFade(animatorSet: AnimatorSet, curFrame: View) {
        animatorSet.duration = 2000

        //Start
        animatorSet.play(
            ObjectAnimator.ofFloat(curFrame, View.ALPHA, 0.1f, 1f)
        )

        animatorSet.start()
    }

    /**
     * Over 2 seconds, all at once: prevFrame grows to twice its size and dims to half alpha, while
     * curFrame shrinks from twice its size and fades in. prevFrame keeps the end values of 2×
     * scale and 0.5 alpha when the set finishes.
     */
    fun startZoomOut(animatorSet: AnimatorSet, curFrame: View, prevFrame: View) {
        val listSet = arrayListOf<ObjectAnimator>()

        listSet.add(ObjectAnimator.ofFloat(prevFrame, View.ALPHA, 1f, 0.5f))
        listSet.add(ObjectAnimator.ofFloat(prevFrame, View.SCALE_X, 1f, 2f))
        listSet.add(ObjectAnimator.ofFloat(prevFrame, View.SCALE_Y, 1f, 2f))

        listSet.add(ObjectAnimator.ofFloat(curFrame, View.ALPHA, 0.1f, 1f))
        listSet.add(ObjectAnimator.ofFloat(curFrame, View.SCALE_X, 2f, 1f))
        listSet.add(ObjectAnimator.ofFloat(curFrame, View.SCALE_Y, 2f, 1f))

        animatorSet.duration = 2000

        //Start
        animatorSet.playTogether(*listSet.toTypedArray())
        animatorSet.start()

    }

    /**
     * Over 2 seconds, prevFrame dims only slightly to 0.8 alpha. curFrame grows from 0.4 scale and
     * fades in from 0.2, all at once.
     */
    fun startZoomIn(animatorSet: AnimatorSet, curFrame: View, prevFrame: View) {
        val listSet = arrayListOf<ObjectAnimator>()

        listSet.add(ObjectAnimator.ofFloat(prevFrame, View.ALPHA, 1f, 0.8f))

        listSet.add(ObjectAnimator.ofFloat(curFrame, View.SCALE_X, 0.4f, 1f))
        listSet.add(ObjectAnimator.ofFloat(curFrame, View.SCALE_Y, 0.4f, 1f))
        listSet.add(ObjectAnimator.ofFloat(curFrame, View.ALPHA, 0.2f, 1f))

        animatorSet.duration = 2000

        //Start
        animatorSet.playTogether(*listSet.toTypedArray())
        animatorSet.start()
    }

    /**
     * Slides curFrame down from one full height above into place in 1 second. startRedirect passes
     * the frame's current height, so it should already be laid out.
     */
    fun startStackTop(animatorSet: AnimatorSet, curFrame: View, viewHeight: Int) {
        animatorSet.duration = 1000

        //Start
        animatorSet.play(
            ObjectAnimator.ofFloat(
                curFrame,
                View.TRANSLATION_Y,
                -viewHeight.toFloat(),
                0f
            )
        )
        animatorSet.start()
    }

    /**
     * Same as startStackTop, but curFrame rises from one full height below.
     */
    fun startStackBottom(animatorSet: AnimatorSet, curFrame: View, viewHeight: Int) {
        animatorSet.duration = 1000

        //Start
        animatorSet.play(
            ObjectAnimator.ofFloat(
                curFrame,
                View.TRANSLATION_Y,
                viewHeight.toFloat(),
                0f
            )
        )
        animatorSet.start()
    }

    /**
     * curFrame slides in from one full width to the left.
     */
    fun startStackLeft(animatorSet: AnimatorSet, curFrame: View, viewWidth: Int) {
        animatorSet.duration = 1000

        //Start
        animatorSet.play(
            ObjectAnimator.ofFloat(
                curFrame,
                View.TRANSLATION_X,
                -viewWidth.toFloat(),
                0f
            )
        )
        animatorSet.start()
    }

    /**
     * curFrame slides in from one full width to the right.
     */
    fun startStackRight(animatorSet: AnimatorSet, curFrame: View, viewWidth: Int) {
        animatorSet.duration = 1000

        //Start
        animatorSet.play(
            ObjectAnimator.ofFloat(
                curFrame,
                View.TRANSLATION_X,
                viewWidth.toFloat(),
                0f
            )
        )
        animatorSet.start()
    }

    /**
     * Uses view animations, not property animators. A 1-second fade-in is combined with a 1-second
     * slide that ends at the view's place. The start offset is half of layoutParams width or
     * height, so MATCH_PARENT or WRAP_CONTENT sizes (negative constants) give a slide of only a
     * pixel or less.
     */
    fun startTextTranslate(animatorSet: AnimationSet, id: Int?, view: View) {
        val fadeIn = AlphaAnimation(0F, 1F)
        fadeIn.duration = 1000
        animatorSet.addAnimation(fadeIn)
        when (id) {
            // text_24h_news_11 enters from the right, text_24h_news_13 from above, and
            // text_24h_news_10 from the left. Any other id, including null, enters from below.
            R.string.text_24h_news_11 -> {
                TranslateAnimation(
                    view.layoutParams.width / 2f, 0f, 0f,
                    0f
                ).apply {
                    duration = 1000
                    animatorSet.addAnimation(this)
                }
            }
            R.string.text_24h_news_13 -> {
                TranslateAnimation(
                    0f, 0f, -view.layoutParams.height / 2f,
                    0f
                ).apply {
                    duration = 1000
                    animatorSet.addAnimation(this)
                }
            }
            R.string.text_24h_news_10 -> {
                TranslateAnimation(
                    -view.layoutParams.width / 2f, 0f, 0f,
                    0f
                ).apply {
                    duration = 1000
                    animatorSet.addAnimation(this)
                }
            }
            else -> {
                TranslateAnimation(
                    0f, 0f, view.layoutParams.height / 2f,
                    0f
                ).apply {
                    duration = 1000
                    animatorSet.addAnimation(this)
                }
            }
        }

        // A view animation changes only what is drawn, so the view's layout position and
        // properties stay as they were afterwards.
        view.startAnimation(animatorSet)
    }

    /**
     * Plays scaleAnimate and then translateAnimate on view, either of which may be null. The
     * listeners set scaleX and scaleY by hand because a view animation's transform is dropped when
     * it ends.
     */
    fun startImageEffect(
        scaleAnimate: ScaleAnimation?,
        translateAnimate: TranslateAnimation?,
        view: View, viewWidth: Int, viewHeight: Int, scale: Float = 1f
    ) {
        // Treats the zoom constant as a frame count at 60 per second and converts it to
        // milliseconds: 120 frames gives 2000 ms.
        scaleAnimate?.duration = ExportVideoService.FRAME_ZOOM_IMAGE_EFFECT / 60 * 1000L
        // Frame count here is the view width divided by the step per frame: width 1200 with step
        // 10 is 120 frames, or 2000 ms.
        translateAnimate?.duration =
            viewWidth / ExportVideoService.STEP_TRANSLATE_IMAGE_EFFECT / 60 * 1000L

        scaleAnimate?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // When a pan follows, the view's real scale is raised to scale ×
            // MAX_ZOOM_IMAGE_EFFECT, so it stays zoomed while panning after the scale animation's
            // own transform has gone. Without a pan, it settles at the base scale.
            override fun onAnimationEnd(animation: Animation?) {
                if (translateAnimate != null) {
                    view.post {
                        view.scaleX = scale * ExportVideoService.MAX_ZOOM_IMAGE_EFFECT
                        view.scaleY = scale * ExportVideoService.MAX_ZOOM_IMAGE_EFFECT
                        view.startAnimation(translateAnimate)
                    }
                } else {
                    view.post {
                        view.scaleX = scale
                        view.scaleY = scale
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        translateAnimate?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The scale is only restored when a scale animation ran, since only then was it raised
            // above the base scale.
            override fun onAnimationEnd(animation: Animation?) {
                if (scaleAnimate != null)
                    view.post {
                        view.scaleX = scale
                        view.scaleY = scale
                    }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })

        // Only one animation is started directly; the pan, if any, is chained from the scale's
        // end. With both null, nothing runs.
        if (scaleAnimate != null) {
            view.startAnimation(scaleAnimate)
        } else if (translateAnimate != null) {
            view.startAnimation(translateAnimate)
        }
    }

    /**
     * Maps an effect string id to a zoom and pan pair built from the view, content and parent
     * sizes. Only the nine listed ids return a pair.
     */
    fun getImageEffect(
        id: Int, viewWidth: Int, viewHeight: Int, parentWidth: Int, parentHeight: Int,
        pivotX: Float, pivotY: Float, scale: Float = 1f
    ): Pair<ScaleAnimation?, TranslateAnimation?>? {
        val contentWidth = viewWidth * scale
        val contentHeight = viewHeight * scale
        var scaleAnimate: ScaleAnimation? = null
        var translateAnimate: TranslateAnimation? = null

        // Works out to (viewWidth − contentWidth) × pivotX / viewWidth. Example: width 1000, scale
        // 1.2 and pivotX 500 give −100, and pivotEnd is 1100, the edges of the scaled content. A
        // pivotX of 0 divides by infinity and yields 0.
        val pivotStart = (viewWidth - contentWidth) / (viewWidth / pivotX)
        val pivotEnd = pivotStart + contentWidth
        val pivotStartY = (viewHeight - contentHeight) / (viewHeight / pivotY)
        val pivotEndY = pivotStartY + contentHeight
        when (id) {
            // Zooms about the content's left edge at mid-height. It then pans from
            // +contentWidth/3.35 to its negative, so 1200 pixels of content move from 358 to −358.
            R.string.video_creator_44 -> {
                scaleAnimate =
                    ScaleAnimation(
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        pivotStart,
                        viewHeight / 2f
                    )
                translateAnimate = TranslateAnimation(
                    contentWidth / 3.35f,
                    -(contentWidth / 3.35f),
                    0f,
                    0f
                )
            }
            // Mirror of video_creator_44: zooms about the right edge and pans from left to right.
            R.string.video_creator_45 -> {
                scaleAnimate =
                    ScaleAnimation(
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        pivotEnd,
                        viewHeight / 2f
                    )
                translateAnimate = TranslateAnimation(
                    -(contentWidth / 3.35f),
                    contentWidth / 3.35f,
                    0f,
                    0f
                )
            }
            // Zooms about the top edge at mid-width and pans downward by contentHeight/3.35 each
            // side.
            R.string.video_creator_46 -> {
                scaleAnimate =
                    ScaleAnimation(
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        viewWidth / 2f,
                        pivotStartY
                    )
                translateAnimate = TranslateAnimation(
                    0f,
                    0f,
                    -(contentHeight / 3.35f),
                    contentHeight / 3.35f
                )
            }
            // Zooms about the bottom edge and pans upward.
            R.string.video_creator_47 -> {
                scaleAnimate =
                    ScaleAnimation(
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        viewWidth / 2f,
                        pivotEndY
                    )
                translateAnimate = TranslateAnimation(
                    0f,
                    0f,
                    contentHeight / 3.35f,
                    -(contentHeight / 3.35f)
                )
            }
            // Zoom only, with no pan. The pivot is half the scaled content size, not half the view
            // size.
            R.string.video_creator_48 -> {
                scaleAnimate =
                    ScaleAnimation(
                        1f, ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        1f,
                        ExportVideoService.MAX_ZOOM_IMAGE_EFFECT,
                        contentWidth / 2, contentHeight / 2
                    )
            }
            // Pan only, with no zoom. The view slides out from its place by the full parent width:
            // rightward here, leftward for video_creator_32.
            R.string.video_creator_31 -> {
                translateAnimate =
                    TranslateAnimation(0f, parentWidth.toFloat(), 0f, 0f)
            }
            R.string.video_creator_32 -> {
                translateAnimate =
                    TranslateAnimation(0f, -parentWidth.toFloat(), 0f, 0f)
            }
            // Slides up out of view by the full parent height; video_creator_34 slides down.
            R.string.video_creator_33 -> {
                translateAnimate =
                    TranslateAnimation(0f, 0f, 0f, -parentHeight.toFloat())
            }
            R.string.video_creator_34 -> {
                translateAnimate = TranslateAnimation(0f, 0f, 0f, parentHeight.toFloat())
            }
            // unknown effect ids have no animation pair
            else -> return null
        }

        // The first item is null for the slide-only ids and the second is null for
        // video_creator_48. startImageEffect accepts either being null.
        return scaleAnimate to translateAnimate
    }
}
