/*
 * Binds one news post into a feed row: the header with avatar, tagged-user name line, date and
 * view count; the title and detail text with read-more handling; a media area; a horizontal row of
 * products and custom links; featured icons; and the like, comment and share bar. The media area
 * is either a player Container using a linear or VideoPhotoLayoutManager layout, or a ViewPager2
 * that can auto-slide. The constructor wires every adapter and listener once, and bindData queues
 * the per-post steps on uiJobScheduler. Auto-slide state lives in handler, currentPosition and
 * isAttach, plus the shared ItemNewsBinder.enablePlaySlidePhoto flag. Starting a video in one
 * container releases video in the other.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.mentions.OnClickSpan
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.mentions.MentionUtils
import solnoria.com.core_app.mentions.convertToNewsSpan
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.asyncTextWithTags
import solnoria.com.core_app.utils.configGlideHome
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.reduceDragSensitivity
import solnoria.com.core_app.utils.setCurrentItem
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setUpRecyclerViewHorizontal
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.admin.AdminUtils
import com.solnoria.android.ui.common.layout_manager.VideoPhotoLayoutManager
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainFollow
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.adapter.LinksNewAdapter
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.binders.ItemNewsBinder
import com.solnoria.android.ui.main.home.binders.featured_icon.viewholders.FeaturedIconHolder
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog
import com.solnoria.android.ui.main.home.poup.InfoPermissionDialog
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.getPermissionIconNews
import com.solnoria.android.utils.getTitleTextWithTagsUser
import com.solnoria.android.utils.toPx
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.card.MaterialCardView
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Only recycledViewPool is attached to a RecyclerView here, on rvPhoto; recycledViewPoolProduct
 * and recycledViewPoolSlider are only stored in fields by this class. isHome switches dark mode,
 * the follow and add-friend buttons, and which share dialog argument is used.
 */
open class NewsViewHolder(
    itemView: View,
    var recycledViewPool: RecyclerView.RecycledViewPool,
    var recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    var recycledViewPoolSlider: RecyclerView.RecycledViewPool,
    var isHome: Boolean = false,
) : ItemViewHolder<NewsItem>(itemView),
    BaseChildPlayVideoLinks,
    OnListenerMainFollow {

    /**
     * Screen width and height are read once in init; widthScreen feeds the photo height
     * calculation on every bind.
     */
    var widthScreen = 0
    var heightScreen = 0
    /**
     * Recomputed in setHeightLinkAndPhoto on each bind and handed to linkNewsAdapter only when the
     * plain linear layout manager is in use.
     */
    var heightRatio = 0
    /**
     * Gap passed to VideoPhotoLayoutManager when a grid style is configured.
     */
    private val itemNewsSpacing = getIntDimen(R.dimen._15dp)
    var mFullRequest: RequestBuilder<*>? = null
    var glideRequest: GlideRequests? = null

    var linkNewsAdapter: LinksNewAdapter? = null
    var relationshipLinkNewAdapter: LinksAdapter? = null
    var featuredIconHolder: FeaturedIconHolder? = null
    val snapHelperLinks = PagerSnapHelper()
    val snapHelperCommunity = PagerSnapHelper()

    /**
     * A single lazy instance, so the unregister-then-register pairs elsewhere never leave two
     * copies attached. It keeps currentPosition in step with manual swipes, so the auto-slide
     * continues from the page the user chose; selecting index 2 of 5 images shows "3/5".
     */
    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                tvCountPage.setText("${position + 1}/${item.images.value().size}")
            }
        }
    }

    /**
     * Parsed from a string resource in init; null selects a plain horizontal LinearLayoutManager
     * and a rounded card, and non-null selects VideoPhotoLayoutManager with square corners.
     */
    private var style: VideoPhotoLayoutManager.Style? = null

    var linkNewsLayoutManager: RecyclerView.LayoutManager? = null

    var mProductSection: ListSection<Community>? = null

    /**
     * Set to -1 on reset. The next slider tick then raises it to 0 and stays on the first page;
     * the tick after that moves to page 1.
     */
    internal var currentPosition = 0
    /**
     * Result of checkSingleMedia; it picks the read-more type and is passed to the links adapter
     * as isSingleLinks.
     */
    private var isSingleMedia = false
    /**
     * True when the post has both a video and at least one image; logicPersonal then puts the
     * video in front of the images.
     */
    var isPersonal = false
    /**
     * Read only by isRunSlidePhoto. Nothing in this class sets it true, so the auto-slide starts
     * only after a caller marks the row attached.
     */
    var isAttach = false
    var isResetSlidePhoto = true

    var timer: Timer? = null

    var newsListener: NewsAdapter.NewsListener? = null
    /**
     * Handles returned by the asynchronous title, date, HTML, mention, hashtag and featured-icon
     * work started while binding.
     */
    var jobTitle: Job? = null
    var jobDate: Job? = null
    var disposableHtml: Job? = null
    var jobFeaturedIcons: Job? = null
    var jobSpanMention: Disposable? = null
    var jobHashTags: Disposable? = null
    /**
     * The running auto-slide subscription. Non-null means a slide is in progress, and
     * isRunSlidePhoto uses that to refuse starting a second interval.
     */
    var handler: Disposable? = null
    private var languageManager: LanguageAppManager? = null
    var adminUtils: AdminUtils? = null

    /**
     * Every view lookup is lazy and runs on first access, which for most views happens inside
     * init.
     */
    val itemNewsWrapper: LinearLayout by lazy { itemView.findViewById(R.id.itemNewsWrapper) }
    val clHeader: LinearLayout by lazy { itemView.findViewById(R.id.clHeader) }
    val ivAvatar: CircleImageView by lazy { itemView.findViewById(R.id.ivAvatar) }
    val tvName: ReadMoreTextView by lazy { itemView.findViewById(R.id.tvName) }
    val tvCountView: FontTextView by lazy { itemView.findViewById(R.id.tvCountView) }
    val lineCenter: View by lazy { itemView.findViewById(R.id.lineCenter) }
    val tvDate: RenderTextLayoutView by lazy { itemView.findViewById(R.id.tvDate) }
    val tvCountPage: RenderTextLayoutView by lazy { itemView.findViewById(R.id.tvCountPage) }
    val ivAddFriend: ImageView by lazy { itemView.findViewById(R.id.ivAddFriend) }
    val ivFollow: ImageView by lazy { itemView.findViewById(R.id.ivFollow) }
    val ivMenu: AppCompatImageView by lazy { itemView.findViewById(R.id.ivMenu) }
    val bottomOfNews: LinearLayout by lazy { itemView.findViewById(R.id.bottomOfNews) }
    val flPhoto: MaterialCardView by lazy { itemView.findViewById(R.id.flPhoto) }
    val rvPhoto: Container by lazy { itemView.findViewById(R.id.rvPhoto) }
    /**
     * The pager and its play button are nullable, and every use goes through a safe call, so
     * layouts without these ids still bind.
     */
    val rvPhotoAnimation: ViewPager2? by lazy { itemView.findViewById(R.id.rvPhotoAnimation) }
    val ivPlaySlide: AppCompatImageView? by lazy { itemView.findViewById(R.id.ivPlaySlide) }
    val rvRelationshipLinks: Container by lazy { itemView.findViewById(R.id.rvRelationshipLinks) }
    val flFeaturedIcons: FrameLayout by lazy { itemView.findViewById(R.id.flFeaturedIcons) }
    val tvHashTags: ReadMoreTextView by lazy { itemView.findViewById(R.id.tvHashTags) }

    val vTop: View by lazy { itemView.findViewById(R.id.vTop) }
    val tvTitleNews: ReadMoreTextView by lazy { itemView.findViewById(R.id.tvTitleNews) }
    val llSeeNews: LinearLayout by lazy { itemView.findViewById(R.id.llSeeNews) }
    val tvSeeNews: FontTextView by lazy { itemView.findViewById(R.id.tvSeeNews) }
    val rlActions: LikeCommentShareView by lazy { itemView.findViewById(R.id.rlActions) }
    val lineShadow: View by lazy { itemView.findViewById(R.id.lineShadow) }

    /**
     * Given to getTitleTextWithTagsUser. A tap on the name part opens the owner page; any other
     * tap opens the like list with isMentionUser set.
     */
    private val clickTitle: (Boolean) -> Unit = { isTitle ->
        if (isTitle) {
            openOwnerPage()
        } else {
            Navigator.openListLike(itemView.context, "content", item.id.toLong(), isMentionUser = true)
        }
    }
    /**
     * One span listener shared by the mention spans in the title and by the hashtag line.
     */
    private val onClickSpan: OnClickSpan = SpanClickListener(itemView)

    init {
        widthScreen = UIUtils.getScreenWidth(itemView.context)
        heightScreen = UIUtils.getScreenHeight(itemView.context)
        languageManager = LanguageAppManager.getInstance()

        tvSeeNews.text =
            LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_50))

        rlActions.hideBookMart(true)

        glideRequest = ImageUtils.glideRequestBuilder(itemView.context!!)
        mFullRequest = glideRequest?.configGlideHome(true)

        style = DataFactory.getFormatPhotoNews(getString(R.string.format_photo_new))
        // The layout manager is fixed for the holder's lifetime, so every later check of
        // linkNewsLayoutManager type gives the same answer for all posts this holder binds.
        linkNewsLayoutManager = if (style == null) {
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            VideoPhotoLayoutManager(style!!, itemNewsSpacing)
        }
        // Only the plain layout gets a 10dp corner radius; grid styles keep square corners.
        flPhoto.radius = if (style == null) getDimen(R.dimen._10dp) else 0f
        rvPhoto.setRecycledViewPool(recycledViewPool)
        rvPhoto.layoutManager = linkNewsLayoutManager
        rvPhotoAnimation?.reduceDragSensitivity()

        // The links row starts with no player selector, so no link video plays until a tap or
        // playFirstVideoLinks picks one.
        rvRelationshipLinks.setUpRecyclerViewHorizontal(false)
        rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)
        relationshipLinkNewAdapter = LinksAdapter(
            itemView.context!!,
            object : LinksAdapter.OnClickItem {
                // The selector is cleared first. The tapped player is initialised with its own
                // playback info, and a selector limited to that holder is installed. Then the
                // photo container's video is released and a NewsVideoViewHolder pauses its own
                // video, so only one video plays.
                override fun onClickVideo(position: Int, holder: ToroPlayer?) {
                    rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)
                    holder?.initialize(rvRelationshipLinks, holder.currentPlaybackInfo)
                    rvRelationshipLinks.setPlayerSelector(CustomClickPlayerSelector(holder, false))
                    rvPhoto.releaseVideoLink()
                    (this@NewsViewHolder as? NewsVideoViewHolder)?.pause()
                }
            },
            false,
            isHome
        )
        // The product section must be registered with the adapter before the adapter is set, so
        // the first layout already includes it.
        mProductSection = ListSection()
        relationshipLinkNewAdapter?.addProductSection(mProductSection!!)
        rvRelationshipLinks.adapter = relationshipLinkNewAdapter
        // The decoration is added only here, once per holder; adding it during binding would stack
        // the spacing on every rebind.
        rvRelationshipLinks.addItemDecoration(
            SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0)
        )
        rvRelationshipLinks.setItemViewCacheSize(0)
        // Attaches a Glide scroll preloader to the links row, using the links adapter as the model
        // provider.
        setPreloadSizeProvider(
            rvRelationshipLinks,
            relationshipLinkNewAdapter!!,
            relationshipLinkNewAdapter?.glideRequests!!
        )

        rvPhoto.setItemViewCacheSize(0)
        // The display limit starts unlimited, and changeLinkNewsStyle lowers it per grid style.
        // Playing a video in this adapter releases any video in the links row.
        linkNewsAdapter = LinksNewAdapter(
            LayoutInflater.from(itemView.context),
            style,
            Int.MAX_VALUE,
            object : LinksNewAdapter.OnclickItemLink {
                override fun onPlayVideo(position: Int, data: LinkNew?) {
                    rvRelationshipLinks.releaseVideoLink()
                }
            },
            true
        ).apply {
            // Stable ids have to be enabled before the adapter is attached to a RecyclerView;
            // RecyclerView throws if this is changed once observers exist.
            setHasStableIds(true)
            // Re-set on every bind in setHeightLinkAndPhoto, so the adapter always points at the
            // current post.
            news = item
        }

        ivAvatar.setOpacityClick {
            openOwnerPage()
        }
        // A read-more tap is forwarded as a normal click, so both paths go through the toggle
        // logic below.
        tvTitleNews.setOnClickReadMore {
            tvTitleNews.performClick()
        }
        tvTitleNews.setOnClickListener {
            // With CONTINUE_WATCHING, the "see news" row is hidden when the text reports it is
            // expandable and shown otherwise, and then the text toggles. READ_MORE only toggles. A
            // null type ignores the tap.
            if (tvTitleNews.typeReadMore == ReadMoreTextView.TypeReadMore.CONTINUE_WATCHING) {
                if (tvTitleNews.isExpandableText()) {
                    llSeeNews.gone()
                } else {
                    llSeeNews.visible()
                }
                tvTitleNews.expandableText()
            } else if (tvTitleNews.typeReadMore == ReadMoreTextView.TypeReadMore.READ_MORE) {
                tvTitleNews.expandableText()
            }
        }
        llSeeNews.setOnClickListener {
            openDetailNews()
        }
        rlActions.setOnClickCommentListener {
            if (itemView.context != null) {
                // A logged-out user is asked to log in only when the post has no comments; with
                // one or more comments the list opens without logging in. The return callback
                // refreshes the count and runs NewsCommentIdProvider.
                if (!Solnoria.isLogged() && item.countComments <= 0L) {
                    Solnoria.getInstance().checkLogin(itemView.context as? BaseActivity)
                } else {
                    Navigator.openCommentFromHome(itemView.context, item.owner) {
                        rlActions.setCountComment(item.countComments)
                        NewsCommentIdProvider(this@NewsViewHolder).invoke()
                    }
                }
            }
        }
        rlActions.setOnClickCountShareListener {
            if (itemView.context != null) {
                Navigator.openListShare(itemView.context, item.id, TypeShare.NEW)
            }
        }
        rlActions.setOnClickShareListener {
            // isHome is checked first, so a shop post shown on home still uses the home argument;
            // the shop argument applies only off home.
            if (isHome) {
                DialogActionShare.newsInstance(79, item)
                    .showDialog((itemView.context as AppCompatActivity).supportFragmentManager)
            } else if (item.owner?.isShop.value()) {
                DialogActionShare.newsInstance(80, item)
                    .showDialog((itemView.context as AppCompatActivity).supportFragmentManager)
            } else {
                DialogActionShare.newsInstance(81, item)
                    .showDialog((itemView.context as AppCompatActivity).supportFragmentManager)
            }
        }
        rlActions.setOnClickLikeListener {
            // Only one like request may be pending at a time
            if (NewsAdapter.containLike?.size.value() == 0) {
                // The like is toggled and sent only after checkLogin succeeds.
                if (!NewsAdapter.containLike?.containsKey(item.id).value() && itemView.context != null) {
                    Solnoria.getInstance().checkLogin(itemView.context as? BaseActivity, NewsLikeAction(this@NewsViewHolder))
                }
            }
        }
        rlActions.setOnClickListLikeListener {
            Navigator.openListLike(itemView.context, "content", item.id.toLong())
        }

        // Captured once at construction and used by the action menu; it is null when the row is
        // not hosted by MainActivity.
        val activity = itemView.context as? MainActivity
        // The add-friend or cancel-friend action runs only after checkLogin succeeds.
        ivAddFriend.setSafeOnClickListener { view ->
            Solnoria.getInstance().checkLogin(itemView.context as? BaseActivity) {
                NewsAddOrCancelFriendAction(itemView, this).invoke(view)
            }
        }
        ivFollow.setSafeOnClickListener { view ->
            Solnoria.getInstance().checkLogin(itemView.context as? BaseActivity) {
                // showNoFollow means the owner is not followed yet, so the tap follows. A followed
                // owner gets the follow menu (default, priority, unfollow).
                NewsFollowAction(itemView, this).invoke(view)
            }
        }
        ivMenu.setOnClickListener {
            // Group posts do not open the local menu; they post an event pair with the item on the
            // default EventBus instead.
            if (item?.groupInfo != null) {
                EventBus.getDefault().post("event_click_menu_post_group" to item)
            } else if (itemView.context != null) {
                val actionDialog = ActionDialogListener(this@NewsViewHolder, itemView, activity)
                ActionsMenuNewsDialog(itemView.context, item, isHome, actionDialog).show()
            }
        }
        tvDate.setOnClickListener {
            val permissionPost = item.permissionPost
            // The date only reacts when the post carries a permission whose users list is present.
            if (permissionPost != null && permissionPost.isExitsUsers()) {
                InfoPermissionDialog(itemView.context, item.owner, permissionPost).show()
            }
        }
        // The toggle writes the shared static flag and SharedPrefs, so every row and later
        // sessions share one on or off state. runSlidePhoto still checks isRunSlidePhoto before
        // starting anything.
        ivPlaySlide?.setOnClickListener { view ->
            view.isSelected = !view.isSelected
            ItemNewsBinder.enablePlaySlidePhoto = view.isSelected
            if (view.isSelected) {
                runSlidePhoto(false)
            } else {
                cancelRunSlidePhoto(false)
            }
            SharedPrefs.getInstance()?.put("enable_slide_photo", ItemNewsBinder.enablePlaySlidePhoto)
        }
    }

    fun unregisterOnPageChangeCallback() {
        // Called before every register, so the same lazy callback is never attached twice.
        rvPhotoAnimation?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun playFirstVideoLinks(rvPlayers: Container?, isForcedDisableVideo: Boolean) {
        // Queued like the bind steps. A forced disable removes any selector, and otherwise
        // PlayerSelector.DEFAULT lets the container choose which link video plays.
        uiJobScheduler.submitJob {
            if (isForcedDisableVideo) {
                rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)
            } else {
                rvRelationshipLinks.setPlayerSelector(PlayerSelector.DEFAULT)
            }
        }
    }

    override fun onDefaultFollow() {
        // A new Owner is built from the current one and marked followed. The pair with the item is
        // stored in NewsAdapter.dataInteractShop, and the listener gets the shop id, which value()
        // turns into 0 when missing. item.owner must be non-null here.
        val newData = Owner(item.owner!!)
        newData.showFollowed()
        NewsAdapter.dataInteractShop = Pair(newData, item)
        newsListener?.priorityFollow(item.owner?.shopId.value())
    }

    /**
     * Same pattern as onDefaultFollow, but the new Owner is marked as a priority follow.
     */
    override fun onHighPriorityFollow() {
        val newData = Owner(item.owner!!)
        newData.showPriorityFollow()
        NewsAdapter.dataInteractShop = Pair(newData, item)
        newsListener?.priorityFollow(item.owner?.shopId.value())
    }

    /**
     * Same pattern, but the new Owner is marked as not followed and the listener is sent unFollow.
     */
    override fun onDeleteFollow() {
        val newData = Owner(item.owner!!)
        newData.showNoFollow()
        NewsAdapter.dataInteractShop = Pair(newData, item)
        newsListener?.unFollow(item.owner?.shopId.value())
    }


    /**
     * Created on first request and reused for the rest of the holder's life.
     */
    fun getInstanceAdminUtils(): AdminUtils? {
        if (adminUtils == null) {
            adminUtils = AdminUtils(itemView.context)
        }
        return adminUtils
    }

    fun runSlidePhoto(isReset: Boolean) {
        if (isRunSlidePhoto()) {
            configRunTimerSlide(isReset)
        }
    }

    /**
     * All four must hold: the shared flag is on, the row is attached, the pager is visible, and no
     * interval is running. The last check is what stops double-speed sliding.
     */
    fun isRunSlidePhoto(): Boolean {
        if (!ItemNewsBinder.enablePlaySlidePhoto ||
            !isAttach ||
            rvPhotoAnimation?.isVisible != true ||
            handler != null
        ) {
            return false
        }
        return true
    }

    /**
     * Does nothing when the pager is hidden or no slide is running. Without a reset the counter
     * shows the current page and the pager stays where it is.
     */
    fun cancelRunSlidePhoto(isReset: Boolean) {
        if (rvPhotoAnimation?.isVisible != true ||
            handler == null
        ) return

        tvCountPage.setText("${currentPosition + 1}/${item.images.value().size}")
        handler?.dispose()
        handler = null
        // A reset returns to page 0 and sets currentPosition to -1, so the next run's first tick
        // stays on page 0 before moving on.
        if (isReset) {
            tvCountPage.setText("1/${item.images.value().size}")
            rvPhotoAnimation?.endFakeDrag()
            rvPhotoAnimation?.setCurrentItem(0, false)
            currentPosition = -1
        }
    }

    private fun configRunTimerSlide(isReset: Boolean) {
        // Any fake drag is finished first. The jump to page 0 is also skipped while one is still
        // active, so a jump does not fight a drag.
        rvPhotoAnimation?.endFakeDrag()
        if (isReset) {
            tvCountPage.setText("1/${item.images.value().size}")
            if (!rvPhotoAnimation?.isFakeDragging.value()) {
                rvPhotoAnimation?.setCurrentItem(0, false)
            }
            currentPosition = -1
        }
        unregisterOnPageChangeCallback()
        rvPhotoAnimation?.registerOnPageChangeCallback(pageChangeCallback)
        // The new subscription is stored in handler, which is how isRunSlidePhoto and
        // cancelRunSlidePhoto know a slide is running.
        handler = runSlider()
    }

    // Moves the slide to the next photo every 2 seconds, wrapping back to the first one.
    private fun runSlider(): Disposable {
        // Any earlier interval is disposed first, so at most one subscription moves the pager.
        handler?.dispose()
        // The first tick comes after 2000 ms and then every 2000 ms. Ticks are moved to the main
        // thread because they change views, and the timed value is never read.
        return Observable.interval(2000, 2000, TimeUnit.MILLISECONDS)
            .timeInterval()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Ticks during a fake drag are skipped. With 3 images the position goes 0→1→2,
                // then back to 0 without animation. With no images itemCount is 0: a position of 0
                // matches neither branch, and -1 is set to 0.
                if (!rvPhotoAnimation?.isFakeDragging.value()) {
                    val itemCount = item.images?.size ?: 0
                    if (currentPosition == itemCount - 1) {
                        currentPosition = 0
                        rvPhotoAnimation?.setCurrentItem(0, false)
                    } else if (currentPosition < itemCount - 1) {
                        currentPosition++
                        rvPhotoAnimation?.setCurrentItem(currentPosition, 2000L)
                    }
                }

            }, Throwable::printStackTrace)
    }

    fun updateCollapsedText() {
        tvTitleNews.resetToCollapse()
    }


    /**
     * isPersonal is computed before queuing because logicPersonal reads it. The steps are
     * submitted in this order: size first (showText reads isSingleMedia), logicPersonal before
     * showLinks (showLinks decides visibility from which view got the adapter), and featured icons
     * last.
     */
    open fun bindData() {

        isPersonal = item.video != null && item.images.isNotNullAndEmpty()

        uiJobScheduler.submitJob {
            setHeightLinkAndPhoto()
        }

        uiJobScheduler.submitJob {
            showText()
        }
        uiJobScheduler.submitJob {
            showInteractUserButton()
        }

        uiJobScheduler.submitJob {
            showImage()
        }

        uiJobScheduler.submitJob {
            logicPersonal()
        }

        uiJobScheduler.submitJob {
            showLinks()
            showProduct()
            // The links row is hidden only when the post has neither products nor custom links.
            if (!item.product.isNotNullAndEmpty() && !item.customLinks.isNotNullAndEmpty()) {
                rvRelationshipLinks.gone()
            } else {
                rvRelationshipLinks.visible()
            }
        }

        uiJobScheduler.submitJob {
            jobFeaturedIcons = jobFeaturedIcons()
        }
    }


    open fun setHeightLinkAndPhoto() {
        isSingleMedia = checkSingleMedia()
        relationshipLinkNewAdapter?.isSingleLinks = isSingleMedia
        // Clearing the selector on each bind keeps a recycled row from carrying over the previous
        // post's playing link video.
        rvRelationshipLinks.setPlayerSelector(PlayerSelector.NONE)
        linkNewsAdapter?.news = item
        // The height comes from UIUtils.getRatioHeight, using the post ratio, or "1:1" when
        // missing, and the screen width less 50.toPx(). Only the plain layout applies it to the
        // card, since VideoPhotoLayoutManager sizes its own children.
        heightRatio = UIUtils.getRatioHeight(item.ratio.value("1:1"), widthScreen - 50.toPx())

        if (linkNewsLayoutManager !is VideoPhotoLayoutManager) {
            flPhoto.layoutParams.height = heightRatio
        }
    }

    /**
     * The icon is chosen on Dispatchers.Default: the post's first icon, else the first myPosts
     * icon of the first image that has any. Views are touched only after switching to Main. With
     * no icon found the container is hidden.
     */
    private fun jobFeaturedIcons(): Job = CoroutineScope(Dispatchers.Default).launch {
        val images = item.images.value()
        val firstImage =
            images.find { it.styleShow?.myPosts.isNotNullAndEmpty() }
        val icon = item.icons?.firstOrNull() ?: firstImage?.styleShow?.myPosts?.firstOrNull()
        withContext(Dispatchers.Main) {
            if (icon != null) {
                addFeaturedIcons(icon)
            } else {
                flFeaturedIcons.gone()
            }
        }
    }

    /**
     * The first use inflates the icon layout asynchronously and hands the result to
     * FeaturedIconInflatedListener. Later binds reuse featuredIconHolder directly once it is set.
     */
    internal fun addFeaturedIcons(firstIcon: Icon) {
        flFeaturedIcons.visible()
        if (featuredIconHolder == null) {

            itemView.context.asyncLayoutInflater(
                res = R.layout.item_featured_icon_layout,
                viewGroup = null,
                action = FeaturedIconInflatedListener(firstIcon, this),
            )

        } else {
            setDataFeaturedIcons(firstIcon)
        }
    }

    internal fun setDataFeaturedIcons(firstIcon: Icon) {
        featuredIconHolder?.apply {

            // The order matters: click handlers and the forced read-more flag are set, then
            // setItem, binData and playMedia.
            setListenerClickItem {
                Navigator.openDetailFeaturedIcons(
                    itemView.context,
                    isHome = true,
                    newsId = this@NewsViewHolder.item.id
                )
            }

            setOnClickContent {
                // With more than one icon, content and read-more taps open the post detail and
                // read-more is forced on. With a single icon, tapping a ReadMoreTextView just
                // expands or collapses it.
                when {
                    this@NewsViewHolder.item.icons.value().size > 1 -> openDetailNews()
                    it is ReadMoreTextView -> it.expandableText()
                }
            }

            setOnClickReadMore {
                when {
                    this@NewsViewHolder.item.icons.value().size > 1 -> openDetailNews()
                    it is ReadMoreTextView -> it.expandableText()
                }
            }
            setForcedReadMore(this@NewsViewHolder.item.icons.value().size > 1)
            setItem(firstIcon)
            binData()
            playMedia()
        }
    }

    private fun openDetailNews() {
        // Any shopId other than 0, including a missing owner (null is not equal to 0), opens the
        // business news detail; only 0 opens the personal detail.
        if (item.owner?.shopId != 0) {
            Navigator.openNewsDetail(itemView.context, item.id.value(), -1, isHome)
        } else {
            Navigator.openPersonalNewsDetail(itemView.context, item.id.value(), -1, isHome)
        }
    }

    private fun changeMarginTopRelationshipLinks(topMargin: Int) {
        (rvRelationshipLinks.layoutParams as FrameLayout.LayoutParams).topMargin =
            topMargin
    }

    /**
     * Single media gets READ_MORE and anything else gets CONTINUE_WATCHING. A single-media post
     * with empty title and detail gets null, which the title click handler ignores.
     */
    open fun setUpTypeReadMore() {
        var newsType: ReadMoreTextView.TypeReadMore? =
            if (isSingleMedia) {
                ReadMoreTextView.TypeReadMore.READ_MORE
            } else {
                ReadMoreTextView.TypeReadMore.CONTINUE_WATCHING
            }

        if (item.title.isEmpty() && item.detail.isEmpty() && isSingleMedia)
            newsType = null

        tvTitleNews.typeReadMore = newsType

        // Parsed as type-not-CONTINUE_WATCHING, or no tags and no hashtags. A READ_MORE post never
        // shows the hashtag line, while CONTINUE_WATCHING with only hashtags does.
        if (newsType != ReadMoreTextView.TypeReadMore.CONTINUE_WATCHING ||
            !item.taggedUsers.isNotNullAndEmpty() &&
            !item.hashTags.isNotNullAndEmpty()
        ) {
            tvHashTags.gone()
            return
        }

        tvHashTags.visible()

        // Built asynchronously; the result callback fills the text once the spans are ready.
        jobHashTags = MentionUtils.getHashTagsInHome(
            hashTags = item.hashTags,
            tags = item.taggedUsers,
            color = ContextCompat.getColor(itemView.context, colorTag),
            listener = onClickSpan,
            result = {
                tvHashTags.setText(it)
            }
        )

    }

    private fun showText() {
        // The "see news" row and the 3-line limit are reset before the type is chosen, so a
        // recycled row does not keep the previous post's expanded state.
        llSeeNews.gone()
        tvTitleNews.setMaxLines(3)
        setUpTypeReadMore()


        tvCountView.text = item.countView.toTextThousand()

        // The header line joins the owner name with the tagged users. A tap goes to clickTitle,
        // and the text is set in the callback when ready.
        jobTitle = item.owner?.name.value().getTitleTextWithTagsUser(
            context = itemView.context,
            data = item.convertTitleNews(),
            colorName = ContextCompat.getColor(
                Solnoria.getInstance().applicationContext,
                if (isDarkMode()) R.color.white else R.color.text_color_gray
            ),
            onClick = clickTitle
        ) {
            tvName.setText(it)
        }


        rlActions.setCountShare(item.countShare)

        // beginDate is multiplied by 1000 before formatting, which treats the stored value as
        // seconds. The permission icon is added asynchronously.
        jobDate = item.beginDate.times(1000).toDateString().getPermissionIconNews(
            permission = item.permission
        ) {
            tvDate.setText(it)
        }

        // The title is wrapped in bold ahead of the detail. The parsed result is then turned into
        // mention spans in a nested async step, so the spans apply to the parsed text and not to
        // the raw markup.
        disposableHtml =
            "<b>${item.title.value()}</b> ${item.detail.value()}".asyncTextWithTags {
                jobSpanMention = it.convertToNewsSpan(
                    tags = item.taggedUsers,
                    color = ContextCompat.getColor(itemView.context, colorTag),
                    listener = onClickSpan,
                    result = { span ->
                        tvTitleNews.setText(span)
                    },
                )
            }


        // The spacer above the hashtag line is shown only when there are tags or hashtags.
        if (!item.hashTags.isNotNullAndEmpty() &&
            !item.taggedUsers.isNotNullAndEmpty()
        ) {
            vTop.gone()
        } else {
            vTop.visible()
        }
        rlActions.setCountComment(item.countComments)
        rlActions.setCountLike(item.countLikes)
    }

    /**
     * This is a color resource id, not a color value; callers that pass it through
     * ContextCompat.getColor get the actual color.
     */
    private val colorTag: Int
        get() = if (isDarkMode()) R.color.white else R.color.theme_primary


    private fun showProduct(){
        // Products and custom links are counted together; 1 product plus 1 link gives 2, so
        // isMultiItems is true.
        relationshipLinkNewAdapter?.productBinder?.isMultiItems =
            item.product?.size.value() + item.customLinks?.size.value() > 1

        mProductSection?.set(item.product.value())
    }

    private fun logicPersonal() {
        if (isPersonal) {
            // The post's video is put at index 0 of item.images, which changes the item itself.
            // The first-image isVideo check stops a rebind from inserting it twice, because after
            // insertion the first entry is a video. That same video also makes isSlidePhoto false.
            val check = item.images?.get(0)?.isVideo.value()
            if (!check) {
                val linkNewsPersonal = LinkNew(
                    item.video?.id.value().toLong(),
                    item.video?.name,
                    item.video?.title,
                    "",
                    item.video?.path,
                    item.video?.thumbnail,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    0L,
                    0L,
                    false,
                )
                linkNewsPersonal.isVideo = true
                item.images?.add(0, linkNewsPersonal)
            }
        }

        // The pager takes the adapter only when it exists, the post qualifies for sliding, and the
        // pager has no adapter yet; rvPhoto is cleared so only one view holds linkNewsAdapter.
        // Both paths set the like state.
        if (rvPhotoAnimation != null && isSlidePhoto() && rvPhotoAnimation?.adapter == null) {
            ivPlaySlide?.visible()
            rvPhoto.setAdapter(null)
            rvPhotoAnimation?.setAdapter(linkNewsAdapter)
            rlActions.setStateLike(item.liked)
            return
        }
        // A non-slide post attaches the adapter to rvPhoto only if it is unset, and detaches it
        // from the pager.
        if (!isSlidePhoto() && rvPhoto.adapter == null) {
            ivPlaySlide?.gone()
            rvPhoto.setAdapter(linkNewsAdapter)
            rvPhotoAnimation?.setAdapter(null)
        }
        rlActions.setStateLike(item.liked)
    }

    fun isSlidePhoto(): Boolean {
        // Requires the plain layout, a slide name other than "None", more than one image, and a
        // first image that is not a video.
        return linkNewsLayoutManager !is VideoPhotoLayoutManager &&
                item.slideName.isNotNullAndEmpty() &&
                item.slideName != "None" &&
                item.images.value().size > 1 &&
                item.images?.get(0)?.isVideo.value().not()
    }

    open fun showLinks() {
        // check is false only when there is no video, no images, and custom links are present; in
        // that case binder 0 is chosen, and otherwise 1.
        val check = item.video != null || (item.images.isNotNullAndEmpty() || !item.customLinks.isNotNullAndEmpty())
        relationshipLinkNewAdapter?.setUpdateBinder(if (check) 1 else 0)
        relationshipLinkNewAdapter?.marginItem = 27

        if (item.images.isNotNullAndEmpty()) {
            flPhoto.visible()
            // The visibility of rvPhoto and the pager follows whichever one logicPersonal gave the
            // adapter.
            if(rvPhoto.adapter == null){
                rvPhoto.gone()
            }else{
                rvPhoto.visible()
            }

            if (rvPhotoAnimation?.adapter == null) {
                rvPhotoAnimation?.gone()
            } else {
                ivPlaySlide?.isSelected = ItemNewsBinder.enablePlaySlidePhoto
                rvPhotoAnimation?.visible()
                rvPhotoAnimation?.setPageTransformer(
                    DataFactory.getTransformationViewPager2(
                        item.slideName.value()
                    )
                )
                // The callback is re-attached and the pager returns to page 0 for the new post,
                // unless a fake drag is still running.
                unregisterOnPageChangeCallback()
                rvPhotoAnimation?.registerOnPageChangeCallback(pageChangeCallback)
                if (!rvPhotoAnimation?.isFakeDragging.value()) {
                    rvPhotoAnimation?.setCurrentItem(0, false)
                }
            }

            // The page counter appears only in the plain layout with more than one image. The snap
            // listener is added only when rvPhoto is showing, because the pager updates the
            // counter through pageChangeCallback.
            if (linkNewsLayoutManager !is VideoPhotoLayoutManager && item.images.value().size > 1) {
                tvCountPage.visible()
                tvCountPage.setText("1/${item.images.value().size}")
                if (rvPhoto.isVisible)
                    rvPhoto.addSnapSelected(snapHelperLinks) { position ->
                        tvCountPage.setText("${position + 1}/${item.images.value().size}")
                    }
            } else {
                tvCountPage.gone()
            }

            if (linkNewsLayoutManager !is VideoPhotoLayoutManager) {
                linkNewsAdapter?.heightRatio = heightRatio
            }

            // The style, and so maxDisplayItem, is applied before the data is set, so the adapter
            // caps items from the first layout.
            updateLinkNewsStyle()

            // Wrapping in a new ArrayList gives the adapter its own list, separate from
            // item.images.
            linkNewsAdapter?.setDataSource(ArrayList(item.images.value()))
            if (rvPhoto.isVisible)
                rvPhoto.scrollToPosition(0)


            // When images are present, custom links force binder 1. With no links an empty list
            // clears any links left from the previous post.
            if (item.customLinks.isNotNullAndEmpty()) {
                relationshipLinkNewAdapter?.setUpdateBinder(1)
                relationshipLinkNewAdapter?.setDataSourceLink(item.customLinks.toValue().toMutableList())
            } else {
                relationshipLinkNewAdapter?.setDataSourceLink(mutableListOf())
            }
        } else {
            if (item.customLinks.isNotNullAndEmpty()) {
                relationshipLinkNewAdapter?.setDataSourceLink(
                    item.customLinks.toValue().toMutableList()
                )
            } else {
                relationshipLinkNewAdapter?.setDataSourceLink(mutableListOf())
            }
            // A post without images hides the whole photo card but still refreshes the links.
            flPhoto.gone()
        }

    }

    private fun openOwnerPage() {
        // shopId 0 opens the personal profile. Any other value, including a missing owner, opens
        // the business profile. Both use notiUserId and do nothing outside MainActivity.
        if (item.owner?.shopId == 0) {
            (itemView.context as? MainActivity)?.pushKeepOldFragment(
                DetailPersonalFragment.newInstance(
                    userId = item.notiUserId, null
                )
            )
        } else {
            (itemView.context as? MainActivity)?.pushKeepOldFragment(
                DetailBusinessFragment.newInstance(
                    userId = item.notiUserId,
                )
            )
        }
    }

    open fun showImage() {
        // The avatar is loaded at 40dp square and falls back to value() of the avatar when it is
        // null.
        ImageUtils.loadImage(
            itemView.context,
            item.owner?.avatar.value(),
            ivAvatar,
            null,
            getDimen(R.dimen._40dp).toInt(),
            getDimen(R.dimen._40dp).toInt()
        )
    }


    fun setListener(newsListener: NewsAdapter.NewsListener?) {
        this.newsListener = newsListener
    }


    /**
     * No-op here; the open hook lets subclasses add undo behaviour.
     */
    open fun hideUndoButton(newsItem: NewsItem?) {

    }

    open fun showUndoHideNews() {

    }

    private fun checkSingleMedia(): Boolean {
        // One point each for a video, custom links, any images, and more than one image; the post
        // is single media at 0 or 1 point. Two images score 2 (false). A lone video scores 1
        // (true). One image plus links scores 2 (false).
        var sum = if (item.video != null) 1 else 0
        if (item.customLinks.isNotNullAndEmpty()) sum++
        if (item.images.isNotNullAndEmpty()) sum++
        if (item.images.value().size > 1) sum++
        return sum in 0..1
    }

    private fun isSingleMediaForLink(): Boolean {
        var sum = if (item.video != null) 1 else 0
        if (item.images.isNotNullAndEmpty()) sum++
        return sum in 0..1
    }


    private fun isDarkMode(): Boolean {
        // Dark mode applies only on the home feed, even when the app-wide setting is on.
        return isHome && Solnoria.getInstance().selectedDarkMode
    }

    private fun changeToDarkMode() {
        rlActions.setThemeLayout(isDarkMode())
        if (isDarkMode()) {
            tvTitleNews.setTextColor(Color.WHITE)
            tvSeeNews.setTextColor(Color.WHITE)
            tvName.setTextColor(Color.WHITE)
            lineShadow.setBackgroundColor(
                androidx.core.content.ContextCompat.getColor(
                    itemView.context,
                    R.color.color_border_dark_home
                )
            )

            tvHashTags.setTextColor(colorTag)
        }


    }

    private fun updateLinkNewsStyle() {
        style?.let { changeLinkNewsStyle(it) }
    }

    /**
     * Only VideoPhotoLayoutManager is touched. The style sets how many items the adapter shows: 2,
     * 3 or 4 for the grid styles, unlimited for single or video styles. Any other style leaves the
     * previous limit unchanged.
     */
    private fun changeLinkNewsStyle(style: VideoPhotoLayoutManager.Style) {
        if (linkNewsLayoutManager is VideoPhotoLayoutManager) {
            when (style) {
                VideoPhotoLayoutManager.Style.ONE_ITEM -> linkNewsAdapter?.maxDisplayItem =
                    Int.MAX_VALUE


                VideoPhotoLayoutManager.Style.TWO_ITEMS -> linkNewsAdapter?.maxDisplayItem = 2
                VideoPhotoLayoutManager.Style.THREE_ITEMS -> linkNewsAdapter?.maxDisplayItem = 3
                VideoPhotoLayoutManager.Style.FOUR_ITEMS,
                VideoPhotoLayoutManager.Style.FOUR_ITEMS_HORIZONTAL,
                VideoPhotoLayoutManager.Style.FOUR_ITEMS_VERTICAL -> linkNewsAdapter?.maxDisplayItem =
                    4


                VideoPhotoLayoutManager.Style.VIDEO_ABOVE,
                VideoPhotoLayoutManager.Style.VIDEO_BELOW -> {
                    linkNewsAdapter?.maxDisplayItem = Int.MAX_VALUE
                }

                else -> {}
            }
            (linkNewsLayoutManager as VideoPhotoLayoutManager).style = style
        }
    }

    fun showInteractUserButton() {
        // Both buttons are hidden off the home feed, when logged out, or on the user's own post.
        // After that the owner flags are checked in order and the first true one decides.
        // Add-friend and cancel-friend use ivAddFriend; the three follow states use ivFollow.
        if (!isHome || !Solnoria.isLogged()) {
            ivFollow.gone()
            ivAddFriend.gone()
        } else if (Solnoria.getInstance().user?.use_id == item.owner?.id) {
            ivFollow.gone()
            ivAddFriend.gone()
        } else {
            if (item.owner?.showAddFriend.value()) {
                ivAddFriend.visible()
                ivFollow.gone()

                ivAddFriend.setImageDrawable(getDrawable(R.drawable.ic_friend_add))
            } else if (item.owner?.showCancelFriend.value()) {
                ivAddFriend.visible()
                ivFollow.gone()

                ivAddFriend.setImageDrawable(getDrawable(R.drawable.ic_friend_sent))
            } else if (item.owner?.showNoFollow.value()) {
                ivAddFriend.gone()
                ivFollow.visible()
                ivFollow.setImageDrawable(getDrawable(R.drawable.ic_shop_no_follow))
            } else if (item.owner?.showFollowed.value()) {
                ivAddFriend.gone()
                ivFollow.visible()
                ivFollow.setImageDrawable(getDrawable(R.drawable.ic_shop_followed))
            } else if (item.owner?.showPriorityFollow.value()) {
                ivAddFriend.gone()
                ivFollow.visible()
                ivFollow.setImageDrawable(getDrawable(R.drawable.ic_shop_follow_priority))
            } else {
                ivAddFriend.gone()
                ivFollow.gone()
            }
        }
    }

    /**
     * Does nothing without a request manager. Otherwise it adds a Glide RecyclerViewPreloader that
     * loads up to 3 items ahead in the scroll direction.
     */
    private fun <T> setPreloadSizeProvider(
        recyclerView: RecyclerView,
        adapter: ListPreloader.PreloadModelProvider<T>,
        requestManager: RequestManager?
    ) {
        if (requestManager == null) {
            return
        }
        val sizeProvider = ViewPreloadSizeProvider<T>()
        val scrollListener = RecyclerViewPreloader(requestManager, adapter, sizeProvider, 3)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.setItemViewCacheSize(0)
    }
}
