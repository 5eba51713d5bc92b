/*
 * Binds video news-detail items for the personal news detail list and lays each one out by the
 * host activity's `newsItem.typeShow`. Each `VideoVH` sets up a `CustomExoPlayerViewHelper`, a
 * horizontal list of custom links and a like/comment/share bar. `onBind` creates the helper on
 * first use and fills the thumbnail, title, description and counts. It then either prepares the
 * player and attaches the holder's `Player.EventListener`, or releases the binding. Likes pass
 * through the companion's `containLike` map, which every instance shares.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.home.adapter.CommunityAdapter
import com.solnoria.android.ui.main.news.adapter.AboutUsAdapter
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import java.util.TreeMap

/**
 * Adapter over `NewsDetail` items. `parent` is read for `newsItem?.typeShow` both when a holder is
 * created and when it binds, so those reads decide which views exist and how they are sized.
 */
class PersonalNewsDetailAdapter(
        inflater: LayoutInflater,
        private val listener: ItemListener?,
        var parent: PersonalNewsDetailActivity
) : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>(inflater) {
    /**
     * Companion state is shared by every adapter and holder. The like handler keys the map by
     * video id. The map starts as null and is nullable, so every access here uses safe calls with
     * `value()` defaults.
     */
    companion object {
        //lưu trữ các item hiện tại đã bấm like
        var containLike: TreeMap<Int, NewsDetail>? = null
    }

    /**
     * Of these callbacks, `VideoVH` calls `likeImage` and `shareVideo`.
     */
    interface ItemListener {
        fun addFriend(data: NewsDetail)

        fun cancelRequest(data: NewsDetail)

        fun likeImage(position: Int, data: NewsDetail)

        fun likeNews(position: Int, data: NewsDetail)

        fun shareImage(shareImageData: ShareImageData)

        fun shareNews()

        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
    }

    /**
     * Holder for a video item. `listener1` is the callback target, separate from the private
     * `listener` field, which is a `Player.EventListener`. `init` reads `typeShow` once. Type 1
     * looks up the stats views and `root`, type 2 looks up `cardRoot`, and any other value leaves
     * those fields null.
     */
    inner class VideoVH(itemView: View, listener1: ItemListener?) : DetailNewsToroPlayer(itemView) {
         /**
          * Read by the click handlers and the end-of-playback callback. Reading it before it is
          * assigned throws `UninitializedPropertyAccessException`.
          */
         lateinit var newsDetail: NewsDetail
        /**
         * Created lazily on the first `onBind` and kept for the holder's lifetime, so rebinding
         * reuses it.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        private val layoutLike: LikeCommentShareNewsDetailView = itemView.findViewById(R.id.layoutLikeVideo)
        private var mediaUri: Uri? = null
        val playerView: PlayerView = itemView.findViewById(R.id.playerVideoMyPostItem)
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        private val clVideo: ConstraintLayout = itemView.findViewById(R.id.clVideo)
        val imgPlay: ImageView = itemView.findViewById(R.id.iconPlayVideo)
        private val tvTitle: FontTextView = itemView.findViewById(R.id.tvTitle)
        val tvContent: ReadMoreTextView = itemView.findViewById(R.id.tvContent)
        val rvLink: Container = itemView.findViewById(R.id.rvCustomLink)
        private var line: View? = null
        private var imgCountLike: ImageView? = null
        private var cardContent: CardView? = null
        private var tvCountLike: FontTextView? = null
        private var tvCountComment: FontTextView? = null
        private var tvCountShare: FontTextView? = null
        private var root: ConstraintLayout? = null
        private var cardRoot:CardView? = null
        private var customLinkAdapter: LinksAdapter? = null
        /**
         * Keeps its own `helper` reference, which is separate from the holder's. Until `init` is
         * called every callback is a no-op through the safe calls; `onBind` calls `init` before
         * adding the listener to the player.
         */
        private val listener = object : Player.EventListener {
            private var helper: CustomExoPlayerViewHelper? = null
            fun init(helper: CustomExoPlayerViewHelper) {
                this.helper = helper
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                when (isLoading) {
                    true -> helper?.setLoadingEnable(true)
                    false -> helper?.setLoadingEnable(false)
                }
            }

            override fun onPlaybackStateChanged(state: Int) {
                // On any state change, if the helper reports it is not initialized, this sets the
                // data source from the helper's `uri` and calls `onReady` with its `cache`. The
                // `!!` throws if either is null. When `helper` is null, `value(false)` makes the
                // test pass, but `helper?.run` then does nothing.
                if (!helper?.isInitialized().value(false))
                    helper?.run { uri.run { setDataSource(this!!); cache.run { onReady(this!!) } } }
                when (state) {
                    // On end, the player view is hidden and the thumbnail is shown only when the
                    // video has a non-empty thumbnail, then the helper records the ended state.
                    Player.STATE_ENDED -> {
                        playerView.gone()
                        imgThumbnail visibleIf isNullOrEmpty(newsDetail.video?.thumbnail).not()
                        helper?.setStateEnd(true)
                    }
                }
            }

            // Player errors are ignored.
            override fun onPlayerError(error: ExoPlaybackException?) = Unit
        }
        /**
         * Value in dp. The fullscreen layout multiplies it by 2.5, giving 17.5 dp converted with
         * `dpToPx`.
         */
        private var marginItemLink = 7

        init {
            tvContent.setTypeReadMore(ReadMoreTextView.TypeReadMore.READ_MORE)
            layoutLike.hideBookMart(true)
            rvLink.setPlayerSelector(PlayerSelector.DEFAULT)
            rvLink.setPlayerDispatcher { initializationCount -> 1 }
            setContainer(rvLink)
            // Only the views looked up in this branch are non-null later. Code that reaches `root`
            // or `cardRoot` relies on the matching type having been set here.
            when (parent.newsItem?.typeShow) {
                1 -> {
                    line = itemView.findViewById(R.id.line)
                    imgCountLike = itemView.findViewById(R.id.imgCountLike)
                    cardContent = itemView.findViewById(R.id.cardContent)
                    tvCountLike = itemView.findViewById(R.id.tvCountLike)
                    tvCountComment = itemView.findViewById(R.id.tvCountComment)
                    tvCountShare = itemView.findViewById(R.id.tvCountShare)
                    root = itemView.findViewById(R.id.clRoot)
                }
                2 ->{
                    cardRoot = itemView.findViewById(R.id.cardRoot)
                    // `!!` throws if the type-2 layout has no `cardRoot` view. A radius of 0 gives
                    // square corners.
                    cardRoot!!.radius = 0f
                }

            }
            // Link taps route by `typeId`: 2 opens SNS explore, 3 opens the store page, and
            // anything else opens the custom news detail. Every route dereferences
            // `newsDetail.customer` with `!!`.
            customLinkAdapter = LinksAdapter(itemView.context, object : LinksAdapter.OnClickItem {
                override fun clickItem(data: CustomLink) {
                    if(data.typeId==2) NavigationManager.gotoSNSExplore(itemView.context, newsDetail.customer!!)
                    else if(data.typeId==3) NavigationManager.gotoPageSolnoriaStore(itemView.context, newsDetail.customer!!)
                    else NavigationManager.gotoNewsCustomDetail(itemView.context, data, newsDetail.customer!!)
                }
            }, true)
            // Spacing comes from a dimension resource, and the decoration and the layout manager
            // are both horizontal.
            val linkSpacing = getDimen(R.dimen._7dp).toInt()
            rvLink.addItemDecoration(SpacingCustomLinkDecoration(linkSpacing, LinearLayoutManager.HORIZONTAL))
            rvLink.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rvLink.adapter = customLinkAdapter


            // Runs only for a logged-in user on an item that has a video. It flips the like
            // locally and updates the bar, then records the item in `containLike` and reports it
            // through `likeImage` with the current adapter position.
            layoutLike.setOnClickLikeListener {
                if (Solnoria.isLogged()) {
                    if (newsDetail.video != null) {
                        // only one like is handled at a time, and never twice for the same video
                        if (containLike?.size.value(0) == 0 && containLike?.containsKey(this@VideoVH.newsDetail.video?.id).value(false).not()) {
                            val data = this@VideoVH.newsDetail.video!!
                            // Example: `liked` false with `countLikes` 10 gives `addNeg` 1, so the
                            // count becomes 11 and `liked` becomes true. Tapping again gives -1,
                            // which returns the count to 10.
                            val addNeg = if (data.liked.value(false)) -1L else 1L
                            data.countLikes += addNeg
                            data.liked = !data.liked
                            layoutLike.setStateLike(data.liked)
                            // A null video id is stored under key 0.
                            containLike?.put(this@VideoVH.newsDetail.video?.id.value(0), this@VideoVH.newsDetail)
                            // Type 1 delegates the count update to `likeType1`; every other type
                            // writes the new count straight to the bar.
                            if (parent.newsItem?.typeShow == 1) likeType1()
                            else layoutLike.setCountLike(this@VideoVH.newsDetail.video!!.countLikes)
                            listener1?.run { likeImage(adapterPosition, this@VideoVH.newsDetail) }
                        }
                    }
                }

            }
            layoutLike.setOnClickShareListener {
                // `video!!` throws for an item without a video. The customer falls back to
                // `value()`'s default when null.
                listener1?.run { shareVideo(ShareVideoData(this@VideoVH.newsDetail.video!!, this@VideoVH.newsDetail.customer.value()), this@VideoVH.newsDetail.customer.value()) }
            }
            // Logged-in users see the share list, and others are sent to registration.
            layoutLike.setOnClickCountShareListener {
                it vw "PackageItemInfo" k "Xem lượt chia sẻ"
                if (Solnoria.isLogged()) NavigationManager.gotoShareNews(itemView.context, this@VideoVH.newsDetail.video!!)
                else NavigationManager.gotoRegisterChatService(itemView.context)
            }
            layoutLike.setOnClickCommentListener {
                if (Solnoria.isLogged()) NavigationManager.gotoDetailComment(itemView.context, this@VideoVH.newsDetail, null, true)
                else NavigationManager.gotoRegisterChatService(itemView.context)
            }
            // Expanding the text animates the item container's height with a duration argument of
            // 300.
            tvContent.setOnClickReadMore {
                AnimUtils.makeContainerHeightAuto(itemView, 300) {}
            }
        }


        override fun getMediaUri(): Uri? = mediaUri

        override fun onSettled(container: Container) {

        }

        /**
         * The player asks to play when its locally visible rect is empty or when
         * `visibleAreaOffset` is at least 0.6.
         */
        override fun wantsToPlay(): Boolean {
            return Rect().run {
                playerView.getLocalVisibleRect(this)
                isEmpty || visibleAreaOffset >= 0.6
            }
        }

        /**
         * Players are ordered by adapter position, so an earlier row ranks ahead of a later one.
         */
        override fun getPlayerOrder(): Int = adapterPosition
        fun onBind(data: NewsDetail, pos: Int, shouldBind: Boolean) {
            // Built only once. The controller-visibility listener shows the play icon while the
            // controller is visible and hides it otherwise.
            helper ?: let {
                helper = playerView.run {
                    CustomExoPlayerViewHelper(
                            this,
                            imgThumbnail, clVideo, imgPlay, tvTitle

                    )
                }
                helper?.run {
                    setControllerVisibilityListener {
                        if (it == PlayerView.VISIBLE) setPlayVideoVisible() else setPlayVideoGone()
                    }
                }
            }
            helper?.run {
                // Returns from the whole of `onBind` when the item has no video. The description,
                // links, stats and player binding below are then left as they were.
                val post = data.video ?: return
                newDataId = post.id.value()
                // With a thumbnail, the image loader's callback sets the customer avatar. Without
                // one, the play icon and avatar are set straight away.
                if (post.thumbnail.isNotNullAndEmpty())
                    imgLoader(post.thumbnail!!) { mediaId: String? ->
                        helper?.setImageThumbnail(data.customer.value().avatar)
                    }
                else {
                    helper?.setPlayVideoVisible()
                    helper?.setImageThumbnail(data.customer.value().avatar)
                }
                // Every bind leaves the helper paused and muted.
                helper?.onPause()
                 if(post.title.isNullOrEmpty() || post.title.value().isEmpty()) tvTitle.gone()
                else tvTitle.visible()
                helper?.onMute()
                tvTitle.value = data.video?.title.value()
                tvTitle obtCss {
                    absoluteHeight = hsp(this@run)
                }
            }
            // The earlier return means `video` is non-null here, so `data.video!!` does not throw.
            tvContent visibleIf data.video?.description.isNotNullAndEmpty()
            tvContent.value = data.video?.description.value()
            rvLink visibleIf isNotNullAndEmpty(data.video!!.linkCustom)
            customLinkAdapter?.setDataSource(value(data.video?.linkCustom))
            // Only `FULLSCREEN` and `THUMBVIDEO` change sizes here; any other `typeShow` keeps the
            // defaults.
            when (parent.newsItem?.typeShow) {
                Constant.TypeNewsShow.FULLSCREEN -> {
                    // Without links, the title height is `hsp(root)` and the description height is
                    // half of it. With links, the helper space and the title height both subtract
                    // `dpToPx(17.5)`, and the description height drops to a third.
                    if (data.video?.linkCustom.isNullOrEmpty()){
                        helper?.setSpace(hsp(root))
                        tvTitle visibleIf isNullOrEmpty(data.video?.title).not()
                        if(isNullOrEmpty(data.video?.title).not()) tvTitle obtCss { absoluteHeight = hsp(root) }
                        if(isNullOrEmpty(data.video?.description).not()) tvContent obtCss { absoluteHeight = hsp(root) / 2 }
                    }
                    else {
                        helper?.setSpace(hsp(root) - dpToPx(marginItemLink * 2.5F))
                        tvTitle visibleIf isNullOrEmpty(data.video?.title).not()
                        if(isNullOrEmpty(data.video?.title).not()) tvTitle obtCss { absoluteHeight = hsp(root) / 2 - dpToPx(marginItemLink * 2.5F) }
                        if(isNullOrEmpty(data.video?.description).not()) tvContent obtCss { absoluteHeight = hsp(root) / 3 }
                    }
                    // The separator line is hidden when there are no links.
                    line gone data.video?.linkCustom.isNullOrEmpty()
                    layoutLike.setCountLike(data.video!!.countLikes)
                    layoutLike.setStateLike(data.video?.liked.value(false))
                    layoutLike.setCountShare(data.video!!.countShared)
                    layoutLike.setCountComment(data.video!!.countComments)

                }
                Constant.TypeNewsShow.THUMBVIDEO -> {
                    // Example: with `hsp(root)` 300 and `dpToPx(20F)` 60, the title and
                    // description heights are each 240 / 3 = 80 when both are present, or 240 / 2
                    // = 120 otherwise.
                    val slope = if (isNotEmpty((data.video?.title)) && isNotEmpty(data.video?.description)) 3 else 2
                    // Without links, the helper space is `hsp(root)` minus 3 dp. With links, it
                    // also subtracts 20 dp and the title's `hsp` value.
                    if (data.video?.linkCustom.isNullOrEmpty())
                        helper?.setSpace(hsp(root) - dpToPx(3F))
                    else helper?.setSpace(hsp(root) - dpToPx(20F) - hsp(tvTitle) - dpToPx(3F))

                    tvTitle visibleIf isNullOrEmpty(data.video?.title).not()
                    if (isNullOrEmpty(data.video?.title).not()) tvTitle obtCss { absoluteHeight = (hsp(root) - dpToPx(20F)) / slope }
                    if (isNullOrEmpty(data.video?.description).not()) {
                        tvContent obtCss { absoluteHeight = (hsp(root) - dpToPx(20F)) / slope }
                        // In this layout the description is capped at two lines.
                        tvContent.maxLines = 2
                    }
                }
            }

            // When binding, the listener gets the current helper, and any attached player is
            // prepared but held with `playWhenReady = false`. Removing the listener before adding
            // it keeps it from being registered twice on a reused player.
            if (shouldBind) {
                listener.init(helper!!)
                playerView.player?.run {
                    prepare()
                    playWhenReady = false
                    this.removeListener(listener)
                    this.addListener(listener)
                }
                // With no player attached, the helper preloads the video URL instead. The other
                // branch unbinds, and clears the helper when it reports completion or a queued
                // state.
                playerView.player ?: apply { helper?.preLoadVideo(data.video?.url.value()) }
            } else helper?.run { removeBind(); if (helper?.onComplete().value(false) || helper?.isQueue().value(false)) clear() }
        }

    }


}
