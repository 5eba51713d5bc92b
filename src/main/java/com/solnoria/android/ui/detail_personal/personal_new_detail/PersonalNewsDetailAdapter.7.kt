/*
 * Shows NewsDetail items on the personal news detail screen through two view holders: MyPostVH, a
 * post card with a like/comment/share bar and a horizontal list of links, and VideoVH, an inline
 * video player. Both are inner classes built on DetailNewsToroPlayer, and VideoVH drives playback
 * through the Toro player callbacks. MyPostVH reads the hosting activity in parent while it is
 * being built, so parent must be set before the first holder is created. Its click handlers read
 * data, so data must be bound before any click. User actions first update the local Post and then
 * go out through ItemListener.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareText
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.Constants
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.getStringRes
import com.solnoria.android.utils.hideProgress
import com.solnoria.android.utils.showToast
import com.daimajia.androidanimations.library.YoYo

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import io.reactivex.disposables.CompositeDisposable

class PersonalNewsDetailAdapter(private val listener: PersonalNewsDetailAdapter.ItemListener) :
    BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {
    /**
     * Hosting activity. It is lateinit, so it must be assigned before any MyPostVH is constructed,
     * because that init reads parent.newsItem and registers a state listener on it.
     */
    lateinit var parent: PersonalNewsDetailActivity

    /**
     * Callbacks supplied by the host. MyPostVH calls likeImage and shareImage only after it has
     * updated its own state. shareVideo goes through the adapter's own listener.
     */
    interface ItemListener {
        fun likeNews(position: Int, data: NewsDetail)
        fun likeImage(position: Int, data: NewsDetail)
        fun shareNews()
        fun addFriend(data: NewsDetail)
        fun cancelRequest(data: NewsDetail)
        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
        fun shareImage(shareImageData: ShareImageData)
    }

    /**
     * The listener parameter is used only by the like handler. The disc click uses the adapter's
     * listener field.
     */
    inner class MyPostVH(itemView: View, listener: ItemListener) : DetailNewsToroPlayer(itemView) {
        val rvLink: Container = itemView.findViewById(R.id.rvCustomLink)
        /**
         * Post shown by this holder. Every click handler in init reads it, so a click that arrives
         * before it is assigned throws.
         */
        lateinit var data: Post
        /**
         * Parent news item. When it is null, like toggles only change the local Post and a share
         * reports nothing.
         */
        var newsDetail: NewsDetail? = null
        private val layoutLike: LikeCommentShareNewsDetailView = itemView.findViewById(R.id.layoutLike)
        private val tvShowMore: FontTextView = itemView.findViewById(R.id.tvShowMoreMyPost)
        val tvContent: FontTextView = itemView.findViewById(R.id.tvDescriptionMyPostItem)
        private var compositeDisposable = CompositeDisposable()
        private val tvContentShort: FontTextView = itemView.findViewById(R.id.tvContentShortMyPost)
        private val clCard: ConstraintLayout = itemView.findViewById(R.id.clCard)
        private val llTextImage: LinearLayout = itemView.findViewById(R.id.llTextMyPost)
        private val imgImage: ImageView = itemView.findViewById(R.id.imgImageMyPostItem)
        val tvContentSlide: TextViewAnimations = itemView.findViewById(R.id.tvContentSlideItem)
        private val tvContentImage: FontTextView = itemView.findViewById(R.id.tvContent)
        private val flAnimation: ViewAnimator = itemView.findViewById(R.id.flContentSlideItem)
        private val imgBg: ImageView = itemView.findViewById(R.id.imgBgMyPostItem)
        private val bgOpacity: View = itemView.findViewById(R.id.bgOpacityMyPostItem)
        private val layoutDetail: ConstraintLayout = itemView.findViewById(R.id.layoutDetail)
        private val cardImage: CardView = itemView.findViewById(R.id.cardImage)
        private val rlTag: RelativeLayout = itemView.findViewById(R.id.flTags)
        private val tvCountTag: FontTextView = itemView.findViewById(R.id.tvNumberTags)
        private val viewDisc: DiscView = itemView.findViewById(R.id.viewDisc)
        private var animationImage: YoYo.YoYoString? = null
        private var animationTitle: YoYo.YoYoString? = null
        private var animationEffect: YoYo.YoYoString? = null
        private var animationEffect13: TranslateAnimation? = null
        val snapHelperLinks = PagerSnapHelper()
        private var customLinkAdapter: LinksAdapter
        private var marginItemLink = 7
        private var marginItemLinkTypeDefault = 7
        var currentSlideText = 0
        private var imgCountLike: AppCompatImageView? = null
        private var tvCountLike: FontTextView? = null
        private var tvCountComment: FontTextView? = null
        private var tvCountShare: FontTextView? = null
        private var root: ConstraintLayout? = null
        private var cardContent: CardView? = null
        private var line: View? = null
        private var cardRoot: CardView? = null

        init {
            // Lets code that holds only the item view get back to this holder.
            itemView.tag = this
            layoutLike.hideBookMart(true)
            // The layout variant comes from the activity's news item. The same typeShow test is
            // repeated below to decide which extra views exist.
            setTypeShow1(parent.newsItem != null && parent.newsItem?.typeShow == 1)
            rvLink.setPlayerSelector(PlayerSelector.DEFAULT)
            // delay in ms before a link video starts playing
            rvLink.setPlayerDispatcher { 100 }
            setContainer(rvLink)
            // Only the typeShow 1 layout has the counter row, clRoot, cardContent and line. In
            // every other variant those fields stay null.
            if (parent.newsItem != null && parent.newsItem?.typeShow == 1) {

                imgCountLike = itemView.findViewById(R.id.imgCountLike)
                tvCountLike = itemView.findViewById(R.id.tvCountLike)
                tvCountComment = itemView.findViewById(R.id.tvCountComment)
                tvCountShare = itemView.findViewById(R.id.tvCountShare)
                root = itemView.findViewById(R.id.clRoot)
                cardContent = itemView.findViewById(R.id.cardContent)
                line = itemView.findViewById(R.id.line)
                // Opens the list of likers only when there is at least one like. With countLikes 0
                // the tap does nothing.
                imgCountLike!!.setOnClickListener {
                    if (data.countLikes > 0L) {
                        Navigator.openListLike(
                            it.context,
                            "content-image",
                            data.id?.toLong().value()
                        )
                    }
                }
            } else {
                // In the typeShow 2 variant the root card gets square corners.
                if (parent.newsItem != null && parent.newsItem?.typeShow == 2) {
                    cardRoot = itemView.findViewById(R.id.cardRoot)
                    cardRoot?.radius=0F
                }
            }
            // Link items report taps through a LinkClickHandler that wraps this holder.
            customLinkAdapter = LinksAdapter(itemView.context, LinkClickHandler(this), true)
            // Spacing between link cards comes from the _7dp dimension, converted to whole pixels.
            rvLink.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))
            rvLink.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            rvLink.adapter = customLinkAdapter
            // Each constructed holder adds its own StateHandler to the activity, so the activity
            // holds one handler per created holder.
            parent.addStateListener(StateHandler(this@PersonalNewsDetailAdapter, this))
            layoutLike.setOnClickLikeListener {
                // The UI updates optimistically. A liked post with countLikes 5 becomes 4 with
                // isLiked 0, and an unliked one with 5 becomes 6 with isLiked 1.
                if (data.isLiked == 1) {
                    data.countLikes = data.countLikes - 1
                    data.isLiked = 0
                    setLike(false)
                } else {
                    data.countLikes = data.countLikes + 1
                    data.isLiked = 1
                    setLike(true)
                }
                // The parent is reported only when newsDetail is set. adapterPosition is read at
                // click time, so it follows any reordering since bind.
                newsDetail?.let { parentModel ->
                    listener.likeImage(position = adapterPosition, data = parentModel)
                }
            }
            layoutLike.setOnClickShareListener {
                // A share needs a user id. Without one, the permission check runs and nothing is
                // shared.
                if (getUserId() != null) {
                    itemView.context.showToast(itemView.context.getStringRes(R.string.share_notify))

                    // This is null when newsDetail is null, and then no share is reported.
                    val shareImageData = newsDetail?.let { thisNews ->
                        data.toShareImageData(
                            thisNews.newsTitle.value(),
                            thisNews.content.value()
                        )
                    }
                    shareImageData?.let { listener.shareImage(it) }

                    // The progress indicator is hidden two seconds later whether or not a share
                    // was reported. Handler() binds to the looper of the clicking thread.
                    Handler().postDelayed({
                        itemView.context.hideProgress()
                    }, 2000)
                } else {
                    onCheckPermission(itemView.context)
                }
            }
            layoutLike.setOnClickListLikeListener { view ->
                if (data.countLikes > 0L) {
                    Navigator.openListLike(
                        view.context, "content-image",
                        data.id?.toLong().value()
                    )
                }
            }
            // Opens the list of sharers only when countShare is above zero, under the TYPE_MY_POST
            // type.
            layoutLike.setOnClickCountShareListener {
                if (data.countShare.value() > 0) {
                    Navigator.openListLike(
                        itemView.context, Constants.TYPE_MY_POST,
                        data.id?.toLong().value()
                    )
                }
            }
            // Opens the detail screen for this same post id under TYPE_DETAIL_POST.
            layoutLike.setOnClickCommentListener {
                itemView.context.startActivity(PersonalNewsDetailActivity.getUrlDetailIntent(
                    context = itemView.context, id = data.id.value(), type = Constants.TYPE_DETAIL_POST))
            }
            // Show more opens the my-post detail screen for this post id.
            tvShowMore.setOnClickListener { view ->
                view.context.startActivity(PersonalNewsDetailActivity.getMyPostDetailIntent(view.context, id = data.id.value()))
            }
            // Shares the post text as ShareText through the adapter listener. Nothing happens when
            // the post has no owner.
            viewDisc.setOnClickListener {
                data.owner?.let { owner ->
                    this@PersonalNewsDetailAdapter.listener.shareVideo(ShareText(data.content.value()), owner)
                }
            }
        }
    }

    inner class VideoVH(itemView: View) : DetailNewsToroPlayer(itemView) {
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        val imgPlay: ImageView = itemView.findViewById(R.id.imgPlay)
        private var mediaUri: Uri? = null
        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * It is registered on each new helper so that release can remove it again. None of its
         * callbacks take any action.
         */
        private val listener = object : ToroPlayer.EventListener {
            override fun onFirstFrameRendered() {}

            override fun onBuffering() {}

            override fun onPlaying() {}

            override fun onPaused() {}

            override fun onCompleted() {}
        }

        /**
         * Before a helper exists, Toro receives a fresh PlaybackInfo, meaning playback starts from
         * the beginning.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.latestPlaybackInfo ?: PlaybackInfo()

        /**
         * A helper is built only when none exists and mediaUri is set. Later calls reuse it and
         * just re-initialize it with the given container and playback info.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && mediaUri != null)
                helper = mediaUri?.let { CustomExoPlayerViewHelper(this, it) }!!.apply {
                    addPlayerEventListener(
                        listener
                    )
                }
            helper?.initialize(container, playbackInfo)
        }

        override fun play() {
            helper?.play()
        }

        override fun pause() {
            helper?.pause()
        }

        /**
         * This is false whenever no helper has been created, including after release.
         */
        override fun isPlaying() = helper != null && helper?.isPlaying() == true

        /**
         * The thumbnail and play icon are shown again so the cell looks idle once playback stops.
         */
        override fun release() {
            imgThumbnail.visible()
            imgPlay.visible()
            // The listener is removed before release, and helper is cleared so the next initialize
            // builds a fresh one.
            if (helper != null) {
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

        override fun wantsToPlay(): Boolean {
            // The player asks to play only when at least 20% of the item is visible in its parent.
            // For example, 100 of 500 pixels gives 0.2 and passes.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.2
        }

        override fun getPlayerOrder(): Int {
            // Toro ranks candidate players by this order, so items earlier in the adapter come
            // first.
            return adapterPosition
        }
    }

}
