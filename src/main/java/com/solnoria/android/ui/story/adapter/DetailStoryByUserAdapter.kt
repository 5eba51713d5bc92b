/*
 * Renders each StoryDetail as one full-page story item and manages video playback and effect
 * animations for it. bind clears flBg, then builds the layers in a fixed order: background, main
 * media, extra media, then text. Later views stack above earlier ones, and each position and size
 * is a fraction of the screen width or activity height. The adapter tracks which holder is on
 * screen through currentPage and currentHolder. When that holder attaches, its video starts and
 * Listener.seen fires; on detach, its video is released and its effect sets are cancelled.
 */
package com.solnoria.android.ui.story.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnticipateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.story.ImageStory
import solnoria.com.core_app.data.model.story.ItemStoryAttributes
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.export_video.ExportVideoHelper
import com.solnoria.android.ui.story.StoryUtil
import com.solnoria.android.ui.story.ViewMoreStoryActivity
import com.solnoria.android.ui.story.ViewerStoryActivity
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.toColor
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo
import kotlinx.android.synthetic.main.layout_item_story_detail_by_user.*
import org.greenrobot.eventbus.EventBus

class DetailStoryByUserAdapter(inflater: LayoutInflater) :
    BaseAdapter<StoryDetail, DetailStoryByUserAdapter.DetailVh>(inflater) {
    /**
     * Position the host treats as on screen. It is compared with adapterPosition only when a
     * holder attaches, so changing it alone starts nothing.
     */
    var currentPage = 0
    /**
     * Holder that pauseVideoCurrentView and playVideoCurrentView act on. It is assigned only in
     * onViewAttachedToWindow.
     */
    var currentHolder: DetailVh? = null
    private var mListener: Listener? = null
    /**
     * Returns the current holder's flBg container, or null before any page has attached.
     */
    val currentView: View?
        get() = currentHolder?.getMainView()

    /**
     * Callbacks for viewing and reacting to a story. isPersonal comes from the story's shopId when
     * a story is seen, and is always true when it is liked.
     */
    interface Listener {
        fun seen(id: Int, isPersonal: Boolean)

        fun reaction(id: Int, type: String, isPersonal: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailVh {
        // Holders capture mListener here, so setListener must be called before holders are created
        // for them to report anything.
        return DetailVh(inflater.inflate(R.layout.layout_item_story_detail_by_user, parent, false), mListener)
    }

    override fun onViewAttachedToWindow(holder: DetailVh) {
        super.onViewAttachedToWindow(holder)
        // Both checks are needed: the position must be the current page, and re-attaching the same
        // holder must not restart its video or report seen twice. For example, with currentPage 3,
        // the first attach of the holder at position 3 makes it current and reports seen.
        if (currentPage == holder.adapterPosition && holder != currentHolder) {
            currentHolder = holder
            holder.startVideo()
            // The second argument is shopId.isNotNullAndZero(), so stories with a shopId are
            // reported differently from user stories.
            mListener?.seen(holder.data.id.value(), holder.data.shopId.isNotNullAndZero())
        }
    }

    override fun onViewDetachedFromWindow(holder: DetailVh) {
        super.onViewDetachedFromWindow(holder)
        // Releasing the playable nulls it, so the next startVideo builds a fresh player from the
        // start. Cancelling also drops the effect sets so a later startAnimate creates new ones.
        holder.stopVideo()
        holder.cancelAnimate()
    }

    fun setListener(listener: Listener?) {
        mListener = listener
    }

    fun pauseVideoCurrentView() {
        // Does nothing unless the playable is currently playing.
        currentHolder?.pauseVideo()
    }

    fun playVideoCurrentView() {
        // Resumes a paused player, or rebuilds it if the holder was detached.
        currentHolder?.restartVideo()
    }

    /**
     * Holds one story page. bind fills the fields below, and startVideo, stopVideo and
     * startAnimate read them afterwards.
     */
    class DetailVh(itemView: View, private val listener: Listener? = null) : BaseHolder<StoryDetail>(itemView) {
        /**
         * This field, mediaUri, thumbVideo and playbackInfo refer to the last video set up during
         * bind, which is the one that start, stop and pause act on.
         */
        private var playerView: PlayerView? = null
        private var mediaUri: Uri? = null
        private var thumbVideo: ImageView? = null
        private var playbackInfo: PlaybackInfo? = null
        private var playable: Playable? = null
        /**
         * Pairs an image effect id with the view to animate. It is set during bind only when
         * DataFactory returns an effect id, and read by startAnimate.
         */
        private var mainView: Pair<Int, View>? = null
        private var backgroundView: Pair<Int, View>? = null
        private var animationSetBg: AnimationSet? = null
        private var animationSetImage: AnimationSet? = null
        /**
         * Pairs each text effect id with its text view, in content order, for startAnimate.
         */
        private val textViews = mutableListOf<Pair<Int, View>>()
        lateinit var data: StoryDetail
            private set
        /**
         * Shared by every playable this holder creates: the thumbnail hides once the first frame
         * renders and reappears if playback fails.
         */
        private val listenerVideo = (object : Playable.DefaultEventListener() {
            override fun onRenderedFirstFrame() {
                thumbVideo?.gone()
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                thumbVideo?.visible()
            }
        })

        @SuppressLint("SetTextI18n")
        override fun bind(data: StoryDetail, position: Int) {
            // Holders are recycled, so per-story state is reset before rebuilding. Otherwise the
            // previous story's effects, text views or video would carry over.
            this.data = data
            textViews.clear()
            mainView = null
            backgroundView = null
            mediaUri = null
            thumbVideo = null
            val azi = Solnoria.getInstance().user
            // The like button is shown only to logged-in users viewing someone else's story. Shop
            // stories compare shopId with the user's shop id, and other stories compare userId
            // with use_id.
            flLike.setVisibility(
                if (data.shopId.isNotNullAndZero()) data.shopId != azi?.shop?.id && Solnoria.isLogged() else data.userId != azi?.use_id && Solnoria.isLogged()
            )
            // The viewer count is shown to logged-in users only when the like button is hidden,
            // which means on their own stories.
            llViewers.setVisibility(flLike.isVisible() != true && Solnoria.isLogged())
            if (llViewers.isVisible() == true) {
                // Fills the solnoria_key_0 placeholder in the API string with seenCount.
                tvCountView.asyncText(
                    getStringFromAPI(R.string.detail_24h_news_4, R.string.sum_viewer)
                        .replaceKeyContent(getString(R.string.solnoria_key_0) to data.seenCount.value())
                )
            }
            // "View more" is shown when the story has media items, products, links or news
            llViewMore.setVisibility(
                (data.type == 1 && (data.content?.count { it.type == 2 } ?: 0) > 0)
                        || (data.content?.count { it.type == 2 } ?: 0) > 0
                        || data.products.isNotNullAndEmpty()
                        || data.links.isNotNullAndEmpty()
                        || data.news != null
            )
            // Removes the views added by the previous bind. The call order below matters because
            // FrameLayout draws children in the order they were added.
            flBg.removeAllViews()
            showBackground()
            showMainMedia()
            showLabelMedia()
            showText()
        }

        fun getMainView(): View? {
            return flBg
        }

        /**
         * Picks the background source. Type 1 uses a gradient from bgColor, and type 2 with a
         * bgColor uses that solid color. Any other case uses content item 0 as an image or video
         * background, with an optional tinted overlay.
         */
        private fun showBackground() {
            when {
                data.type == 1 -> {
                    imgBg.setImageDrawable(null)
                    imgBg.background = StoryUtil.getGradientColor(data.bgColor.value())
                    flVideoBg.gone()
                    overLayView.gone()

                }
                data.type == 2 && data.bgColor.isNotNullAndEmpty() -> {
                    imgBg.setImageDrawable(null)
                    imgBg.setBackgroundColor(data.bgColor.toColor())
                    flVideoBg.gone()
                    overLayView.gone()
                }
                else -> {
                    data.content?.getAt(0)?.let { m ->
                        imgBg.background = null
                        when {
                            // A video background uses the layout's own player and thumbnail views.
                            // No background effect is registered for it.
                            m.attributes?.video.isNotNullAndEmpty() -> {
                                imgBg.setImageDrawable(null)
                                flVideoBg.visible()
                                setupVideoBg(m.attributes!!.video!!, m.attributes!!.image.value())
                            }
                            else -> {
                                flVideoBg.gone()
                                // A bgOverlay of exactly 0 loads the image unblurred.
                                if (m.attributes?.bgOverlay == 0f) {
                                    ImageUtils.loadImage(itemView.context, m.attributes!!.image.value(), imgBg)
                                } else {
                                    // Scales bgOverlay to the blur call's last argument. For
                                    // example, 50 gives 20; values below 2.5 truncate to 0.
                                    val bgOverValue = m.attributes?.bgOverlay.value() * 40 / 100
                                    ImageUtils.blurBackground(m.attributes!!.image.value(), imgBg, 25, bgOverValue.toInt())
                                }
                                // Only image backgrounds with a known effect id become animatable
                                // by startAnimate.
                                DataFactory.getImageEffectIdStory(m.attributes?.bgEffect)
                                    ?.let {
                                        backgroundView = it to imgBg
                                    }
                            }
                        }
                        if (m.attributes?.bgColor.isNotNullAndEmpty()) {
                            overLayView.visible()
                            overLayView.setBackgroundColor(m.attributes!!.bgColor!!.toColor())
                            // coverOverlayValue defaults to 0.5, so the overlay alpha becomes (255
                            // * 0.5).toInt() = 127.
                            overLayView.background.alpha = (255 * m.attributes!!.coverOverlayValue.value(0.5f)).toInt()
                        } else {
                            overLayView.gone()
                        }

                    }
                }
            }
        }

        /**
         * Adds a positioned image for a content item and returns it so showMainMedia can attach an
         * effect to it.
         */
        private fun addImage(attr: ItemStoryAttributes): View {
            val imageView = ImageView(itemView.context)
            // The view is added before its layoutParams are read because a new View has no layout
            // params until addView assigns the container's defaults.
            flBg.addView(imageView)

            val layoutParams = imageView.layoutParams
            val widthTmp = (attr.imgWidth * UIUtils.getScreenWidth(itemView.context)).toInt()
            val heightTmp = (attr.imgHeight * UIUtils.getActivityHeight(itemView.context)).toInt()

            // Circle and square images use the smaller side for both dimensions. For example,
            // imgWidth 0.5 on a 1080 px width gives 540, and imgHeight 0.2 on a 2000 px height
            // gives 400, so the result is 400x400.
            if (attr.typeImage == "circle" || attr.typeImage == "square") {
                if (widthTmp > heightTmp) {
                    layoutParams.width = heightTmp
                    layoutParams.height = heightTmp
                } else {
                    layoutParams.width = widthTmp
                    layoutParams.height = widthTmp
                }
            } else {
                layoutParams.width = widthTmp
                layoutParams.height = heightTmp
            }
            imageView.layoutParams = layoutParams
            imageView.clipToOutline = true
            imageView.cropToPadding = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            StoryUtil.setImageTypeStatic(
                attr.typeImage,
                imageView,
                ImageStory().apply { path = attr.image.value() },
                attr.border == 1)
            // Position and rotation are applied after layout. x and y are fractions of the screen
            // width and activity height, and rotation comes from attr.float.
            imageView.post {
                imageView.x = attr.x * UIUtils.getScreenWidth(itemView.context)
                imageView.y = attr.y * UIUtils.getActivityHeight(itemView.context)
                imageView.rotation = attr.float.value()
            }
            return imageView
        }

        /**
         * Draws the extra type-2 media items while skipping those already used. With a story
         * bgColor, index 0 is the main media. Without one, index 0 is the background and index 1
         * is the main media. Type 1 draws every item. For example, type 2 with no bgColor and
         * content of image, video, image draws only index 2.
         */
        private fun showLabelMedia() {
            data.content?.forEachIndexed { index, l ->
                if ((index > 0 && data.bgColor.isNotNullAndEmpty()) || (index > 1 && data.bgColor.isNullOrEmpty()) || data.type == 1) {
                    if (l.type == 2 && l.attributes != null) {
                        when {
                            l.attributes?.video.isNotNullAndEmpty() -> addVideo(l.attributes!!)
                            else -> addImage(l.attributes!!)
                        }
                    }
                }
            }
        }

        /**
         * Every type-1 content item becomes a FontTextView sized and positioned like the media.
         * Its attributes must be non-null.
         */
        @SuppressLint("PrivateResource")
        private fun showText() {
            data.content?.filter { it.type == 1 }?.forEach {
                val view = FontTextView(itemView.context)

                val attr = it.attributes!!
                view.text = attr.content
                // Text size defaults to 14 dip when the item has none.
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, attr.textSize.value(14).toFloat())
                view.setTextColor(attr.textColor.toColor())
                if (attr.bgColor.isNotNullAndEmpty()) {
                    view.setBackgroundColor(attr.bgColor!!.toColor())
                    // bgOverlay is used as a 0 to 1 opacity here. For example, 0.6 gives an alpha
                    // of 153.
                    view.background?.alpha = (attr.bgOverlay * 255).toInt()
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT)
                    view.background?.alpha = 0
                }
                view.setFont(DataFactory.getFontId(attr.font.value()))
                // Vertical centering is combined with the horizontal gravity derived from
                // textAlign.
                view.gravity = Gravity.CENTER_VERTICAL or DataFactory.getIconGravity(attr.textAlign.value())
                val widthTmp = (attr.width * UIUtils.getScreenWidth(itemView.context)).toInt()
                val heightTmp = (attr.height * UIUtils.getActivityHeight(itemView.context)).toInt()
                val layoutParams =
                    ViewGroup.LayoutParams(widthTmp, heightTmp)
                view.layoutParams = layoutParams

                flBg.addView(view)
                // Each text view is registered with its effect id so startAnimate can reveal and
                // animate it.
                textViews.add(DataFactory.getTextEffectId(attr.textEffect) to view)
                view.post {
                    view.x = attr.x * UIUtils.getScreenWidth(itemView.context)
                    view.y = attr.y * UIUtils.getActivityHeight(itemView.context)
                }
            }
        }

        /**
         * Adds a player for a video item with a thumbnail stacked above it, and for a bordered
         * circle also an outline ring. This holder's player fields are pointed at this video.
         */
        private fun addVideo(attr: ItemStoryAttributes) {
            // Inflated without a parent, so flBg.addView supplies the layout params read below.
            val pVideo = (LayoutInflater.from(itemView.context).inflate(
                R.layout.player_view_story,
                null,
                false
            ) as PlayerView).apply {
                clipToOutline = true
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
            playerView = pVideo
            mediaUri = Uri.parse(attr.video)
            playbackInfo = PlaybackInfo()
            // setupVideo needs mediaUri and playbackInfo, which are set just above.
            setupVideo()
            flBg.addView(pVideo)
            val layoutParams: ViewGroup.LayoutParams = pVideo.layoutParams
            val widthTmp = (attr.imgWidth * UIUtils.getScreenWidth(itemView.context)).toInt()
            val heightTmp = (attr.imgHeight * UIUtils.getActivityHeight(itemView.context)).toInt()

            // Uses the same sizing rule as addImage: circle and square shapes take the smaller
            // side.
            if (attr.typeImage == "circle" || attr.typeImage == "square") {
                if (widthTmp > heightTmp) {
                    layoutParams.width = heightTmp
                    layoutParams.height = heightTmp
                } else {
                    layoutParams.width = widthTmp
                    layoutParams.height = widthTmp
                }
            } else {
                layoutParams.width = widthTmp
                layoutParams.height = heightTmp
            }
            pVideo.layoutParams = layoutParams

            val imgThumbNail = ImageView(itemView.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            thumbVideo = imgThumbNail

            flBg.addView(imgThumbNail)
            val layoutThumb = imgThumbNail.layoutParams
            // The thumbnail copies the player's size so it fully covers the player until the first
            // frame renders.
            layoutThumb.width = pVideo.layoutParams.width
            layoutThumb.height = pVideo.layoutParams.height
            imgThumbNail.layoutParams = layoutThumb

            var borderThumb: View? = null
            when (attr.typeImage) {
                "circle" -> {
                    if (attr.border == 1) {
                        pVideo.background = getDrawable(R.drawable.bg_circle)
                        // A separate oval View with a white 4dp stroke draws the circle border
                        // above the thumbnail.
                        borderThumb = View(itemView.context).run {
                            flBg.addView(this)
                            val layoutParam = layoutParams
                            layoutParam.width = pVideo.layoutParams.width
                            layoutParam.height = pVideo.layoutParams.height
                            this.layoutParams = layoutParam
                            val border: GradientDrawable = GradientDrawable().apply {
                                shape = GradientDrawable.OVAL
                                setStroke(getIntDimen(R.dimen._4dp), Color.WHITE)
                            }
                            background = border
                            this
                        }
                    } else {
                        pVideo.background = getDrawable(R.drawable.bg_circle)
                    }
                    ImageUtils.loadCircleImage(itemView.context, attr.image.value(), imgThumbNail)
                }
                "square" -> {
                    if (attr.border == 1) {
                        val padding = getIntDimen(R.dimen._4dp)
                        // Padding insets the thumbnail so the border set on the player stays
                        // visible around it.
                        imgThumbNail.setPadding(padding, padding, padding, padding)
                        StoryUtil.setBorder(pVideo, null)
                    }
                    ImageUtils.loadImage(itemView.context, attr.image.value(), imgThumbNail)
                }
                else -> {
                    if (attr.border == 1) {
                        val padding = getIntDimen(R.dimen._4dp)
                        imgThumbNail.setPadding(padding, padding, padding, padding)
                        StoryUtil.setBorder(pVideo, null)
                    }
                    ImageUtils.loadImage(itemView.context, attr.image.value(), imgThumbNail)
                }
            }
            // All layered views get the same fractional position after layout so they overlap
            // exactly.
            pVideo.post {
                pVideo.x = attr.x * UIUtils.getScreenWidth(itemView.context)
                pVideo.y = attr.y * UIUtils.getActivityHeight(itemView.context)
                pVideo.rotation = attr.float.value()
            }
            imgThumbNail.post {
                imgThumbNail.x = attr.x * UIUtils.getScreenWidth(itemView.context)
                imgThumbNail.y = attr.y * UIUtils.getActivityHeight(itemView.context)
                imgThumbNail.rotation = attr.float.value()
            }
            borderThumb?.let {borderTmp ->
                borderTmp.post {
                    borderTmp.x = attr.x * UIUtils.getScreenWidth(itemView.context)
                    borderTmp.y = attr.y * UIUtils.getActivityHeight(itemView.context)
                }
            }
        }

        /**
         * Only type 2 stories have main media. It is item 1 when the story has no bgColor, because
         * item 0 then serves as the background; otherwise it is item 0. Only an image main item
         * gets an effect registered.
         */
        private fun showMainMedia() {
            if (data.type == 2) {
                data.content?.getAt(if (!data.bgColor.isNotNullAndEmpty()) 1 else 0)?.let { m ->
                    m.attributes?.let {
                        if (it.video.isNotNullAndEmpty()) {
                            addVideo(it)
                        } else {
                            val tmp = addImage(it)
                            DataFactory.getImageEffectIdStory(it.effect)?.let { id ->
                                mainView = id to tmp
                            }
                        }
                    }

                }
            }
        }

        /**
         * Routes the background video into the layout's fixed player and thumbnail. The thumbnail
         * image is loaded first so it shows until playback renders.
         */
        private fun setupVideoBg(url: String, thumb: String) {
            mediaUri = Uri.parse(url)
            playbackInfo = PlaybackInfo()
            playerView = playerViewBg
            thumbVideo = thumbnailBg
            ImageUtils.loadImage(itemView.context, thumb, thumbVideo)
            setupVideo()
        }

        /**
         * Creates a new ExoPlayable for mediaUri and attaches the shared listener and playerView.
         * playbackInfo must be non-null; a fresh PlaybackInfo starts playback from the beginning.
         */
        fun setupVideo() {
            playable = ExoPlayable(
                ToroExo.with(itemView.context).defaultCreator,
                mediaUri,
                null
            )
            playable!!.setPlaybackInfo(playbackInfo!!)
            playable!!.addEventListener(listenerVideo)
            playable!!.setPlayerView(playerView)
        }

        fun startVideo() {
            // Stories without a video leave mediaUri null after bind, so this call does nothing
            // for them.
            if (mediaUri != null) {
                // The playable is rebuilt here after stopVideo has nulled it.
                if (playable == null)
                    setupVideo()
                playable!!.play()
            }
        }

        fun stopVideo() {
            // The thumbnail is shown before release so the area is not left blank.
            thumbVideo?.visible()
            playable?.release()
            playable?.removeEventListener(listenerVideo)
            playable = null
        }

        fun pauseVideo() {
            if (playable?.isPlaying == true) {
                thumbVideo?.visible()
                playable?.pause()
            }
        }

        fun restartVideo() {
            thumbVideo?.gone()
            // Resumes the existing player when it is paused. Otherwise startVideo builds a player
            // if none exists, or calls play again on one that is already playing.
            if (playable != null && !playable!!.isPlaying) {
                playable?.play()
            } else {
                startVideo()
            }
        }

        /**
         * Click handlers are set once per holder and read data at click time, so they always use
         * the most recently bound story.
         */
        init {
            clRoot.setTextForViews()
            ivLike.setOnClickListener {
                startLikeAnimate()
                listener?.reaction(data.id.value(), "like", true)
            }
            llViewMore.setOnClickListener {
                // The story is posted as a sticky event before the activity starts, so the new
                // screen can receive it when it registers on EventBus.
                EventBus.getDefault().postSticky(data)
                itemView.context.startActivity(
                    Intent(
                        itemView.context,
                        ViewMoreStoryActivity::class.java
                    )
                )
            }
            llViewers.setOnClickListener {
                EventBus.getDefault().postSticky(data)
                it.context.startActivity(
                    Intent(
                        it.context,
                        ViewerStoryActivity::class.java
                    )
                )
            }
        }

        /**
         * Each tap adds a new heart to flLike. Over 2 seconds it fades from 1 to 0.1, spins 360
         * degrees, rises 200dp and shrinks to 20% around its center, then the view is removed.
         */
        private fun startLikeAnimate() {
            val imageView = AppCompatImageView(itemView.context)
            val layoutParams = FrameLayout.LayoutParams(
                getIntDimen(R.dimen._40dp),
                getIntDimen(R.dimen._40dp)
            )
            layoutParams.gravity = Gravity.BOTTOM
            imageView.layoutParams = layoutParams
            val padding = getIntDimen(R.dimen._5dp)
            imageView.setPadding(padding, padding, padding, padding)
            imageView.setColorFilter(getColor(R.color.white))
            imageView.setImageResource(R.drawable.icon_hear)
            flLike.addView(imageView)
            // The true argument makes every child animation share the AnticipateInterpolator set
            // below.
            val set = AnimationSet(true)
            val interpolator = AnticipateInterpolator(1.0f)
            set.interpolator = interpolator
            set.addAnimation(AlphaAnimation(1.0f, 0.1f))
            set.addAnimation(
                RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            )
            set.addAnimation(
                TranslateAnimation(
                    0.0f,
                    0.0f,
                    0.0f,
                    -getDimen(R.dimen._200dp)
                )
            )
            set.addAnimation(
                ScaleAnimation(
                    1f,
                    0.2f,
                    1f,
                    0.2f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
            )
            set.duration = 2 * DateUtils.SECOND_IN_MILLIS
            set.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // Removal is posted so it runs outside the animation callback.
                    flLike.post {
                        flLike.removeView(imageView)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // Started after the view is attached and laid out, so the relative pivots resolve
            // against its real size.
            imageView.post {
                imageView.startAnimation(set)
            }

        }


        /**
         * Reveals each text view and runs its text effect, then runs the effects of the main image
         * and the background image, if they were registered during bind.
         */
        fun startAnimate() {
            textViews.forEach {
                it.second.visible()
                ExportVideoHelper.startTextTranslate(AnimationSet(true),
                    it.first,
                    it.second
                )
            }
            if (mainView != null) {
                // The sets keep their end state through fillAfter and are reused until
                // cancelAnimate nulls them.
                animationSetImage = animationSetImage ?: AnimationSet(true).apply {
                    fillAfter = true
                }
                // The fields are re-read inside the posted block, so if cancelAnimate runs before
                // it executes, the nulled set causes the effect to be skipped.
                mainView!!.second.post {
                    val set = animationSetImage
                    val target = mainView
                    if (set != null && target != null) {
                        StoryUtil.startEffectAnimation(
                            set,
                            target.first,
                            target.second, true
                        )
                    }
                }
            }
            if (backgroundView != null) {
                animationSetBg = animationSetBg ?: AnimationSet(true).apply {
                    fillAfter = true
                }
                backgroundView!!.second.post {
                    val set = animationSetBg
                    val target = backgroundView
                    if (set != null && target != null) {
                        StoryUtil.startEffectAnimation(set, target.first,
                            target.second, true)
                    }
                }
            }
        }

        /**
         * Nulling the sets after cancelling makes the next startAnimate create fresh ones rather
         * than reuse cancelled sets.
         */
        fun cancelAnimate() {
            animationSetImage?.cancel()
            animationSetImage = null
            animationSetBg?.cancel()
            animationSetBg = null
        }
    }
}
