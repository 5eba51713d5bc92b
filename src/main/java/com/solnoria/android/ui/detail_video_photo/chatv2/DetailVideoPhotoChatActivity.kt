/*
 * Shows the images or videos of a chat message full screen, read from the intent as lists of chat
 * or gallery media. init turns them into RelatedMediaItem entries for a horizontal paging list
 * (vpContent) and, for images, a thumbnail strip (rvSwipe) in a bottom-sheet panel. The static
 * SwipeVideoPhotoAdapter.POSITION_SELECTED holds the current page for every part of the screen.
 * Pager snaps go through onPageSelected and thumbnail selection scrolls the pager; both refresh
 * the owner header, action bar and link row through setDataActions. The thumbnail panel and the
 * product-tag sheet collapse each other, and pushCenter re-centers the media. EventBus delivers
 * like changes and link-video playback from registration in init until onDestroy.
 */
package com.solnoria.android.ui.detail_video_photo.chatv2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.event.news.LikeVideoImageEvent
import solnoria.com.core_app.event.video.VideoLinkPlaying
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.PageSnapHelperDetailPhotoVideo
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.setFullScreenActivity
import solnoria.com.core_app.utils.setMarginTop
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setUpRecyclerViewHorizontal
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.MotionTransitionListener
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoViewModel
import com.solnoria.android.ui.detail_video_photo.adapter.ProductTagAdapter
import com.solnoria.android.ui.detail_video_photo.adapter.SwipeVideoPhotoAdapter
import com.solnoria.android.ui.detail_video_photo.adapter.VideoPhotoAdapter
import com.solnoria.android.ui.detail_video_photo.binders.ItemProductBinder
import com.solnoria.android.ui.detail_video_photo.binders.SwipeVideoPhotoBinder
import com.solnoria.android.ui.detail_video_photo.fragments.PhotoHolder
import com.solnoria.android.ui.detail_video_photo.fragments.VideoHolder
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.ui.main.news.binder.ItemLinksType1Binder
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.SpacingCustomLinkDecoration
import com.solnoria.android.utils.searchAllIndex
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gw.swipeback.SwipeBackLayout
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import kotlinx.android.synthetic.main.activity_detail_video_photo_chat.*
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class DetailVideoPhotoChatActivity : BaseActivityViewModel<DetailVideoPhotoViewModel>(), PhotoHolder.OnClickTag, MotionTransitionListener, VideoPhotoAdapter.ItemListener {

    /**
     * Behavior of the thumbnail panel (mlMain), assigned in init after both lists are built;
     * isOpenSwipe reads its state, so tap and click handlers depend on init having run.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<MotionLayout>
    private var videoPhotoAdapter: VideoPhotoAdapter? = null
    private var swipeAdapter: SwipeVideoPhotoAdapter? = null
    private var tapGestureDetector: View.OnClickListener? = null
    /**
     * Send time from the intent extra "time", 0 when absent; init divides it by 1000 before
     * passing it to setUser.
     */
    private var time: Long? = null
    /**
     * Job that renders the owner name as HTML, kept so onDestroy can cancel it if the activity
     * goes away first.
     */
    var jobName: Job? = null
    private var isFromDetail: Boolean = false
    private var loadMore: InfiniteLoadingHelper? = null
    var currentPage = 1
    var maxPage = 1
    private var balloon: Balloon? = null
    /**
     * Start page from the intent; it is copied into the static selected position before any media
     * is loaded.
     */
    private var positionSelected: Int = 0
    /**
     * Single-selection section of the thumbnail strip; its selection listener scrolls the pager to
     * the picked item.
     */
    private var swipeMediaItems: ListSection<RelatedMediaItem>? = null
    private var countPromotion: Int = 0
    private var mPreviousPos: Int = 0
    /**
     * Set after the user likes here; from then on onMessageEventLike ignores every incoming like
     * event, because the like was already applied to the item locally.
     */
    private var isLike = false
    /**
     * When the intent lacks "bundle_from", the toString call turns null into the text "null", so
     * the non-chat (gallery data) lists are read.
     */
    private var from = "chat"
    /**
     * Behavior of the product-tag sheet (clProductTag); the two sheets collapse each other through
     * their callbacks.
     */
    private lateinit var bottomSheetTags: BottomSheetBehavior<View>
    /**
     * Built lazily by onClickTag the first time a non-empty tag list arrives.
     */
    private var productTagAdapter: ProductTagAdapter? = null
    private var categoryDataParsed: ShopCateDetail? = null
    private var relationshipLinkNewAdapter: LinksAdapter? = null
    /**
     * Section shown first in the link adapter while the current media has a product; removed and
     * nulled when it has none.
     */
    private var product: ItemSection<Community>? = null

    // Khai báo các biến để lưu trữ tham số
    private var listImage: List<ChatImage>? = null
    private var listVideo: List<ChatVideo>? = null
    private var listImageData: List<ImageData>? = null
    private var listVideoData: List<VideoData>? = null
    private var owner: Owner? = null
    private var passNewsItem: PassNewsItem? = null

    override fun getToolbar(): ViewGroup? = null
    override fun getClassViewModel() = DetailVideoPhotoViewModel::class.java
    override fun getLayoutId() = R.layout.activity_detail_video_photo_chat

    /**
     * Finishes with a fade-out animation instead of the default transition; the swipe-back
     * listener calls it once a swipe completes.
     */
    fun finishScreen() {
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    /**
     * Order matters here: the link, swipe and content lists are built before the media is loaded,
     * since setData and appendItems go through videoPhotoAdapter and swipeMediaItems, and both
     * bottom-sheet behaviors are assigned before any listener that reads them can fire.
     */
    override fun init() {
        setFullScreenActivity()
        mlMain.gone()
        // The activity is full screen, so the back and menu buttons are pushed down by the status
        // bar height to stay clear of it.
        val statusBarHeight = UIUtils.getStatusBarHeight(this)
        llBack.setMarginTop(statusBarHeight)
        llMenu.setMarginTop(statusBarHeight)

        setUpLinkRecyclerView()
        swipeBackLayout.setSwipeBackListener(defaultSwipeBackListener)

        countPromotion = SharedPrefs.instance?.get("promotion_video_photo_detail", Int::class.java) ?: 0

        rlActions.setThemeLayout(true)
        rlActions.hideBookMart(true)

        // Required for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this)

        val idImage = intent?.getIntExtra("ID_IMAGE", 0)
        val id = intent?.getIntExtra("id", 0)
        // The type travels as the enum's ordinal under the enum's qualified name; -1 means absent
        // and gives null, in which case neither media branch below runs and the pager stays empty.
        // For example an extra of 0 picks the first enum constant.
        val type = intent?.getIntExtra(DetailVideoPhotoType::class.java.kotlin.qualifiedName, -1)
            ?.takeIf { it != -1 }
            ?.let { DetailVideoPhotoType::class.java.enumConstants?.get(it) }
        val tbl = intent?.getStringExtra("bundle_tbl")
        from = intent?.getStringExtra("bundle_from").toString()
        positionSelected = intent?.getIntExtra("POSITION_SELECTED", 0) ?: 0
        // The selected position lives in a static of SwipeVideoPhotoAdapter so adapters, binders
        // and this activity share one value; it must be set before setData and
        // toggleCurrentSelection use it.
        SwipeVideoPhotoAdapter.POSITION_SELECTED = positionSelected

        // Khởi tạo các tham số từ Intent
        if (from == "chat") {
            listImage = intent?.getParcelableArrayListExtra<ChatImage>("chat_image_list")
            listVideo = intent?.getParcelableArrayListExtra<ChatVideo>("chat_video_list")
        } else {
            // Senders other than chat pass gallery ImageData/VideoData under the keys ending in
            // "_data".
            listImageData =  intent?.getParcelableArrayListExtra<ImageData>("chat_image_list_data")
            listVideoData =  intent?.getParcelableArrayListExtra<VideoData>("chat_video_list_data")
        }
        owner = intent?.getParcelableExtra<Owner>("chat_owner")
        time = intent?.getLongExtra("time",0)

        setUpSwipeVideoRecyclerView()
        setUpContentRecyclerView()
        nsMain?.isSmoothScrollingEnabled = true
        // BottomSheetBehavior.from requires the view to be a CoordinatorLayout child that has a
        // bottom-sheet behavior in the layout; otherwise it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(mlMain)
        bottomSheetTags = BottomSheetBehavior.from(clProductTag)
        // The MotionLayout start state matches the collapsed panel; onTransitionCompleted resets
        // the swipe button when it lands on start.
        mlMain?.transitionToStart()
        mlMain?.setTransitionListener(this)
        // Keeps the panel from being dragged fully hidden; onPageSelected and
        // showHideHeaderAndFooter set this again when restoring the header.
        bottomSheetBehavior.isHideable = false
        ivMenu.setOnClickListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            // The report screen receives a different first argument for a video than for an image,
            // plus the current item's id.
            if (viewModel.isVideo()) Navigator.openReport(
                this,
                4,
                item?.id.value()
            )
            else Navigator.openReport(this, 3, item?.id.value())
        }
        // Tag sheet: when expanded, it collapses the thumbnail panel, hides mlMain once a tag list
        // exists and hides the link row if the current media has one. When collapsed, it hides the
        // overlay, re-centers the media if the thumbnail panel is closed and shows the link row
        // again.
        bottomSheetTags.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setFollowBottomTags()
                        productTagAdapter?.let {
                            mlMain.gone()
                        }

                        videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                            ?.let {
                                if (isNotNullAndEmpty(it.customLinks) || it.product != null) {
                                    rvLinks.gone()
                                    // Setting PlayerSelector.NONE stops Toro from picking any
                                    // player in the link row, so no link video keeps playing while
                                    // the row is hidden.
                                    rvLinks.setPlayerSelector(PlayerSelector.NONE)
                                }
                            }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        viewOverLayTag?.gone()
                        if (!isOpenSwipe()) clearFollowBottomTags()

                        videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                            ?.let {
                                if (isNotNullAndEmpty(it.customLinks) || it.product != null) {
                                    rvLinks.visible()
                                }
                            }

                        if (categoryDataParsed != null) hideViewForCategory()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // Thumbnail panel: when expanded, it shows the overlay, animates the MotionLayout to its
        // end state, clears any highlighted photo tag and collapses the tag sheet. When collapsed,
        // it animates back to start and re-centers the media unless the tag sheet is open.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        viewOverLay?.visible()
                        tvSwipe?.invisible()

                        mlMain?.transitionToEnd()
                        tvSwipe.asyncText("L")
                        clearSelectedTag()
                        // Dang tag moi xuong tren bottomsheet ben duoi se tu giau di
                        bottomSheetTags.state = BottomSheetBehavior.STATE_COLLAPSED
                        llSwipeView.setBackgroundResource(0)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        mlMain?.transitionToStart()
                        if (!isOpenProductTag()) clearFollowBottomScrollView()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        llSwipeView.setTouchableOpacity()
        llSwipeView.setOnClickListener { view ->
            bottomSheetBehavior.state = if (isOpenSwipe()) {
                viewOverLay?.gone()
                BottomSheetBehavior.STATE_COLLAPSED
            } else BottomSheetBehavior.STATE_EXPANDED
        }
        tvSeeImage?.setTouchableOpacity()
        tvSeeImage?.setOnClickListener {
            videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)?.let {
                // The current item's hasImage value is passed as the first argument;
                // setDataActions also uses it, where a value above 0 makes this button visible.
                Navigator.openDetailVideoPhoto(this, it.hasImage.value(), false, null, 0, false)
            }
        }

        viewOverLayTag?.setOnClickListener { bottomSheetTags.state = BottomSheetBehavior.STATE_COLLAPSED }

        // Converts milliseconds to seconds for setUser, e.g. a time of 5000 becomes 5.
        owner?.let { setUser(it, time.value() / 1000) }
        val mediaItems = ArrayList<RelatedMediaItem>()
        // Image branch: each entry uses the same URL for path and pathFull. setData fills the
        // pager and the header, the thumbnails get the same list, and both lists jump to the
        // selected position before centering.
        if (type == DetailVideoPhotoType.IMAGE_CHAT){
            if (from =="chat") {
                listImage?.forEach { images ->
                    mediaItems.add(
                        RelatedMediaItem().apply {
                            this.width = images.width.value()
                            this.height = images.height.value()
                            pathFull = images.urlImage.value()
                            path = images.urlImage.value()
                            this.owner = images.owner
                        }
                    )
                }
            }else{
                listImageData?.forEach { images ->
                    mediaItems.add(
                        RelatedMediaItem().apply {
                            this.width = images.width.value()
                            this.height = images.height.value()
                            pathFull = images.urlImage.value()
                            path = images.urlImage.value()
                            this.owner = images.owner
                        }
                    )
                }
            }
            setData(mediaItems)
            swipeMediaItems?.set(mediaItems)
            toggleCurrentSelection()
            pushCenter()
        }else if (type == DetailVideoPhotoType.VIDEO_CHAT){
            if (from =="chat") {
                listVideo?.forEach { videos ->
                    mediaItems.add(
                        RelatedMediaItem().apply {
                            this.width = videos.width.value()
                            this.height = videos.height.value()
                            pathFull = videos.urlVideo.value()
                            path = videos.urlVideo.value()
                            notDirImage = videos.thumbnail.value()
                            // These two lines replace the width and height set above: a rotation
                            // of 90 or 270 swaps them, e.g. 1920x1080 with rotate 90 becomes width
                            // 1080 and height 1920.
                            this.width = if(videos.rotate == 90 || videos.rotate == 270)videos.height else videos.width
                            this.height = if(videos.rotate == 90 || videos.rotate == 270)videos.width else videos.height
                            this.isVideo = true
                            this.owner = videos.owner
                        }
                    )
                }
            }else{
                listVideoData?.forEach { videos ->
                    mediaItems.add(
                        RelatedMediaItem().apply {
                            this.width = videos.width.value()
                            this.height = videos.height.value()
                            pathFull = videos.urlVideo.value()
                            path = videos.urlVideo.value()
                            notDirImage = videos.thumbnail.value()
                            this.width = if(videos.rotate == 90 || videos.rotate == 270)videos.height else videos.width
                            this.height = if(videos.rotate == 90 || videos.rotate == 270)videos.width else videos.height
                            this.isVideo = true
                            this.owner = videos.owner
                        }
                    )
                }
            }
            videoPhotoAdapter?.appendItems(mediaItems)
            toggleCurrentSelection()
            mlMain.gone()
            pushCenter()
        }

        llBack.setTouchableOpacity()
        llBack.setOnClickListener {
            onBackPressed()
        }
        ivLinks.setTouchableOpacity()
        // Toggles the link row. When it is hidden, the thumbnail panel collapses and the row is
        // rebuilt from the current item; otherwise its players are stopped and it is hidden.
        ivLinks.setOnClickListener {
            videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                ?.let {
                    if (rvLinks.visibility != View.VISIBLE) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        showProductAndLinks(it)
                    } else {
                        rvLinks.setPlayerSelector(PlayerSelector.NONE)
                        rvLinks?.gone()
                    }
                }
        }

        // Only for logged-in users, the like is applied locally before the request: the count goes
        // up by 1 when the item was not liked and down by 1 when it was, e.g. 10 and not liked
        // becomes 11 and liked, then viewModel.like is sent with the id and the video flag.
        rlActions.setOnClickLikeListener {
            if (Solnoria.isLogged()) {
                videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                    ?.let {
                        it.countLikes = it.countLikes.value() + if (!it.liked.value()) 1 else -1
                        it.liked = !it.liked.value()
                        rlActions.setStateLike(it.liked.value())
                        rlActions.setCountLike(it.countLikes.value())
                        viewModel.like(it.id.value(), it.isVideo)
                    }

                isLike = true
            }
        }
        // The action bar is hidden right after its listeners are wired; the listeners stay
        // attached.
        rlActions.gone()
        rlActions.setOnClickListLikeListener {
            videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                ?.let {
                    if (it.isVideo) Navigator.openListLike(
                        this,
                        "video",
                        it.id.value().toLong()
                    )
                    else Navigator.openListLike(
                        this,
                        "content-image",
                        it.id.value().toLong()
                    )
                }
        }
        // The share dialog's first argument depends on two things: whether the item is a video and
        // whether passNewsItem's owner is a shop. Video items send share-video data and images
        // send share-image data.
        rlActions.setOnClickShareListener {
            videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
                ?.let {
                    if (it.isVideo)
                        DialogActionShare.newsInstance(
                            if (passNewsItem?.owner?.isShop.value()) 72 else 74,
                            shareVideoData = it.toShareVideoData(),
                            owner = passNewsItem?.owner
                        )
                            .showDialog(supportFragmentManager)
                    else DialogActionShare.newsInstance(
                        if (passNewsItem?.owner?.isShop.value()) 71 else 73,
                        shareImageData = it.toShareImageData(),
                        owner = passNewsItem?.owner
                    )
                        .showDialog(supportFragmentManager)
                }
        }
        rlActions.setOnClickCommentListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            val id = item?.id.value()
            val type = if (item?.isVideo.value()) TypeHeader.VIDEO else TypeHeader.IMAGE
            Navigator.openComment(this, owner) {
                // The comment screen gets the item's notId and id as strings, typed VIDEO or IMAGE
                // from the current item.
                IDsComment(item?.notId.value().toString(), id.toString()).apply {
                    this.type = type
                }
            }
        }
        rlActions.setOnClickCountShareListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            val type = if (item?.isVideo.value()) TypeShare.VIDEO else TypeShare.IMAGE
            Navigator.openListShare(this, item?.id.value(), type)
        }
        // Opens the owner's page on the video tab when the current item is a video and on the
        // image tab otherwise; nothing happens without an owner.
        ivAvatar.setOnClickListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            val tab =
                if (item != null && item.isVideo) PageActivity.SELECTEDTAB.VIDEO_TAB else PageActivity.SELECTEDTAB.IMAGE_TAB
            owner?.let {
                Navigator.openPage(
                    this, it, tab
                )
            }
        }
        tvName.setOnClickListener { ivAvatar.performClick() }
        ivCloseProductTag.setOnClickListener { bottomSheetTags.state = BottomSheetBehavior.STATE_COLLAPSED }
    }

    /**
     * Used while categoryDataParsed is set, to keep the header and panel hidden after other code
     * shows them.
     */
    private fun hideViewForCategory() {
        clHeader?.gone()
        mlMain?.gone()
    }

    /**
     * Posted so the views are measured first. The target centers flMain in the scroll view: top
     * 200, bottom 1000 and height 800 give (200 + 1000 - 800) / 2 = 200, placing flMain's midpoint
     * (600) at the viewport's midpoint (200 + 400).
     */
    private fun pushCenter() {
        nsMain.post {
            val top = flMain.top
            val bottom = flMain.bottom
            val heightNS = nsMain.height
            nsMain?.smoothScrollTo(0, (top + bottom - heightNS) / 2)
        }
    }

    /**
     * Runs after each MotionLayout transition. On end the arrow points up (rotation 0); otherwise
     * the collapsed look is restored. The link row shows only at start for an item with links or a
     * product; in other cases it is hidden with its players stopped, and with no current item it
     * is left as is.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
        if (currentId == R.id.end) {
            ivArrowSwipe.rotation = 0f
        } else {
            resetSwipeButton()
        }

        if (item != null) {
            if (currentId == R.id.start && (isNotNullAndEmpty(item.customLinks) || item.product != null)) {
                rvLinks.visible()
            } else {
                rvLinks.setPlayerSelector(PlayerSelector.NONE)
                rvLinks?.gone()
            }
        }

    }

    /**
     * Restores the collapsed-panel look: prompt text, arrow rotated 180 degrees, overlay hidden
     * and white background.
     */
    private fun resetSwipeButton() {
        tvSwipe.asyncText(getString(R.string.txt_swipe_review))
        ivArrowSwipe.rotation = 180f
        tvSwipe.visible()
        viewOverLay.gone()
        llSwipeView.setBackgroundResource(R.drawable.bg_swipe_reivew_white)
    }

    /**
     * Called by the pager's snap listener. The guard skips pages that are already current. It
     * moves the shared position and thumbnail selection, collapses the tag sheet, restores the
     * header if a tap had hidden it (shown by llBack being GONE), re-centers unless the panel is
     * open and refreshes the action bar.
     */
    private fun onPageSelected(position: Int) {
        if (SwipeVideoPhotoAdapter.POSITION_SELECTED != position) {
            swipeMediaItems?.toggleCurrentSelection(position)
            SwipeVideoPhotoAdapter.POSITION_SELECTED = position
            if (videoPhotoAdapter?.getRelatedMediaItem(position) != null) {
                setDataTitleAndContent(videoPhotoAdapter?.getRelatedMediaItem(position)!!)
            }
            rvSwipe?.scrollToPosition(position)
            bottomSheetTags.state = BottomSheetBehavior.STATE_COLLAPSED
            if (llBack.visibility == View.GONE) {
                bottomSheetBehavior.isHideable = false
                llBack.visible()
                mlMain.visible()
                clHeader.visible()
                tvTitle.visible()
                tvContent.visible()
            }
            if (!isOpenSwipe()) pushCenter()
            setDataActions(videoPhotoAdapter?.getRelatedMediaItem(position))
            mPreviousPos = position
        }
    }

    /**
     * Holder at the selected layout position, or null when that page is not laid out.
     */
    private fun getCurrentViewHolder(): RecyclerView.ViewHolder? =
        vpContent.findViewHolderForLayoutPosition(SwipeVideoPhotoAdapter.POSITION_SELECTED)

    /**
     * Rebuilds the link row for one item. With a product, the product section is added at index 0
     * of the link adapter when its notifier is null, and the binder is told whether links also
     * exist. Without one, any old product section is removed. The row is shown after a post, and
     * only while the thumbnail panel is collapsed.
     */
    private fun showProductAndLinks(it: RelatedMediaItem) {
        if (it.product != null) {
            if (product == null) product = ItemSection()

            product?.notifier?.let {
            } ?: run { relationshipLinkNewAdapter?.addSection(0, product!!) }

            itemProductBinder.setMultiItems(this, it.customLinks.value().isNotEmpty())
            relationshipLinkNewAdapter?.registerItemBinders(itemProductBinder)

            product?.setItem(it.product!!)
        } else {
            product?.let {
                it.removeItem()
                relationshipLinkNewAdapter?.removeSection(product)
                product = null
            }
        }

        relationshipLinkNewAdapter?.setDataSourceLink(it.customLinks.toValue().toMutableList())

        rvLinks.post {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) rvLinks?.visible()
        }
        rvLinks.setPlayerSelector(PlayerSelector.NONE)
    }

    /**
     * Jumps the pager and thumbnail selection to the shared position without animation.
     */
    private fun toggleCurrentSelection() {
        vpContent?.scrollToPosition(SwipeVideoPhotoAdapter.POSITION_SELECTED)
        swipeMediaItems?.toggleCurrentSelection(SwipeVideoPhotoAdapter.POSITION_SELECTED)
    }

    private fun isOpenSwipe() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    private fun setUpSwipeVideoRecyclerView() {
        swipeAdapter = SwipeVideoPhotoAdapter()
        (rvSwipe?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvSwipe.layoutManager = SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        swipeAdapter?.registerItemBinders(SwipeVideoPhotoBinder())
        rvSwipe.adapter = swipeAdapter

        swipeMediaItems = ListSection()
        swipeMediaItems?.selectionMode = Mode.SINGLE
        swipeMediaItems?.let { swipeAdapter?.addSection(it) }
        loadMore = object : InfiniteLoadingHelper(rvSwipe) {
            override fun onLoadNextPage(page: Int) {
            }
        }
        loadMore?.let {
            swipeAdapter?.setInfiniteLoadingHelper(it)
        }
        // On selection, the item's index is found by matching path. A distance of at most 2 pages
        // from the current position gives a smooth snap; a larger one jumps the pager. The action
        // bar is then refreshed from the thumbnail item.
        swipeMediaItems?.setOnSelectionChangedListener { item, isSelected, selectedItems ->
            if (isSelected) {
                val pos = viewModel.searchAllIndex(swipeMediaItems?.dataList.value()) {
                    item.path == it.path
                }

                pos.subscribe({
                    val diff = SwipeVideoPhotoAdapter.POSITION_SELECTED - it
                    // E.g. current 5 and selected 7 give diff -2, so 2 <= 2 and the pager
                    // smooth-scrolls; selected 9 gives diff -4, so 4 > 2 and it jumps.
                    val equal = if (diff <= 0) -diff <= 2 else diff <= 2
                    SwipeVideoPhotoAdapter.POSITION_SELECTED = it
                    if (equal) snapHelperLinks.smoothScrollToPosition(it)
                    else vpContent.scrollToPosition(it)

                    setDataActions(swipeMediaItems?.get(it))
                }, {
                    it.printStackTrace()
                })
            }
        }
    }

    /**
     * Clearing decorations first means a repeat call cannot stack spacing; the list height is set
     * from clProductTag by the ratio "1.9".
     */
    private fun setUpProductTagRecyclerView() {
        while (rvProductTag.itemDecorationCount > 0) rvProductTag.removeItemDecorationAt(0)
        rvProductTag.changeRatioHeightView(clProductTag, "1.9")

        productTagAdapter = ProductTagAdapter(layoutInflater)
        rvProductTag.layoutManager = SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvProductTag.adapter = productTagAdapter
    }

    /**
     * Snap helper of the pager; the thumbnail listener also uses it for short smooth scrolls.
     */
    private val snapHelperLinks = PageSnapHelperDetailPhotoVideo()

    fun getSnapHelperLinks() = snapHelperLinks

    /**
     * A tap on a page toggles header and footer only while neither bottom sheet is expanded. The
     * adapter also receives this activity as tag, transition and item listener, and the pager
     * reports each new snapped page to onPageSelected.
     */
    private fun setUpContentRecyclerView() {
        tapGestureDetector = View.OnClickListener {
            if (!isOpenSwipe() && !isOpenProductTag()) showHideHeaderAndFooter()
        }
        videoPhotoAdapter = VideoPhotoAdapter(this, this, tapGestureDetector, this)
        (vpContent?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val layout = PreCachingLayoutManager(this, RecyclerView.HORIZONTAL, false)
        snapHelperLinks.attachToRecyclerView(vpContent)
        vpContent.layoutManager = layout
        vpContent.adapter = videoPhotoAdapter
        vpContent.cacheManager = videoPhotoAdapter
        vpContent.addSnapSelected(snapHelperLinks, { position ->
            onPageSelected(position)
        })
    }

    /**
     * Adds a scroll listener that reports each new snapped position once, tracking the last one in
     * position (starting at -1). Positions 0 to 2 get special handling: a leftward scroll that
     * snaps there while jumping more than one page is redirected to page 1 (from 1 or 2) or page
     * 0, with no report. E.g. last 5 and a left snap at 2 give abs(2 - 5) = 3 > 1, so it
     * smooth-scrolls to 1.
     */
    fun RecyclerView.addSnapSelected(snapHelper: PageSnapHelperDetailPhotoVideo, call: ((position: Int) -> Unit)?) {
        var position = -1
        val snapListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view = snapHelper.findSnapView(recyclerView.layoutManager)
                view?.let {
                    val pos = recyclerView.layoutManager?.getPosition(it)
                    if (dx < 0 && pos != null && pos in 0..2 && abs(pos - position) > 1) {
                        // Tren truot left vi tri = 2 ne
                        if (pos in 1..2) this@addSnapSelected.smoothScrollToPosition(1)
                        else if (pos == 0) this@addSnapSelected.scrollToPosition(0)
                        return
                    }

                    pos?.let {
                        if (position != it) {
                            call?.invoke(it)
                            position = it
                        }
                    }
                }

                // Set lai gia tri
                if (view == null && position > 2) {
                    snapHelper.lastPosition = 0
                    call?.invoke(0)
                    position = 0
                    this@addSnapSelected.smoothScrollToPosition(1)
                }
            }

            // On idle, a snap at page 1 or 2 settles smoothly on page 1, and a snap at page 0
            // jumps to 0.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = snapHelper.findSnapView(recyclerView.layoutManager)
                    view?.let {
                        val pos = recyclerView.layoutManager?.getPosition(it)
                        if (pos in 0..2) {
                            // Tren truot left vi tri = 2 ne
                            if (pos in 1..2) this@addSnapSelected.smoothScrollToPosition(1)
                            else if (pos == 0) this@addSnapSelected.scrollToPosition(0)
                        }
                    }
                }
            }
        }
        this.addOnScrollListener(snapListener)
    }

    /**
     * Empty title or content hides its view; otherwise the text is set as HTML.
     */
    private fun setDataTitleAndContent(data: RelatedMediaItem) {
        if (data.title.value().isEmpty()) tvTitle?.gone() else tvTitle?.visible()
        if (data.content.value().isEmpty()) tvContent?.gone() else tvContent?.visible()

        tvTitle?.setHtml(data.title.value())
        tvContent?.setHtml(data.content.value())
    }

    /**
     * Replaces the stored owner. The name is rendered as HTML asynchronously into tvName, the date
     * text is set only when isNotNullAndZero(time) holds, and the avatar is loaded into ivAvatar.
     */
    private fun setUser(author: Owner?, time: Long) {
        owner = author
        jobName = author?.name.value().asyncHtml {
            findViewById<FontTextView>(R.id.tvName).text = it
        }

        if (isNotNullAndZero(time)) {
            DateUtils.getCommentTime(time).subscribe {
                tvDate.asyncText(it.value())
            }
        }

        ImageUtils.loadImage(this, author?.avatar.value(), findViewById<View>(R.id.ivAvatar) as ImageView?)
    }

    /**
     * Resets the static selected position to 0, because it would otherwise carry over into the
     * next opening of this screen. It also unregisters from EventBus, stops scroll callbacks and
     * the name job, and detaches the pager adapter before the base teardown.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        SwipeVideoPhotoAdapter.POSITION_SELECTED = 0
        vpContent?.clearOnScrollListeners()
        jobName?.cancel()
        balloon?.dismiss()
        swipeAdapter = null
        tapGestureDetector = null
        videoPhotoAdapter = null
        vpContent.adapter = null
        super.onDestroy()
    }

    fun getTapGestureDetector() = tapGestureDetector
    fun setTapGestureDetector(tapGestureDetector: View.OnClickListener?) {
        this.tapGestureDetector = tapGestureDetector
    }

    /**
     * Uses llBack's visibility as the shown/hidden flag. Hiding removes the header, texts, link
     * button and link row. Showing restores them, shows "see image" when hasImage is above 0 and
     * rebuilds the link row only if it was gone. The category hide is applied again at the end.
     */
    private fun showHideHeaderAndFooter() {
        val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
        if (llBack.visibility == View.VISIBLE) {
            llBack?.gone()
            clHeader?.gone()
            tvTitle?.gone()
            tvContent?.gone()
            ivLinks?.gone()
            tvSeeImage?.gone()
            rvLinks.setPlayerSelector(PlayerSelector.NONE)
            rvLinks?.gone()
        } else {
            bottomSheetBehavior.isHideable = false
            llBack?.visible()
            if (item?.hasImage.value() > 0) tvSeeImage?.visible()
            clHeader?.visible()
            tvTitle?.visible()
            tvContent?.visible()
            if (item != null) {
                if (isNotNullAndEmpty(item.customLinks) || item.product != null) {
                    ivLinks?.visible()
                    if (rvLinks.visibility == View.GONE) showProductAndLinks(item)
                } else {
                    rvLinks.setPlayerSelector(PlayerSelector.NONE)
                    rvLinks?.gone()
                    ivLinks?.gone()
                }
            }
        }

        if (categoryDataParsed != null) hideViewForCategory()
    }

    /**
     * Refreshes the screen from one item: the owner header (time 0), like state and the like,
     * comment and share counts. Link-row players are stopped, "see image" is shown only when
     * hasImage is above 0, and the link button and row follow whether the item has links or a
     * product.
     */
    private fun  setDataActions(relatedMedia: RelatedMediaItem?) {
        relatedMedia?.owner?.let {
            setUser(it, 0)
        }
        rlActions.setStateLike(relatedMedia?.liked.value())
        rlActions.setCountComment(relatedMedia?.countComments.value())
        rlActions.setCountLike(relatedMedia?.countLikes.value())
        rlActions.setCountShare(relatedMedia?.countShare.value())
        rvLinks.setPlayerSelector(PlayerSelector.NONE)

        if (if (relatedMedia?.hasImage.value() > 0) true else false) tvSeeImage?.visible()
        else tvSeeImage?.gone()

        if (relatedMedia != null) {
            if (isNotNullAndEmpty(relatedMedia.customLinks) || relatedMedia.product != null) {
                ivLinks?.visible()
                showProductAndLinks(relatedMedia)
            } else {
                rvLinks?.gone()
                ivLinks?.gone()
            }
        }
    }

    /**
     * Delivered on the main thread; the item whose id matches the event is found and its like
     * state toggled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(event: LikeVideoImageEvent) {
        if (isLike) return

        viewModel.searchAllIndex(videoPhotoAdapter?.getRelatedMedia().value(), { it.id == event.id })
            .subscribe({
                updateLikeMedia(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Flips the like state and moves the count the opposite way, e.g. 4 and liked becomes 3 and
     * not liked. The action bar is refreshed only when that item is the current page.
     */
    private fun updateLikeMedia(it: Int) {
        videoPhotoAdapter?.getRelatedMediaItem(it)?.let {
            val size = it.countLikes.value() + if (it.liked.value()) -1 else 1
            it.liked = !it.liked.value()
            it.countLikes = size
        }
        if (SwipeVideoPhotoAdapter.POSITION_SELECTED == it)
            setDataActions(videoPhotoAdapter?.getRelatedMediaItem(it))
    }

    /**
     * Fades the screen while it is swiped back: alpha = 1 - fraction + 0.2 up to a fraction of
     * 0.8, e.g. 0.5 gives 0.7 and 0.8 gives 0.4; past 0.8 the last alpha stays.
     */
    private val defaultSwipeBackListener = object : SwipeBackLayout.OnSwipeBackListener {
        override fun onViewPositionChanged(mView: View, swipeBackFraction: Float, swipeBackFactor: Float) {
            run {
                swipeBackLayout?.invalidate()
                if (swipeBackFraction <= 0.8f) {
                    swipeBackLayout?.alpha = 1 - swipeBackFraction + 0.2f
                }
            }
        }

        override fun onViewSwipeFinished(mView: View, isEnd: Boolean) {
            if (isEnd) finishScreen()
        }
    }

    /**
     * Called when a photo tag is tapped. A non-empty list sets up the tag list if needed and loads
     * it; after 200 ms the list scrolls to its start, then the overlay and close button show and
     * the sheet expands. A null or empty list hides the overlay and clears the tag state.
     */
    override fun onClickTag(position: Int?, data: List<Community>?) {
        if (isNotNullAndEmpty(data)) {
            if (productTagAdapter == null) setUpProductTagRecyclerView()
            productTagAdapter?.setDataSource(data!!)
            rvProductTag?.postDelayed({
                rvProductTag.scrollToPosition(0)
                viewOverLayTag?.visible()
                bottomSheetTags.state = BottomSheetBehavior.STATE_EXPANDED
                ivCloseProductTag.visible()
            }, 200)
        } else {
            viewOverLayTag?.gone()
            clearFollowBottomTags()
        }
    }

    /**
     * Acts only while the tag sheet is not expanded: it hides the overlay, re-centers when the
     * thumbnail panel is also closed and clears the highlighted tag on the current photo.
     */
    private fun clearFollowBottomTags() {
        if (!isOpenProductTag()) {
            viewOverLayTag?.gone()
            if (!isOpenSwipe()) {
                pushCenter()
                clearFollowBottomScrollView()
            }

            clearSelectedTag()
        }
    }

    private fun clearFollowBottomScrollView() {
        if (!isOpenSwipe()) pushCenter()
    }

    // xoa tag
    private fun clearSelectedTag() {
        // Only photo pages carry tags, so other holder types are skipped.
        if (getCurrentViewHolder() is PhotoHolder) (getCurrentViewHolder() as PhotoHolder).clearSelectedTag()
    }

    /**
     * Called when the tag sheet expands, to collapse the thumbnail panel.
     */
    private fun setFollowBottomTags() {
        if (isOpenProductTag()) bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun isOpenProductTag() = bottomSheetTags.state == BottomSheetBehavior.STATE_EXPANDED
    fun getRelationshipLinkNewAdapter() = relationshipLinkNewAdapter
    fun setRelationshipLinkNewAdapter(relationshipLinkNewAdapter: LinksAdapter?) {
        this.relationshipLinkNewAdapter = relationshipLinkNewAdapter
    }

    fun getProduct() = product
    fun setProduct(product: ItemSection<Community>?) {
        this.product = product
    }

    /**
     * Binder that showProductAndLinks registers with the link adapter whenever the current item
     * has a product.
     */
    private var itemProductBinder: ItemProductBinder = ItemProductBinder()
    fun getItemProductBinder() = itemProductBinder
    fun setItemProductBinder(itemProductBinder: ItemProductBinder) {
        this.itemProductBinder = itemProductBinder
    }

    /**
     * Link row with no automatic playback. Clicking a link video lets Toro play only that holder,
     * from its current playback info. It then posts VideoLinkPlaying, which this activity also
     * receives, pauses the current page's video and copies its volume setting to the link player.
     */
    private fun setUpLinkRecyclerView() {
        rvLinks?.setUpRecyclerViewHorizontal(false)
        rvLinks?.setPlayerSelector(PlayerSelector.NONE)

        relationshipLinkNewAdapter = LinksAdapter(this, object : LinksAdapter.OnClickItem {
            override fun onClickVideo(position: Int, holder: ToroPlayer?) {
                rvLinks.setPlayerSelector(PlayerSelector.NONE)
                holder?.initialize(rvLinks, holder.currentPlaybackInfo)
                rvLinks?.setPlayerSelector(CustomClickPlayerSelector(holder, false))
                EventBus.getDefault().post(VideoLinkPlaying())
                val viewHolder = (getCurrentViewHolder() as? VideoHolder)
                if (viewHolder != null) {
                    viewHolder.pause()
                    (holder as? ItemLinksType1Binder.LinksType2ViewHolder)?.setEnableVolume(viewHolder.isEnableVolume())
                }
            }
        }, false, false)


        relationshipLinkNewAdapter?.linksType1Binder?.layoutResId = R.layout.layout_item_link_timeline_video_type_show_1
        relationshipLinkNewAdapter?.setUpdateBinder(1)
        rvLinks?.adapter = relationshipLinkNewAdapter
        rvLinks.addItemDecoration(SpacingCustomLinkDecoration(getDimen(R.dimen._7dp).toInt(), 0))
    }

    /**
     * Requires the shared selected position to be a valid index into relatedMedias; with an empty
     * list the index lookup throws.
     */
    private fun setData(relatedMedias: ArrayList<RelatedMediaItem>) {
        videoPhotoAdapter?.mediaItems?.set(relatedMedias)
        setDataTitleAndContent(relatedMedias[SwipeVideoPhotoAdapter.POSITION_SELECTED])

        setDataActions(videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED))
        pushCenter()
    }

    fun getBalloon() = balloon
    fun setBalloon(balloon: Balloon?) {
        this.balloon = balloon
    }

    private fun showPromotion() {
        if (countPromotion <= 3) {
            countPromotion++
            SharedPrefs.instance?.put("promotion_video_photo_detail", countPromotion)
            rvSwipe?.postDelayed({
                mlMain?.let {
                    val builder = Balloon.Builder(this).apply {
                        setWidthRatio(1.0f)
                        setArrowVisible(false)
                        autoDismissDuration = 5000L
                        setCornerRadius(10f)
                        setAlpha(0.9f)
                        textSize = 14f
                        setTextTypeface(R.style.textMediumHome)
                        setText(LanguageAppManager.instance.getTextWithKey(getString(R.string.image_detail_25)).value())
                        setTextColorResource(R.color.white)
                        setBackgroundColorResource(R.color.colorPrimary)
                        setBalloonAnimation(BalloonAnimation.CIRCULAR)
                    }
                    setBalloon(builder.build())
                    getBalloon()?.showAlignTop(mlMain)
                }
            }, 500)
        }
    }

    override fun getContainer() = vpContent

    /**
     * Releases the players in the link row.
     */
    override fun releaseVideoLink() {
        rvLinks?.releaseVideoLink()
    }

    /**
     * When a link video starts playing, the pager releases its own video playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoLinkPlaying(event: VideoLinkPlaying) {
        vpContent.releaseVideoLink(false)
    }
}
