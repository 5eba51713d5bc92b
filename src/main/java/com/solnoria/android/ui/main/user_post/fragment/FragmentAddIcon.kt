/*
 * Lets the user edit one icon's title, description, alignment and entry effect in a live preview,
 * then hands the result to the hosting ChooseIconActivity or to the onEditIcon callback.
 * initEventAndData registers the listeners, reads the "icon" argument and fills the views through
 * setData. The listeners change the shared gravity and effectId fields. getCurrentIcon then writes
 * those fields and the trimmed text back into mIcon. The MediaPlayer follows a play flag that the
 * disc view toggles, and the lifecycle methods pause, restart and release it.
 */
package com.solnoria.android.ui.main.user_post.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addMaxLength
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.splitapp.ktshanoi.R as AppR

import com.solnoria.android.R
import com.solnoria.android.ui.common.DetailSinglePhotoActivity
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.main.user_post.activity.ChooseIconActivity
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.delay
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.YoYo
import kotlinx.android.synthetic.main.fragment_add_icon.*

class FragmentAddIcon : BaseFragment() {
    // Assigned in initEventAndData. getCurrentIcon changes and returns this same instance, so the
    // activity and the callback receive the fragment's own object.
    private lateinit var mIcon: Icon
    // Holds the chosen alignment as START, CENTER_HORIZONTAL or END. getCurrentIcon turns it into
    // the icon position, and setSelectedPosition lays out the preview from it.
    private var gravity = Gravity.CENTER_HORIZONTAL
    // Stays 0 until the user picks an item in the effect dialog. It is then converted by
    // DataFactory.getEffectIcon in both getCurrentIcon and startAnimation.
    internal var effectId = 0
    // Handle of the last effect started on clIcon, or null if AnimationsHelper returned no style.
    private var animation: YoYo.YoYoString? = null
    // Set only through newInstance. If it is null, tapping tvChange does nothing because of the
    // safe call.
    private var onEditIcon: ((Icon) -> Unit)? = null
    // Lives as long as the fragment and is released in onDestroy, so no playback call may run
    // after that.
    private val mediaPlayer = MediaPlayer()
    // The play state the user chose, kept apart from mediaPlayer.isPlaying. This lets onResume
    // restart music that onStop paused.
    private var isPlayMusic = false

    companion object {
        /**
         * This does not set arguments, so the "icon" extra must be added separately. Without it,
         * initEventAndData falls back to a default Icon().
         */
        fun newInstance(onEditIcon: ((Icon) -> Unit)): FragmentAddIcon {
            val fragment = FragmentAddIcon()
            fragment.onEditIcon = onEditIcon
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_icon
    }

    override fun initEventAndData(view: View) {
        // The listeners registered here read mIcon only when the user acts, which happens after
        // mIcon is assigned below.
        event()

        mIcon = arguments?.getParcelable<Icon>("icon") ?: Icon()
        // The cast throws if the host is not a ChooseIconActivity. In edit mode the Done button
        // replaces the Insert button.
        if ((activity as ChooseIconActivity).isEditIcon) {
            tvDone.visible()
            tvInsertIcon.gone()
        }

        setData()
    }

    private fun setData() {
        // A delay of 0 applies the highlight and constraints for the stored position without the
        // animation pause the buttons use.
        gravity = DataFactory.getIconGravity(mIcon.position.value())
        setSelectedPosition(0)

        // For "image" and "video" the thumbnail is loaded with a circle crop, and video also shows
        // the imgVideo overlay. Any other type, including "icon", loads iconUrl.
        when (mIcon.type) {
            "image" -> {
                Glide.with(context!!)
                        .load(mIcon.imagePathThumb)
                        .centerCrop()
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgIcon)

                imgVideo.gone()
            }
            "video" -> {
                Glide.with(context!!)
                        .load(mIcon.videoPathThumb)
                        .centerCrop()
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgIcon)
                imgVideo.visible()
            }
            else -> {
                ImageUtils.loadImage(context!!, mIcon.iconUrl.value(), imgIcon)
                imgVideo.gone()
            }
        }

        // Only non-empty values are copied, so an icon with no title or description leaves the
        // fields as the layout set them.
        if (mIcon.title.isNotNullAndEmpty())
            edtTitle.setText(mIcon.title)

        if (mIcon.desc.isNotNullAndEmpty())
            edtContent.setText(mIcon.desc)

    }

    private fun event() {
        // Limits the title to 50 characters and reports the count in tvCountTitle.
        edtTitle.addMaxLength(50, tvCountTitle)
        iconLeft.setOnClickListener {
            // setSelectedPosition gives a background only to the selected button, so a null
            // background means the button is not selected yet. Tapping the current choice does
            // nothing, and any other choice relayouts after 200 ms.
            if (iconLeft.background == null) {
                gravity = Gravity.START
                setSelectedPosition(200)
            }
        }

        iconCenter.setOnClickListener {
            if (iconCenter.background == null) {
                gravity = Gravity.CENTER_HORIZONTAL
                setSelectedPosition(200)
            }
        }

        iconRight.setOnClickListener {
            if (iconRight.background == null) {
                gravity = Gravity.END
                setSelectedPosition(200)
            }
        }

        tvInsertIcon.setOnClickListener {
            (activity as ChooseIconActivity).insertIcon(getCurrentIcon())
        }

        tvDone.setOnClickListener {
            (activity as ChooseIconActivity).doneEditIcon(getCurrentIcon())
        }

        // Each option's id is its string resource id. That id is stored in effectId and passed to
        // DataFactory.getEffectIcon, so the mapping there depends on these five ids.
        cardEffect.setOnClickListener {
            val effects = listOf(
                    DialogOptionValue.Value(R.string.post_news_business_16, R.string.post_news_business_16.getStringFromAPI()),
                    DialogOptionValue.Value(R.string.post_news_business_17, R.string.post_news_business_17.getStringFromAPI()),
                    DialogOptionValue.Value(R.string.post_news_business_18, R.string.post_news_business_18.getStringFromAPI()),
                    DialogOptionValue.Value(R.string.post_news_business_19, R.string.post_news_business_19.getStringFromAPI()),
                    DialogOptionValue.Value(R.string.post_news_business_20, R.string.post_news_business_20.getStringFromAPI())
            )
            // The preview animation starts 500 ms after the pick.
            DialogOptionValue.newsInstance(effects) { item ->
                effectId = item.id
                delay(500) {
                    startAnimation(item.id)
                }

            }.showDialog(childFragmentManager)
        }

        tvChange.setOnClickListener {
            // Sends the icon with the current edits applied, the same object getCurrentIcon
            // returns elsewhere.
            onEditIcon?.invoke(getCurrentIcon())
        }

        edtTitle.addOnChange {
            checkValid()
        }

        edtContent.addOnChange {
            checkValid()
        }

        viewDisc.setOnClickListener {
            // Each tap flips the flag and matches both the player and the disc rotation to it.
            isPlayMusic = !isPlayMusic
            if (isPlayMusic) {
                mediaPlayer.start()
                viewDisc.startRotate()
            } else {
                mediaPlayer.pause()
                viewDisc.endRotate()
            }
        }

        imgIcon.setOnClickListener {
            // An image opens a single-photo screen and a video opens full screen. Each falls back
            // to mediaWithBaseUrl when its direct path is null. Other types do nothing on tap.
            when (mIcon.type) {
                "image" -> {
                    startActivity(Intent(context, DetailSinglePhotoActivity::class.java).putExtra("url", mIcon.imagePath
                            ?: mIcon.mediaWithBaseUrl()))
                }
                "video" -> {

                    startActivity(FullScreenVideoActivity.createIntent(requireContext(), 0, Uri.parse(mIcon.videoPath
                            ?: mIcon.mediaWithBaseUrl()), null))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here and never recreated, so the player stays unusable for the rest of this
        // instance.
        mediaPlayer.release()
    }

    override fun onStop() {
        super.onStop()
        // The isPlayMusic flag is left true so that onResume restarts playback.
        if (isPlayMusic && mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPlayMusic) {
            mediaPlayer.start()
        }
    }

    // Only the "icon" type gets its icon field rewritten. For example, iconUrl "a/b/star.png"
    // splits to [a, b, star.png] and keeps "star.png", and a URL without "/" is kept whole. A null
    // iconUrl makes icon null.
    private fun getCurrentIcon(): Icon {
        if (mIcon.type == "icon") {
            // keep only the file name of the icon url
            mIcon.icon = mIcon.iconUrl?.split("/")?.let { if (it.isNotEmpty()) it.last() else "" }
        }
        // Trimming means that whitespace around the title and description is never saved.
        mIcon.title = edtTitle.text.toString().trim()
        mIcon.desc = edtContent.text.toString().trim()
        mIcon.position = DataFactory.getIconPosition(gravity)
        mIcon.effect = DataFactory.getEffectIcon(effectId)

        return mIcon
    }

    // If getStyleShowEffect returns null, nothing plays and clIcon keeps its current visibility.
    // Otherwise clIcon becomes visible when the effect starts.
    internal fun startAnimation(effect: Int) {
        val effectIcon = DataFactory.getEffectIcon(effect)
        animation = AnimationsHelper.getStyleShowEffect(effectIcon)
                ?.onStart { clIcon.visible() }
                ?.playOn(clIcon)
    }

    private fun checkValid() {
        val title = edtTitle.text.toString().trim()
        val content = edtContent.text.toString().trim()
        // Only the button for the current mode is toggled. It is enabled only when both the
        // trimmed title and the trimmed content are non-empty, so whitespace-only text keeps it
        // disabled.
        if ((activity as ChooseIconActivity).isEditIcon)
            tvDone.isEnabled = title.isNotEmpty() && content.isNotEmpty()
        else
            tvInsertIcon.isEnabled = title.isNotEmpty() && content.isNotEmpty()
    }

    // Highlights the selected button at once, then rebuilds the preview constraints after
    // timeDelay milliseconds.
    private fun setSelectedPosition(timeDelay: Long) {
        iconLeft.background = if (gravity == Gravity.START) getDrawable(R.drawable.bg_border_pink_radius) else null
        iconCenter.background = if (gravity == Gravity.CENTER_HORIZONTAL) getDrawable(R.drawable.bg_border_pink_radius) else null
        iconRight.background = if (gravity == Gravity.END) getDrawable(R.drawable.bg_border_pink_radius) else null
        delay(timeDelay) {
            // Cloning clIcon's current state means constraints from the previous layout carry
            // over. Each branch therefore reconnects or clears the sides that differ.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clIcon)
            when (gravity) {
                // Pins the image 10dp from the parent start and clears its end so it hugs the
                // left. The title and content sit to its right, top-aligned with the image.
                Gravity.START -> {
                    constraintSet.connect(AppR.id.flImage, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.setMargin(AppR.id.flImage, ConstraintSet.START, getDimen(R.dimen._10dp).toInt())
                    constraintSet.clear(AppR.id.flImage, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.START, AppR.id.flImage, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.TOP, AppR.id.flImage, ConstraintSet.TOP)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.setMargin(AppR.id.edtTitle, ConstraintSet.TOP, 0)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.START, AppR.id.edtTitle, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.TOP, AppR.id.edtTitle, ConstraintSet.BOTTOM)
                }
                // Centers the image between the parent edges and stacks the title 20dp below it,
                // with the content under the title.
                Gravity.CENTER_HORIZONTAL -> {
                    constraintSet.connect(AppR.id.flImage, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(AppR.id.flImage, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.TOP, AppR.id.flImage, ConstraintSet.BOTTOM)
                    constraintSet.setMargin(AppR.id.edtTitle, ConstraintSet.TOP, getDimen(R.dimen._20dp).toInt())

                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.TOP, AppR.id.edtTitle, ConstraintSet.BOTTOM)
                }
                // Mirrors START: the image sits 10dp from the parent end with its start cleared.
                // The title and content fill the space to its left.
                Gravity.END -> {
                    constraintSet.connect(AppR.id.flImage, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.setMargin(AppR.id.flImage, ConstraintSet.END, getDimen(R.dimen._10dp).toInt())
                    constraintSet.clear(AppR.id.flImage, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.END, AppR.id.flImage, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtTitle, ConstraintSet.TOP, AppR.id.flImage, ConstraintSet.TOP)
                    constraintSet.setMargin(AppR.id.edtTitle, ConstraintSet.TOP, 0)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.END, AppR.id.edtTitle, ConstraintSet.END)
                    constraintSet.connect(AppR.id.edtContent, ConstraintSet.TOP, AppR.id.edtTitle, ConstraintSet.BOTTOM)
                }
            }
            constraintSet.applyTo(clIcon)
            // The text alignment inside both fields follows the same gravity as the layout.
            edtTitle.gravity = gravity
            edtContent.gravity = gravity

        }

    }
}
