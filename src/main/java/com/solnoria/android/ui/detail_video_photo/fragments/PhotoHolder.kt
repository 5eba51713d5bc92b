/*
 * Shows one related photo at full screen width over a backdrop painted in a colour taken from the
 * image, with tappable tag markers placed on top. addView puts the content into flParent, marks it
 * as attached through its tag, wires the background clicks and calls bindData. bindData sizes the
 * views, starts the colour lookup and the Glide load, and after the load finishes or fails it
 * places the tags and starts their animations. Tag selection lives in oldPositionTag and animation
 * state in animations and isRunAnimations; clearSelectedTag and onDestroyView reset them.
 */
package com.solnoria.android.ui.detail_video_photo.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.data.model.detail_video_photo.TagsItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.visibleAreaOffset

import com.solnoria.android.R
import com.solnoria.android.common.ul.WaveAnimator
import com.solnoria.android.ui.detail_video_photo.TagView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.chrisbanes.photoview.PhotoView

import io.reactivex.disposables.Disposable

import jp.wasabeef.glide.transformations.BlurTransformation

class PhotoHolder(itemView: View, var onClickBackGround: View.OnClickListener? = null, var onClickTag: OnClickTag? = null)
    : ItemViewHolder<RelatedMediaItem>(itemView),
    View.OnClickListener {
    /**
     * Subscription from ImageUtils.getDarkMutedColor; onDestroyView disposes it.
     */
    var disposableDominantColor: Disposable? = null
    /**
     * Set by runAnimationTags so the tag animations start only once, until clearSelectedTag sets
     * it back to false.
     */
    var isRunAnimations = false
    private var animations = arrayListOf<YoYo.YoYoString>()
    private val widthScreen = UIUtils.getScreenWidth(itemView.context)
    private val heightScreen = UIUtils.getScreenHeight(itemView.context)

    /**
     * Id of the tag view that is highlighted, or -1 when none is. Tag view ids are their index in
     * the item's tag list, as set in showTags.
     */
    private var oldPositionTag = -1
    private val glide by lazy { GlideApp.with(itemView.context) }
    private val transformation by lazy { MultiTransformation<Bitmap>(CenterCrop(), BlurTransformation(40, 30)) }

    /**
     * The clicked view's id is the tag index. Tapping the tag that is already selected does
     * nothing. Otherwise the old highlight is removed, the new view gets bg_tag_selected, and the
     * listener gets the index and the tag's listPro. For example, tapping tag 2 while tag 0 is
     * selected clears tag 0 and leaves oldPositionTag at 2.
     */
    override fun onClick(v: View?) {
        val positionTag = v?.id?.toString()?.toInt() ?: -1
        if (positionTag != -1 && oldPositionTag != positionTag) {
            containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.getViewById(oldPositionTag)?.setBackgroundResource(0)
            containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.getViewById(positionTag)?.setBackgroundResource(R.drawable.bg_tag_selected)
            oldPositionTag = positionTag
            val tag = (v?.tag)
            if (tag is TagsItem) onClickTag?.onClickTag(positionTag, tag.listPro)
        }
    }

    /**
     * The non-null tag on flParent is the marker that bindData checks, so it must be set before
     * bindData runs. Tags animate here only if clMain is at least 95% visible; if no tags exist
     * yet, runAnimationTags does nothing.
     */
    fun addView(view: View) {
        containerView!!.findViewById<FrameLayout>(R.id.flParent).addView(view)
        containerView!!.findViewById<FrameLayout>(R.id.flParent).tag = ""
        setUpEvent()
        bindData()
        val isRun = containerView!!.findViewById<ConstraintLayout>(R.id.clMain).visibleAreaOffset() >= 0.95f
        if (isRun) runAnimationTags()
    }

    private fun setUpEvent() {
        containerView!!.findViewById<PhotoView>(R.id.ivPhoto).setOnClickListener(onClickBackGround)
        containerView!!.findViewById<View>(R.id.blurView).setOnClickListener(onClickBackGround)
    }

    fun bindData() {
        // Binds only after addView has marked flParent and an item is present.
        if (containerView!!.findViewById<FrameLayout>(R.id.flParent).tag != null && item != null) {
            val data = item
            containerView?.findViewById<PhotoView>(R.id.ivPhoto)?.setScale(1f)
            val ratio = "${data?.width.value()}:${data?.height.value()}"
            // Height of the photo at full screen width, in integer math. For example, a 1080 px
            // screen and a 1200x1600 image give 1080*1600/1200 = 1440. If that is less than the
            // screen height, the photo is stretched to screen height; otherwise ivPhoto gets the
            // "1200:1600" ratio against clMain.
            val heightRatio = widthScreen * data?.height.value(1) / data?.width.value(1)
            if (heightRatio < heightScreen) containerView!!.findViewById<PhotoView>(R.id.ivPhoto).layoutParams.height = heightScreen
            else containerView!!.findViewById<View>(R.id.ivPhoto).changeRatioHeightView(containerView!!.findViewById<ConstraintLayout>(R.id.clMain), ratio)
            // clTags always takes the image's ratio, so the fractional tag positions in showTags
            // line up with the image.
            containerView!!.findViewById<View>(R.id.clTags).changeRatioHeightView(containerView!!.findViewById<ConstraintLayout>(R.id.clMain), ratio)
            // The backdrop behind the photo is painted with the colour returned for the full
            // image.
            disposableDominantColor = ImageUtils.getDarkMutedColor(itemView.context, data?.pathFull.value(), R.color.black) { color ->
                containerView!!.findViewById<View>(R.id.blurView).setBackgroundColor(color)
            }
            // Decodes at screen width and the derived height. Both callbacks run showTags and
            // runAnimationTags after 100 ms, because showTags reads the width and height of
            // clTags. Both callbacks return false, so Glide still handles the target itself.
            glide
                .configGlide(true)
                .load(data?.pathFull.value())
                .override(widthScreen, heightRatio)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.postDelayed({
                            showTags(item)
                            runAnimationTags()
                        }, 100)

                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.postDelayed({
                            showTags(item)
                            runAnimationTags()
                        }, 100)
                        return false
                    }
                })
                .into(containerView!!.findViewById<ImageView>(R.id.ivPhoto))
        }
    }

    /**
     * Adds one TagView per non-null tag. Its id is the tag's index, which lets onClick and
     * runAnimationTags find it, and the TagsItem is kept in the view's tag.
     */
    private fun showTags(data: RelatedMediaItem?) {
        data?.tags.value().forEachIndexed { index, model ->
            if (containerView?.findViewById<ConstraintLayout>(R.id.clTags) != null && model != null) {
                val view = LayoutInflater
                    .from(itemView.context)
                    .inflate(R.layout.item_tag, containerView?.findViewById<ConstraintLayout>(R.id.clTags), false) as TagView

                view.id = index

                view.tag = model

                // The constraint set is cloned before the new view is added and applied after it.
                val cs = ConstraintSet()
                cs.clone(containerView?.findViewById<ConstraintLayout>(R.id.clTags))
                containerView!!.findViewById<ConstraintLayout>(R.id.clTags).tag = true

                val marginPx20: Int = UIUtils.dpToPx(20)

                // model.x and model.y are fractions of the clTags size, moved up and left by 20
                // dp. For example, x = 0.5 on a 1000 px width with 20 dp = 60 px gives 500 - 60 =
                // 440.
                view.x = (model.x * containerView!!.findViewById<ConstraintLayout>(R.id.clTags).width - marginPx20).toFloat()
                view.y = (model.y * containerView!!.findViewById<ConstraintLayout>(R.id.clTags).height - marginPx20).toFloat()
                view.setOnClickListener(this)
                containerView!!.findViewById<ConstraintLayout>(R.id.clTags).addView(view)
                cs.applyTo(containerView?.findViewById<ConstraintLayout>(R.id.clTags))
            }
        }
    }

    /**
     * Runs only when clTags has children and no run is active. After 200 ms, each TagView plays a
     * 2200 ms wave on ivTag and a 1200 ms fade on viewBackground, which is shown at the start and
     * hidden on end or cancel. The handles go into animations so clearSelectedTag can stop them.
     */
    fun runAnimationTags() {
        if (containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.childCount.value() != 0 && !isRunAnimations) {
            isRunAnimations = true

            containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.postDelayed({
                val count = containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.childCount.value()
                // Ids are tag indices, so each one up to the child count is looked up; ids that
                // are missing or are not a TagView are skipped by the check below.
                for (i in 0..count) {
                    val view = containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.getViewById(i)
                    if (view != null && view is TagView) {
                        animations.add(
                            YoYo.with(WaveAnimator())
                                .duration(2200L)
                                .playOn(view.findViewById<ImageView>(R.id.ivTag))
                        )

                        animations.add(
                            YoYo.with(Techniques.FadeOut)
                                .duration(1200L)
                                .onStart { view.findViewById<View>(R.id.viewBackground)?.visible() }
                                .onEnd { view.findViewById<View>(R.id.viewBackground)?.gone() }
                                .onCancel { view.findViewById<View>(R.id.viewBackground)?.gone() }
                                .playOn(view.findViewById<View>(R.id.viewBackground))
                        )
                    }
                }
            }, 200L)

        }

    }

    /**
     * Removes the highlight, stops and drops every stored animation, and resets the flag so
     * runAnimationTags can start them again.
     */
    fun clearSelectedTag() {
        containerView?.findViewById<ConstraintLayout>(R.id.clTags)?.getViewById(oldPositionTag)?.setBackgroundResource(0)
        animations.forEach { it.stop() }
        oldPositionTag = -1
        animations.clear()
        isRunAnimations = false
    }

    /**
     * Cancels the Glide request into ivPhoto, disposes the colour subscription and removes all tag
     * views. The animation list and flag are reset only by clearSelectedTag.
     */
    fun onDestroyView() {
        glide.clear(containerView!!.findViewById<View>(R.id.ivPhoto))
        disposableDominantColor?.dispose()
        oldPositionTag = -1
        containerView!!.findViewById<ConstraintLayout>(R.id.clTags).removeAllViews()
    }

    /**
     * Resets the zoom to 1 and returns the height of clTags, which bindData set to the image's
     * ratio.
     */
    fun getViewToScrollBottom(): Int {
        containerView?.findViewById<PhotoView>(R.id.ivPhoto)?.setScale(1f)
        return containerView!!.findViewById<ConstraintLayout>(R.id.clTags).height
    }

    /**
     * Receives the index of the tapped tag and that tag's listPro list.
     */
    interface OnClickTag {
        fun onClickTag(position: Int?, data: List<Community>?)
    }
}
