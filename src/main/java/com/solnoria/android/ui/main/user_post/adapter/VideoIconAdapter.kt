/*
 * Shows a post as a scrolling list: a title block first, then one row for each attached Icon item,
 * with inline video playback through the Toro player library. getItemViewType returns the adapter
 * position, so onCreateViewHolder gets a position and builds a holder suited to that row: row 0
 * always gets TitleVh, and later rows pick a holder from the item's type string. The video holders
 * give Toro their players; their bind sets mediaUri before initialize builds an
 * ExoPlayerViewHelper, and release tears the helper down. User actions on news rows go out through
 * the single Listener set with setListener.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.app.Activity
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.mentions.Suggestible
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.slideInTop
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.delay
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.layout_item_video_icon.*

class VideoIconAdapter(inflater: LayoutInflater) : BaseAdapter<Icon, BaseHolder<Icon>>(inflater) {

    // Optional receiver for like, comment and share actions; every call site uses a safe call, so
    // with no listener set clicks only change local UI state.
    private var mListener: Listener? = null

    // Header text read by TitleVh when row 0 binds; a change shows up only after that row is bound
    // again.
    var title: String? = null
    // Body text for the header row, read by TitleVh the same way as title.
    var content: String? = null
    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    // Callbacks for user actions on news rows; isVideo is true only for the "video_news" type, so
    // "video_link" rows pass false.
    interface Listener {
        fun playWithPosition(position: Int, y: Int)
        fun likeImage(id: Long, position: Int, liked: Boolean, isVideo: Boolean)
        fun shareImage(id: Long, data: Icon, isVideo: Boolean)
        fun commentImage(id: Long, isVideo: Boolean)
        fun openListShare(id: Long, isVideo: Boolean)
        fun openListLike(id: Long, isVideo: Boolean)
    }

    // Because getItemViewType returns the position, the position parameter here is the row index
    // rather than a shared view type, and each row gets its own holder type; dataSource[position]
    // is then the item shown in that row.
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): BaseHolder<Icon> {
        // Row 0 is always the header and ignores its data item's type; for other rows "icon"
        // selects IconVH, the four news and link types select ImageVh, and any other type,
        // including "video", falls to MediaIconVh.
        return when (position) {
            0 -> TitleVh(inflater.inflate(R.layout.layout_item_title_content, parent, false))
            else -> {
                when (dataSource[position].type) {
                    "icon" -> IconVH(inflater.inflate(R.layout.layout_item_content_icon, parent, false))
                    "image_news", "video_news", "image_link", "video_link" -> ImageVh(
                        inflater.inflate(
                            R.layout.layout_item_image_icon_detail,
                            parent,
                            false
                        )
                    )
                    else -> MediaIconVh(inflater.inflate(R.layout.layout_item_video_icon, parent, false))
                }
            }
        }
    }

    // Shows a plain image or a video with a thumbnail, plus title and description, and plays the
    // video through Toro once enough of the row is on screen.
    inner class MediaIconVh(itemView: View) : BaseHolder<Icon>(itemView), ToroPlayer {

        /**
         * Parsed in bind and read in initialize; initialize force-unwraps it, so bind must run for
         * a video item before Toro initializes this player.
         */
        private var mediaUri: Uri? = null
        /**
         * Created lazily in initialize, only for video items, and set back to null in release;
         * while it is null, play, pause and isPlaying do nothing or report false.
         */
        private var helper: ExoPlayerViewHelper? = null
        /**
         * Kept from the last bind so initialize can check the item type.
         */
        private lateinit var data: Icon

        override fun bind(data: Icon, position: Int) {
            this.data = data
            // Only the exact type "video" gets the player; every other type reaching this holder
            // is drawn as a still image.
            if (data.type == "video") {
                flVideo.visible()
                image.gone()
                mediaUri = Uri.parse(data.videoUrl)
                // The ratio comes from the video's pixel size, for example 1920 by 1080 gives
                // "1920:1080"; a missing or zero dimension falls back to "1:1".
                val ratio: String =
                    if (data.videoWidth?.isNotNullAndZero() == true && data.videoHeight?.isNotNullAndZero() == true) {
                        "${data.videoWidth}:${data.videoHeight}"
                    } else {
                        "1:1"
                    }
                // The "1:1" fallback uses zoom to crop the video to the square box, while a known
                // ratio uses fill, since the box already matches the video's shape.
                if (ratio == "1:1") {
                    playerVideo.resizeMode = RESIZE_MODE_ZOOM
                } else {
                    playerVideo.resizeMode = RESIZE_MODE_FILL
                }
                // A height of 0 is ConstraintLayout's match-constraint size, which leaves
                // clMedia's height to the ratio set by the next call.
                clMedia.layoutParams.height = 0
                clMedia.changeRatioHeightView(clRoot, ratio)
                // The thumbnail and play icon stay up until the first video frame renders, when
                // the player listener hides them.
                imgThumbnail.visible()
                iconPlayVideo.visible()
                ImageUtils.glideApp(itemView.context, data.videoThumbUrl.value(), true)
                    ?.into(imgThumbnail)
            } else {
                flVideo.gone()
                image.visible()
                // The same fallback rule as for video, applied to the image's own width and
                // height.
                val ratio: String =
                    if (data.imageWidth?.isNotNullAndZero() == true && data.imageHeight?.isNotNullAndZero() == true) {
                        "${data.imageWidth}:${data.imageHeight}"
                    } else {
                        "1:1"
                    }
                clMedia.changeRatioHeightView(clRoot, ratio)
                ImageUtils.glideApp(itemView.context, data.imageUrl.value(), ratio != "1:1")
                    ?.into(image)
            }
            tvTitle.text = data.title
            tvDescription.text = data.desc
            // The 20dp bottom margin is set again on every bind, but only when the row's layout
            // params support margins.
            if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = getDimen(R.dimen._20dp).toInt()
            }
        }

        /**
         * Mention clicks are dropped here, so tapping a span does nothing.
         */
        private var onClickSpan: OnClickSpan = object : OnClickSpan {
            override fun onClick(suggestible: Suggestible) {
                // Mention clicks are ignored here
            }
        }

        /**
         * Only the first-frame event has work; the other callbacks are empty.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {

            // Swaps the thumbnail for live video and turns on the volume control, if the player
            // view holds a CustomControlView with that id.
            override fun onFirstFrameRendered() {
                imgThumbnail.gone()
                iconPlayVideo.gone()
                playerVideo.findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
            }

            override fun onPaused() {
            }

            override fun onPlaying() {
            }

            override fun onBuffering() {
            }

            override fun onCompleted() {
            }
        }

        /**
         * Reports false while no helper exists, for example for image items or after release.
         */
        override fun isPlaying(): Boolean {
            return helper?.isPlaying == true
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        override fun pause() {
            helper?.pause()
        }

        override fun wantsToPlay(): Boolean {
            // Toro plays this row only while the visible area offset measured for clRoot is at
            // least 0.7.
            return ToroUtil.visibleAreaOffset(this, clRoot) >= 0.7f
        }

        override fun play() {
            helper?.play()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Without a helper, a new default PlaybackInfo is returned, so playback starts from
            // the beginning.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Puts the thumbnail and play icon back so the next playback starts behind its cover, then
         * detaches the listener, frees the player and clears the helper so the next initialize
         * builds a fresh one.
         */
        override fun release() {
            iconPlayVideo.visible()
            imgThumbnail.visible()
            helper?.run {
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

        /**
         * Reuses an existing helper; otherwise it builds one only for "video" items, using
         * mediaUri from bind, and registers the first-frame listener before initializing with the
         * saved playback state.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null) {
                if (data.type == "video") {
                    helper = ExoPlayerViewHelper(this, mediaUri!!).apply {
                        addPlayerEventListener(listener)
                    }
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        /**
         * Toro orders players by their adapter position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }
    }

    // Each position is its own view type, which is what lets onCreateViewHolder choose a layout
    // from dataSource by index.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    // Shows an icon next to a title and description, with the icon placed by the item's position
    // field.
    inner class IconVH(itemView: View) : BaseHolder<Icon>(itemView) {
        private val tvTitle: FontTextView = itemView.findViewById(R.id.tvTitle)
        private val tvContent: FontTextView = itemView.findViewById(R.id.tvContent)
        private val imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)
        private val clRoot: ConstraintLayout = itemView.findViewById(R.id.clIcon)
        override fun bind(data: Icon, position: Int) {
            // Text and icon tint are forced to white on each bind, whatever the layout sets.
            tvTitle.setTextColor(getColor(R.color.white))
            tvContent.setTextColor(getColor(R.color.white))
            tvTitle.text = data.title
            tvContent.text = data.desc
            imgIcon.setColorFilter(getColor(R.color.white))
            ImageUtils.loadImage(itemView.context, data.iconUrl.value(), imgIcon)
            // The current constraints are cloned and edited, then applied at the end; a position
            // other than "right", "left" or "center" leaves the cloned layout as it is.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clRoot)
            when (data.position) {
                "right" -> {

                    constraintSet.connect(R.id.imgIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.setMargin(R.id.imgIcon, ConstraintSet.TOP, getDimen(R.dimen._7dp).toInt())
                    constraintSet.clear(R.id.imgIcon, ConstraintSet.START)
                    constraintSet.setMargin(R.id.imgIcon, ConstraintSet.END, getDimen(R.dimen._5dp).toInt())
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.END, R.id.imgIcon, ConstraintSet.START)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.setMargin(R.id.tvTitle, ConstraintSet.TOP, 0)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.END, R.id.tvTitle, ConstraintSet.END)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.TOP, R.id.tvTitle, ConstraintSet.BOTTOM)
                    tvTitle.gravity = Gravity.END
                    tvContent.gravity = Gravity.END
                }
                "left" -> {
                    constraintSet.connect(R.id.imgIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.setMargin(R.id.imgIcon, ConstraintSet.TOP, getDimen(R.dimen._7dp).toInt())
                    constraintSet.setMargin(R.id.imgIcon, ConstraintSet.START, getDimen(R.dimen._5dp).toInt())
                    constraintSet.clear(R.id.imgIcon, ConstraintSet.END)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.START, R.id.imgIcon, ConstraintSet.END)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.setMargin(R.id.tvTitle, ConstraintSet.TOP, 0)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.START, R.id.tvTitle, ConstraintSet.START)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.TOP, R.id.tvTitle, ConstraintSet.BOTTOM)
                    tvTitle.gravity = Gravity.START
                    tvContent.gravity = Gravity.START
                }
                "center" -> {
                    constraintSet.connect(R.id.imgIcon, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    constraintSet.setMargin(R.id.imgIcon, ConstraintSet.TOP, 0)
                    constraintSet.connect(R.id.imgIcon, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(
                        R.id.tvTitle,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(R.id.tvTitle, ConstraintSet.TOP, R.id.imgIcon, ConstraintSet.BOTTOM)
                    constraintSet.setMargin(R.id.tvTitle, ConstraintSet.TOP, 0)
                    constraintSet.connect(
                        R.id.tvContent,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    constraintSet.connect(R.id.tvContent, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(R.id.tvContent, ConstraintSet.TOP, R.id.tvTitle, ConstraintSet.BOTTOM)
                    tvTitle.gravity = Gravity.CENTER_HORIZONTAL
                    tvContent.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            constraintSet.applyTo(clRoot)
            if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = getDimen(R.dimen._20dp).toInt()
            }
        }
    }

    // Shows a news or link item as an image or a video, with a read-more text block over the media
    // and a like, comment and share bar that appears only after the text expands.
    inner class ImageVh(itemView: View) : BaseHolder<Icon>(itemView), ToroPlayer {

        private val tvTitle: FontTextView = itemView.findViewById(R.id.tvTitle)
        private val tvContent: ReadMoreTextView = itemView.findViewById(R.id.tvContent)
        private val image: ImageView = itemView.findViewById(R.id.image)
        /**
         * These fields are not private, while the other views in this holder are.
         */
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        val imgPlay: ImageView = itemView.findViewById(R.id.iconPlayVideo)
        val playerVideo: PlayerView = itemView.findViewById(R.id.playerVideo)
        private val clRoot: ConstraintLayout = itemView.findViewById(R.id.clRoot)
        private val flVideo: FrameLayout = itemView.findViewById(R.id.flVideo)
        private val tvDetail: FontTextView = itemView.findViewById(R.id.tvDetail)
        val llContent: LinearLayout = itemView.findViewById(R.id.llContent)
        val likeView: LikeCommentShareView = itemView.findViewById(R.id.likeView)
        /**
         * Set by bind; the click handlers made in init read it when clicked, so they always act on
         * the item currently bound.
         */
        lateinit var data: Icon
        private var mediaUri: Uri? = null
        private var helper: ExoPlayerViewHelper? = null

        /**
         * Listeners are attached once when the holder is made, not on each bind, and all of them
         * read data at click time.
         */
        init {
            tvContent.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
            tvContent.setOnClickReadMore {
                expandText()
            }
            tvContent.setOnClickListener {
                expandText()
            }

            tvTitle.setOnClickListener {
                expandText()
            }

            tvDetail.setTouchableOpacity()
            // The detail button opens the item's saveLink in the in-app browser; bind shows it
            // only for link types.
            tvDetail.setOnClickListener {
                Navigator.openSolnoriaBrowser(it.context, data.saveLink.value())
            }
            // Tapping the image expands the text for "image_news" but opens the link detail screen
            // for "image_link", with the id narrowed to Int.
            image.setOnClickListener {
                if (data.type == "image_news") {
                    expandText()
                } else if (data.type == "image_link") {
                    Navigator.openDetailLinks(itemView.context, data.id.value().toInt(), data.typeLink.value())
                }
            }
            // The like toggle runs only after checkLogin calls back, and only for news types; it
            // updates the UI first, then tells the listener, for example liked false with 5 likes
            // becomes liked true with 6.
            likeView.setOnClickLikeListener { view ->
                Solnoria.getInstance().checkLogin(view.context as Activity) {
                    if (data.type == "image_news" || data.type == "video_news") {
                        data.liked = !data.liked
                        likeView.setStateLike(data.liked)
                        data.countLike += if (data.liked) 1 else -1
                        likeView.setCountLike(data.countLike)
                        mListener?.likeImage(
                            data.id.value(),
                            adapterPosition,
                            data.liked,
                            data.type == "video_news"
                        )
                    }
                }

            }
            // The video surface follows the image's tap rule: expand for "video_news", open link
            // details for "video_link"; the safe call skips this when the player has no surface
            // view.
            playerVideo.videoSurfaceView?.setOnClickListener {
                if (data.type == "video_news") {
                    expandText()
                } else if (data.type == "video_link") {
                    Navigator.openDetailLinks(itemView.context, data.id.value().toInt(), data.typeLink.value())
                }
            }
            likeView.setOnClickCommentListener {
                mListener?.commentImage(data.id.value(), data.type == "video_news")
            }
            likeView.setOnClickShareListener {
                mListener?.shareImage(data.id.value(), data, data.type == "video_news")
            }
            likeView.setOnClickListLikeListener {
                mListener?.openListLike(data.id.value(), data.type == "video_news")
            }
            likeView.setOnClickCountShareListener {
                mListener?.openListShare(data.id.value(), data.type == "video_news")
            }
        }

        /**
         * Moves the text block from over the bottom of the media to just below it, with a 10dp
         * gap, slides it in, and expands the text; whether the image or the video frame is visible
         * decides which view it goes under.
         */
        fun expandText() {
            val constraintSet = ConstraintSet()
            constraintSet.clone(clRoot)
            val idReference = if (image.isVisible()) {
                R.id.image
            } else {
                R.id.flVideo
            }
            // If llContent's top is already tied to the media's bottom, the text is already
            // expanded and nothing happens; bind clears that top constraint, so a bound row can
            // expand once again.
            if (constraintSet.getConstraint(R.id.llContent).layout.topToBottom != idReference) {
                llContent.gone()
                // The like bar becomes visible only here, and only for news types; bind always
                // hides it.
                likeView.setVisibility(data.type == "video_news" || data.type == "image_news")
                // Clearing the bottom constraint first stops the old bottom anchor from
                // conflicting with the new top anchor.
                constraintSet.clear(R.id.llContent, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.llContent, ConstraintSet.TOP, idReference, ConstraintSet.BOTTOM, getDimen(R.dimen._10dp).toInt())
                constraintSet.applyTo(clRoot)
                llContent.slideInTop(500)
                tvContent.expandableText()
            }
        }

        /**
         * Resets the row to its collapsed state each time: text shown and collapsed, llContent
         * pinned to the parent's bottom, like bar hidden.
         */
        override fun bind(data: Icon, position: Int) {
            this.data = data
            // An empty description hides the content view; the title visibility is left to
            // showTextView.
            tvTitle.showTextView(data.title)
            if (data.desc.isNotNullAndEmpty()) {
                tvContent.visible()
                tvContent.setHtml(data.desc.value())
            } else {
                tvContent.gone()
            }
            // Collapsing here keeps a recycled holder from showing text expanded for a previous
            // item.
            tvContent.resetToCollapse()
            llContent.visible()
            //setup images
            when (data.type) {
                "image_news", "image_link" -> {
                    flVideo.gone()
                    image.visible()
                    // The image is requested at the screen width with its original height, so tall
                    // images are not cut down to a fixed size.
                    ImageUtils.glideApp(itemView.context, data.imageUrl.value(), true)
                        ?.override(UIUtils.getScreenWidth(itemView.context), Target.SIZE_ORIGINAL)
                        ?.into(image)
                    // Only link types show the detail button, and the same holds in the video
                    // branch.
                    tvDetail.setVisibility(data.type == "image_link")
                }
                "video_news", "video_link" -> {
                    flVideo.visible()
                    image.gone()
                    tvDetail.setVisibility(data.type == "video_link")
                    mediaUri = Uri.parse(data.videoUrl)
                    // Same rule as in MediaIconVh: a known video width and height give "w:h", and
                    // anything missing or zero gives "1:1", with zoom used for that fallback.
                    val ratio: String =
                        if (data.videoWidth?.isNotNullAndZero() == true && data.videoHeight?.isNotNullAndZero() == true) {
                            "${data.videoWidth}:${data.videoHeight}"
                        } else {
                            "1:1"
                        }
                    flVideo.changeRatioHeightView(clRoot, ratio)
                    if (ratio == "1:1") {
                        playerVideo.resizeMode = RESIZE_MODE_ZOOM
                    } else {
                        playerVideo.resizeMode = RESIZE_MODE_FILL
                    }
                    imgThumbnail.visible()
                    imgPlay.visible()
                    ImageUtils.loadImage(itemView.context, data.videoThumbUrl.value(), imgThumbnail)
                }
            }
            // Counts and like state are set only for news types; link rows leave the bar's old
            // values in place, but the bar is hidden at the end of bind.
            if (data.type == "image_news" || data.type == "video_news") {
                likeView.setStateLike(data.liked)
                likeView.setCountLike(data.countLike)
                likeView.setCountComment(data.countComment)
                likeView.setCountShare(data.countShare)
            }
            // Clearing the top and pinning the bottom lays llContent over the bottom of the media,
            // which is also what makes expandText's check pass again.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clRoot)
            constraintSet.clear(R.id.llContent, ConstraintSet.TOP)
            constraintSet.connect(R.id.llContent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(clRoot)
            likeView.hideBookMart(true)
            likeView.gone()
        }

        /**
         * Flips the like state and moves the count by one, without checking the item type; for
         * example liked true with 6 likes becomes liked false with 5.
         */
        override fun baseBind(data: Icon, position: Int, payload: MutableList<Any>?) {
            data.liked = !data.liked
            likeView.setStateLike(data.liked)
            data.countLike += if (data.liked) 1 else -1
            likeView.setCountLike(data.countLike)
        }

        private val listener = object : ToroPlayer.SimpleEventListener() {

            // On the first frame the cover and play icon are hidden and the volume is enabled;
            // then, 1500 later and only for "video_link", the text block moves under the video
            // with the same check as expandText, but the like bar is left alone and the text stays
            // collapsed.
            override fun onFirstFrameRendered() {
                imgThumbnail.gone()
                imgPlay.gone()
                playerVideo.findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
                delay(1500) {
                    val constraintSet = ConstraintSet()
                    if (data.type == "video_link") {
                        constraintSet.clone(clRoot)
                        val idReference = R.id.flVideo
                        if (constraintSet.getConstraint(R.id.llContent).layout.topToBottom != idReference) {
                            llContent.gone()
                            constraintSet.clear(R.id.llContent, ConstraintSet.BOTTOM)
                            constraintSet.connect(R.id.llContent, ConstraintSet.TOP, idReference, ConstraintSet.BOTTOM, getDimen(R.dimen._10dp).toInt())
                            constraintSet.applyTo(clRoot)
                            llContent.slideInTop(500)
                        }
                    }
                }
            }

            override fun onPaused() {
            }

            override fun onPlaying() {
            }

            override fun onBuffering() {
            }

            override fun onCompleted() {
            }
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying == true
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        override fun pause() {
            helper?.pause()
        }

        override fun wantsToPlay(): Boolean {
            // Same 0.7 visibility threshold as MediaIconVh.
            return ToroUtil.visibleAreaOffset(this, clRoot) >= 0.7f
        }

        override fun play() {
            helper?.play()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Restores the cover image and play icon, then frees the player so a later initialize
         * builds a new helper.
         */
        override fun release() {
            imgPlay.visible()
            imgThumbnail.visible()
            helper?.run {
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

        /**
         * Builds a helper only for "video_news" and "video_link", using mediaUri from bind; for
         * image types the helper stays null and initialize does nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null) {
                if (data.type == "video_news" || data.type == "video_link") {
                    helper = ExoPlayerViewHelper(this, mediaUri!!).apply {
                        addPlayerEventListener(listener)
                    }
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        /**
         * Toro orders players by their adapter position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }
    }


    // Header row; it ignores its Icon item and shows the adapter's title and content fields
    // instead.
    inner class TitleVh(itemView: View) : BaseHolder<Icon>(itemView) {
        val tvTitle: FontTextView = itemView.findViewById(R.id.tvTitle)
        val tvContent: FontTextView = itemView.findViewById(R.id.tvContent)
        override fun bind(data: Icon, position: Int) {
            // A null title skips this block, so tvTitle keeps whatever visibility and text it
            // already had; otherwise the text is converted to spans off the main flow, and the
            // view is hidden when the result is empty.
            title?.let { title ->
                title.asyncTextWithTags {
                    it.convertToNewsSpan(
                        null,
                        listener = onClickSpan,
                        result = { spanString ->
                            if (spanString.isNotEmpty()) {
                                tvTitle.visible()
                                tvTitle.text = spanString
                            } else {
                                tvTitle.gone()
                            }
                        }
                    )
                }
            }
            // Same path as the title: a null content field leaves tvContent unchanged, and an
            // empty span result hides it.
            content?.let { content ->
                content.asyncTextWithTags {
                    it.convertToNewsSpan(
                        null,
                        listener = onClickSpan,
                        result = { spanString ->
                            if (spanString.isNotEmpty()) {
                                tvContent.visible()
                                tvContent.text = spanString
                            } else {
                                tvContent.gone()
                            }
                        }
                    )
                }
            }
            if (itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = getDimen(R.dimen._20dp).toInt()
            }
        }

        /**
         * Mention clicks in the header spans are dropped, so tapping one does nothing.
         */
        var onClickSpan: OnClickSpan = object : OnClickSpan {
            override fun onClick(suggestible: Suggestible) {
                // Mention clicks are ignored here
            }
        }
    }


}
