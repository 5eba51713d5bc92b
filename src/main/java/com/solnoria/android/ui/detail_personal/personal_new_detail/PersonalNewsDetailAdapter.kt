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
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.ui.main.news.adapter.AdInfoAdapter
import com.solnoria.android.utils.format
import com.solnoria.android.utils.getMax
import com.solnoria.android.utils.toDate
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import androidx.cardview.widget.CardView
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.home.adapter.CommunityAdapter
import com.solnoria.android.ui.main.news.adapter.AboutUsAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSmoothScroll
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isVisible
import com.solnoria.android.common.ul.DiscView
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.join
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import android.text.method.LinkMovementMethod
import android.widget.LinearLayout
import androidx.recyclerview.widget.PagerSnapHelper
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setVisibility
import com.solnoria.android.Solnoria
import com.solnoria.android.common.ul.DetailNewsToroPlayer
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.poup.InfoPermissionDialog
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.getPermissionIconNews
import com.solnoria.android.utils.getTitleTextWithTagsUser
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import com.solnoria.android.utils.playFirstVideoLinks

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



    // Image header holder: drives the slide pager, the page arrows, the play toggle and the
    // spinning disc with its music.
    inner class ImageHeaderVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var data: NewsDetail? = null
        internal var isPlay = false
        private var disposable = CompositeDisposable()
        private var imageAdapter: ImagesNewDetailAdapter? = null
        var currentPosition = 0
        var musicUrl: String? = null
        var isOnVolume = true
        private var heightPager = 0
        private var heightImageBottom = 0

        init {
            // The pager height follows the item's ratio against the screen width. With a width of
            // 1080, "4:3" gives 810, "4:5" gives 1350, and any other or null ratio gives 1080.
            heightPager = when (parent.newsItem?.ratio) {
                "4:3" -> UIUtils.getScreenWidth(parent) * 3 / 4
                "4:5" -> UIUtils.getScreenWidth(parent) * 5 / 4
                else -> UIUtils.getScreenWidth(parent)
            }
            val scrollY: Int
            // typeShow 2 makes the card flush with the top, with square corners. It scrolls by one
            // pixel less than the parent height and keeps the full pager height.
            if (parent.newsItem?.typeShow == 2) {
                scrollY = parent.height - 1
                (containerView.findViewById<CardView>(R.id.cardRoot).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        0
                containerView.findViewById<CardView>(R.id.cardRoot).radius = 0f
            } else {
                // In every other layout the scroll stops 30dp short of the parent height and the
                // pager loses 20dp.
                scrollY = parent.height - getDimen(R.dimen._30dp).toInt()
                heightPager -= getDimen(R.dimen._20dp).toInt()
            }
            // The bottom image fills whatever part of scrollY the pager leaves. Example:
            // parent.height 2000, screen width 1080, ratio "4:3", typeShow 2 gives scrollY 1999,
            // pager 810 and bottom image 1189.
            heightImageBottom = scrollY - heightPager

            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).layoutParams.height =
                    heightPager
            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).layoutParams.height =
                    heightImageBottom
            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).addSmoothScroll(700)

            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).setOnClickListener {
                // The scroll goes straight to the attached card only while its top is still below
                // the list top. Otherwise the list scrolls by scrollY after 100 ms. Music stops in
                // both cases.
                val cardTop = myPageVH?.itemView?.top
                if (cardTop != null && cardTop > 0 && isAttachMyPage) {
                    parent.rvNewsDetail.smoothScrollBy(0, cardTop, null, 1000)
                } else {
                    delay(100) {
                        parent.rvNewsDetail.smoothScrollBy(0, scrollY)
                    }
                }
                stopMusic()
            }
            containerView.findViewById<ImageView>(R.id.imgLeftHeaderNewsDetail)
                .setOnClickListener {
                    if (currentPosition > 0) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition - 1, true)
                        }
                    }
                }

            containerView.findViewById<ImageView>(R.id.imgRightHeaderNewsDetail)
                .setOnClickListener {
                    // This relies on bind having created imageAdapter. A click before the first
                    // bind throws.
                    if (currentPosition < imageAdapter!!.count - 1) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition + 1, true)
                        }
                    }
                }

            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setOnClickListener {
                // The toggle acts only while visible. bind hides it when there is at most one
                // image.
                if (it.isVisible()) {
                    isPlay = !isPlay
                    if (isPlay) {
                        startSlide()
                    } else {
                        stopSlide()
                    }
                }
            }
            containerView.findViewById<DiscView>(R.id.viewDisc).setOnClickListener {
                isOnVolume = !isOnVolume
                if (isOnVolume) {
                    containerView.findViewById<DiscView>(R.id.viewDisc).startRotate()
                    startMusic()
                } else {
                    // Muting also clears isPlayMusicAuto. The player is paused, not released.
                    isPlayMusicAuto = false
                    containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }
            }
            // Any state change reported by the activity stops the music.
            parent.addStateListener {
                stopMusic()
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            this.data = data
            ImageUtils.loadImage(
                itemView.context,
                data.images?.first()?.path.value(),
                containerView.findViewById(R.id.imgHeader1NewsDetail)
            )
            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                    join(
                        "/",
                        (currentPosition + 1).toString(),
                        data.images?.size.toString()
                    )
            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                    data.images?.get(currentPosition)?.title.value()
            // The adapter is built once per holder. Later binds keep the image paths from the
            // first bind.
            if (imageAdapter == null) {
                imageAdapter = ImagesNewDetailAdapter(
                    parent.supportFragmentManager,
                    data.images?.map {
                        it.path.value()
                    })
            }
            if (!data.music.isNullOrEmpty()) {
                containerView.findViewById<View>(R.id.viewDisc).visible()
                musicUrl = data.music
            } else {
                containerView.findViewById<View>(R.id.viewDisc).gone()
            }
            // A page transformer is applied only when isOnSlide is 1, picked by slideName.
            if (data.isOnSlide == 1) {
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .setPageTransformer(
                        true,
                        DataFactory.getTransformerViewPager(data.slideName.value())

                    )
            }
            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).adapter = imageAdapter
            containerView.findViewById<ScrollingPagerIndicator>(R.id.indicator)
                .attachToPager(containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail))
            // Null images count as zero here, so the arrows, the play toggle and the page listener
            // are set up only for two or more images.
            if (data.images?.size.value() > 1) {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).visible()
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .setCurrentItem(currentPosition)
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            currentPosition = position
                            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                                    join(
                                        "/",
                                        (position + 1).toString(),
                                        data.images?.size.toString()
                                    )
                            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                                    data.images?.get(position)?.title.value()
                        }
                    })
            } else {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).gone()
            }
        }

        /**
         * This only stops the disc rotation and clears isOnVolume. The media player is left as it
         * is.
         */
        fun finishMusic() {
            if (isOnVolume) {
                isOnVolume = false
                containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
            }
        }


        fun isOnMusic() = isOnVolume

        /**
         * The play icon shows pause while the slide runs.
         */
        private fun startSlide() {
            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.icon_pause_video_news_home
                )
            )
            // The first tick comes after 1 s, then one every 3 s. Each tick reuses the right-arrow
            // click. That move is posted, so currentPosition still holds the page before the
            // advance. The jump back to page 0 therefore happens only on a tick that starts on the
            // last page.
            disposable.add(Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    containerView.findViewById<ImageView>(R.id.imgRightHeaderNewsDetail).callOnClick()
                    if (currentPosition == imageAdapter!!.count - 1) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                            .setCurrentItem(0, true)
                    }
                })
        }

        /**
         * Plays the music after 1 s only when a URL is set, volume is on, auto-play is enabled and
         * no MyPostVH has claimed the music. The slide then re-schedules itself every 3000 ms
         * (1500 + 1500) for as long as this holder's view type stays IMAGES.
         */
        internal fun startSlideAuto() {
            if (!musicUrl.isNullOrEmpty() && isOnVolume
                    && isPlayMusicAuto
                    && firstMyPostMusic == null) {
                delay(1000, { startMusic() })
            }
            delay(1500, {
                if (itemViewType == PersonalNewsDetailViewType.IMAGES) {
                    delay(1500, { startSlideAuto() })
                }
            })
        }

        internal fun stopSlide() {
            //stop slide anim
            (containerView?.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail) as ImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_play_video_news_home))
            disposable.clear()
        }

        internal fun stopMusic() {
            // Any exception from the player is dropped. endRotate runs before pause, so the disc
            // may stop even if pause fails.
            try {
                if (mediaPlayer.isPlaying && isOnVolume) {
                    // stop rotate
                    (containerView?.findViewById<DiscView>(R.id.viewDisc) as DiscView).endRotate()
                    mediaPlayer.pause()
                }
            } catch (ex: Exception) {
            }
        }

        internal fun startMusic() {
            try {
                // Starting is gated only on volume. It does not re-check the auto-play flag.
                if (isOnVolume && !mediaPlayer.isPlaying) {
                    mediaPlayer.start()
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Each new instance registers itself as myPageVH and as its item view's tag, so the adapter
     * keeps only the most recently created holder.
     */
    inner class MyPageVH(itemView: View, listener: ItemListener?) : DetailNewsToroPlayer(itemView) {

        val tvContent: FontTextView = itemView.findViewById(R.id.tvContentNewsDetail)
        val tvContentShort: FontTextView = itemView.findViewById(R.id.tvContentShort)
        val rvLinks: Container = itemView.findViewById(R.id.rvLinksNewsDetail)
        val imgAvt: CircleImageView = itemView.findViewById(R.id.imgAvatarNewsDetails)
        val tvShowMore: FontTextView = itemView.findViewById(R.id.tvShowMore)
        private val ivAddFriend: ImageView = itemView.findViewById(R.id.imgFollowNewsDetails)
        val tvTime: FontTextView = itemView.findViewById(R.id.tvTimeNewsDetails)
        val tvOwnerName: FontTextView = itemView.findViewById(R.id.tvMyPageNewsDetails)
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)

        var disposableHtml: Job? = null
        var jobTitle: Job? = null
        var jobDate: Job? = null
        var jobSpanMention: Disposable? = null

        private lateinit var clickTitle: (isOfficial: Boolean) -> Unit
        lateinit var onClickSpan: OnClickSpan

        private var linkAdapter: LinksAdapter? = null

        val snapHelperLinks: PagerSnapHelper

        lateinit var data: NewsDetail

        init {
            snapHelperLinks = PagerSnapHelper()
            // Every player in the links row gets the same 500 ms dispatch delay.
            rvLinks.setPlayerDispatcher { 500 }
            rvLinks.playerSelector = PlayerSelector.DEFAULT

            container = rvLinks
            myPageVH = this
            itemView.tag = this

            // typeShow is read from parent once, at creation. 1 sets typeShow1, 2 drops the
            // content background, and 0 adds a 14 margin to link items. Rebinding never re-applies
            // these.
            typeShow1 = parent.newsItem?.typeShow == 1
            if (parent.newsItem?.typeShow == 2) {
                layoutContent.background = null
            }

            // Clickable spans in these texts only get taps with LinkMovementMethod set.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvOwnerName.movementMethod = LinkMovementMethod.getInstance()
            tvContentShort.movementMethod = LinkMovementMethod.getInstance()

            // isOfficial is ignored. data is read when the click happens, so the click acts on the
            // item last bound.
            clickTitle = {
                data.owner?.let { owner -> Navigator.openPage(itemView.context, owner) }
            }
            onClickSpan = object : OnClickSpan {
                override fun onClick(owner: Owner) {
                    Navigator.openPage(itemView.context, owner)
                }
            }
            val context = itemView.context

            val onClickItem = object : LinksAdapter.OnClickItem {
                override fun onClick(position: Int) {
                    rvLinks.smoothScrollToPosition(position)
                }
            }
            linkAdapter = LinksAdapter(context, onClickItem, true, false)
            if (parent.newsItem?.typeShow == 0) {
                linkAdapter?.setMarginItem(14)
            }


            val spacing = getDimen(R.dimen._7dp)
            rvLinks.addItemDecoration(SpacingCustomLinkDecoration(spacing.toInt(), 0))

            rvLinks.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            rvLinks.setAdapter(linkAdapter)
            imgAvt.setOnClickListener {
                // Unlike the other listeners, this one looks the item up by the current adapter
                // position instead of reading data.
                val adapterPosition = getItem(adapterPosition)
                adapterPosition.owner?.let { it1 -> Navigator.openPage(it.context, it1) }
            }

            tvShowMore.setOnClickListener {
                // The flag lives on the item, so a later bind keeps the expanded state.
                data.isShowMore = true
                disposableHtml = data.detail.asyncTextWithTags { text ->
                    tvContent.text = text
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                }
            }

            tvTime.setOnClickListener {
                val permissionPost = data.permissionPost
                // The permission dialog opens only when the post's permission lists users.
                if (permissionPost != null && permissionPost.isExitsUsers) {
                    InfoPermissionDialog(
                        itemView.context,
                        data.owner,
                        permissionPost
                    )
                        .show()
                }
            }

            ivAddFriend.setOnClickListener {
                // When both flags are set, add friend wins over cancel request. bind uses the same
                // order.
                if (data.owner?.showAddFriend.value()) {
                    listener?.addFriend(data)
                } else if (data.owner?.showCancelFriend.value()) {
                    listener?.cancelRequest(data)
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            //view just show for other my page
            val owner = data.owner
            // invisible keeps the icon's space on the user's own post. The else branch below can
            // still override this with gone.
            if (owner != null && owner.id == Solnoria.instance.userID) {
                ivAddFriend.invisible()
            } else {
                ivAddFriend.visible()
            }
            when {
                owner?.showAddFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_add)
                }
                owner?.showCancelFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_sent)
                }
                else -> {
                    ivAddFriend.gone()
                }
            }

            // Falls back to 0 when newsItem or typeShow is null.
            linkAdapter?.setUpdateBinder(parent.newsItem?.typeShow.value(0))
            // Only typeShow 1 lets players in the links row be selected for playback.
            if (parent.newsItem?.typeShow == 1) {
                rvLinks.playerSelector = PlayerSelector.DEFAULT
            } else {
                rvLinks.playerSelector = PlayerSelector.NONE
            }

            // Assigned before the async callbacks below and before any click that reads data.
            this.data = data

            ImageUtils.loadImage(itemView.context, owner?.avatar.value(), imgAvt)

            DateUtils.getCommentTime(data.beginDate.value())
                    .subscribe { time ->
                        val timeStr = if (time.isEmpty()) getString(R.string.just_finished) else time
                        jobDate = getPermissionIconNews(timeStr, data.permission) { tvTime.text = it }
                    }

            val span = owner?.name.value().getTitleTextWithTagsUser(itemView.context, data.convertTitleNews(), callback = { tvOwnerName.text = it }, clickTitle = clickTitle)
            jobTitle = span

            // Short content takes precedence over the full detail. isShowMore decides which of the
            // two is shown.
            if (data.contentShort.isNotEmpty()) {
                disposableHtml = data.contentShort.asyncTextWithTags { tvContentShort.text = it }

                if (data.isShowMore) {
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                } else {
                    tvContent.gone()
                    tvContentShort.visible()
                    tvShowMore.visible()
                }
            } else if (data.detail.isNotEmpty()) {
                tvContent.isVisible()
                disposableHtml = data.detail.asyncTextWithTags { tvContent.text = it }

                tvContentShort.gone()
                tvShowMore.gone()
            } else {
                tvContentShort.gone()
                tvContent.gone()
            }

            val links = data.customLinks
            if (links.isNotNullAndEmpty) {
                rvLinks.visible()
                linkAdapter?.setDataSourceLink(links!!)
            } else {
                rvLinks.gone()
            }

            // The whole content block hides when the links row and both texts are hidden. This
            // must run after their visibility is set above.
            layoutContent.setVisibility(rvLinks.isVisible() || tvContent.isVisible() || tvContentShort.isVisible())

        }

        override fun baseBind(data: NewsDetail, position: Int, payload: List<Any>){
            when {
                // If both flags are set, the add-friend icon wins.
                data.owner?.showAddFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_add)
                }
                data.owner?.showCancelFriend.value() -> {
                    ivAddFriend.setImageResource(R.drawable.ic_friend_sent)
                }
                else -> {
                    ivAddFriend.gone()
                }
            }
        }

        fun playFirstVideoLinks() {
            rvLinks.playFirstVideoLinks()
        }

        override fun playAnimation() {}
    }

    inner class AdPromotionVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        var currentPosition = 0
        private var endDate: Date? = null
        private var compositeDisposable = CompositeDisposable()

        /**
         * Created once per holder and reused across binds; bind only swaps its data.
         */
        private var adInfoAdapter: AdInfoAdapter? = AdInfoAdapter(inflater)

        init {
            containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).let {
                it.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = this.adInfoAdapter

                // attachToRecyclerView throws if another fling listener is already set, so the
                // snap helper is attached only once.
                if (it.onFlingListener == null) {
                    val helper = LinearSnapHelper()
                    helper.attachToRecyclerView(it)
                    // Remember the snapped item so the auto-scroll continues from it
                    it.addSnapSelected(helper) { position -> currentPosition = position }
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            ImageUtils.loadImage(itemView.context, data.adPromotion?.imageUrl.value(), containerView?.findViewById<ImageView>(R.id.imgBgAdNewsDetail))
            this.adInfoAdapter?.setDataSource(data.adPromotion?.contents.value())
            data.adPromotion?.time?.let {
                // The countdown ends at midnight at the start of the given day.
                endDate = toDate("$it 00:00:00", "yyyy-MM-dd HH:mm:ss")
            }
        }

        internal fun startCountDown() {
            if (endDate != null) {
                // Ticks once a second from 1 s. After the end date passes, the texts keep their
                // last values.
                compositeDisposable.add(
                        Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { onCountDownTickEnd(this@AdPromotionVH, it) }
                )
            }

            // With one item or none there is nothing to rotate, so no scroll ticker starts.
            if (this.adInfoAdapter?.itemCount.value() > 1) {
                // The first advance comes after 1 s, then one every 3 s.
                compositeDisposable.add(Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onCountDownTickScroll(this@AdPromotionVH, it) })
            }
        }

        private fun onCountDownTickEnd(holder: AdPromotionVH, l: Long) {
            // For example, 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second. Days are
            // not wrapped, so they can run past 99.
            val msDiff = endDate!!.time - Date().time
            if (msDiff >= 0) {
                // Remaining time split into days, hours, minutes and seconds
                holder.containerView!!.findViewById<TextView>(R.id.tvDayAdNewsDetail).text = TimeUnit.MILLISECONDS.toDays(msDiff).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvHourAdNewsDetail).text = (TimeUnit.MILLISECONDS.toHours(msDiff) % 24).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvMinuteAdNewsDetail).text = (TimeUnit.MILLISECONDS.toMinutes(msDiff) % 60).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvSecondAdNewsDetail).text = (TimeUnit.MILLISECONDS.toSeconds(msDiff) % 60).toInt().format(2)
            }
        }

        private fun onCountDownTickScroll(holder: AdPromotionVH, l: Long) {
            // currentPosition is set by the snap listener, not here. Past the last item the list
            // wraps back to the first.
            if (holder.currentPosition < holder.adInfoAdapter!!.itemCount - 1) {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(holder.currentPosition + 1)
            } else {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(0)
            }
        }

        internal fun stopCountDown() {
            // clear() disposes the running tickers but keeps the container usable, so
            // startCountDown can run again later.
            compositeDisposable.clear()
        }
    }

    inner class AnalysisVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var current1: Int = 0
        private var current2: Int = 0
        private var current3: Int = 0
        private var current4: Int = 0
        var list1: MutableList<String>? = null
        var list2: MutableList<String>? = null
        var list3: MutableList<String>? = null
        var list4: MutableList<String>? = null
        private var compositeDisposable = CompositeDisposable()
        override fun bind(data: NewsDetail, position: Int) {
            ImageUtils.loadImage(itemView.context, data.statisticUrl.value(), itemView.findViewById<ImageView>(R.id.imgBgNewsDetailAnalysis))

            // At most four statistics are shown; entries past index 3 are ignored.
            if (isNotNullAndEmpty(data.statistic)) {
                containerView!!.findViewById<View>(R.id.ll1NewsDetailAnalysis).visible()
                containerView!!.findViewById<FontTextView>(R.id.tvTitle1NewsDetailAnalysis).text = data.statistic!![0].title
                containerView!!.findViewById<FontTextView>(R.id.tvDes1NewsDetailAnalysis).text = data.statistic!![0].description
                // Frames are built off the main thread; the list field stays null until the thread
                // finishes.
                thread {
                    list1 = randomAnalysis(data.statistic?.get(0)?.value.value())
                }

                if (data.statistic!!.size > 1) {
                    containerView!!.findViewById<View>(R.id.ll2NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle2NewsDetailAnalysis).text = data.statistic!![1].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes2NewsDetailAnalysis).text = data.statistic!![1].description
                    thread {
                        list2 = randomAnalysis(data.statistic?.get(1)?.value.value())
                    }
                }

                if (data.statistic!!.size > 2) {
                    containerView!!.findViewById<View>(R.id.ll3NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle3NewsDetailAnalysis).text = data.statistic!![2].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes3NewsDetailAnalysis).text = data.statistic!![2].description
                    thread {
                        list3 = randomAnalysis(data.statistic?.get(2)?.value.value())
                    }
                }

                if (data.statistic!!.size > 3) {
                    containerView!!.findViewById<View>(R.id.ll4NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle4NewsDetailAnalysis).text = data.statistic!![3].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes4NewsDetailAnalysis).text = data.statistic!![3].description
                    thread {
                        list4 = randomAnalysis(data.statistic?.get(3)?.value.value())
                    }
                }
            }
        }

        internal fun startAnalysis() {
            // Lists still null count as size 0, so no ticker starts until at least one background
            // thread has filled its list, and none starts once every counter has reached its
            // list's end.
            if (getMax(current1, current2, current3, current4) < getMax(list1?.size.value(), list2?.size.value(), list3?.size.value(), list4?.size.value())) {
                // The first frame appears after 1.5 s, then a new one every 50 ms. For a
                // two-character value that is 61 frames, about 3 s.
                compositeDisposable.add(Flowable
                        .interval(1500L, 50L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onAnalysisTick(this@AnalysisVH, it) })
            }
        }

        private fun onAnalysisTick(holder1: AnalysisVH, aLong: Long) {
            if (holder1.list1 != null) {
                // Each counter advances only while frames remain, so the last frame, the real
                // value, stays on screen while the ticker keeps running.
                if (holder1.current1 <= holder1.list1!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum1NewsDetailAnalysis).text = holder1.list1!![holder1.current1++]
                }
            }
            if (holder1.list2 != null) {
                if (holder1.current2 <= holder1.list2!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum2NewsDetailAnalysis).text = holder1.list2!![holder1.current2++]
                }
            }
            if (holder1.list3 != null) {
                if (holder1.current3 <= holder1.list3!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum3NewsDetailAnalysis).text = holder1.list3!![holder1.current3++]
                }
            }
            if (holder1.list4 != null) {
                if (holder1.current4 <= holder1.list4!!.lastIndex) {
                    holder1.containerView!!.findViewById<FontTextView>(R.id.tvSum4NewsDetailAnalysis).text = holder1.list4!![holder1.current4++]
                }
            }
        }

        internal fun stopAnalysis() {
            compositeDisposable.clear()
        }

        /**
         * Builds the frames shown while a value is revealed: for each prefix length,
         * 30 strings made of that prefix followed by random digits, then the value itself.
         */
        private fun randomAnalysis(inputValue: String): MutableList<String> {
            val result: MutableList<String> = mutableListOf()
            // For "42" this yields 30 frames with no digit fixed, 30 with "4" fixed, then "42"
            // itself: 61 entries. An empty value yields only the empty string.
            for (i in 0..inputValue.length-1) {
                for (j in 1..30) {
                    val str = mutableListOf<String>()
                    for (k in 0..i-1) {
                        str.add(inputValue[k].toString())
                    }
                    // Runs length minus i times, so every frame has the same length as the value.
                    for (k in 0 .. inputValue.length-1-i) {
                        // The last item of a shuffled 0..9 range is a random single digit.
                        str.add(IntRange(0, 9).shuffled().last().toString())
                    }
                    result.add(str.joinToString(separator = ""))
                }
            }
            result.add(inputValue)
            return result
        }
    }

    inner class AboutUsVh(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var aboutUsAdapter: AboutUsAdapter? = AboutUsAdapter(inflater)

        init {
            with(containerView?.findViewById<RecyclerView>(R.id.rvAboutUs)!!) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = aboutUsAdapter
                // A RecyclerView that already has an onFlingListener makes SnapHelper attachment
                // throw, so the helper is attached only once per view.
                if (this.onFlingListener == null) LinearSnapHelper().attachToRecyclerView(this)
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvTitleHeaderAboutUs)!!.text = data.customer?.title.value()
            aboutUsAdapter?.setDataSource(data.customer?.reviews.value())
        }
    }

    inner class RelatedVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var communityAdapter: CommunityAdapter? = null

        init {
            communityAdapter = CommunityAdapter(LayoutInflater.from(itemView.context))
            containerView?.findViewById<RecyclerView>(R.id.rvCommunityNewsDetail)!!.run {
                addItemDecoration(SpacingDecoration(context.resources.getDimension(R.dimen._20dp).toInt(), LinearLayoutManager.VERTICAL))
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                adapter = communityAdapter
            }

            // typeShow is read once, when the holder is created, so a holder keeps this corner
            // radius across later binds.
            when (parent.newsItem?.typeShow) {
                2 -> {
                    containerView?.findViewById<CardView>(R.id.cardProduct)!!.radius = 0f
                }
            }

        }

        override fun bind(data: NewsDetail, position: Int) {
            if (isNotNullAndEmpty(data.products)) {
                containerView?.findViewById<View>(R.id.rvCommunityNewsDetail)!!.visible()

                // The check above guarantees products is non-null and not empty here.
                communityAdapter?.setDataSource(data.products!!)
            } else containerView?.findViewById<View>(R.id.rvCommunityNewsDetail)!!.gone()


            // The related and view-more lists and their headers are hidden on every bind, so only
            // the products list can appear.
            containerView?.findViewById<View>(R.id.rvNewsRelated)!!.gone()
            containerView?.findViewById<View>(R.id.rvNewsViewMore)!!.gone()
            containerView?.findViewById<View>(R.id.tvNewsRelated)!!.gone()
            containerView?.findViewById<View>(R.id.tvNewsViewMost)!!.gone()
        }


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
