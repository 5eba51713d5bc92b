package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import com.solnoria.android.ui.main.news.adapter.ImagesNewDetailAdapter
import com.solnoria.android.utils.delay
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

class PersonalNewsDetailAdapter(
        inflater: LayoutInflater,
        private val parent: PersonalNewsDetailActivity,
        val listener: ItemListener? = null)
    : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>(inflater) {
    companion object {
        var containLike: TreeMap<Int, NewsDetail>? = null
    }


    private var imageHeaderVh: ImageHeaderVH? = null
    private var firstMyPostMusic: MyPostVH? = null

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Header and post holders share one audio slot, so detaching either one hands sound and slides
     * over to the other.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder<NewsDetail>) {
        when (holder) {
            is ImageHeaderVH -> {
                // Cleared first so the MyPostVH branch below cannot restart slides on a header
                // that is off screen.
                imageHeaderVh = null
                if (holder.isPlay) {
                    holder.isPlay = false
                    holder.stopSlide()
                }
                holder.stopMusic()
                // Once the header stops its music, the first post that had music takes playback
                // back.
                if (firstMyPostMusic != null) {
                    firstMyPostMusic!!.playMusicAuto(true)
                }
            }
            is AdPromotionVH -> {
                holder.stopCountDown()
            }
            is AnalysisVH -> {
                holder.stopAnalysis()
            }
            is MyPostVH -> {
                // Detaching with null is harmless even when the holder was never attached, which
                // happens when typeShow is not 1.
                holder.snapHelperLinks.attachToRecyclerView(null)
                holder.stopSlide()
                if (!holder.isTypeShow1()) {
                    holder.rvLink.releaseVideoLink()
                }
                holder.clearAnimations()
                holder.finishMusic()
                if (holder == firstMyPostMusic) {
                    firstMyPostMusic = null
                }

                // A post leaving the screen returns the volume to the header, if the header is
                // still attached, and restarts its slides.
                if (imageHeaderVh != null) {
                    imageHeaderVh!!.isOnVolume = true
                    imageHeaderVh!!.startSlideAuto()
                }
                // Runs after 1500 ms so the list can settle. It only starts music when no post
                // holds the music slot by then. It tries the last visible post first, then the
                // last fully visible one if the first has no music. Nothing is tried when the last
                // visible holder is not a MyPostVH.
                delay(1500) {
                    if (firstMyPostMusic == null) {
                        getMyPostVhMusic()?.let {
                            if (it.isMusicItem()) it.playMusicAuto()
                            else getMyPostVhMusicComplete()?.playMusicAuto()
                        }
                    }
                }
            }
            is MyPageVH -> {
                holder.snapHelperLinks.attachToRecyclerView(null)
                isAttachMyPage = false
                if (!holder.isTypeShow1()) {
                    holder.rvLinks.releaseVideoLink()
                }
            }
        }
    }

    /**
     * Recycling releases the link videos with true, while detaching releases them without it. A
     * holder can detach and reattach without being recycled.
     */
    override fun onViewRecycled(holder: BaseHolder<NewsDetail>) {
        super.onViewRecycled(holder)
        when (holder) {
            is MyPageVH -> {
                if (!holder.isTypeShow1()) {
                    holder.rvLinks.releaseVideoLink(true)
                }
            }
            is MyPostVH -> {
                if (!holder.isTypeShow1()) {
                    holder.rvLink.releaseVideoLink(true)
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<NewsDetail>) {
        when (holder) {
            is AdPromotionVH -> {
                holder.startCountDown()
            }
            is AnalysisVH -> {
                holder.startAnalysis()
            }
            is ImageHeaderVH -> {
                imageHeaderVh = holder
                imageHeaderVh?.startSlideAuto()
            }
            is MyPostVH -> {
                // The snap helper is used only for the line layout (typeShow 1). Any other or null
                // typeShow leaves free scrolling.
                if (parent.newsItem?.typeShow == 1) {
                    holder.snapHelperLinks.attachToRecyclerView(holder.rvLink)
                }
                holder.startSlide()
                holder.playMusicAuto()

            }
            is MyPageVH -> {
                if (parent.newsItem?.typeShow == 1) {
                    holder.snapHelperLinks.attachToRecyclerView(holder.rvLinks)
                }
                isAttachMyPage = true
            }
        }
    }

    /**
     * The view type is the item's own type. 0 gives an empty-data view and any unknown type gives
     * a divider.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<NewsDetail> {
        return when (viewType) {
            0 -> {
                BaseHolder(inflater.inflate(R.layout.empty_data_layout, parent, false))
            }
            1 -> {
                ImageHeaderVH(inflater.inflate(R.layout.layout_item_news_detail_image_header, parent, false))
            }
            2 -> {
                MyPageVH(inflater.inflate(getLayoutMyPage(), parent, false), listener)
            }
            3 -> {
                MyPostVH(inflater.inflate(getLayoutImage(), parent, false), listener)
            }
            4 -> {
                AdPromotionVH(inflater.inflate(R.layout.layout_item_news_detail_countdown, parent, false))
            }
            5 -> {
                AnalysisVH(inflater.inflate(R.layout.layout_item_news_detail_analysis, parent, false))
            }
            6 -> {
                AboutUsVh(inflater.inflate(R.layout.layout_item_news_detail_about_us, parent, false))
            }
            7 -> {
                RelatedVH(inflater.inflate(R.layout.layout_item_news_detail_related, parent, false))
            }
            8 -> VideoVH(inflater.inflate(getVideoImage(), parent, false), listener)
            else -> {
                BaseHolder(inflater.inflate(R.layout.layout_item_divider, parent, false))
            }
        }
    }

    //MyPage News Detail Type Item News 2

    private var isAttachMyPage = false
    private var myPageVH: MyPageVH? = null

    private var positionHasPlayed = HashMap<Int, Boolean>()
    var mediaPlayer: MediaPlayer = MediaPlayer()
    private var isPlayMusicAuto: Boolean = true

    /**
     * containLike is shared by every adapter instance, so creating a new adapter empties it for
     * all of them.
     */
    init {
        containLike = TreeMap()
        // With prepareAsync, playback must start in this callback, once the player is prepared.
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.start()
        }
    }

    // load music from link
    private fun setupPlayer(path: String) {
        try {
            // reset() returns the player to its idle state. setDataSource fails from any other
            // state, for example while a previous track plays.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.isLooping = true
            mediaPlayer.prepareAsync()
        } catch (ex: Exception) {
            val messageError = String.format(getString(R.string.ms_incorrect), getString(R.string.music))
            toast(messageError)
        }
    }

    //My Post
    var listTotalCustomLink: List<CustomLink>? = ArrayList()

    /**
     * Works only with a LinearLayoutManager. It returns null when the last visible position has no
     * bound MyPostVH, including NO_POSITION on an empty list.
     */
    private fun getMyPostVhMusic(): MyPostVH? {
        val layoutManager = parent.rvNewsDetail.layoutManager
        val manager = if (layoutManager is LinearLayoutManager) layoutManager else null
        manager?.let {
            val numberFullVisible = it.findLastVisibleItemPosition()
            val viewHolderFull = parent.rvNewsDetail.findViewHolderForAdapterPosition(numberFullVisible)
            if (viewHolderFull is PersonalNewsDetailAdapter.MyPostVH) {
                return viewHolderFull
            }
        }
        return null
    }

    private fun getMyPostVhMusicComplete(): MyPostVH? {
        val layoutManager = parent.rvNewsDetail.layoutManager
        val manager = if (layoutManager is LinearLayoutManager) layoutManager else null
        manager?.let {
            val numberFullVisible = it.findLastCompletelyVisibleItemPosition()
            val viewHolderFull = parent.rvNewsDetail.findViewHolderForAdapterPosition(numberFullVisible)
            if (viewHolderFull is PersonalNewsDetailAdapter.MyPostVH) {
                return viewHolderFull
            }
        }
        return null
    }
    /**
     * The layout is chosen when the holder is created. Holders built before typeShow changes keep
     * their old layout.
     */
    private fun getLayoutMyPage(): Int {
        return when (parent.newsItem?.typeShow) {
            1 -> {
                R.layout.layout_item_my_page_type_line
            }
            else -> {
                R.layout.layout_item_news_detail_personal_page
            }
        }
    }

    private fun getLayoutImage(): Int {
        return when (parent.newsItem?.typeShow) {
            1 -> {
                R.layout.layout_item_image_news_detail_line
            }
            else -> {
                R.layout.layout_item_my_post_image_bg
            }
        }
    }

    private fun getVideoImage(): Int {
        return when (parent.newsItem?.typeShow) {
            1 -> {
                R.layout.layout_item_video_news_detail_line
            }
            else -> {
                R.layout.layout_item_news_detail_video
            }
        }
    }



    inner class ImageHeaderVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var data: NewsDetail? = null
        internal var isPlay = false
        private var disposable = CompositeDisposable()
        private var imageAdapter: ImagesNewDetailAdapter? = null
        private var currentPosition = 0
        var musicUrl: String? = null
        var isOnVolume = true
        private var heightPager = 0
        private var heightImageBottom = 0
    }

    interface ItemListener {
        fun likeNews(position: Int, data: NewsDetail)
        fun likeImage(position: Int, data: NewsDetail)
        fun addFriend(data: NewsDetail)
        fun cancelRequest(data: NewsDetail)
        fun shareImage(shareImageData: ShareImageData)
        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner)
        fun shareNews()
    }
}
