/*
 * Shows a paged, auto-playing video timeline for one follower, with that follower drawn as a
 * header section above the videos. init reads the follower from the launch intent, builds the
 * RecyclerView and adapter, requests page 1 and then starts observing the view model. The
 * dataTimeLine observer replaces or appends rows depending on currentPage, and the
 * infinite-loading helper advances currentPage to request further pages. Like, friend and follow
 * results are matched back to rows through static fields on TimeLineVideoAdapter (containLike,
 * dataInteract); the observers and onDestroy reset them to null.
 */
package com.solnoria.android.ui.timeline_video.followers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.timeline_video.TimeLineVideoViewModel
import com.solnoria.android.ui.timeline_video.TooltipManager
import com.solnoria.android.ui.timeline_video.adapter.SpaceDecorator
import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter
import com.solnoria.android.ui.timeline_video.binders.ItemHeaderFilterFollowerBinder
import com.solnoria.android.ui.timeline_video.holders.TimeLineVideoHolder
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.filter_follower_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FilterFollowerActivity : BaseActivityViewModel<TimeLineVideoViewModel>(),
    SwipeRefreshLayout.OnRefreshListener,
    ItemViewHolder.OnItemClickListener<TimeLineVideo>,
    TimeLineVideoAdapter.ItemListener,
    TimeLineVideoHolder.StatusListener {


    override fun getLayoutId(): Int = R.layout.filter_follower_activity
    override fun getToolbar(): ViewGroup? = null

    /**
     * Page counter for requests. Value 1 makes the data observer replace the list and makes
     * showError use the base error; any higher value appends rows and sends errors to the loading
     * footer.
     */
    var currentPage = 1
    /**
     * Sent with every request. It is zero on page 1 and after a reset. After a later page loads,
     * it holds the createdAt of the first row in the whole list.
     */
    private var datePage:Long=0

    override fun getClassViewModel(): Class<TimeLineVideoViewModel> {
        return TimeLineVideoViewModel::class.java
    }

    /**
     * Set to null in onDestroy, so any callback that arrives later reaches it only through safe
     * calls and changes nothing.
     */
    private var timelineAdapter: TimeLineVideoAdapter? = null

    /**
     * Empty-state footer, shown only when page 1 comes back with no data.
     */
    private var emptyAdapter: InfiniteEmpty? = null
    private var loadMore: InfiniteLoadingHelper? = null
    private var scrollChange: RecyclerView.OnScrollListener? = null

    /**
     * Read from the intent in init. When the extra is missing it stays null and no header section
     * is added.
     */
    private var follower:Follower?=null
    /**
     * Both values must be reset together; otherwise a fresh page 1 would still be sent an old
     * datePage.
     */
    private fun resetPageTimeLine() {
        currentPage = 1
        datePage=0
    }
    /**
     * Pull-to-refresh restarts paging, so the observer sees currentPage 1 and replaces the list
     * instead of appending to it.
     */
    override fun onRefresh() {
        resetPageTimeLine()
        loadMoreDataForTimeLine()
    }


    @SuppressLint("CheckResult")
    override  fun init() {
        // Paired with unregister in onDestroy; the @Subscribe handlers below depend on it.
        EventBus.getDefault().register(this)
        // The key must match the one openFilterFollowers writes.
        this.follower=intent.getParcelableExtra<Follower>("bundle_follower")
        refreshTimeLineVideo.setOnRefreshListener(this)
        setUpRecyclerViewNews()
        // Must run after setUpRecyclerViewNews, which creates timelineAdapter; before that the
        // safe call would quietly drop the header.
        follower?.let {
            timelineAdapter?.addSection(0,ItemSection(follower as Follower))
        }

        ivBack?.setOnClickListener {
            finish()
        }
        loadMoreDataForTimeLine()
        observe()

    }

    @SuppressLint("CheckResult")
    private fun observe() {
        viewModel.dataTimeLine?.observe(this, Observer<BaseLoadNext<List<TimeLineVideo>>> {
            // Any response, empty or not, stops the pull-to-refresh spinner.
            refreshTimeLineVideo.isRefreshing  = false
            val listData=it.data
            if(isNotNullAndEmpty(listData).value()){
                // Derives the follow flag for each owner: isFollow 1 gives true, and any other
                // value or a null owner field gives false.
                listData?.forEach { videoItem->
                    videoItem.owner?.showFollowed=videoItem.owner?.isFollow==1
                }

                emptyAdapter?.showEmpty(false)
                when(currentPage){
                    1->{
                        this.timelineAdapter?.dataManager?.clear()
                        this.timelineAdapter?.dataManager?.set(listData.value())
                        // A reload starts at the top of the list.
                        rvTimeLineVideo.scrollToPosition(0)

                    }
                    else->{
                        this.timelineAdapter?.dataManager?.addAll(listData.value())
                        // Tells the helper this page is done so it may request the next one.
                        this.loadMore?.markCurrentPageLoaded()
                    }
                }
                // Reads index 0 of the whole data list, not of the newly added page. For example,
                // after page 3 loads, datePage becomes the createdAt of the oldest-loaded first
                // row.
                val video=this.timelineAdapter?.dataManager?.dataList.value().first()
                datePage=if(currentPage>1){
                    if(video is TimeLineVideo){
                        video.createdAt
                    }else{
                        0
                    }
                }else{
                    0
                }
                // The loading footer stays visible only while the response reports a next page.
                this.loadMore?.showLoading(it.nextPage.value())
            }else{
                // An empty page 1 clears the list and shows the empty view. An empty later page
                // keeps the list and hides the loading footer.
                if(currentPage==1){
                    resetPageTimeLine()
                    this.loadMore?.showLoading(false)
                    timelineAdapter?.dataManager?.clear()
                    emptyAdapter?.showEmpty(true)
                }else{
                    this.loadMore?.showLoading(false)
                }

            }
        })

        viewModel.like.observe(this, Observer<Any> {
            // A successful like needs no row change here; it only clears the pending-like marker.
            TimeLineVideoAdapter.containLike=null
        })

        viewModel.errorLike.observe(this, Observer<ErrorModel> {
            super.showError(it.msg.value())
            // On a failed like, finds the row whose id equals TimeLineVideoAdapter.containLike.
            // That row's like state is then reverted.
            viewModel.searchAllIndex(this.timelineAdapter?.dataManager?.dataList.value()){
                it is TimeLineVideo && TimeLineVideoAdapter.containLike.value() == it.id
            }.subscribe({ index ->
                // The like request failed: undo the optimistic like state
                val video = this.timelineAdapter?.dataManager?.get(index) as? TimeLineVideo
                var count = video?.countLikes.value()
                // Example: liked true with 10 likes becomes liked false with 9; liked false with 4
                // becomes liked true with 5.
                count += if (video?.liked.value()) -1L else 1L
                video?.countLikes = count
                video?.liked = !video?.liked.value()
                // Passing the video as payload lets the holder rebind just this row.
                this.timelineAdapter?.dataManager?.onChanged(index, 1, video)
                TimeLineVideoAdapter.containLike=null

            },{
                it.printStackTrace()
            })
        })

        viewModel.responseInteractUser.observe(this, Observer<Any> {
            // After a friend request succeeds, the owner in dataInteract flips its friend button
            // state. That owner is then written into every row whose owner has the same shopId and
            // id.
            timelineAdapter?.dataManager?.dataList?.let {
                viewModel.searchAllOrders(it){
                    it is TimeLineVideo && it.owner?.shopId==TimeLineVideoAdapter.dataInteract?.owner?.shopId
                            && it.owner?.id==TimeLineVideoAdapter.dataInteract?.owner?.id

                }?.subscribe({
                    TimeLineVideoAdapter.dataInteract?.owner?.let {
                        // Toggle rule: if the add button was showing, switch to cancel; otherwise,
                        // if cancel was showing, switch to add. If neither was showing, nothing
                        // changes.
                        if(it.showAddFriend.value()){
                            it.showCancelFriend()
                        }else if(it.showCancelFriend.value()){
                            it.showAddFriend()
                        }
                    }

                    it.forEach {
                        val index=it.toInt()
                        (this.timelineAdapter?.dataManager?.get(index) as? TimeLineVideo)?.let { item->
                            item.owner=TimeLineVideoAdapter.dataInteract?.owner
                            this.timelineAdapter?.dataManager?.onChanged(index,1,TimeLineVideoAdapter.dataInteract?.owner)
                        }
                    }
                    // The marker is cleared on both success and failure so the next interaction
                    // starts clean.
                    TimeLineVideoAdapter.dataInteract=null
                },{
                    it.printStackTrace()
                    TimeLineVideoAdapter.dataInteract=null
                })
            }
        })

        // A failed friend request changes no rows; it drops the marker and shows the server
        // message.
        viewModel.errorInteractUser.observe(this, Observer<ErrorModel> {
            TimeLineVideoAdapter.dataInteract=null
            DialogFactory.showSimpleDialog(this,it.msg.value())
        })


        // Same flow as responseInteractUser but for shop follows. Here showNoFollow and
        // showFollowed are swapped before the matching rows are updated.
        viewModel.responseInteractShop.observe(this, Observer<Any> {
            timelineAdapter?.dataManager?.dataList?.let {
                viewModel.searchAllOrders(it){
                    it is TimeLineVideo && it.owner?.shopId==TimeLineVideoAdapter.dataInteract?.owner?.shopId
                            && it.owner?.id==TimeLineVideoAdapter.dataInteract?.owner?.id

                }?.subscribe({
                    TimeLineVideoAdapter.dataInteract?.owner?.let {
                        if(it.showNoFollow.value()){
                            it.showFollowed()
                        }else if(it.showFollowed.value()){
                            it.showNoFollow()
                        }
                    }

                    it.forEach {
                        val index=it.toInt()
                        (this.timelineAdapter?.dataManager?.get(index) as? TimeLineVideo)?.let { item->
                            item.owner=TimeLineVideoAdapter.dataInteract?.owner
                            this.timelineAdapter?.dataManager?.onChanged(index,1,TimeLineVideoAdapter.dataInteract?.owner)
                        }
                    }
                    TimeLineVideoAdapter.dataInteract=null
                },{
                    it.printStackTrace()
                    TimeLineVideoAdapter.dataInteract=null
                })
            }
        })

        viewModel.errorInteractShop.observe(this, Observer<ErrorModel> {
            TimeLineVideoAdapter.dataInteract=null
            DialogFactory.showSimpleDialog(this,it.msg.value())
        })
    }

    /**
     * Wires the layout manager, adapter, paging helper, scroll listeners, return-to-top button,
     * empty view and player selector. Everything must be set before rvTimeLineVideo.adapter is
     * assigned at the end.
     */
    private fun setUpRecyclerViewNews() {
        val preCachingLayoutManager = PreCachingLayoutManager(this, 1, false)

        rvTimeLineVideo.setPlayWhenScrolling(true)
        rvTimeLineVideo.layoutManager = preCachingLayoutManager
        rvTimeLineVideo.addItemDecoration(SpaceDecorator())

        timelineAdapter = TimeLineVideoAdapter(this, "wall-video",this, this).apply {
            // The extra binder renders the Follower header section added in init.
            registerItemBinders(ItemHeaderFilterFollowerBinder(this@FilterFollowerActivity))
        }

        loadMore = object : InfiniteLoadingHelper(rvTimeLineVideo) {
            // Retry asks for the same page again; currentPage is not changed.
            override fun onTryAgain(className: String) {
                loadMoreDataForTimeLine()
            }

            // Increments first, so the request and the observer both see the new page number.
            override fun onLoadNextPage(page: Int) {
                // Hook to load more data when we reach end of current Page
                currentPage++
                loadMoreDataForTimeLine()
            }
        }
        loadMore?.let { this.timelineAdapter?.setInfiniteLoadingHelper(it) }
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Player selection is re-evaluated only once scrolling settles, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvTimeLineVideo.scrollPlayVideo()
                }
            }
        }
        scrollChange?.let { rvTimeLineVideo.addOnScrollListener(it) }

        rvTimeLineVideo.addOnScrollListener(object : OnUpDownScrollListener() {
            override fun show() {
                // Slides the button to 10dp above its resting place.
                btReturnToTop.animate()
                    .translationY(-UIUtils.dpToPx(10).toFloat())
                    .setInterpolator(DecelerateInterpolator(2f))
                    .start()
            }

            override fun hide() {
                // Slides the button down by its own height plus 10dp, moving it out of view. For
                // example, a 48px button with 10dp equal to 30px moves down 78px.
                btReturnToTop.animate()
                    .translationY((UIUtils.dpToPx(10) + btReturnToTop.height).toFloat())
                    .setInterpolator(AccelerateInterpolator(2f))
                    .start()
            }

        })
        btReturnToTop.setOnClickListener({
            rvTimeLineVideo.scrollToPosition(0)
        })

        // An anonymous subclass is used because InfiniteEmpty is instantiated only through a
        // subclass here. The empty_data string is its message.
        val empty = object : InfiniteEmpty(R.string.empty_data) {}
        emptyAdapter = empty
        this.timelineAdapter?.setInfiniteEmpty(empty)

        rvTimeLineVideo.adapter = this.timelineAdapter
        // The adapter also serves as the container's cache manager.
        rvTimeLineVideo.setCacheManager(this.timelineAdapter)
        rvTimeLineVideo.playerSelector = CustomClickPlayerSelector()

    }

    /**
     * Attaches a Glide preloader that fetches images for up to 5 items ahead of the visible ones.
     * It returns without attaching anything if the adapter or the request manager is null.
     */
    private fun <T> setPreloadSizeProvider(
        recyclerView: RecyclerView,
        adapter: ListPreloader.PreloadModelProvider<T>?,
        requestManager: RequestManager?
    ) {
        if (adapter == null) return
        if (requestManager == null) return

        val preload = RecyclerViewPreloader<T>(
            requestManager,
            adapter,
            ViewPreloadSizeProvider(),
            5
        )

        recyclerView.addOnScrollListener(preload)
    }

    fun loadMoreDataForTimeLine() {
        // Fire-and-forget: results arrive through the dataTimeLine observer, and failures through
        // showError.
        viewModel.getTimeLineVideoWithId(currentPage, datePage,follower?.userId.value(),follower?.shopId.value())
    }

    /**
     * Dispatches clicks inside a video row by the id of the tapped view. Unknown ids are ignored.
     */
    override fun onItemClick(view: View?, item: TimeLineVideo?) {
        item?.let {
            when (view?.id.value()) {
                R.id.ivComment, R.id.tvCountComment -> {
                    if(it.isVideoFromLink()){
                        // Maps linkType to the comment header type: "content" gives LINK_CONTENT,
                        // "content-image" gives LINK_CONTENT_IMAGE, and anything else, including
                        // null, gives LINK_LIB.
                        val linkType=when(it.linkType.value()){
                            "content"->{
                                TypeHeader.LINK_CONTENT
                            }
                            "content-image"->{
                                TypeHeader.LINK_CONTENT_IMAGE
                            }
                            else->{
                                TypeHeader.LINK_LIB
                            }
                        }
                        Navigator.openComment(this, item.owner, {
                            IDsComment(item.newsId.value().toString(), item.id.value().toString()).apply {
                                type=linkType
                            }
                        })
                    }else{
                        Navigator.openComment(this, item.owner, {
                            IDsComment(item.newsId.value().toString(), item.id.toString()).apply {
                                type=TypeHeader.VIDEO
                            }
                        })
                    }
                }
                R.id.ivLike -> {
                    // The outcome comes back through the like or errorLike observers.
                    viewModel.like(it.id, it.isVideoFromLink(), it.linkType.value())
                }
                R.id.ivShare -> {
                    it.owner?.let { owner ->
                        if(it.isVideoFromLink()){
                            // The share code depends on the owner kind and linkType. For a shop,
                            // content, content-image and lib give 64, 65 and 60. For any other
                            // owner they give 66, 67 and 63. An unknown linkType gives 0.
                            DialogActionShare.newsInstance(when(owner.isShop.value()){
                                true->{
                                    when(it.linkType){
                                        "content"->{
                                            64
                                        }
                                        "content-image"->{
                                            65
                                        }
                                        "lib"->{
                                            60
                                        }
                                        else->{
                                            0
                                        }
                                    }
                                }
                                else->{
                                    when(it.linkType){
                                        "content"->{
                                            66
                                        }
                                        "content-image"->{
                                            67
                                        }
                                        "lib"->{
                                            63
                                        }
                                        else->{
                                            0
                                        }
                                    }
                                }
                            }, customLink = CustomLink().apply {
                                id=it.id.toLong()
                                linkType=it.linkType
                                userId=owner.id
                            }).showDialog(supportFragmentManager)
                            // Leaves the let block so the plain-video share below does not also
                            // open.
                            return@let
                        }

                        // Plain videos use 72 when isShop is true and 74 otherwise, including when
                        // isShop is null.
                        DialogActionShare.newsInstance(when (owner.isShop) {
                            true -> 72
                            else -> 74
                        }, shareVideoData = ShareVideoData(it.id, it.title, it.description, it.width, it.height,it.thumbnailUrl,it.updatedAt),owner = owner)
                                .showDialog(supportFragmentManager)
                    }
                }
                R.id.playerVideo -> {
                    // Maps the tapped item to its data index, then shifts it by one to get the
                    // adapter position.
                    viewModel.searchAllIndex(this.timelineAdapter?.dataManager?.dataList.value()){
                        it is TimeLineVideo && it.id==item.id
                    }.subscribe({
                          // The header section takes the first adapter position
                          val holder=rvTimeLineVideo?.findViewHolderForAdapterPosition(it+1)
                         // If the row is off-screen, the lookup returns null and the current
                         // selector is kept.
                         if(holder is ToroPlayer){
                             rvTimeLineVideo?.playerSelector= CustomClickPlayerSelector(holder)
                         }
                    },{
                        it.printStackTrace()
                    })
                }
                R.id.tvCountShare -> {
                    if(it.isVideoFromLink()){
                        // Link videos also pass their linkType, so the share list is keyed by both
                        // id and type.
                        Navigator.openListShare(this, it.id.value(),TypeShare.LINK,it.linkType.value())
                    }else{
                        Navigator.openListShare(this, it.id.value(),TypeShare.VIDEO)
                    }
                }
                R.id.ivCountLike, R.id.tvCountLike -> {
                    // The type string passed is "link" or "video" depending on where the item came
                    // from.
                    if(it.isVideoFromLink()){
                        Navigator.openListLike(this, "link",it.id.value().toLong(),it.linkType.value())
                    }else{
                        Navigator.openListLike(this, "video",it.id.toLong())
                    }

                }
                else -> {}
            }
        }

    }


    override fun showLoading() {
        refreshTimeLineVideo.isRefreshing = true
    }

    override fun hideLoading() {
        refreshTimeLineVideo.isRefreshing = false
    }

     /**
      * Errors on later pages go to the loading footer, whose retry calls onTryAgain. Page 1 errors
      * use the base activity's error display.
      */
     override fun showError(msg: String?) {
        refreshTimeLineVideo.isRefreshing = false
         if(currentPage>1){
             this.loadMore?.showError(msg)
         }else{
             super.showError(msg)
         }
    }


    /**
     * Hands the list to the base activity as its player container.
     */
    override fun getContainer(): Container {
        return  rvTimeLineVideo
    }

    /**
     * The friend and follow calls below only forward to the view model. Their results return
     * through the responseInteract and errorInteract observers.
     */
    override fun addFriend(userId: Int) {
        viewModel.addFriend(userId)
    }

    override fun cancelFriend(userId: Int) {
        viewModel.cancelFriend(userId)
    }

    override fun follow(shopId: Int) {
        viewModel.follow(shopId)
    }

    override fun unFollow(shopId: Int) {
        viewModel.unFollow(shopId)
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractOwner(event: InteractOwnerEvent) {
        timelineAdapter?.dataManager?.dataList?.let {
            viewModel.searchAllOrders(it){
                it is TimeLineVideo && it.owner?.shopId==event.owner?.shopId
                        && it.owner?.id==event.owner?.id
            }?.subscribe({
                it.forEach {
                    val index=it.toInt()

                    (this.timelineAdapter?.dataManager?.get(index) as? TimeLineVideo)?.let {item->
                        item.owner=event.owner
                        this.timelineAdapter?.dataManager?.onChanged(index,1,event.owner)

                    }
                }
            },{
                it.printStackTrace()
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disableVideoHome(event: DisableVideoHome) {
        // Re-runs player selection only when the event has isDisable set; other events are
        // ignored.
        if (event.isDisable) {
            rvTimeLineVideo.scrollPlayVideo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TooltipManager.getInstance(this).destroy()
        EventBus.getDefault().unregister(this)
        // Players are released before the adapter is detached. The static markers are cleared last
        // so the next screen using TimeLineVideoAdapter sees no stale pending like or interaction.
        rvTimeLineVideo.playerSelector = PlayerSelector.NONE // clear all players
        rvTimeLineVideo.adapter = null // release all initialized players
        rvTimeLineVideo.clearOnScrollListeners() // clear scroll handlers
        rvTimeLineVideo.removeCallbacks(callBackStopVideos)
        this.timelineAdapter=null
        TimeLineVideoAdapter.containLike=null
        TimeLineVideoAdapter.dataInteract=null

    }

    /**
     * Removed from the list in onDestroy so that a pending post cannot run against the torn-down
     * view.
     */
    private val callBackStopVideos=Runnable {
        rvTimeLineVideo.scrollPlayVideo(true)
        rvTimeLineVideo?.onWindowVisibilityChanged(View.GONE)
    }

    companion object {
        fun openFilterFollowers(context: Context, followers: Follower){
            Intent(context, FilterFollowerActivity::class.java).apply {
                // The cast selects the Parcelable overload of putExtra, under the key that init
                // reads back.
                putExtra("bundle_follower", followers as Parcelable)
            }.let {
                context.startActivity(it)
            }
        }

    }

}
