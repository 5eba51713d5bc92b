/*
 * Drives a news-detail RecyclerView. Each item's type picks one view holder: a paged image header,
 * the owner's page block, styled posts, videos, a countdown promotion, animated statistics,
 * reviews or related products. The adapter owns one MediaPlayer that the header and the posts all
 * share, so their music competes for it. imageHeaderVh and firstMyPostMusic record which holder is
 * on screen and which post has claimed the player. The attach, detach and recycle callbacks start
 * and stop the slides, timers, countdowns, music and link videos. Detaching a post hands the music
 * back to the header or to the next visible post. Layouts, link spacing and autoplay depend on
 * parent.newsItem?.typeShow, which is read when a holder is created and again on each bind.
 */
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
import android.net.Uri
import android.view.Gravity
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import solnoria.com.core_app.data.model.Post
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.visibleAreaOffset
import com.solnoria.android.common.ul.LikeCommentShareNewsDetailView
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.toColor
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import kotlinx.android.synthetic.main.fragment_news_detail.*

class PersonalNewsDetailAdapter(
        inflater: LayoutInflater,
        val parent: NewsDetailParent,
        val listener: ItemListener? = null)
    : BaseAdapter<NewsDetail, BaseHolder<NewsDetail>>(inflater) {
    // Lives in the companion object, so every adapter instance sees the same map. The init block
    // below replaces it with a fresh empty TreeMap each time an adapter is built. The post like
    // button stores the post id here after a tap and acts only while the map is empty.
    companion object {
        var containLike: TreeMap<Int, NewsDetail>? = null
    }


    // Set while the image header is attached to the window and cleared when it detaches. Posts
    // read it to decide whether the header or a post should own the shared player.
    var imageHeaderVh: ImageHeaderVH? = null
    // The post that currently claims the shared MediaPlayer, or null when no post does. While it
    // is set, the header's startSlideAuto does not start the header music.
    var firstMyPostMusic: MyPostVH? = null

    // The type comes straight from the item. onCreateViewHolder maps it as follows: 0 empty, 1
    // image header, 2 owner page, 3 post, 4 promotion, 5 analysis, 6 about us, 7 related, 8 video.
    // Any other value becomes a divider row.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    // Runs when a row scrolls off screen. Each holder type stops its own timers, animations, music
    // or link videos here, so nothing keeps running for rows the user cannot see.
    override fun onViewDetachedFromWindow(holder: BaseHolder<NewsDetail>) {
        when (holder) {
            is ImageHeaderVH -> {
                // Clearing the field first means that a post detaching afterwards will not restart
                // the slide cycle of a header that is no longer on screen.
                imageHeaderVh = null
                // Each startSlideAuto callback queued with delay captured the token value when it
                // was scheduled. Bumping the token here makes all of those callbacks see a
                // mismatch and do nothing.
                holder.slideAutoToken++
                if (holder.isPlay) {
                    holder.isPlay = false
                    holder.stopSlide()
                }
                holder.stopMusic()
                // With the header gone, the music passes to the post that already claimed it.
                // Passing true takes the isFromImageHeader branch of playMusicAuto, which starts
                // the post's audio even though firstMyPostMusic is already set.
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
                // Detaches the pager-style snapping from the links list. The attach path attaches
                // it again, but only for typeShow 1.
                holder.snapHelperLinks.attachToRecyclerView(null)
                holder.stopSlide()
                // isTypeShow1 is fixed when the holder is created. Link videos are released here
                // only for layouts other than typeShow 1.
                if (!holder.isTypeShow1) {
                    holder.rvLink.releaseVideoLink()
                }
                holder.clearAnimations()
                holder.finishMusic()
                // Dropping the claim lets the header, or the post picked below, take the player.
                if (holder == firstMyPostMusic) {
                    firstMyPostMusic = null
                }

                // The header gets its sound back. isOnVolume is switched on again and the auto
                // cycle restarts. That cycle starts the header music 1 s later if no post holds
                // the claim at the moment of the call and auto-play is still enabled.
                if (imageHeaderVh != null) {
                    imageHeaderVh!!.isOnVolume = true
                    imageHeaderVh!!.startSlideAuto()
                }
                // 1500 ms later, if no post has claimed the music, the code looks at the last
                // partly visible row. If that row is a post with audio, it plays that post. If
                // that row is a post without audio, it tries the last completely visible row
                // instead. If the last visible row is not a post, nothing happens.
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
                // With this false, a tap on the header's bottom image no longer scrolls to the
                // page card. It falls back to scrolling by a fixed distance.
                isAttachMyPage = false
                if (!holder.isTypeShow1) {
                    holder.rvLinks.releaseVideoLink()
                }
            }
        }
    }

    // Recycling passes true to releaseVideoLink, unlike the detach path, which calls it without an
    // argument. As on detach, this happens only outside typeShow 1.
    override fun onViewRecycled(holder: BaseHolder<NewsDetail>) {
        super.onViewRecycled(holder)
        when (holder) {
            is MyPageVH -> {
                if (!holder.isTypeShow1) {
                    holder.rvLinks.releaseVideoLink(true)
                }
            }
            is MyPostVH -> {
                if (!holder.isTypeShow1) {
                    holder.rvLink.releaseVideoLink(true)
                }
            }
        }
    }

    // Mirrors the detach callback. Each holder type restarts its timers, snapping or music when
    // its row comes back on screen.
    override fun onViewAttachedToWindow(holder: BaseHolder<NewsDetail>) {
        when (holder) {
            is AdPromotionVH -> {
                holder.startCountDown()
            }
            is AnalysisVH -> {
                holder.startAnalysis()
            }
            is ImageHeaderVH -> {
                // Recording the header lets posts see that it is on screen. startSlideAuto then
                // begins its token-guarded cycle of header music and slide re-scheduling.
                imageHeaderVh = holder
                imageHeaderVh?.startSlideAuto()
            }
            is MyPostVH -> {
                // Pager snapping of links is used only in the typeShow 1 layout, which matches the
                // detach path that removes it.
                if (parent.newsItem?.typeShow == 1) {
                    holder.snapHelperLinks.attachToRecyclerView(holder.rvLink)
                }
                // bind returns early when the item has no post, so data (the lateinit Post) is
                // never set. Calling startSlide or playMusicAuto for such a row would read the
                // uninitialized property, which this check avoids.
                if (holder.newsDetail.post != null) {
                    holder.startSlide()
                    holder.playMusicAuto()
                }

            }
            is MyPageVH -> {
                if (parent.newsItem?.typeShow == 1) {
                    holder.snapHelperLinks.attachToRecyclerView(holder.rvLinks)
                }
                isAttachMyPage = true
            }
        }
    }

    // View types 2, 3 and 8 choose their layout by typeShow through the helpers below. Type 0 gets
    // the empty-data layout, and any unknown type gets a divider.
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
    // Assigned in MyPageVH's init, so it holds the most recently created page holder. The header's
    // bottom-image click scrolls the list to this holder's itemView top.
    private var myPageVH: MyPageVH? = null

    // Records whether the image entrance effect has already played, keyed by the card view id plus
    // the adapter position. bind uses it so that a rebound post stays visible instead of hiding
    // again while it waits for the effect.
    private var positionHasPlayed = HashMap<Int, Boolean>()
    // Same record for the text block's entrance effect, keyed by the text layout's view id plus
    // the adapter position.
    private var positionTextHasPlayed = HashMap<Int, Boolean>()
    // The path last handed to setupPlayer. startMusic compares it with the header's musicUrl to
    // choose between loading a new source and resuming the current one.
    private var playerPath: String? = null
    // False from each reset until the prepared listener fires. startMusic resumes the player only
    // while this is true.
    private var isPlayerPrepared = false
    // The single player shared by the header and all posts. Whoever calls setupPlayer last decides
    // what it plays.
    var mediaPlayer: MediaPlayer = MediaPlayer()
    // Gates automatic music in both startSlideAuto and playMusicAuto. Switching music off on the
    // header disc or on a post disc sets it to false, and nothing in this class sets it back to
    // true.
    private var isPlayMusicAuto: Boolean = true

    init {
        containLike = TreeMap()
        // The listener is registered once. Each prepareAsync started by setupPlayer ends here: the
        // player is marked ready and starts playing at once.
        mediaPlayer.setOnPreparedListener {
            isPlayerPrepared = true
            mediaPlayer.start()
        }
    }

    // load music from link
    internal fun setupPlayer(path: String) {
        try {
            // MediaPlayer accepts a new data source only in its idle state, which reset()
            // restores. The prepared flag is cleared with it, so startMusic cannot call start() on
            // the half-loaded source.
            mediaPlayer.reset()
            isPlayerPrepared = false
            playerPath = path
            mediaPlayer.setDataSource(path)
            // The track loops, so music keeps playing until a pause or finishMusic stops it.
            mediaPlayer.isLooping = true
            mediaPlayer.prepareAsync()
        } catch (ex: Exception) {
            // Any exception from reset, setDataSource or prepareAsync lands here. The toast text
            // is built by inserting the music string resource into the incorrect-value format
            // string.
            val messageError = String.format(getString(R.string.ms_incorrect), getString(R.string.music))
            toast(messageError)
        }
    }

    // Opens the post's image full screen
    private fun showDialogBePreviewImage(url: String?, adapter: PersonalNewsDetailAdapter) {
        // The adapter's parent screen serves as the context for the full-screen single-photo view.
        Navigator.openDetailSinglePhoto(adapter.parent, url.value())
    }

    //My Post
    var listTotalCustomLink: MutableList<CustomLink>? = ArrayList()

    // Uses the last partly visible position. It returns null when the layout manager is not a
    // LinearLayoutManager, when no position is visible (findViewHolderForAdapterPosition gets -1
    // and returns null), or when the row at that position is not a post.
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

    // Same lookup as above, but it uses the last completely visible position, so a post only
    // partly on screen is not picked.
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
    // typeShow 1 selects the line layout. A null newsItem or any other typeShow gets the default
    // page layout. The two helpers below follow the same rule.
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
        /**
         * The item from the latest bind, kept for the holder's own use.
         */
        private var data: NewsDetail? = null
        /**
         * Whether the user turned the manual slideshow on with the play button. The detach path
         * turns it off and stops the slide.
         */
        internal var isPlay = false
        /**
         * Holds the slideshow interval. stopSlide clears it, and clear() leaves the container
         * reusable for the next startSlide, unlike dispose().
         */
        private var disposable = CompositeDisposable()
        private var imageAdapter: ImagesNewDetailAdapter? = null
        /**
         * Index of the page on screen. onPageSelected keeps it current, and the arrows and the
         * slideshow read it to choose the next page.
         */
        var currentPosition = 0
        var musicUrl: String? = null
        /**
         * The header's music switch. It starts on, and the header disc, finishMusic and the post
         * detach path change it.
         */
        var isOnVolume = true
        private var heightPager = 0
        private var heightImageBottom = 0
        private var pageChangeListener: ViewPager.OnPageChangeListener? = null
        internal var slideAutoToken = 0

        init {
            // The pager height follows the news ratio and the screen width. On a 1080 px wide
            // screen, "4:3" gives 1080*3/4 = 810, "4:5" gives 1080*5/4 = 1350, and any other ratio
            // gives a square of 1080.
            heightPager = when (parent.newsItem?.ratio) {
                "4:3" -> UIUtils.getScreenWidth(parent) * 3 / 4
                "4:5" -> UIUtils.getScreenWidth(parent) * 5 / 4
                else -> UIUtils.getScreenWidth(parent)
            }
            val scrollY: Int
            // typeShow 2 makes the header fill the list height minus one pixel, and the card loses
            // its top margin and rounded corners. Other types leave a 30dp gap and shrink the
            // pager by 20dp.
            if (parent.newsItem?.typeShow == 2) {
                scrollY = parent.height - 1
                (containerView.findViewById<CardView>(R.id.cardRoot).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        0
                containerView.findViewById<CardView>(R.id.cardRoot).radius = 0f
            } else {
                scrollY = parent.height - getDimen(R.dimen._30dp).toInt()
                heightPager -= getDimen(R.dimen._20dp).toInt()
            }
            // The bottom image takes whatever is left below the pager. For example, with typeShow
            // 2, a list 2000 px tall and an 810 px pager, scrollY is 1999 and the image gets 1189
            // px.
            heightImageBottom = scrollY - heightPager

            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).layoutParams.height =
                    heightPager
            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).layoutParams.height =
                    heightImageBottom
            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).addSmoothScroll(700)

            // If the owner's page card is attached and still below the top edge, the list scrolls
            // by the card's top offset over 1000 ms, which brings the card to the top. Otherwise
            // the list scrolls by the header distance after 100 ms. The header music stops in both
            // cases.
            containerView.findViewById<ImageView>(R.id.imgHeader1NewsDetail).setOnClickListener {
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
                    // The left arrow does nothing on page 0. The page change is posted so it runs
                    // after any pending layout of the pager.
                    if (currentPosition > 0) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition - 1, true)
                        }
                    }
                }

            containerView.findViewById<ImageView>(R.id.imgRightHeaderNewsDetail)
                .setOnClickListener {
                    // The right arrow does nothing on the last page. It relies on bind having
                    // already created imageAdapter.
                    if (currentPosition < imageAdapter!!.count - 1) {
                        containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail).post {
                            containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                                .setCurrentItem(currentPosition + 1, true)
                        }
                    }
                }

            // The play button toggles the manual slideshow. bind shows the button only when there
            // is more than one image, and the isVisible check ignores taps that reach it while it
            // is hidden.
            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setOnClickListener {
                if (it.isVisible()) {
                    isPlay = !isPlay
                    if (isPlay) {
                        startSlide()
                    } else {
                        stopSlide()
                    }
                }
            }
            // Toggles the header music. Turning it off also clears isPlayMusicAuto, which stops
            // automatic music for every holder of this adapter.
            containerView.findViewById<DiscView>(R.id.viewDisc).setOnClickListener {
                isOnVolume = !isOnVolume
                if (isOnVolume) {
                    containerView.findViewById<DiscView>(R.id.viewDisc).startRotate()
                    startMusic()
                } else {
                    isPlayMusicAuto = false
                    containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                    }
                }
            }
            // Registers a callback with the parent screen's state listeners, which pauses the
            // header music whenever they fire.
            parent.addStateListener {
                stopMusic()
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            this.data = data
            // The bottom image always shows the first image. The count text joins currentPosition
            // + 1 and the image total with "/", and the title comes from the current image.
            ImageUtils.loadImage(
                itemView.context,
                data.images?.first()?.path.value(),
                containerView.findViewById(R.id.imgHeader1NewsDetail)
            )
            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                    "/".join(
                        (currentPosition + 1).toString(),
                        data.images?.size.toString()
                    )
            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                    data.images?.get(currentPosition)?.title.value()
            // The pager adapter is built once per holder from the image paths of the first item
            // bound to it. Later binds reuse that same adapter.
            if (imageAdapter == null) {
                imageAdapter = ImagesNewDetailAdapter(
                    parent.supportFragmentManager,
                    data.images?.map {
                        it.path.value()
                    })
            }
            // The disc appears only for items with music. musicUrl is what startMusic loads or
            // resumes.
            if (!data.music.isNullOrEmpty()) {
                containerView.findViewById<View>(R.id.viewDisc).visible()
                musicUrl = data.music
            } else {
                containerView.findViewById<View>(R.id.viewDisc).gone()
            }
            // A custom page transformer, chosen by slideName, is applied only when isOnSlide is 1.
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
            // With more than one image, the arrows and the play button appear and the page
            // listener is installed. The previous listener is removed first, so repeated binds do
            // not stack listeners that would each update the texts.
            if (data.images?.size.value() > 1) {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).visible()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).visible()
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .setCurrentItem(currentPosition)
                pageChangeListener?.let {
                    containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                        .removeOnPageChangeListener(it)
                }
                pageChangeListener = object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // Keeps currentPosition in step with swipes as well as arrow taps, because
                        // the arrows and the slideshow both count from it.
                        override fun onPageSelected(position: Int) {
                            currentPosition = position
                            containerView.findViewById<FontTextView>(R.id.tvCountImageNewsDetail).text =
                                    "/".join(
                                        (position + 1).toString(),
                                        data.images?.size.toString()
                                    )
                            containerView.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail).text =
                                    data.images?.get(position)?.title.value()
                        }
                    }
                containerView.findViewById<ViewPager>(R.id.vpHeaderNewsDetail)
                    .addOnPageChangeListener(pageChangeListener!!)
            } else {
                containerView.findViewById<View>(R.id.imgLeftHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgRightHeaderNewsDetail).gone()
                containerView.findViewById<View>(R.id.imgPlayHeaderNewsDetail).gone()
            }
        }

        /**
         * Only turns the switch off and stops the disc spinning. It does not pause the player: the
         * post that calls it takes the player over right afterwards.
         */
        fun finishMusic() {
            if (isOnVolume) {
                isOnVolume = false
                containerView.findViewById<DiscView>(R.id.viewDisc).endRotate()
            }
        }


        fun isOnMusic() = isOnVolume

        /**
         * After 1000 ms, and then every 3000 ms on the main thread, the right arrow is clicked.
         * That click posts the page change, so the last-page check still sees the old position.
         * With 3 pages the sequence is 0→1, 1→2, then at 2 the arrow does nothing and the pager
         * jumps back to 0, so the last page stays up for one full interval.
         */
        private fun startSlide() {
            containerView.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.icon_pause_video_news_home
                )
            )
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
         * (1500 + 1500) for as long as this holder's view type stays IMAGES and no newer call or
         * detach replaces it.
         */
        internal fun startSlideAuto() {
            // Incrementing before capturing the token means any chain that is still pending
            // compares an older value and stops. Only the newest chain keeps re-scheduling.
            val token = ++slideAutoToken
            if (!musicUrl.isNullOrEmpty() && isOnVolume
                    && isPlayMusicAuto
                    && firstMyPostMusic == null) {
                delay(1000, { if (token == slideAutoToken) startMusic() })
            }
            delay(1500, {
                if (token == slideAutoToken && itemViewType == PersonalNewsDetailViewType.IMAGES) {
                    delay(1500, { if (token == slideAutoToken) startSlideAuto() })
                }
            })
        }

        /**
         * Restores the play icon and ends the interval. The isPlay flag is left for the caller to
         * manage.
         */
        internal fun stopSlide() {
            //stop slide anim
            (containerView?.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail) as ImageView).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.icon_play_video_news_home))
            disposable.clear()
        }

        /**
         * Pauses only while the header switch is on, and leaves isOnVolume set so that startMusic
         * can resume later. Player exceptions, such as those thrown in an illegal state, are
         * swallowed.
         */
        internal fun stopMusic() {
            try {
                if (mediaPlayer.isPlaying && isOnVolume) {
                    // stop rotate
                    (containerView?.findViewById<DiscView>(R.id.viewDisc) as DiscView).endRotate()
                    mediaPlayer.pause()
                }
            } catch (ex: Exception) {
            }
        }

        /**
         * Loads the header URL when the player holds some other path. With the same path it
         * resumes only once preparation has finished; before that it does nothing, and the
         * prepared listener starts playback when it fires.
         */
        internal fun startMusic() {
            try {
                if (isOnVolume && !mediaPlayer.isPlaying) {
                    if (playerPath != musicUrl) {
                        setupPlayer(musicUrl.value())
                    } else if (isPlayerPrepared) {
                        mediaPlayer.start()
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    // The owner block: avatar, name with tags, time with a permission icon, a friend button, short
    // or full content, and a horizontal list of link videos played through Toro.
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
            // Link videos here wait 500 ms before playing, against 100 ms in posts. The DEFAULT
            // selector set here is replaced on each bind according to typeShow.
            rvLinks.setPlayerDispatcher { 500 }
            rvLinks.playerSelector = PlayerSelector.DEFAULT

            container = rvLinks
            // The most recently created page holder becomes the scroll target for the header's
            // bottom image.
            myPageVH = this
            itemView.tag = this

            // Fixed at creation and read by the detach and recycle callbacks to decide whether
            // link videos are released.
            isTypeShow1 = parent.newsItem?.typeShow == 1
            if (parent.newsItem?.typeShow == 2) {
                layoutContent.background = null
            }

            // LinkMovementMethod makes the clickable spans inside these texts respond to taps.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvOwnerName.movementMethod = LinkMovementMethod.getInstance()
            tvContentShort.movementMethod = LinkMovementMethod.getInstance()

            // Opens the owner's page when the owner name inside the title is tapped. It reads
            // data, so it must not fire before the first bind.
            clickTitle = {
                data.owner?.let { owner -> Navigator.openPage(itemView.context, owner) }
            }
            onClickSpan = MentionClickHandler(itemView)
            val context = itemView.context

            val onClickItem = VideoClickHandler(this)
            linkAdapter = LinksAdapter(context, onClickItem, true, false)
            if (parent.newsItem?.typeShow == 0) {
                linkAdapter?.marginItem = 14
            }


            val spacing = getDimen(R.dimen._7dp)
            rvLinks.addItemDecoration(SpacingCustomLinkDecoration(spacing.toInt(), 0))

            rvLinks.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            rvLinks.setAdapter(linkAdapter)
            // Reads the item at the current adapter position rather than the cached data, and does
            // nothing if that item has no owner.
            imgAvt.setOnClickListener {
                getItem(adapterPosition)?.owner?.let { owner -> Navigator.openPage(it.context, owner) }
            }

            // Sets isShowMore on the item before swapping the texts, so a later rebind of the same
            // item shows the full text directly.
            tvShowMore.setOnClickListener {
                data.isShowMore = true
                disposableHtml = data.detail.asyncTextWithTags { text ->
                    tvContent.text = text
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                }
            }

            // The permission dialog opens only when the post has a permission that lists users.
            tvTime.setOnClickListener {
                val permissionPost = data.permissionPost
                if (permissionPost != null && permissionPost.isExitsUsers()) {
                    InfoPermissionDialog(
                        itemView.context,
                        data.owner,
                        permissionPost
                    )
                        .show()
                }
            }

            // Sends an add request when the owner shows the add state, a cancel when it shows the
            // sent state, and nothing otherwise. The screen that receives the call is expected to
            // update the flags.
            ivAddFriend.setOnClickListener {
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
            // The viewer's own posts make the button invisible, keeping its space. The when below
            // can still change its icon or make it gone, but it never makes it visible again.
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

            // Link videos autoplay only in typeShow 1. The NONE selector lets Toro pick no player
            // in the other layouts.
            linkAdapter?.setUpdateBinder(parent.newsItem?.typeShow.value(0))
            if (parent.newsItem?.typeShow == 1) {
                rvLinks.playerSelector = PlayerSelector.DEFAULT
            } else {
                rvLinks.playerSelector = PlayerSelector.NONE
            }

            this.data = data

            ImageUtils.loadImage(itemView.context, owner?.avatar.value(), imgAvt)

            // An empty time string is replaced with the "just finished" text before the permission
            // icon is added to it.
            DateUtils.getCommentTime(data.beginDate.value())
                    .subscribe { time ->
                        val timeStr = if (time.isEmpty()) getString(R.string.just_finished) else time
                        jobDate = timeStr.getPermissionIconNews(data.permission) { tvTime.text = it }
                    }

            jobTitle = owner?.name.value().getTitleTextWithTagsUser(itemView.context, data.convertTitleNews(), onClick = clickTitle, compare = { tvOwnerName.text = it })

            // Three cases. If short content exists, the short text is shown with "show more",
            // unless the item was already expanded. If only detail exists, the full text is shown.
            // If neither exists, both texts are hidden.
            if (data.contentShort.isNotEmpty()) {
                disposableHtml = data.contentShort.asyncTextWithTags { tvContentShort.text = it }

                if (data.isShowMore) {
                    disposableHtml = data.detail.asyncTextWithTags { tvContent.text = it }
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                } else {
                    tvContent.gone()
                    tvContentShort.visible()
                    tvShowMore.visible()
                }
            } else if (data.detail.isNotEmpty()) {
                tvContent.visible()
                disposableHtml = data.detail.asyncTextWithTags { tvContent.text = it }

                tvContentShort.gone()
                tvShowMore.gone()
            } else {
                tvContentShort.gone()
                tvContent.gone()
            }

            val links = data.customLinks
            if (links.isNotNullAndEmpty()) {
                rvLinks.visible()
                linkAdapter?.setDataSourceLink(links!!.toMutableList())
            } else {
                rvLinks.gone()
            }

            // The content box is shown only when at least one of the links, the full text or the
            // short text is visible. This keeps an empty box from appearing.
            layoutContent.setVisibility(rvLinks.isVisible() || tvContent.isVisible() || tvContentShort.isVisible())

        }

        /**
         * A payload rebind refreshes only the friend icon from the owner's flags and leaves the
         * rest of the row untouched.
         */
        override fun baseBind(data: NewsDetail, position: Int, payload: MutableList<Any>?){
            when {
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

    // =======================MyPost==============================//
    inner class MyPostVH(itemView: View, listener: ItemListener?) : DetailNewsToroPlayer(itemView) {
        val rvLink: Container = itemView.findViewById(R.id.rvCustomLink)
        lateinit var data: Post
        lateinit var newsDetail: NewsDetail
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
        private var isEffect4Running = false
        val snapHelperLinks = PagerSnapHelper()
        private var customLinkAdapter: LinksAdapter
        /**
         * The link item margin for the background styles. The next field holds the margin for the
         * plain style. bind recomputes both, but only for typeShow 1 or when the post has links.
         */
        private var marginItemLink = 7
        private var marginItemLinkTypeDefault = 7
        /**
         * Index of the slide text currently shown. Effect 4 uses -1 as a marker so that the next
         * increment wraps back to 0.
         */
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
            itemView.tag = this
            layoutLike.hideBookMart(true)
            // Fixed at creation and read by the detach and recycle callbacks to decide whether
            // link videos are released.
            isTypeShow1 = parent.newsItem != null && parent.newsItem?.typeShow == 1
            rvLink.setPlayerSelector(PlayerSelector.DEFAULT)
            // delay in ms before a link video starts playing
            rvLink.setPlayerDispatcher { 100 }
            container = rvLink
            // The counter views exist only in the typeShow 1 layout, so they are looked up only
            // there. Elsewhere they stay null and the ?. calls in likeType1 skip them.
            if (parent.newsItem != null && parent.newsItem?.typeShow == 1) {

                imgCountLike = itemView.findViewById(R.id.imgCountLike)
                tvCountLike = itemView.findViewById(R.id.tvCountLike)
                tvCountComment = itemView.findViewById(R.id.tvCountComment)
                tvCountShare = itemView.findViewById(R.id.tvCountShare)
                root = itemView.findViewById(R.id.clRoot)
                cardContent = itemView.findViewById(R.id.cardContent)
                line = itemView.findViewById(R.id.line)
                imgCountLike!!.setOnClickListener {
                    // The list of likers opens only when the post has at least one like.
                    if (data.countLikes > 0L) {
                        Navigator.openListLike(
                            it.context,
                            "content-image",
                            data.id?.toLong().value()
                        )
                    }
                }
            } else {
                // typeShow 2 gives the post card square corners.
                if (parent.newsItem != null && parent.newsItem?.typeShow == 2) {
                    cardRoot = itemView.findViewById(R.id.cardRoot)
                    cardRoot?.radius=0F
                }
            }
            customLinkAdapter = LinksAdapter(itemView.context, MyPostVHClickItem(this), true)
            rvLink.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))
            rvLink.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            rvLink.adapter = customLinkAdapter
            // Each post holder registers its own listener with the parent screen's state
            // listeners.
            parent.addStateListener(MyPostVHStateListener(this@PersonalNewsDetailAdapter, this))
        }

        init {
            // Acts only for logged-in users and only while containLike is empty. The like is
            // applied locally first: an unliked post with 10 likes becomes liked with 11, and a
            // liked one with 10 becomes unliked with 9. The id is then stored and the listener is
            // told. Taps are ignored while any entry remains in the map.
            layoutLike.findViewById<View>(R.id.llLike).setOnClickListener {
                if (Solnoria.isLogged()) {
                    if (containLike?.size.value() == 0) {
                        if (!containLike?.containsKey(data.id).value()) {
                            data.countLikes = data.countLikes + if (!data.liked.value()) 1L else -1L
                            data.liked = !data.liked
                            layoutLike.setStateLike(data.liked)
                            containLike?.put(data.id.value(), newsDetail)
                            if (this@PersonalNewsDetailAdapter.parent.newsItem?.typeShow == 1) {
                                likeType1()
                            } else {
                                layoutLike.setCountLike(data.countLikes)
                            }
                            listener?.likeImage(adapterPosition, newsDetail)
                        }
                    }
                }
            }

            // beginDate is multiplied by 1000, from seconds to milliseconds, before it is
            // formatted for the share data.
            layoutLike.findViewById<View>(R.id.llShare).setOnClickListener {
                listener?.shareImage(
                        ShareImageData(
                                data.id,
                                data.imageBgUrl,
                                (newsDetail.beginDate.value() * 1000).toDateString(),
                                data.title,
                                data.content
                        )
                )
            }

            layoutLike.findViewById<View>(R.id.tvCountLike).setOnClickListener {
                Navigator.openListLike(it.context, "content-image", data.id?.toLong().value())
            }

            layoutLike.findViewById<View>(R.id.tvCountShare).setOnClickListener {
                if (itemView.context != null) {
                    Navigator.openListShare(itemView.context, data.id.value(), TypeShare.IMAGE)
                }
            }

            // A guest who opens a post with no comments is sent to log in instead. Everyone else
            // gets the comment screen for this post.
            layoutLike.findViewById<View>(R.id.llComment).setOnClickListener {
                if (itemView.context != null) {
                    if (!Solnoria.isLogged() && data.countComments <= 0L) {
                        Solnoria.instance.checkLogin(itemView.context as? AppCompatActivity)
                        return@setOnClickListener
                    }
                    Navigator.openComment(itemView.context, newsDetail.owner, MyPostVHCommentIds(this))
                }
            }

            // Marks the post expanded, so a rebind shows the full text, then clears the old
            // listener before the full content is shown.
            tvShowMore.setOnClickListener {
                data.isShowMore = true
                tvContent.clearListener()
                tvContent.showTextView(data.content, true) { }
                tvShowMore.gone()
                tvContentShort.gone()
            }

            // Turning music on has three outcomes. If this post already owns the player and the
            // header switch is off, the player is resumed. If some other post owns it, that post
            // is stopped first; then, as in every case other than the resume, this post's audio is
            // loaded and the post becomes the owner. A missing header also leads to a fresh load.
            // The header switch is then turned off. Turning music off disables auto music and
            // pauses the player.
            viewDisc.setOnClickListener {
                data.isPlayMusic = !data.isPlayMusic
                if (data.isPlayMusic) {
                    if (firstMyPostMusic != null) {
                        if (firstMyPostMusic == this@MyPostVH && imageHeaderVh?.isOnMusic() == false) {
                            playMusic()
                        } else {
                            if (firstMyPostMusic != this@MyPostVH) {
                                firstMyPostMusic?.finishMusic()
                            }
                            setupPlayer(data.styleShow!!.audio!!)
                            firstMyPostMusic = this@MyPostVH
                        }
                    } else {
                        setupPlayer(data.styleShow!!.audio!!)
                        firstMyPostMusic = this@MyPostVH
                    }
                    imageHeaderVh?.finishMusic()
                    viewDisc.startRotate()
                } else {
                    isPlayMusicAuto = false
                    stopMusic()
                    viewDisc.endRotate()
                }
            }
        }

        /**
         * Resumes the player without reloading. It is used only when the player still holds this
         * post's audio.
         */
        fun playMusic() {
            if (data.isPlayMusic) {
                mediaPlayer.start()
            }
        }

        fun isMusicItem(): Boolean {
            return data.styleShow?.audio.isNotNullAndEmpty()
        }

        /**
         * Does nothing once auto-play is off or when the post has no audio. The first post to
         * arrive claims firstMyPostMusic but starts playing only when no header is attached. With
         * a header attached, the claim waits until the header detaches and calls this with
         * isFromImageHeader set to true.
         */
        fun playMusicAuto(isFromImageHeader: Boolean = false) {
            if (isPlayMusicAuto) {
                if (data.styleShow?.audio.isNotNullAndEmpty()) {
                    if (firstMyPostMusic == null) {
                        firstMyPostMusic = this
                        if (imageHeaderVh == null) {
                            viewDisc.startRotate()
                            data.isPlayMusic = true
                            setupPlayer(data.styleShow!!.audio!!)
                        }
                    } else if (isFromImageHeader) {
                        viewDisc.startRotate()
                        data.isPlayMusic = true
                        setupPlayer(data.styleShow!!.audio!!)
                    }
                }
            }
        }

        /**
         * Pauses the shared player whoever started it. isPlayMusic and the disc are left alone.
         */
        fun stopMusic() {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }

        /**
         * Stops the disc and the player only if this post had its music on, so calling it on a
         * silent post leaves another holder's music playing.
         */
        fun finishMusic() {
            if (data.isPlayMusic) {
                data.isPlayMusic = false
                viewDisc.endRotate()
                stopMusic()
            }
        }

        override fun bind(data1: NewsDetail, position: Int) {
            newsDetail = data1
            // Items without a post keep only newsDetail. data stays unset, which is why the attach
            // path checks post before starting slides or music.
            if (data1.post == null) return
            itemView.tag = this
            data = data1.post!!
            // Restarting the slide index means a rebound holder begins its text slideshow from the
            // first text.
            currentSlideText = 0
            customLinkAdapter?.setUpdateBinder(parent.newsItem?.typeShow.value(0))
            if (parent.newsItem?.typeShow == 1) rvLink.setPlayerSelector(PlayerSelector.DEFAULT)
            else rvLink.setPlayerSelector(PlayerSelector.NONE)
            // typeShow 1 uses fixed link margins of 55 and 40 and shows the counters through
            // likeType1. The divider is hidden for the last item.
            if (parent.newsItem?.typeShow == 1) {
                marginItemLink = 55
                marginItemLinkTypeDefault = 40
                likeType1()
                line?.setVisibility(!data.lastItem)
            } else {
                layoutLike.setCountLike(data.countLikes)
                layoutLike.setCountShare(data.countShare)
                layoutLike.setCountComment(data.countComments)
                // The margins depend on the link count. For typeShow 0: 1 link gives 32 (plain
                // 16), 2 give 24 (14), and 3 or more give 16 on background styles or 12 otherwise
                // (plain 10). For typeShow 2 they are 22, 17 and 12, with plain always 7. Without
                // links, the values from an earlier bind are kept.
                if (data.customLinks.isNotNullAndEmpty()) {
                    if (parent.newsItem?.typeShow == 0) {
                        marginItemLink = when (data.customLinks!!.size) {
                            1 -> 32
                            2 -> 24
                            else -> {
                                if (data.styleShow?.typeShow == "backgroundimage") 16
                                else if (data.styleShow?.typeShow == "backgroundcolor")
                                    16
                                else 12
                            }
                        }
                        marginItemLinkTypeDefault = when (data.customLinks!!.size) {
                            1 -> 16
                            2 -> 14
                            else -> 10
                        }

                    } else if (parent.newsItem?.typeShow == 2) {
                        marginItemLink = when (data.customLinks!!.size) {
                            1 -> 22
                            2 -> 17
                            else -> 12
                        }
                        marginItemLinkTypeDefault = 7
                    }
                }
            }

            layoutLike.setStateLike(data.liked)

            // A post with an image effect starts invisible until playAnimation plays the effect
            // once. Positions that have already played are shown straight away on rebind.
            if (data.styleShow?.imgEffect.value().isEmpty()) {
                clCard.visible()
            } else {
                if (!positionHasPlayed[clCard.id + adapterPosition].value()) {
                    clCard.invisible()
                } else {
                    clCard.visible()
                }
            }
            if (data.styleShow?.textEffect.value().isEmpty()) {
                llTextImage.visible()
            } else {
                // Same rule for the text block, keyed by its own view id plus the position.
                if (!positionTextHasPlayed[llTextImage.id + adapterPosition].value()) {
                    llTextImage.invisible()
                } else {
                    llTextImage.visible()
                }
            }
            imgImage.setOnClickListener {
                showDialogBePreviewImage(data1.post!!.imageUrl, this@PersonalNewsDetailAdapter)
            }


            // If short content exists, it is shown with "show more" unless the post is already
            // expanded. Otherwise the full content is shown, and the callback marks the post as
            // expanded.
            if (data.contentShort.isNotEmpty()) {
                tvContentShort.setHtmlTrim(data.contentShort)
                if (data.isShowMore) {
                    tvContent.clearListener()
                    tvContent.showTextView(data.content, true) { }
                    tvContent.visible()
                    tvContentShort.gone()
                    tvShowMore.gone()
                } else {
                    tvContent.gone()
                    tvContentShort.visible()
                    tvShowMore.visible()
                }
            } else {
                (tvContent as TextView).clearListener()
                tvContent.showTextView(data.content, true) {
                    data.isShowMore = true
                }
                tvContentShort.gone()
                tvShowMore.gone()
            }

            // Empty content hides the text block even if the effect logic above had left it
            // waiting to be shown.
            if (data.content == null || data.content.isEmpty()) {
                llTextImage.gone()
            } else {
                llTextImage.visible()
            }
            if (data.styleShow?.audio.isNotNullAndEmpty()) viewDisc.visible()
            else viewDisc.gone()


            // A text colour from the style applies to both slide texts, with black as the fallback
            // when parsing fails.
            if (data.styleShow?.textStyle?.textColor.value().isNotEmpty()) {
                val color = data.styleShow?.textStyle?.textColor.toColor("#000000")
                tvContentSlide.setTextColor(color)
                tvContentImage.setTextColor(color)
            }
            if (data.styleShow?.textStyle?.textBg.value().isNotEmpty()) {
                flAnimation.setBackgroundColor(data.styleShow?.textStyle?.textBg.toColor("#00000000"))
                // The style opacity is a fraction scaled to an alpha value: 0.5 becomes (0.5 *
                // 255).toInt() = 127.
                flAnimation.background.alpha = (data.styleShow!!.textStyle!!.opacity * 255).toInt()
            }
            // The ratio comes from the image size, so a 1080 × 1350 image gives "1080:1350". A
            // missing or zero side gives "1:1".
            val ratio = if (data.imgWidth.isNotNullAndZero() && data.imgHeight.isNotNullAndZero()) {
                "${data.imgWidth}:${data.imgHeight}";
            } else "1:1"
            // Three styles. "backgroundimage" puts a blurred copy of the image behind the post
            // with an opacity overlay and white text. "backgroundcolor" uses a solid colour and
            // the style's text colour. Both use a 20dp card padding, a 6dp corner radius and 15dp
            // link margins. The plain style has a white background, black text and no padding or
            // margins.
            if (data.styleShow?.typeShow == "backgroundimage") {
                ImageUtils.blurBackground(data.imageUrl.value(), imgBg, 10, 1)
                bgOpacity.visible()
                data.styleShow?.bgOpacity?.let {
                    bgOpacity.alpha = it.toFloat()
                }
                val mPaddingCard = itemView.context.resources.getDimension(R.dimen._20dp).toInt()
                clCard.changeRatioHeightView(layoutDetail, ratio, mPaddingCard, mPaddingCard, mPaddingCard, 0)
                cardImage.radius = getDimen(R.dimen._6dp)
                val colorTxt = getColor(R.color.white)
                tvContent.setTextColor(colorTxt)
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                // Cloning copies the layout's current constraints first, so applying the set
                // changes only the link list's start and end margins.
                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, getDimen(R.dimen._15dp).toInt())
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, getDimen(R.dimen._15dp).toInt())
                cs.applyTo(layoutDetail)
                customLinkAdapter?.marginItem = marginItemLink
                customLinkAdapter?.isDefaultTypeImage = false
                layoutLike.setThemeLayout(true, 0)
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = getDimen(R.dimen._10dp).toInt()
            } else if (data.styleShow?.typeShow == "backgroundcolor") {
                imgBg.setBackgroundColor(data.styleShow!!.bgColor.toColor())
                bgOpacity.gone()
                val mPaddingCard = itemView.context.resources.getDimension(R.dimen._20dp).toInt()
                clCard.changeRatioHeightView(layoutDetail, ratio, mPaddingCard, mPaddingCard, mPaddingCard, 0)
                cardImage.radius = getDimen(R.dimen._6dp)
                val colorTxt: Int = data.styleShow?.textColor.toColor()
                tvContent.setTextColor(colorTxt);
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, getDimen(R.dimen._15dp).toInt())
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, getDimen(R.dimen._15dp).toInt())
                cs.applyTo(layoutDetail)

                customLinkAdapter?.marginItem = marginItemLink
                customLinkAdapter?.isDefaultTypeImage = false
                layoutLike.setThemeLayout(true, getColor(R.color.black_30))
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = getDimen(R.dimen._10dp).toInt()
            } else {
                imgBg.setImageDrawable(null)
                imgBg.setBackgroundColor(getColor(R.color.white))
                clCard.changeRatioHeightView(layoutDetail, ratio, 0, 0, 0, 0)
                cardImage.radius = 0f
                bgOpacity.gone()
                val colorTxt: Int = getColor(R.color.black)
                tvContent.setTextColor(colorTxt);
                tvContentShort.setTextColor(colorTxt)
                tvShowMore.setTextColor(colorTxt)
                tvContent.setLinkTextColor(colorTxt)

                val cs = ConstraintSet()
                cs.clone(layoutDetail)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.START, 0)
                cs.setMargin(solnoria.com.splitapp.ktshanoi.R.id.rvCustomLink, ConstraintSet.END, 0)
                cs.applyTo(layoutDetail)

                customLinkAdapter?.marginItem = marginItemLinkTypeDefault
                customLinkAdapter?.isDefaultTypeImage = true
                layoutLike.setThemeLayout(false, 0)
                (layoutLike.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
            }

            // The same image URL that was blurred into the background is loaded again into the
            // foreground image.
            ImageUtils.glideApp(itemView.context, data.imageBgUrl.value(), true)?.into(imgImage)

            if (data.tags > 0) {
                rlTag.visible()
                tvCountTag.text = data.tags.toString()
            } else {
                rlTag.gone()
            }

            if (data.customLinks.isNotNullAndEmpty()) {
                rvLink.visible()
                customLinkAdapter?.setDataSourceLink(data.customLinks!!.toMutableList())
            } else {
                rvLink.gone()
            }
            // Sliding texts use the style's font on both text views. Vertical alignment maps
            // "bottom" and "top" to the matching gravity, and anything else centres the text.
            if (data.styleShow?.textStyle?.texts.isNotNullAndEmpty())
            //slide
            {
                flAnimation.visible()
                tvContentSlide.typeface =
                    FontCache.get(DataFactory.getFontId(data.styleShow!!.textStyle!!.font.value()), itemView.context)
                tvContentImage.typeface =
                    FontCache.get(DataFactory.getFontId(data.styleShow!!.textStyle!!.font.value()), itemView.context)

                when (data.styleShow!!.textStyle!!.alignVertical) {
                    "bottom" -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
                    "top" -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
                    else -> (flAnimation.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
                }

            } else {
                flAnimation.gone()
            }
        }

        fun playFirstVideoLinks() {
            rvLink.playFirstVideoLinks()
        }

        /**
         * Each effect plays once per position, and only when at least 30% of its view is on
         * screen. Below that threshold the flag stays unset, so a later call tries again. Views
         * without an effect are simply shown.
         */
        override fun playAnimation() {
            if (!positionHasPlayed[adapterPosition + clCard.id].value()) {
                if (data.styleShow?.imgEffect.value().isNotEmpty()) {
                    if (clCard.visibleAreaOffset().value() >= 0.3f) {
                        animationImage = AnimationsHelper.getStyleShowEffect(data.styleShow?.imgEffect.value())
                                ?.onStart { clCard.visible() }
                                ?.playOn(clCard)
                        if (animationTitle == null) {
                            clCard.visible()
                        }
                        positionHasPlayed[adapterPosition + clCard.id] = true
                    }
                } else {
                    clCard.visible()
                }
            }
            if (!positionTextHasPlayed[adapterPosition + llTextImage.id].value()) {
                if (data.styleShow?.textEffect.value().isNotEmpty()) {
                    if (llTextImage.visibleAreaOffset().value() >= 0.3f) {
                        animationTitle = AnimationsHelper.getStyleShowEffect(data.styleShow?.textEffect.value())
                                ?.onStart { llTextImage.visible() }
                                ?.playOn(llTextImage)
                        // An unknown effect name yields no animation, so the block is shown at
                        // once instead of staying invisible.
                        if (animationTitle == null) {
                            llTextImage.visible()
                        }
                        positionTextHasPlayed[adapterPosition + llTextImage.id] = true
                    }
                } else {
                    llTextImage.visible()
                }
            }
        }

        /**
         * Leaves both blocks visible and stops any effect still running, so a recycled view never
         * keeps a half-finished animation.
         */
        fun clearAnimations() {
            llTextImage.visible()
            clCard.visible()
            if (animationImage?.isRunning.value()) {
                animationImage?.stop(true)
            }
            if (animationTitle?.isRunning.value()) {
                animationTitle?.stop(true)
            }
        }

        // setup like number display
        private fun likeType1() {
            // With no likes, comments or shares, the counters are hidden and the content card is
            // pinned to the top of the parent. Otherwise the counts are shown and the card sits
            // 5dp below the like icon.
            if (data.countLikes <= 0L && data.countComments <= 0L && data.countShare <= 0L) {
                imgCountLike?.setImageResource(R.drawable.icon_heart_news_detail)
                tvCountLike?.gone()
                tvCountComment?.gone()
                tvCountShare?.gone()
                val set = ConstraintSet()
                set.clone(root)
                set.connect(R.id.cardContent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                set.applyTo(root)
                return
            }
            imgCountLike?.setImageResource(R.drawable.icon_count_like)
            tvCountLike?.showTextView(data.countLikes)
            tvCountComment?.showTextView(data.countComments,
                    itemView.context.getString(R.string.count_comment, data.countComments.toString()))
            tvCountShare?.showTextView(data.countShare,
                    itemView.context.getString(R.string.count_share, data.countShare.toString()))
            val set = ConstraintSet()
            set.clone(root)
            set.connect(R.id.cardContent, ConstraintSet.TOP, R.id.imgCountLike, ConstraintSet.BOTTOM,
                    getDimen(R.dimen._5dp).toInt())
            set.applyTo(root)
        }

        /**
         * Effect 4 zooms each text in turn in the image text view. Effect 13 joins all texts with
         * newlines, so ["A","B"] gives "A\nB\n", and scrolls the result upward. Any other effect
         * hands the texts to the animated slide view and its listener.
         */
        internal fun startSlide() {
            if (data.styleShow?.textStyle?.texts.value().isNotEmpty()) {
                currentSlideText = 0
                tvContentSlide.setEnableAnimation(false)
                tvContentSlide.text = ""
                when (data.styleShow?.textStyle?.effect.value()) {
                    "effect4" -> {
                        tvContentImage.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                        isEffect4Running = true
                        playAnimationEffect4()
                        flAnimation.setDisplayedChild(tvContentImage)
                    }
                    "effect13" -> {
                        val builder = StringBuilder()
                        for (text in data.styleShow?.textStyle?.texts.value()) {
                            builder.append(text + "\n")
                        }
                        tvContentImage.asyncText(builder.toString())
                        playAnimationEffect13()
                    }
                    else -> {
                        tvContentSlide.setEnableAnimation(true)
                        flAnimation.setDisplayedChild(tvContentSlide)
                        tvContentSlide.setListener(MyPostVHSlideListener(this))
                        tvContentSlide.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                    }
                }
            }
        }

        /**
         * Clearing the effect 4 flag lets the running zoom finish without scheduling another one.
         * The translate animation is cancelled and reset.
         */
        internal fun stopSlide() {
            isEffect4Running = false
            animationEffect?.stop()
            animationEffect13?.cancel()
            animationEffect13?.reset()
            compositeDisposable.clear()
        }

        // zoom in each text in turn, restarting from the first after the last
        private fun playAnimationEffect4() {
            // Each zoom lasts 2000 ms. With 3 texts, starting on text 0: the first end shows text
            // 1. The second end shows text 2 and sets the index to -1. The third end increments to
            // 0 and shows text 0. The cycle repeats while the flag stays set. With one text, the
            // same text is zoomed again each time.
            animationEffect = YoYo.with(Techniques.ZoomIn).duration(2000L).onEnd {
                if (++currentSlideText < data.styleShow?.textStyle?.texts.value().size) {
                    tvContentImage.asyncText(data.styleShow?.textStyle?.texts.value()[currentSlideText])
                    if (currentSlideText == data.styleShow?.textStyle?.texts.value().size - 1) {
                        currentSlideText = -1
                    }
                }
                if (isEffect4Running) playAnimationEffect4()
            }.playOn(tvContentImage)
        }

        // scroll the whole text upwards once the view has been measured
        private fun playAnimationEffect13() {
            // Posting waits until the view has been measured, so height is real. The text travels
            // from one height below to one height above over 20 s, repeated 1000 times.
            tvContentImage.post {
                animationEffect13 = TranslateAnimation(0f, 0f, tvContentImage.height.toFloat(),
                        -tvContentImage.height.toFloat())
                animationEffect13?.duration = 20000L
                animationEffect13?.repeatCount = 1000
                animationEffect13?.fillAfter = false
                tvContentImage.startAnimation(animationEffect13)
            }
            flAnimation.setDisplayedChild(tvContentImage)
        }
    }

    // A video row played by Toro through CustomExoPlayerViewHelper. The thumbnail and the play
    // icon cover the player, and release shows them again.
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
        private var customLinkAdapter: LinksAdapter = LinksAdapter(itemView.context, VideoVHClickItem(this), true)
        lateinit var newsDetail: NewsDetail
        /**
         * Parsed from the video path in bind. A new helper reads it only after release has dropped
         * the old one.
         */
        private var mediaUri: Uri? = null

        private var line: View? = itemView.findViewById(R.id.line)
        private var imgCountLike: ImageView? = itemView.findViewById(R.id.imgCountLike)
        private var tvCountLike: FontTextView? = itemView.findViewById(R.id.tvCountLike)
        private var tvCountComment: FontTextView? = itemView.findViewById(R.id.tvCountComment)
        private var tvCountShare: FontTextView? = itemView.findViewById(R.id.tvCountShare)
        private var marginItemLink = 7
        /**
         * Created on the first initialize after bind and discarded by release.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * Inside the init block the name listener refers to the constructor parameter (the
         * ItemListener), because constructor parameters shadow properties there. In the other
         * methods it means this player-event field.
         */
        private val listener = VideoVHListener(this)

        init {
            rvLink.adapter = customLinkAdapter

            // share the video, logged-in users only
            itemView.findViewById<View>(R.id.imgShare)?.setOnClickListener {
                // Guests can tap the share icon, but only logged-in users share, and only when the
                // item has a video.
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
                    // A guest who opens a video with no comments is sent to log in instead.
                    if (!Solnoria.isLogged() && newsDetail.video?.countComments.value() <= 0L) {
                        Solnoria.instance.checkLogin(itemView.context as? AppCompatActivity)
                        return@setOnClickListener
                    }
                    Navigator.openComment(itemView.context, newsDetail.owner, VideoVHCommentIds(this))
                }
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            // Parsed again whenever data.video.path differs from the Uri this holder keeps.
            if (mediaUri == null || mediaUri.toString() != data.video?.path.value()) {
                mediaUri =
                    Uri.parse(data.video?.path.value())
            }

            newsDetail = data

            tvTitle.showTextView(data.video?.title)

            if (data.video?.description.isNotNullAndEmpty()) {
                tvContent.visible()
                tvContent.setHtml(data.video!!.description)
                tvContent.resetToCollapse()
            } else {
                tvContent.gone()
            }

            // typeShow 1 shows its own counters. The divider appears only when the news also has
            // images.
            if (parent.newsItem?.typeShow == 1) {
                likeType1()

                // divider shown only when the news has images
                line?.setVisibility(parent.newsItem?.images.isNotNullAndEmpty())
            } else {
                // The other layouts show counts from the video and require data.video to be
                // present.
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

                Navigator.openDetailVideoPhoto(
                    view.context,
                    data.video?.id.value(),
                    true,
                    passNewsItem,
                    0
                )
            }

            val ratio =
                if (data.video?.width.isNotNullAndZero() && data.video?.height.isNotNullAndZero()
                ) {
                    "${data.video?.width}:${data.video?.height}"
                } else "1:1"

            // "1:1", which is also the fallback when dimensions are missing, uses ZOOM: the player
            // keeps the aspect ratio and crops. Any known ratio uses FILL, which stretches the
            // video to the view.
            if (ratio == "1:1") {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            } else {
                playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            }

            playerView.changeRatioHeightView(clVideo, ratio)
            imgThumbnail.changeRatioHeightView(clVideo, ratio)

            imgThumbnail.visible()
            imgPlay.visible()
            ImageUtils.loadImage(itemView.context, data.video?.thumbnail.value(), imgThumbnail)

            // link
            if (parent.newsItem?.typeShow == 0) {
                val sizeLink = data.video!!.customLinks?.size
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

            customLinkAdapter.marginItem = marginItemLink
            customLinkAdapter.setUpdateBinder(parent.newsItem?.typeShow.value(1))

            if (data.video?.customLinks.isNotNullAndEmpty()) {
                rvLink.visible()
                customLinkAdapter.setDataSourceLink(data.video!!.customLinks!!.toMutableList())
            } else {
                rvLink.gone()
            }
        }

        /**
         * Same layout rule as the post counters. The content card moves to the parent top when
         * everything is zero.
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

        /**
         * Before a helper exists, Toro gets a fresh PlaybackInfo, so playback starts from the
         * default position.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.latestPlaybackInfo ?: PlaybackInfo()

        /**
         * The helper is built only once, and only after bind has set mediaUri. The event listener
         * is attached at creation and removed in release.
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

        override fun isPlaying() = helper != null && helper?.isPlaying() == true

        /**
         * Showing the thumbnail and play icon again hides the player surface. Dropping the helper
         * makes the next initialize build one for the current mediaUri.
         */
        override fun release() {
            imgThumbnail.visible()
            imgPlay.visible()
            if (helper != null) {
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

        override fun wantsToPlay(): Boolean {
            // The video asks to play once at least 20% of it is visible in the list.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.2
        }

        override fun getPlayerOrder(): Int {
            // Toro orders competing players by adapter position, so the upper video is chosen
            // first.
            return adapterPosition
        }
    }

    // A promotion row with a background image, a countdown to an end date and an info list that
    // scrolls itself.
    inner class AdPromotionVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        var currentPosition = 0
        private var endDate: Date? = null
        private var compositeDisposable = CompositeDisposable()

        private var adInfoAdapter: AdInfoAdapter? = AdInfoAdapter(inflater)

        init {
            containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).let {
                it.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                it.adapter = this.adInfoAdapter

                // onFlingListener stays null until a snap helper is attached. Checking it avoids a
                // second attach, which would throw because a fling listener is already set.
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
                // The day string gets midnight appended, so the countdown runs to the start of
                // that day.
                endDate = "$it 00:00:00".toDate("yyyy-MM-dd HH:mm:ss")
            }
        }

        /**
         * Two tickers can start. The countdown updates every second. The info list advances every
         * 3000 ms after a 1000 ms start, but only when it has more than one item.
         */
        internal fun startCountDown() {
            if (endDate != null) {
                compositeDisposable.add(
                        Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { onCountDownTickEnd(this@AdPromotionVH, it) }
                )
            }

            if (this.adInfoAdapter?.itemCount.value() > 1) {
                compositeDisposable.add(Flowable.interval(1000, 3000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onCountDownTickScroll(this@AdPromotionVH, it) })
            }
        }

        /**
         * For example, 90,061,000 ms left is 1 day, 25 h % 24 = 1 hour, 1501 min % 60 = 1 minute
         * and 90061 s % 60 = 1 second. Each part is passed to format(2). Once the date has passed,
         * the texts keep their last values.
         */
        private fun onCountDownTickEnd(holder: AdPromotionVH, l: Long) {
            val msDiff = endDate!!.time - Date().time
            if (msDiff >= 0) {
                // Remaining time split into days, hours, minutes and seconds
                holder.containerView!!.findViewById<TextView>(R.id.tvDayAdNewsDetail).text = TimeUnit.MILLISECONDS.toDays(msDiff).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvHourAdNewsDetail).text = (TimeUnit.MILLISECONDS.toHours(msDiff) % 24).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvMinuteAdNewsDetail).text = (TimeUnit.MILLISECONDS.toMinutes(msDiff) % 60).toInt().format(2)
                holder.containerView!!.findViewById<TextView>(R.id.tvSecondAdNewsDetail).text = (TimeUnit.MILLISECONDS.toSeconds(msDiff) % 60).toInt().format(2)
            }
        }

        /**
         * Advances to the next info item and wraps to the first after the last one.
         */
        private fun onCountDownTickScroll(holder: AdPromotionVH, l: Long) {
            if (holder.currentPosition < holder.adInfoAdapter!!.itemCount - 1) {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(holder.currentPosition + 1)
            } else {
                holder.containerView!!.findViewById<RecyclerView>(R.id.rvInfoAdNewsDetail).smoothScrollToPosition(0)
            }
        }

        internal fun stopCountDown() {
            compositeDisposable.clear()
        }
    }

    // Up to four statistics, each revealed with a digit-scrambling effect. Frames are built off
    // the main thread and shown by a 50 ms ticker.
    inner class AnalysisVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        /**
         * Index of the next frame to show from the matching list. Each tick advances it by one
         * until the list runs out.
         */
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

            // The first statistic is always filled in. The second, third and fourth are filled in
            // only when the list is long enough. Each one has its own frame thread.
            if (isNotNullAndEmpty(data.statistic)) {
                containerView!!.findViewById<View>(R.id.ll1NewsDetailAnalysis).visible()
                containerView!!.findViewById<FontTextView>(R.id.tvTitle1NewsDetailAnalysis).text = data.statistic!![0].title
                containerView!!.findViewById<FontTextView>(R.id.tvDes1NewsDetailAnalysis).text = data.statistic!![0].description
                // Frames are built off the main thread; the list field stays null until the frames
                // are handed back to the main thread.
                thread {
                    val frames = randomAnalysis(data.statistic?.get(0)?.value.value())
                    onFramesReady { list1 = frames }
                }

                if (data.statistic!!.size > 1) {
                    containerView!!.findViewById<View>(R.id.ll2NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle2NewsDetailAnalysis).text = data.statistic!![1].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes2NewsDetailAnalysis).text = data.statistic!![1].description
                    thread {
                        val frames = randomAnalysis(data.statistic?.get(1)?.value.value())
                        onFramesReady { list2 = frames }
                    }
                }

                if (data.statistic!!.size > 2) {
                    containerView!!.findViewById<View>(R.id.ll3NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle3NewsDetailAnalysis).text = data.statistic!![2].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes3NewsDetailAnalysis).text = data.statistic!![2].description
                    thread {
                        val frames = randomAnalysis(data.statistic?.get(2)?.value.value())
                        onFramesReady { list3 = frames }
                    }
                }

                if (data.statistic!!.size > 3) {
                    containerView!!.findViewById<View>(R.id.ll4NewsDetailAnalysis).visible()
                    containerView!!.findViewById<FontTextView>(R.id.tvTitle4NewsDetailAnalysis).text = data.statistic!![3].title
                    containerView!!.findViewById<FontTextView>(R.id.tvDes4NewsDetailAnalysis).text = data.statistic!![3].description
                    thread {
                        val frames = randomAnalysis(data.statistic?.get(3)?.value.value())
                        onFramesReady { list4 = frames }
                    }
                }
            }
        }

        /**
         * Runs on the main thread. Frames can arrive after the row was attached, so the animation
         * is started here if the row is still attached, and otherwise left for the attach path.
         */
        private fun onFramesReady(apply: () -> Unit) {
            itemView.post {
                apply()
                if (itemView.isAttachedToWindow) startAnalysis()
            }
        }

        internal fun startAnalysis() {
            // Starts the ticker (1500 ms delay, then every 50 ms) only when none is running and
            // getMax of the counters is still below getMax of the list sizes, meaning some list
            // has frames left.
            if (compositeDisposable.size() == 0 && getMax(current1, current2, current3, current4) < getMax(list1?.size.value(), list2?.size.value(), list3?.size.value(), list4?.size.value())) {
                compositeDisposable.add(Flowable
                        .interval(1500L, 50L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onAnalysisTick(this@AnalysisVH, it) })
            }
        }

        /**
         * Each list shows its next frame until its last one. Lists that are still null are
         * skipped. At 50 ms a tick, a two-digit value with 61 frames takes about 3 s.
         */
        private fun onAnalysisTick(holder1: AnalysisVH, aLong: Long) {
            if (holder1.list1 != null) {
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
        internal fun randomAnalysis(inputValue: String): MutableList<String> {
            // For "42": i = 0 gives 30 strings of two random digits, i = 1 gives 30 strings of "4"
            // plus one random digit, and then "42" itself is added, for 61 frames. A value of
            // length L gives 30·L + 1 frames.
            val result: MutableList<String> = mutableListOf()
            for (i in 0..inputValue.length-1) {
                for (j in 1..30) {
                    val str = mutableListOf<String>()
                    for (k in 0..i-1) {
                        str.add(inputValue[k].toString())
                    }
                    for (k in 0 .. inputValue.length-1-i) {
                        // Shuffling 0..9 and taking the last element gives one random digit.
                        str.add(IntRange(0, 9).shuffled().last().toString())
                    }
                    result.add(str.joinToString(separator = ""))
                }
            }
            result.add(inputValue)
            return result
        }
    }

    // The reviews section: a horizontal list that snaps item by item, titled from the item's
    // customer.
    inner class AboutUsVh(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var aboutUsAdapter: AboutUsAdapter? = AboutUsAdapter(inflater)

        init {
            with(containerView?.findViewById<RecyclerView>(R.id.rvAboutUs)!!) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = aboutUsAdapter
                // Attaches the snap helper only if no fling listener is set yet, because attaching
                // a second one would throw.
                if (this.onFlingListener == null) LinearSnapHelper().attachToRecyclerView(this)
            }
        }

        override fun bind(data: NewsDetail, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvTitleHeaderAboutUs)!!.text = data.customer?.title.value()
            aboutUsAdapter?.setDataSource(data.customer?.reviews.value())
        }
    }

    // The related products section. The section's other lists are always hidden.
    inner class RelatedVH(itemView: View) : BaseHolder<NewsDetail>(itemView) {
        private var communityAdapter: CommunityAdapter? = null

        init {
            communityAdapter = CommunityAdapter(LayoutInflater.from(itemView.context))
            containerView?.findViewById<RecyclerView>(R.id.rvCommunityNewsDetail)!!.run {
                addItemDecoration(SpacingDecoration(context.resources.getDimension(R.dimen._20dp).toInt(), LinearLayoutManager.VERTICAL))
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                adapter = communityAdapter
            }

            // typeShow 2 gives the product card square corners.
            when (parent.newsItem?.typeShow) {
                2 -> {
                    containerView?.findViewById<CardView>(R.id.cardProduct)!!.radius = 0f
                }
            }

        }

        /**
         * The product list shows only when products exist. The related-news and most-viewed parts
         * and their titles are hidden on every bind.
         */
        override fun bind(data: NewsDetail, position: Int) {
            if (isNotNullAndEmpty(data.products)) {
                containerView?.findViewById<View>(R.id.rvCommunityNewsDetail)!!.visible()

                communityAdapter?.setDataSource(data.products!!)
            } else containerView?.findViewById<View>(R.id.rvCommunityNewsDetail)!!.gone()


            containerView?.findViewById<View>(R.id.rvNewsRelated)!!.gone()
            containerView?.findViewById<View>(R.id.rvNewsViewMore)!!.gone()
            containerView?.findViewById<View>(R.id.tvNewsRelated)!!.gone()
            containerView?.findViewById<View>(R.id.tvNewsViewMost)!!.gone()
        }


    }

    // Callbacks to the hosting screen. In this class likeImage, addFriend, cancelRequest,
    // shareImage and shareVideo are called, while likeNews and shareNews are never called.
    interface ItemListener {
        fun likeNews(position: Int, data: NewsDetail)
        fun likeImage(position: Int, data: NewsDetail)
        fun addFriend(data: NewsDetail)
        fun cancelRequest(data: NewsDetail)
        fun shareImage(shareImageData: ShareImageData)
        fun shareVideo(shareVideoData: ShareVideoData, owner: Owner?)
        fun shareNews()
    }
}
