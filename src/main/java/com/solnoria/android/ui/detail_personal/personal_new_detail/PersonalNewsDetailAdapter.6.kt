/*
 * Binds one news item's video into a detail row. The row has a player area, a title, an expandable
 * HTML description, like, comment and share counters and a list of custom links. VideoVH reads the
 * host activity's newsItem.typeShow on each bind to choose how the counters and link spacing are
 * laid out. Click listeners are attached once in init but read newsDetail, which bind assigns, so
 * bind must run before any of them fires. Sharing goes through ItemListener, while the comment,
 * share-list and video-detail screens open through Navigator.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.share.list_share.TypeShare
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.widget.Container

/**
 * Keeps the activity so each holder can read its current newsItem during bind.
 */
class PersonalNewsDetailAdapter(var parent: PersonalNewsDetailActivity) :
    BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>() {

    /**
     * In this adapter, VideoVH calls only shareVideo; the other callbacks are part of the contract
     * for other callers.
     */
    interface ItemListener {
        fun likeImage(position: Int, data: NewsDetail)
        fun likeNews(position: Int, data: NewsDetail)
        fun addFriend(data: NewsDetail)
        fun cancelRequest(data: NewsDetail)
        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner?)
        fun shareImage(shareImageData: ShareImageData)
        fun shareNews()
    }

    /**
     * The listener is captured only by the share click handler set up in init, so a null listener
     * makes share a no-op.
     */
    inner class VideoVH(itemView: View, listener: ItemListener?) : DetailNewsToroPlayer(itemView) {

        private var root: ConstraintLayout = itemView.findViewById(R.id.root)
        private val layoutLike: LikeCommentShareNewsDetailView = itemView.findViewById(R.id.layoutLike)
        private val playerView: PlayerView = itemView.findViewById(R.id.playerView)
        val imgThumbnail: ImageView = itemView.findViewById(R.id.imgThumbnail)
        private val clVideo: ConstraintLayout = itemView.findViewById(R.id.clVideo)
        val imgPlay: ImageView = itemView.findViewById(R.id.imgPlay)
        private val tvTitle: FontTextView = itemView.findViewById(R.id.tvTitle)
        val tvContent: ReadMoreTextView = itemView.findViewById(R.id.tvContent)
        val rvLink: Container = itemView.findViewById(R.id.rvLink)
        /**
         * One links adapter per holder, reused across binds; its margin, binder type and data are
         * reset on every bind.
         */
        private var customLinkAdapter: LinksAdapter = LinksAdapter()
        /**
         * Assigned at the start of bind and read by the click handlers and likeType1; touching it
         * before the first bind throws.
         */
        lateinit var newsDetail: NewsDetail
        private var mediaUri: Uri? = null

        /**
         * These views are nullable and used with safe calls so the same holder works with layouts
         * that omit any of them.
         */
        private var line: View? = itemView.findViewById(R.id.line)
        private var imgCountLike: ImageView? = itemView.findViewById(R.id.imgCountLike)
        private var tvCountLike: FontTextView? = itemView.findViewById(R.id.tvCountLike)
        private var tvCountComment: FontTextView? = itemView.findViewById(R.id.tvCountComment)
        private var tvCountShare: FontTextView? = itemView.findViewById(R.id.tvCountShare)
        /**
         * Only typeShow 0 and 2 overwrite this, so any other typeShow keeps the previous bind's
         * value; e.g. typeShow 1 after a typeShow 0 item with two links still uses 14.
         */
        private var marginItemLink = 7

        init {
            rvLink.adapter = customLinkAdapter

            // share the video, logged-in users only
            itemView.findViewById<View>(R.id.imgShare)?.setOnClickListener {
                // Guests get no response here, and an item without a video is also ignored.
                if (Solnoria.isLogged()) {
                    if (newsDetail.video != null) {
                        val shareVideoData = ShareVideoData(
                            newsDetail.video?.id,
                            newsDetail.video?.title,
                            newsDetail.video?.description,
                            newsDetail.video?.width,
                            newsDetail.video?.height,
                            newsDetail.video?.thumbnail,
                            (newsDetail.beginDate.value() * 1000).toDateString()
                        )
                        // The owner is sent alongside the share data, while beginDate is
                        // multiplied by 1000 before formatting, e.g. 1700000000 becomes
                        // 1700000000000.
                        listener?.shareVideo(shareVideoData, newsDetail.owner)
                    }
                }
            }

            // list of users who shared the video
            tvCountShare?.setOnClickListener {
                if (itemView.context != null) {
                    Navigator.openListShare(
                        itemView.context,
                        newsDetail.video?.id.value(),
                        TypeShare.VIDEO
                    )
                }
            }

            // comments; guests are asked to log in when there is nothing to read yet
            tvCountComment?.setOnClickListener {
                if (itemView.context != null) {
                    // A guest is sent to login only when there are no comments; with countComments
                    // 3 a guest still reaches the comment screen.
                    if (!Solnoria.isLogged() && newsDetail.video?.countComments.value() <= 0L) {
                        Solnoria.instance.checkLogin(itemView.context as? AppCompatActivity)
                        return@setOnClickListener
                    }
                    Navigator.openComment(itemView.context, newsDetail.owner) { }
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            // Parsed only while null, so a recycled holder keeps the Uri from the first video it
            // bound.
            if (mediaUri == null) {
                mediaUri =
                    Uri.parse(data.video?.path.value())
            }

            // Must precede likeType1 and the click handlers, which read newsDetail rather than
            // data.
            newsDetail = data

            tvTitle.showTextView(data.video?.title)

            if (data.video?.description.isNotNullAndEmpty()) {
                tvContent.visible()
                tvContent.setHtml(data.video!!.description)
                // Collapsing on each bind stops a recycled holder from showing the previous item's
                // expanded text.
                tvContent.resetToCollapse()
            } else {
                tvContent.gone()
            }

            // typeShow 1 fills the inline counters in this row, and any other value hands the
            // counts to layoutLike.
            if (parent.newsItem?.typeShow == 1) {
                likeType1()

                // divider shown only when the news has images
                line?.setVisibility(parent.newsItem?.images.isNotNullAndEmpty())
            } else {
                // This branch and the like state below dereference video with !!, so bind requires
                // data.video to be non-null.
                layoutLike.setCountComment(data.video!!.countComments)
                layoutLike.setCountLike(data.video!!.countLikes)
                layoutLike.setCountShare(data.video!!.countShare)
            }
            layoutLike.setThemeLayout(false, 0)
            layoutLike.setStateLike(data.video!!.liked)

            // open the video detail screen
            playerView.videoSurfaceView?.setOnClickListener { view ->
                val passNewsItem = PassNewsItem(
                    0,
                    data.title,
                    0L,
                    "",
                    1,
                    data.detail,
                    data.beginDate,
                    data.owner,
                    data.images.value().toMutableList(),
                    data.video
                )

                // The detail screen gets the video id plus a PassNewsItem built from this item's
                // title, detail, date, owner, images and video.
                Navigator.openDetailVideoPhoto(
                    view.context,
                    data.video?.id.value(),
                    true,
                    passNewsItem,
                    0,
                    isVideo = true
                )
            }

            // Both dimensions must be non-null and non-zero; 1280 by 720 gives "1280:720", while a
            // missing height falls back to "1:1".
            val ratio =
                if (data.video?.width.isNotNullAndZero() && data.video?.height.isNotNullAndZero()
                ) {
                    "${data.video?.width}:${data.video?.height}"
                } else "1:1"

            // Only the fallback string matches, so a real 500 by 500 video gives "500:500" and is
            // filled, not zoomed.
            if (ratio == "1:1") {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }

            // Player and thumbnail get the same ratio inside clVideo so the thumbnail covers the
            // player area exactly.
            playerView.changeRatioHeightView(clVideo, ratio)
            imgThumbnail.changeRatioHeightView(clVideo, ratio)

            // Thumbnail and play icon are made visible on every bind so recycled rows start from
            // the cover image.
            imgThumbnail.visible()
            imgPlay.visible()
            ImageUtils.loadImage(itemView.context, data.video?.thumbnail.value(), imgThumbnail)

            // link
            if (parent.newsItem?.typeShow == 0) {
                val sizeLink = data.video!!.customLinks?.size
                // Spacing shrinks as links grow: one link gives 16, two give 14, and none, null or
                // three or more give 10.
                marginItemLink = when (sizeLink) {
                    1 -> {
                        16
                    }
                    2 -> {
                        14
                    }
                    else -> 10
                }
            } else if (parent.newsItem?.typeShow == 2) {
                marginItemLink = 7
            }

            customLinkAdapter.setMarginItem(marginItemLink)
            // When the activity has no newsItem, the binder type defaults to 1.
            customLinkAdapter.setUpdateBinder(parent.newsItem?.typeShow.value(1))

            // When there are no links the list is only hidden, and the adapter keeps whatever data
            // it held before.
            if (data.video?.customLinks.isNotNullAndEmpty()) {
                rvLink.visible()
                customLinkAdapter.setDataSourceLink(data.video!!.customLinks!!.toMutableList())
            } else {
                rvLink.gone()
            }
        }

        /**
         * If likes, comments and shares are all zero or below, it shows a plain heart, hides the
         * counters and pins cardContent to the parent top. Otherwise it shows the counts and
         * places cardContent below imgCountLike with a _5dp margin. Each ConstraintSet is cloned
         * from root, so only the cardContent top constraint changes.
         */
        private fun likeType1() {
            if (newsDetail.video!!.countLikes <= 0 && newsDetail.video!!.countComments <= 0 && newsDetail.video!!.countShare <= 0) {
                imgCountLike?.setImageResource(R.drawable.icon_heart_news_detail)
                tvCountLike?.gone()
                tvCountComment?.gone()
                tvCountShare?.gone()

                // content card sticks to the top of the parent
                val set = ConstraintSet()
                set.clone(root)
                set.connect(
                    R.id.cardContent,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    0
                )
                set.applyTo(root)

            } else {
                imgCountLike?.setImageResource(R.drawable.icon_count_like)
                tvCountLike?.showTextView(newsDetail.video!!.countLikes)
                // Counts are passed with a formatted label, e.g. 12 comments fills
                // R.string.count_comment with "12".
                tvCountComment?.showTextView(
                    newsDetail.video!!.countComments,
                    itemView.context.getString(
                        R.string.count_comment,
                        newsDetail.video!!.countComments.toString()
                    )
                )
                tvCountShare?.showTextView(
                    newsDetail.video!!.countShare,
                    itemView.context.getString(
                        R.string.count_share,
                        newsDetail.video!!.countShare.toString()
                    )
                )

                // content card goes below the like counter
                val set = ConstraintSet()
                // Cloning again keeps every other constraint in root and replaces only the top
                // link of cardContent.
                set.clone(root)
                set.connect(
                    R.id.cardContent,
                    ConstraintSet.TOP,
                    R.id.imgCountLike,
                    ConstraintSet.BOTTOM,
                    getDimen(R.dimen._5dp).toInt()
                )
                set.applyTo(root)
            }
        }
    }

}
