/*
 * Shows full-screen photos or videos in a pager, with a thumbnail strip underneath. init copies
 * the intent into the view model, builds both lists, observers and click handlers. It then either
 * converts the passed news item or requests page 1. Each of the three detail streams ends in
 * showMedia, which replaces the lists, or in appendMedia for later pages. The pager adapter and
 * the strip's ListSection always get the same items in the same order, so one index selects in
 * both. That index lives in the static SwipeVideoPhotoAdapter.POSITION_SELECTED. Likes change the
 * item at once and are undone if the request fails.
 */
package com.solnoria.android.ui.detail_video_photo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.event.news.LikeVideoImageEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.PageSnapHelperDetailPhotoVideo
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.setFullScreenActivity
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.Solnoria
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_video_photo.adapter.SwipeVideoPhotoAdapter
import com.solnoria.android.ui.detail_video_photo.adapter.VideoPhotoAdapter
import com.solnoria.android.ui.detail_video_photo.binders.SwipeVideoPhotoBinder
import com.solnoria.android.ui.detail_video_photo.fragments.PhotoHolder
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.activity_detail_video_photo_chat.*
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/**
 * Full-screen pager over the photos and videos of a news item, a library or a group, opened by
 * Navigator with the media id ("ID_IMAGE"), the DetailVideoPhotoType ordinal and, when the caller
 * has them, the news item ("NEWS"), the style ("id"), the table ("bundle_tbl") and the group
 * ("group_id"). The strip below the pager pages further through SwipeVideoLoadingHelper.
 */
class DetailVideoPhotoActivity : BaseActivityViewModel<DetailVideoPhotoViewModel>(), PhotoHolder.OnClickTag,
    VideoPhotoAdapter.ItemListener {

    /**
     * currentPage decides in the observers whether a response replaces the lists (1) or is
     * appended; maxPage takes the lastPage of the latest response.
     */
    var currentPage = 1
    var maxPage = 1
    private var videoPhotoAdapter: VideoPhotoAdapter? = null
    private var swipeAdapter: SwipeVideoPhotoAdapter? = null
    private var swipeMediaItems: ListSection<RelatedMediaItem>? = null
    private var loadMore: SwipeVideoLoadingHelper? = null
    private val snapHelper = PageSnapHelperDetailPhotoVideo()
    /**
     * Boxed so SnapSelectedScrollListener reads and updates the same value; it starts at -1, which
     * is not a valid position.
     */
    private val prevPosition = Ref.IntRef().apply { element = -1 }
    private var owner: Owner? = null
    /**
     * The running asynchronous render of the owner's name; setUser cancels it before starting
     * another, so an older render cannot overwrite a newer name.
     */
    private var jobName: Job? = null
    /**
     * True from a like tap until like() or errorLike() emits.
     */
    private var isLike = false
    /**
     * The last item a like was sent for; the error observer undoes the change on this item.
     */
    private var likedItem: RelatedMediaItem? = null

    override fun getToolbar(): ViewGroup? = null
    override fun getClassViewModel() = DetailVideoPhotoViewModel::class.java
    override fun getLayoutId() = R.layout.activity_detail_video_photo_chat

    override fun init() {
        setFullScreenActivity()
        EventBus.getDefault().register(this)
        // A missing extra gives -1 and leaves type null; any other value is used as an index into
        // DetailVideoPhotoType.values().
        val type = intent.getIntExtra(DetailVideoPhotoType::class.qualifiedName, -1)
            .takeIf { it != -1 }?.let { DetailVideoPhotoType.values()[it] }
        // The shared static index starts from the caller's position, or 0 if none is given.
        SwipeVideoPhotoAdapter.POSITION_SELECTED = intent.getIntExtra("POSITION_SELECTED", 0)
        viewModel.setType(type)
        viewModel.setId(intent.getIntExtra("ID_IMAGE", 0))
        viewModel.setStype(intent.getIntExtra("id", 0))
        viewModel.setTBL(intent.getStringExtra("bundle_tbl"))
        // groupId is assigned only when the extra exists, so the view model keeps its own value
        // otherwise.
        if (intent.hasExtra("group_id")) viewModel.groupId = intent.getIntExtra("group_id", 0)
        val news = intent.getParcelableExtra<PassNewsItem>("NEWS")
        news?.id?.let { viewModel.setNewsId(it) }

        setUpContentRecyclerView()
        setUpSwipeRecyclerView()
        observe()
        event()

        // A news item handed over already holds its images, so no request is needed for them.
        if (news?.images.value().isNotEmpty()) {
            viewModel.converToRelatedMedia(news)
        } else {
            viewModel.getDetail(currentPage)
        }
    }

    private fun observe() {
        viewModel.dataDetail.observe(this) { detail ->
            viewModel.setRelatedMedia(detail.relatedMediaItem ?: mutableListOf(), detail.video)
            detail.owner?.let { setUser(it) }
            showMedia(viewModel.getRelatedMedia(), viewModel.positionSelected())
            // Tells the strip's loading helper that this request has finished.
            loadMore?.markCurrentPageLoaded()
        }
        viewModel.detailPhoto.observe(this) { detail ->
            maxPage = detail.relatedMedia?.lastPage.value(1)
            val items = detail.relatedMedia?.dataList ?: mutableListOf()
            // Page 1 replaces the items and the user; later pages are added to the view model's
            // list and to both adapters.
            if (currentPage == 1) {
                viewModel.setRelatedMedia(items)
                detail.author?.let { setUser(it) }
                showMedia(viewModel.getRelatedMedia(), viewModel.positionSelected())
            } else {
                viewModel.appendRelatedPhotoMedia(items)
                appendMedia(items)
            }
            loadMore?.markCurrentPageLoaded()
        }
        viewModel.detailVideo.observe(this) { detail ->
            maxPage = detail.relatedMedia.lastPage
            if (currentPage == 1) {
                // Page 1 of a video clears the related data and always opens at index 0, not at
                // positionSelected.
                viewModel.setRelatedData(mutableListOf())
                setUser(detail.author)
                showMedia(viewModel.convertRelatedVideo(detail), 0)
            } else {
                appendMedia(viewModel.convertRelatedVideo(detail))
            }
            loadMore?.markCurrentPageLoaded()
        }
        // Once this screen's like request ends, likes made elsewhere are applied again.
        viewModel.like().observe(this) { isLike = false }
        // A failed like is rolled back on the item it was sent for.
        viewModel.errorLike().observe(this) {
            isLike = false
            likedItem?.let { item ->
                item.liked = !item.liked.value()
                // The count follows the restored state. For example, a tap took an item from
                // unliked with 10 likes to liked with 11; the error flips it back to unliked and
                // the count drops to 10.
                item.countLikes = item.countLikes.value() + if (item.liked.value()) 1 else -1
                // The identity check redraws the action bar only if the failed item is still the
                // selected page.
                if (item === videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)) setDataActions(item)
            }
        }
    }

    private fun showMedia(items: List<RelatedMediaItem>, position: Int) {
        videoPhotoAdapter?.mediaItems?.set(items)
        swipeMediaItems?.set(items)
        // The position is clamped into the list. For example, 7 with 5 items gives 4; an empty
        // list gives 0.
        val selected = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        SwipeVideoPhotoAdapter.POSITION_SELECTED = selected
        vpContent.scrollToPosition(selected)
        swipeMediaItems?.toggleCurrentSelection(selected)
        items.getOrNull(selected)?.let { setDataTitleAndContent(it) }
        // With an empty list, null is passed here, and the title and content are left as they
        // were.
        setDataActions(items.getOrNull(selected))
    }

    private fun appendMedia(items: List<RelatedMediaItem>) {
        // Both adapters get the same items in the same order, so their indexes keep matching.
        videoPhotoAdapter?.appendItems(items)
        swipeMediaItems?.addAll(items)
    }

    private fun setUpContentRecyclerView() {
        val tap = View.OnClickListener {
            // llBack's visibility alone decides, so all five overlay views show or hide together
            // on a tap.
            val shown = llBack.visibility == View.VISIBLE
            listOf<View>(llBack, clHeader, tvTitle, tvContent, rlActions).forEach { if (shown) it.gone() else it.visible() }
        }
        videoPhotoAdapter = VideoPhotoAdapter(this, this, tap, this)
        (vpContent.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        vpContent.layoutManager = PreCachingLayoutManager(this, RecyclerView.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(vpContent)
        vpContent.adapter = videoPhotoAdapter
        vpContent.cacheManager = videoPhotoAdapter
        // The listener passes the page the snap helper settles on to onPageSelected.
        vpContent.addOnScrollListener(SnapSelectedScrollListener(snapHelper, vpContent, prevPosition) { onPageSelected(it) })
    }

    private fun setUpSwipeRecyclerView() {
        swipeAdapter = SwipeVideoPhotoAdapter()
        rvSwipe.layoutManager = SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        swipeAdapter?.registerItemBinders(SwipeVideoPhotoBinder())
        rvSwipe.adapter = swipeAdapter
        swipeMediaItems = ListSection<RelatedMediaItem>().also {
            // Only one thumbnail can be selected at a time.
            it.selectionMode = Mode.SINGLE
            swipeAdapter?.addSection(it)
        }
        loadMore = SwipeVideoLoadingHelper(this, rvSwipe).also { swipeAdapter?.setInfiniteLoadingHelper(it) }
        swipeMediaItems?.setOnSelectionChangedListener { item, isSelected, _ ->
            if (isSelected) {
                // The selected thumbnail is looked up by path in the strip's list. Each index
                // found scrolls the pager and runs onPageSelected; errors are only printed.
                viewModel.searchAllIndex(swipeMediaItems?.dataList.value()) { item.path == it.path }
                    .subscribe({ vpContent.scrollToPosition(it); onPageSelected(it) }, { it.printStackTrace() })
            }
        }
    }

    private fun onPageSelected(position: Int) {
        // The same page coming in again, for example from the snap listener and then from the
        // thumbnail selection, is ignored.
        if (SwipeVideoPhotoAdapter.POSITION_SELECTED == position) return
        // The index is stored before toggleCurrentSelection. If that selection change leads back
        // here through the listener set in setUpSwipeRecyclerView, the check above stops it.
        SwipeVideoPhotoAdapter.POSITION_SELECTED = position
        swipeMediaItems?.toggleCurrentSelection(position)
        rvSwipe.scrollToPosition(position)
        videoPhotoAdapter?.getRelatedMediaItem(position)?.let { setDataTitleAndContent(it) }
        setDataActions(videoPhotoAdapter?.getRelatedMediaItem(position))
    }

    private fun event() {
        llBack.setTouchableOpacity()
        llBack.setOnClickListener { onBackPressed() }
        ivMenu.setOnClickListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            Navigator.openReport(this, if (item?.isVideo.value()) 4 else 3, item?.id.value())
        }
        rlActions.setOnClickLikeListener {
            // A like tap does nothing when nobody is logged in.
            if (Solnoria.isLogged()) {
                videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)?.let {
                    // The count changes by the old state before liked is flipped. For example,
                    // unliked with 10 becomes liked with 11.
                    it.countLikes = it.countLikes.value() + if (!it.liked.value()) 1 else -1
                    it.liked = !it.liked.value()
                    setDataActions(it)
                    likedItem = it
                    viewModel.like(it.id.value(), it.isVideo)
                }
                isLike = true
            }
        }
        rlActions.setOnClickCommentListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            val type = if (item?.isVideo.value()) TypeHeader.VIDEO else TypeHeader.IMAGE
            Navigator.openComment(this, owner) {
                // notId and id are sent as strings, with the header type chosen from isVideo.
                IDsComment(item?.notId.value().toString(), item?.id.value().toString()).apply {
                    this.type = type
                }
            }
        }
        rlActions.setOnClickCountShareListener {
            val item = videoPhotoAdapter?.getRelatedMediaItem(SwipeVideoPhotoAdapter.POSITION_SELECTED)
            Navigator.openListShare(this, item?.id.value(), if (item?.isVideo.value()) TypeShare.VIDEO else TypeShare.IMAGE)
        }
    }

    private fun setDataTitleAndContent(data: RelatedMediaItem) {
        // An empty title or content hides its view.
        if (data.title.value().isEmpty()) tvTitle.gone() else tvTitle.visible()
        if (data.content.value().isEmpty()) tvContent.gone() else tvContent.visible()
        tvTitle.setHtml(data.title.value())
        tvContent.setHtml(data.content.value())
    }

    private fun setDataActions(item: RelatedMediaItem?) {
        // An item without an owner leaves the header showing the previous user.
        item?.owner?.let { setUser(it) }
        rlActions.setStateLike(item?.liked.value())
        rlActions.setCountComment(item?.countComments.value())
        rlActions.setCountLike(item?.countLikes.value())
        rlActions.setCountShare(item?.countShare.value())
    }

    private fun setUser(author: Owner) {
        owner = author
        jobName?.cancel()
        jobName = author.name.value().asyncHtml { findViewById<FontTextView>(R.id.tvName).text = it }
        ImageUtils.loadImage(this, author.avatar.value(), findViewById<View>(R.id.ivAvatar) as? ImageView)
    }

    /** A like made elsewhere flips the matching item here, unless this screen sent it itself. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(event: LikeVideoImageEvent) {
        if (isLike) return
        // Several items can match; each one is flipped.
        val matcher = LikeMediaItemMatcher(event)
        videoPhotoAdapter?.getRelatedMedia().value().forEachIndexed { index, item ->
            if (matcher(item)) {
                // The count is again changed by the old state before the flip. For example, liked
                // with 11 becomes unliked with 10.
                item.countLikes = item.countLikes.value() + if (item.liked.value()) -1 else 1
                item.liked = !item.liked.value()
                // Only the page on screen redraws its action bar; other items show their new
                // values when they are selected.
                if (index == SwipeVideoPhotoAdapter.POSITION_SELECTED) setDataActions(item)
            }
        }
    }

    override fun onClickTag(position: Int?, data: List<Community>?) {
        // Only the first tagged product is opened; an empty or null list does nothing.
        data?.firstOrNull()?.let { Navigator.openDetailProduct(this, it.id.value().toLong()) }
    }

    override fun getContainer() = vpContent

    override fun releaseVideoLink() {
        rvLinks?.releaseVideoLink()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The static index outlives this activity, so it is set back to 0.
        SwipeVideoPhotoAdapter.POSITION_SELECTED = 0
        jobName?.cancel()
        // Detaching the adapter makes the pager let go of its views and holders before the
        // activity is destroyed.
        vpContent?.adapter = null
        super.onDestroy()
    }
}
