/*
 * Binds one Icon item into a card whose media sits beside, above or below a title and an
 * expandable description. The constructor rewires the ConstraintLayout once for the chosen Style
 * and applies dark-mode colours, so the layout is fixed for the holder's life while binData
 * refills content on reuse. binData picks one of three media views (image, video player, Lottie
 * animation) from the item type. The video and Lottie views then follow an outside lifecycle of
 * setUpMedia, playMedia, pauseMedia and releaseMedia, which share the playable field. The ROUND
 * style also listens for layout changes to size the border's corners from its measured height.
 */
package com.solnoria.android.ui.main.home.binders.featured_icon.viewholders

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.airbnb.lottie.LottieAnimationView
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView

import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.VolumeInfo

/**
 * Implements OnLayoutChangeListener for itself; it is registered on cvBorder only for the ROUND
 * style, and only from changeStyle.
 */
class FeaturedIconHolder(style: Style, itemView: View?, private val isHome: Boolean) :
    ItemViewHolder<Icon>(itemView), View.OnLayoutChangeListener {
    /**
     * Parsed from item.getVideo() on each setupPlayer call; nothing in this class reads it back.
     */
    private var mediaUri: Uri? = null
    /**
     * The current video player, or null before setupPlayer runs, for non-video items, and after
     * releaseVideo. Every play, pause and release step goes through safe calls on it, so a null
     * player turns them into no-ops.
     */
    private var playable: Playable? = null
    /**
     * Counts the onLayoutChange passes left before the ROUND listener removes itself. From 3 the
     * callback runs on three layout changes: 3 to 2, 2 to 1, then at 1 it unregisters and drops to
     * 0.
     */
    var countLayoutChange = 3

    /**
     * Padding in pixels, applied only in binData's fallback branch for plain icons.
     */
    private var paddingIcon = UIUtils.dpToPx(8)

    /**
     * Chooses where the media card sits relative to the text; changeStyle treats LEFT, RECTANGLE
     * and ROUND alike except for the border's corner radius.
     */
    enum class Style {
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        RECTANGLE,
        ROUND
    }

    /**
     * The style is applied before the dark-mode colours. Both run once here, so neither a
     * different style nor a later dark-mode switch reaches a holder that already exists.
     */
    init {
        changeStyle(style)
        changeToDarkMode()
        // The description tap forwards to performClick, so a read-more tap reaches whatever
        // listener setOnClickContent installed. Calling setOnClickReadMore later replaces this
        // default.
        containerView.findViewById<ReadMoreTextView>(R.id.tvDescription).typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setOnClickReadMore {
            containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).performClick()
        }
    }

    /**
     * Passes the flag straight to the description view; what forcing does is decided inside
     * ReadMoreTextView.
     */
    fun setForcedReadMore(isForcedReadMore: Boolean){
        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setForcedReadMore(isForcedReadMore)
    }

    /**
     * Sets the listener on the whole row view, not on the description, which has its own listener
     * through setOnClickContent.
     */
    fun setListenerClickItem(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    fun setOnClickContent(listener: View.OnClickListener) {
        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setOnClickListener(listener)
    }

    /**
     * A null argument is passed on as is, and any call replaces the forwarding set up in init.
     */
    fun setOnClickReadMore(clickSeeMore: ((v: View) -> Unit)? = null) {
        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setOnClickReadMore(clickSeeMore)
    }

    /**
     * Must run after item is assigned, because every branch reads it. Views are reused, so each
     * branch resets the visibility, padding and tint that another branch may have left behind.
     */
    fun binData() {
        // Restores the layout-pass budget for the ROUND listener on each bind.
        countLayoutChange = 3
        // Matches the raw type value against the Icon.TYPE constants; any value that matches none
        // falls to the plain-icon branch.
        when (item.type) {
            Icon.TYPE.IMAGE.value -> {
                containerView!!.findViewById<View>(R.id.playerVideo).gone()
                containerView!!.findViewById<View>(R.id.animationView).gone()
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setPadding(0, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.ivPhoto).visible()
                // Clears the black tint and padding that the fallback branch may have set on this
                // reused ImageView.
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setColorFilter(0)
                // Clips the image to the card's outline; the JSON branch turns this off.
                containerView!!.findViewById<MaterialCardView>(R.id.flMedia).setClipToOutline(true)
                // Loads the thumbnail cropped to a circle. If glideApp returns null, the safe
                // calls skip the load and the previous image stays.
                ImageUtils.glideApp(itemView.context, item.imagePathThumb.value())?.apply(RequestOptions.circleCropTransform())?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
            }
            // The thumbnail ivPhoto stays visible under the player until videoListener hides it on
            // the first rendered frame.
            Icon.TYPE.VIDEO.value -> {
                containerView!!.findViewById<View>(R.id.animationView).gone()
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setPadding(0, 0, 0, 0)
                containerView!!.findViewById<View>(R.id.ivPhoto).visible()
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setColorFilter(0)
                containerView!!.findViewById<View>(R.id.playerVideo).visible()
                containerView!!.findViewById<MaterialCardView>(R.id.flMedia).setClipToOutline(true)
                ImageUtils.loadImage(itemView.context, item.videoPathThumb.value(), containerView?.findViewById<ImageView>(R.id.ivPhoto))
                // Builds a new player on each bind of a video item and stores it in playable.
                setupPlayer()
            }
            // Hides both the photo and the player. Padding and tint on ivPhoto are left as they
            // are, since the view is not shown.
            Icon.TYPE.JSON.value -> {
                containerView!!.findViewById<View>(R.id.playerVideo).gone()
                containerView!!.findViewById<View>(R.id.ivPhoto).gone()
                containerView!!.findViewById<View>(R.id.animationView).visible()
                // Clipping is off, so the animation may draw past the card's outline.
                containerView!!.findViewById<MaterialCardView>(R.id.flMedia).setClipToOutline(false)
                setupAnimationView()
            }
            else -> {
                containerView!!.findViewById<View>(R.id.playerVideo).gone()
                containerView!!.findViewById<View>(R.id.animationView).gone()
                containerView!!.findViewById<View>(R.id.ivPhoto).visible()
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setPadding(
                        paddingIcon, paddingIcon, paddingIcon, paddingIcon
                )
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPhoto).setColorFilter(getColor(R.color.black))
                ImageUtils.loadImage(itemView.context, item.iconUrl.value(), containerView?.findViewById<ImageView>(R.id.ivPhoto))
            }
        }
        // An empty or null title removes tvTitle from the layout, so constraints tied to it
        // collapse.
        if (item.title.isNullOrEmpty()) {
            containerView!!.findViewById<View>(R.id.tvTitle).gone()
        } else {
            containerView!!.findViewById<View>(R.id.tvTitle).visible()
            containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).setText(item.title)
        }
        // The description is set on every bind, whatever the media type.
        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setText(item.desc)
    }

    /**
     * Applies the style through a series of ConstraintSets. Each one clones the current layout,
     * changes a few links and applies them, so later sets build on the earlier ones and the order
     * matters. The margins are in pixels from dimension resources.
     */
    private fun changeStyle(style: Style) {
        val margin10 = getDimen(R.dimen._10dp).toInt()
        val margin30 = getDimen(R.dimen._30dp).toInt()
        val radius = getDimen(R.dimen._16dp)
        // The default barrier members, media plus title on top and media plus description below.
        // TOP and BOTTOM then narrow one barrier to the text view only.
        containerView!!.findViewById<Barrier>(R.id.barrierTop).referencedIds = intArrayOf(
                containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id,
                containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id
        )
        containerView!!.findViewById<Barrier>(R.id.barrierBottom).referencedIds = intArrayOf(
                containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id,
                containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).id
        )
        when (style) {
            // TOP: the media card sits above guidelineTop and is centred across the width, and the
            // border card starts 30dp below the media's top edge, so the media overlaps the
            // border. The title and description are centred.
            Style.TOP -> {
                containerView!!.findViewById<Barrier>(R.id.barrierTop).referencedIds = intArrayOf(
                        containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id
                )
                containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).setAlignment(RenderTextLayoutView.Alignment.CENTER)
                containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setAlignment(RenderTextLayoutView.Alignment.CENTER)
                // The title spans cvBorder's width with 10dp on each side, and its top is linked
                // to cvBorder's bottom.
                val cs1 = ConstraintSet()
                cs1.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.START, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.START, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.END, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.END, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.TOP, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.BOTTOM, margin10)
                cs1.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                // The media's top is cleared and its bottom is pinned to guidelineTop. With both
                // start and end at 0, it is centred horizontally.
                val cs0 = ConstraintSet()
                cs0.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs0.clear(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.TOP)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.START, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.START, 0)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.END, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.END, 0)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.BOTTOM, containerView!!.findViewById<View>(R.id.guidelineTop).id, ConstraintSet.TOP, 0)
                cs0.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                // The border starts margin30 below the media's top edge and ends at
                // guidelineBottom.
                val cs2 = ConstraintSet()
                cs2.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs2.connect(containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.TOP, containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.TOP, margin30)
                cs2.connect(containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.BOTTOM, containerView!!.findViewById<View>(R.id.guidelineBottom).id, ConstraintSet.BOTTOM, 0)
                cs2.applyTo(containerView!!.findViewById(R.id.constraintLayout))
            }
            // BOTTOM mirrors TOP. The media hangs below guidelineBottom, and the border runs from
            // guidelineTop down to 30dp past the media's bottom edge.
            Style.BOTTOM -> {
                containerView!!.findViewById<Barrier>(R.id.barrierBottom).referencedIds = intArrayOf(
                        containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).id
                )
                containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).setAlignment(RenderTextLayoutView.Alignment.CENTER)
                containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setAlignment(RenderTextLayoutView.Alignment.CENTER)
                val cs1 = ConstraintSet()
                cs1.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.START, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.START, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.END, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.END, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.TOP, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.BOTTOM, margin10)
                cs1.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                // Frees the description's bottom so it no longer pulls against the media that now
                // sits below it.
                val cs4 = ConstraintSet()
                cs4.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs4.clear(containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).id, ConstraintSet.BOTTOM)
                cs4.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                // The media's bottom is cleared and its top is pinned below guidelineBottom,
                // centred horizontally.
                val cs3 = ConstraintSet()
                cs3.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs3.clear(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.BOTTOM)
                cs3.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.START, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.START, 0)
                cs3.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.END, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.END, 0)
                cs3.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.TOP, containerView!!.findViewById<View>(R.id.guidelineBottom).id, ConstraintSet.BOTTOM, 0)
                cs3.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                val cs2 = ConstraintSet()
                cs2.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs2.connect(containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.TOP, containerView!!.findViewById<View>(R.id.guidelineTop).id, ConstraintSet.TOP, 0)
                cs2.connect(containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.BOTTOM, containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.BOTTOM, margin30)
                cs2.applyTo(containerView!!.findViewById(R.id.constraintLayout))
            }
            // Media on the left. Its top and bottom are both tied to the parent, which centres it
            // vertically, and the title starts 10dp after it.
            Style.LEFT, Style.RECTANGLE, Style.ROUND -> {
                containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).setAlignment(RenderTextLayoutView.Alignment.LEFT)
                containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setAlignment(RenderTextLayoutView.Alignment.LEFT)
                // Removing first clears any earlier registration, so only ROUND ends up with the
                // listener and LEFT or RECTANGLE get a fixed 16dp radius instead.
                containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).removeOnLayoutChangeListener(this)
                if (style == Style.ROUND) {
                    // The round corners depend on the measured height, see onLayoutChange
                    containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).addOnLayoutChangeListener(this)
                } else {
                    containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).radius = radius
                }

                // The end link is cleared so the media keeps its own width at the start edge.
                val cs00 = ConstraintSet()
                cs00.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs00.clear(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.END)
                cs00.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.START, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.START, margin10)
                cs00.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.TOP, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.TOP, 0)
                cs00.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.BOTTOM, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.BOTTOM, 0)
                cs00.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                val cs1 = ConstraintSet()
                cs1.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.START, containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.END, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.END, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.END, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.TOP, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.TOP, 0)
                cs1.applyTo(containerView!!.findViewById(R.id.constraintLayout))

                // Anchors the description's bottom to the parent's bottom.
                val cs2 = ConstraintSet()
                cs2.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs2.connect(containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).id, ConstraintSet.BOTTOM, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.BOTTOM, 0)
                cs2.applyTo(containerView!!.findViewById(R.id.constraintLayout))
            }
            // RIGHT mirrors LEFT with right-aligned text. The media is pinned to the end with
            // 10dp, and the title runs from the border's start up to 10dp before the media.
            Style.RIGHT -> {
                containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).setAlignment(RenderTextLayoutView.Alignment.RIGHT)
                containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setAlignment(RenderTextLayoutView.Alignment.RIGHT)
                val cs0 = ConstraintSet()
                cs0.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs0.clear(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.START)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.END, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.END, margin10)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.TOP, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.TOP, 0)
                cs0.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.BOTTOM, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.BOTTOM, 0)
                cs0.applyTo(containerView!!.findViewById(R.id.constraintLayout))
                val cs1 = ConstraintSet()
                cs1.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.START, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.START, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.END, containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id, ConstraintSet.START, margin10)
                cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id, ConstraintSet.TOP, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.TOP, 0)
                cs1.applyTo(containerView!!.findViewById(R.id.constraintLayout))
                val cs2 = ConstraintSet()
                cs2.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
                cs2.connect(containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).id, ConstraintSet.BOTTOM, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.BOTTOM, 0)
                cs2.applyTo(containerView!!.findViewById(R.id.constraintLayout))
            }
        }
    }

    /**
     * Turns the title and description white only when isDarkMode holds. Otherwise the layout's own
     * colours are left alone.
     */
    private fun changeToDarkMode(){
        if(isDarkMode()) {
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvTitle)?.setTextColor(Color.WHITE)
            containerView?.findViewById<ReadMoreTextView>(R.id.tvDescription)?.setTextColor(Color.WHITE)
        }
    }

    /**
     * Dark mode counts only for home-screen holders and reads the app-wide selection held in
     * Solnoria.instance.
     */
    private fun isDarkMode() = isHome && Solnoria.instance.selectedDarkMode

    /**
     * Does nothing unless the item reports a video. Each call creates a fresh ExoPlayable from the
     * default creator, attaches the PlayerView and prepares it, and it hooks videoListener so the
     * thumbnail hides once frames render.
     */
    private fun setupPlayer() {
        if (item.isVideo()) {
            mediaUri = Uri.parse(item.getVideo())
            val exoCreator = ToroExo.with(itemView.context).defaultCreator
            playable = ExoPlayable(exoCreator,
                    mediaUri, null)
            playable?.playerView = containerView?.findViewById<PlayerView>(R.id.playerVideo)
            // Toro's VolumeInfo(mute, volume): the player starts muted, with its volume level at
            // 1.
            playable?.volumeInfo = VolumeInfo(true, 1f)
            playable?.prepare(true)
            // Without this listener, ivPhoto would keep covering the PlayerView.
            playable?.addEventListener(videoListener)
        }
    }

    /**
     * Starts playback only when the player is not already playing. A null playable means there is
     * no player to start.
     */
    private fun playVideo() {
        if (item.isVideo()) {
            if (playable?.isPlaying.value() == false) {
                playable?.play()
            }
        }
    }

    /**
     * Removes the listener before releasing, so a late frame callback cannot hide the thumbnail.
     * The PlayerView is also detached before release.
     */
    private fun releaseVideo() {
        if (item.isVideo()) {
            playable?.removeEventListener(videoListener)
            playable?.playerView = null
            playable?.release()
            // Shows the thumbnail again, so the media area is not blank without a player.
            containerView!!.findViewById<View>(R.id.ivPhoto).visible()
            // Cleared so that later play and pause calls do nothing until setupPlayer runs again.
            playable = null
        }
    }

    // Hides the thumbnail once the video shows its first frame
    private val videoListener = object : Playable.DefaultEventListener() {
        // videoListener is initialised after the init block, so it is still null during
        // construction. It is only used later, from setupPlayer and releaseVideo.
        override fun onRenderedFirstFrame() {
            containerView!!.findViewById<View>(R.id.ivPhoto).gone()
        }
    }

    /**
     * For Lottie items the animation JSON loads from iconUrl, the same field the plain-icon branch
     * uses for its image.
     */
    private fun setupAnimationView(){
        if (item.isLottie()){
            containerView!!.findViewById<LottieAnimationView>(R.id.animationView).setAnimationFromUrl(item.iconUrl.value())
        }
    }

    private fun playAnimationView(){
        if (item.isLottie()){
            containerView?.findViewById<LottieAnimationView>(R.id.animationView)?.playAnimation()
        }
    }

    /**
     * Cancels rather than pauses, so playAnimationView later starts the animation from its
     * beginning.
     */
    private fun releaseAnimationView(){
        if (item.isLottie()){
            containerView?.findViewById<LottieAnimationView>(R.id.animationView)?.cancelAnimation()
        }
    }

    /**
     * Prepares both media kinds; each helper checks the item type, so only the matching one acts.
     */
    fun setUpMedia(){
        setupPlayer()
        setupAnimationView()
    }

    /**
     * Playing relies on a prior setup. The video side does nothing while playable is null, and the
     * Lottie side plays whatever animation was loaded.
     */
    fun playMedia(){
        playVideo()
        playAnimationView()
    }

    /**
     * The video is paused only when it is playing, and the Lottie animation is paused in place, so
     * playMedia can resume both.
     */
    fun pauseMedia(){
        if(item.isVideo() && (playable?.isPlaying.value() == true) ){
            playable?.pause()
        }

        if (item.isLottie()){
            containerView?.findViewById<LottieAnimationView>(R.id.animationView)?.pauseAnimation()
        }
    }

    /**
     * Frees the video player and cancels the animation; call setUpMedia again before playing once
     * more.
     */
    fun releaseMedia(){
        releaseVideo()
        releaseAnimationView()
    }

    /**
     * Exposes the constructor flag; the function and the private property share the name legally.
     */
    fun isHome(): Boolean = isHome

    // Round style: the border becomes a pill and the media is inset by half the height difference
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Integer half of the height gap between the border and the media. For a 120px border and
        // an 80px media card, (120 - 80) / 2 = 20px, which becomes the media's start margin so its
        // left gap matches its top and bottom gaps.
        val margin10May = ((containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).height - containerView!!.findViewById<MaterialCardView>(R.id.flMedia).height) / 2)
        val margin10 = getDimen(R.dimen._10dp)
        // Adds a height-based share to the 10dp margin. With 10dp = 30px and a 120px border, 30 +
        // 120 / 5.65 = 30 + 21.24 = 51.24, truncated to 51px, which becomes the title's end
        // margin.
        val chargeMargin10 = (margin10.toDouble() + (containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).height) / 5.65).toInt()
        // Half the height as the radius turns the border into a pill: 120px gives 60f.
        containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).radius = containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).height / 2f

        // Applying ConstraintSets here can set off another layout pass and another callback, which
        // is why countLayoutChange limits how many times this runs.
        val cs00 = ConstraintSet()
        cs00.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
        cs00.connect(containerView!!.findViewById<MaterialCardView>(R.id.flMedia).id,
                ConstraintSet.START, containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout).id, ConstraintSet.START, margin10May)
        cs00.applyTo(containerView!!.findViewById(R.id.constraintLayout))

        val cs1 = ConstraintSet()
        cs1.clone(containerView!!.findViewById<ConstraintLayout>(R.id.constraintLayout))
        cs1.connect(containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle).id,
                ConstraintSet.END, containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).id, ConstraintSet.END, chargeMargin10)
        cs1.applyTo(containerView!!.findViewById(R.id.constraintLayout))
        // Stop listening once the remaining layout passes are used up
        if(countLayoutChange == 1){
            // Unregisters at the last counted pass. binData resets the counter to 3, but it does
            // not register the listener again.
            containerView!!.findViewById<MaterialCardView>(R.id.cvBorder).removeOnLayoutChangeListener(this)
        }
        // Counts down on every pass, including the one that removes the listener, which leaves the
        // counter at 0.
        countLayoutChange--
    }
}
