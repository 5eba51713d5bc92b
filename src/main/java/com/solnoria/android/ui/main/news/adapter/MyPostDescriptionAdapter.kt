/*
 * Shows a post's list of described icons, where each row has an image, video or tinted icon, an
 * optional title, a description, and a layout side taken from the item. bind sets the media, the
 * texts and the constraints, and hides rows that still have a show effect to run. playAnimation
 * later reveals such a row once enough of it is on screen, and records that in positionHasPlayed
 * so rebinding leaves it visible. Attaching a holder starts its video; detaching stops animations,
 * forces the row visible and releases the player.
 */
package com.solnoria.android.ui.main.news.adapter

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolderAnimation
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visibleAreaOffset
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.isGif
import com.bumptech.glide.request.RequestOptions
import com.daimajia.androidanimations.library.YoYo
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.VolumeInfo
import kotlinx.android.synthetic.main.layout_item_my_post_description.*
import solnoria.com.splitapp.ktshanoi.R as SplitR

class MyPostDescriptionAdapter(
    inflater: LayoutInflater
) : BaseAdapter<Icon, MyPostDescriptionAdapter.MyPostDescriptionVH>(inflater) {
    // Keyed by adapter position plus the item container id; marks items whose show effect already ran
    private val positionHasPlayed = hashMapOf<Int, Boolean>()
    /**
     * Read only when a row is clicked, so it can be set or replaced after rows are bound.
     */
    private var mListener: Listener? = null
    /**
     * Used as the text color and as the icon tint; rows already bound keep the old color until
     * they are bound again.
     */
    var color = getColor(R.color.black)

    /**
     * RecyclerView binds a holder before attaching it, so data and any player from setupPlayer
     * exist by now.
     */
    override fun onViewAttachedToWindow(holder: MyPostDescriptionVH) {
        super.onViewAttachedToWindow(holder)
        holder.playVideo()
    }

    /**
     * Releasing here means each player lives only while its row is attached; the thumbnail is
     * shown again for the next bind.
     */
    override fun onViewDetachedFromWindow(holder: MyPostDescriptionVH) {
        super.onViewDetachedFromWindow(holder)
        holder.clearAnimations()
        holder.releaseVideo()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPostDescriptionVH {
        return MyPostDescriptionVH(
            inflater.inflate(
                R.layout.layout_item_my_post_description,
                parent,
                false
            )
        )
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    inner class MyPostDescriptionVH constructor(itemView: View) :
        BaseHolderAnimation<Icon>(itemView) {
        private lateinit var data: Icon

        init {
            // Reads data and adapterPosition when the click happens, so the listener gets the item
            // currently bound, not the one bound when the holder was made.
            itemView.setOnClickListener {
                mListener?.onIconClick(data, adapterPosition)
            }
        }

        private var animation: YoYo.YoYoString? = null

        private var playable: Playable? = null
        private var mediaUri: Uri? = null

        /**
         * Sets visibility first: rows with no effect, or whose effect already ran, are visible;
         * the rest start invisible and wait for playAnimation.
         */
        override fun bind(item: Icon, position: Int) {
            data = item
            if (item.effect.value().isEmpty()) {
                clMyPostDescriptionItem?.visible()
            } else if (positionHasPlayed[adapterPosition + clMyPostDescriptionItem.id].value()) {
                clMyPostDescriptionItem?.visible()
            } else {
                clMyPostDescriptionItem?.invisible()
            }
            tvTitleMyPostDescriptionItem.setTextColor(color)
            tvDescriptionMyPostDescriptionItem.setTextColor(color)
            // Every branch sets both media views and the color filter because holders are reused
            // across image, video and icon items.
            when (item.type) {
                "image" -> {
                    image.visible()
                    cardVideo.gone()
                    // Replaces any icon tint left by a recycled row so photos keep their own
                    // colors.
                    image.setColorFilter(0)
                    // If neither imageUrl nor imagePath is a GIF, the lighter thumbnail is loaded;
                    // if either is, the full imageUrlPath is used. Both are cropped to a circle.
                    ImageUtils.glideApp(
                        itemView.context,
                        if (!item.imageUrl.isGif() && !item.imagePath.isGif()) item.imagePathThumb.value() else item.imageUrlPath.value()
                    )
                        ?.apply(RequestOptions.circleCropTransform())
                        ?.into(image)
                }
                "video" -> {
                    cardVideo.visible()
                    image.gone()
                    cardVideo.apply {
                        // Clips the player to the card's outline so the video follows the card's
                        // shape.
                        clipToOutline = true
                    }
                    image.setColorFilter(0)
                    // The thumbnail covers the player until its first frame is rendered;
                    // setupPlayer's listener hides it then.
                    imgThumbnail.visible()
                    ImageUtils.loadImage(
                        itemView.context,
                        item.videoPathThumb.value(),
                        imgThumbnail
                    )
                    setupPlayer()
                }
                else -> {
                    image.visible()
                    cardVideo.gone()
                    // Unknown types are treated as icons and tinted with the adapter color.
                    image.setColorFilter(color)
                    ImageUtils.loadImage(itemView.context, item.iconUrl.value(), image)
                }
            }
            if (!item.title.isNullOrEmpty()) {
                tvTitleMyPostDescriptionItem.visible()
                tvTitleMyPostDescriptionItem.text = item.title
            } else {
                tvTitleMyPostDescriptionItem.gone()
            }
            tvDescriptionMyPostDescriptionItem.text = item.desc

            // Clones the root's current constraints, edits only the image and content links, then
            // applies them back. If the root is not a ConstraintLayout, the layout is left as it
            // is.
            val constraintSet = ConstraintSet()
            val constraintLayout = itemView as? ConstraintLayout
            constraintLayout?.let { root ->
                constraintSet.clone(root)

                // Each branch sets the content's TOP link again, because center ties it below the
                // image while left and right tie it to the parent. Any other value changes
                // nothing, so the row keeps the constraints it last had.
                when (item.position) {
                    "left" -> {
                        // Clearing END stops the image from staying centered or right-aligned
                        // after a recycled row used another side.
                        constraintSet.clear(SplitR.id.flImage, ConstraintSet.END)
                        constraintSet.connect(
                            SplitR.id.flImage,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )

                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.START,
                            SplitR.id.flImage,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        tvDescriptionMyPostDescriptionItem.gravity =
                            Gravity.START
                        tvTitleMyPostDescriptionItem.gravity = Gravity.START
                    }
                    "right" -> {
                        constraintSet.clear(SplitR.id.flImage, ConstraintSet.START)
                        constraintSet.connect(
                            SplitR.id.flImage,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )

                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.END,
                            SplitR.id.flImage,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        tvDescriptionMyPostDescriptionItem.gravity =
                            Gravity.END
                        tvTitleMyPostDescriptionItem.gravity = Gravity.END
                    }
                    "center" -> {
                        // Linking both sides of the image to the parent centers it, and the
                        // content is stretched across the full width beneath it.
                        constraintSet.connect(
                            SplitR.id.flImage,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            SplitR.id.flImage,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        constraintSet.connect(
                            R.id.llContentMyPostDescriptionItem,
                            ConstraintSet.TOP,
                            SplitR.id.flImage,
                            ConstraintSet.BOTTOM
                        )
                        tvDescriptionMyPostDescriptionItem.gravity =
                            Gravity.CENTER_HORIZONTAL
                        tvTitleMyPostDescriptionItem.gravity =
                            Gravity.CENTER_HORIZONTAL
                    }
                }
                constraintSet.applyTo(root)
            }
        }

        private fun setupPlayer() {
            // Releases any player from this holder's earlier bind before building a new one, so a
            // rebound row never keeps two players.
            playable?.release()
            mediaUri = Uri.parse(data.getVideo())
            playable = ExoPlayable(
                ToroExo.with(itemView.context).defaultCreator,
                mediaUri,
                null
            )
            playable!!.setPlayerView(playerVideo)
            // Starts the video muted at full volume.
            playable!!.setVolumeInfo(VolumeInfo(true, 1f))
            playable!!.addEventListener(object : Playable.DefaultEventListener() {
                override fun onRenderedFirstFrame() {
                    imgThumbnail.gone()
                }
            })
        }

        fun playVideo() {
            // Checks the type because playable may still belong to this holder even when the row
            // now shows an image or icon.
            if (data.type == "video") {
                playable?.play()
            }
        }

        fun releaseVideo() {
            // The null check lets detach run on rows that never had a video. Setting playable to
            // null makes later playVideo calls do nothing until setupPlayer runs in the next bind.
            if (playable != null) {
                playable?.release()
                imgThumbnail.visible()
                playable = null
            }
        }

        /**
         * Runs once per key; after the flag is set, later calls skip the row.
         */
        override fun playAnimation() {
            if (!positionHasPlayed[adapterPosition + clMyPostDescriptionItem.id].value()) {
                if (data.effect.value().isNotEmpty()) {
                    // The effect starts only when at least 0.3 of the row is visible. For example,
                    // at 0.25 nothing happens and nothing is recorded, so a later call can still
                    // start it.
                    if (clMyPostDescriptionItem?.visibleAreaOffset().value() >= 0.3f) {
                        animation = AnimationsHelper.getStyleShowEffect(data.effect.value())
                            ?.onStart {
                                clMyPostDescriptionItem?.visible()
                            }
                            ?.playOn(clMyPostDescriptionItem)
                        // When no show effect comes back for this effect name, the row is just
                        // made visible so it is not left hidden.
                        if (animation == null) {
                            clMyPostDescriptionItem.visible()
                        }
                        // The flag is set whether or not an animation was found, so bind shows the
                        // row directly next time.
                        positionHasPlayed[adapterPosition + clMyPostDescriptionItem.id] =
                            true
                    }
                } else {
                    clMyPostDescriptionItem?.visible()
                }
            }
        }

        /**
         * Makes the row visible first, so a row detached before or during its effect is not left
         * hidden or half-animated when it is reused.
         */
        fun clearAnimations() {
            clMyPostDescriptionItem?.visible()
            if (animation?.isRunning.value()) {
                animation?.stop(true)
            }
        }
    }

    /**
     * Gets the clicked icon together with its adapter position at the time of the click.
     */
    interface Listener {
        fun onIconClick(icon: Icon, position: Int)
    }
}
