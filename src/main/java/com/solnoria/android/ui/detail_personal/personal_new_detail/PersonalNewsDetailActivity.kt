/*
 * Shows one news post's detail screen. init reads the post id from the intent, wires the toolbar,
 * list and buttons, and loads the detail through NewsDetailViewModel, whose LiveData output is
 * rendered into a fresh PersonalNewsDetailAdapter. Likes on the whole post are applied to newsItem
 * at once and reversed if the request fails. Likes on embedded videos or posts are tracked in the
 * adapter's companion map containLike, which the like observers and the LikeVideoImageEvent
 * handler read and clear. Video playback in visible rows starts when scrolling stops and 500 ms
 * after each render, and lifecycle changes are passed on to the registered state listeners.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.event.news.LikeVideoImageEvent
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.AnimationsRecyclerView
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter.Companion.containLike
import com.solnoria.android.ui.main.news.NewsDetailViewModel
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.fragment_news_detail.*
import kotlinx.android.synthetic.main.toolbar_detail_bussiness.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutHeaderID(R.layout.toolbar_detail_bussiness)
class PersonalNewsDetailActivity : NewsDetailParent(),
    PersonalNewsDetailAdapter.ItemListener {
    /**
     * Values sent to the callbacks registered through addStateListener: onStop, onResume and
     * onDestroy each send one.
     */
    enum class STATE {
        STOP, DESTROY, RESUME
    }


    /**
     * Callbacks are only ever added, never removed here, so a callback registered twice is invoked
     * twice for each lifecycle change.
     */
    private val stateListener = mutableListOf<((state:STATE)->Unit?)>()

    /**
     * Comes from the "news-item-id" extra, which defaults to 0. Pull to refresh reuses it.
     */
    private var mNewsId: Int? = null
    /**
     * Comes from the "ID_POST" extra, and is -1 when the extra or the intent is missing.
     */
    var idPost = -1
    private var personalNewsDetailAdapter: PersonalNewsDetailAdapter? = null


    /**
     * Set by showNewsDetail and null until the first load completes. Each click handler checks it
     * before acting.
     */
    override var newsItem: NewsItem? = null
    /**
     * Holds the attached scroll listener so that setupAdapter and onDestroy can detach exactly
     * that instance.
     */
    private var scrollChange: RecyclerView.OnScrollListener? = null


    /**
     * Only used to choose the share dialog type in the ivShare handler.
     */
    private var accessFromHome = false
    override fun init() {
        // Must be paired with the unregister call in onDestroy. The @Subscribe methods below rely
        // on it.
        EventBus.getDefault().register(this)
        setUpToolbar()
        setupAdapter()
        imgIconDetail.gone()
        mNewsId = intent?.getIntExtra("news-item-id", 0)
        idPost = intent?.getIntExtra("ID_POST", -1) ?: -1
        accessFromHome = intent?.getBooleanExtra("FROM_HOME", false).value()
        // Each emission builds a new adapter before rendering, so custom links gathered by
        // showNewsDetail go into the new adapter and not the previous one.
        viewModel.dataNewsDetail.observe(this) { personalNewsDetail ->
            srRefresh.isRefreshing = false
            setupAdapter()
            showNewsDetail(personalNewsDetail)
            // The edit button is shown only to the author or to the owning shop
            Solnoria.getInstance().user?.let {
                if ((it.use_id == personalNewsDetail.owner?.id) || (it.shop?.id == personalNewsDetail.owner?.shopId)) {
                    imgEdit.visible()
                } else {
                    imgEdit.gone()
                }
            } ?: kotlin.run { imgEdit.gone() }
        }

        // The result arrives in the dataNewsDetail observer above. A missing id falls back through
        // value().
        viewModel.getPersonalNewsDetail(mNewsId.value())

        viewModel.like()?.observe(this) {
            // Only the first entry of the shared map is read, so one pending like is handled per
            // response.
            val favorId = containLike?.firstEntry()?.key.value()
            val item = containLike?.get(favorId)
            // A video id takes priority over a post id. When neither exists the value stays -1 and
            // no event is posted.
            val idLike = item?.video?.id ?: item?.post?.id ?: -1
            if (idLike != -1) {
                EventBus.getDefault().post(LikeVideoImageEvent(idLike))
            }
            // Clearing the map re-enables onMessageEventLike, which returns early while
            // containLike has entries.
            containLike?.clear()
        }

        viewModel.errorLike()?.observe(this@PersonalNewsDetailActivity) {
            showError(it?.msg)
            // Finds the rows whose post or video id matches the failed like. updateLikeData then
            // toggles each emitted index again.
            viewModel.searchAllIndex(personalNewsDetailAdapter?.getDataSource().value()) { item ->
                val favoriteId = containLike?.firstEntry()?.key.value()
                item.post?.id == favoriteId || item.video?.id == favoriteId
            }.subscribe({
                updateLikeData(it)
                containLike?.clear()
            }, { it.printStackTrace() })
        }

        viewModel.likeNews().observe(this@PersonalNewsDetailActivity) {

        }
        viewModel.errorLikeNews().observe(this@PersonalNewsDetailActivity) {
            // Runs the same steps as the ivLike click handler, which undoes its effect. For
            // example, liked=false with 5 likes becomes true/6 on click, and this restores
            // false/5.
            newsItem?.apply {
                liked = !liked
                ivLike.isSelected = liked
                val sumL = tvSumLike
                if (liked) {
                    sumL.visible()
                    countLikes++
                    sumL.text = countLikes.toString()
                } else {
                    sumL.showTextView(--countLikes)
                }
            }
        }
        viewModel.addFriend().observe(this@PersonalNewsDetailActivity) {
            // Requires the adapter and the owner of row 0 to be non-null. The !! operators throw
            // otherwise.
            personalNewsDetailAdapter!!.run {
                dataSource[0].owner!!.showCancelFriend()
                notifyItemChanged(0, "payload")
                // Also reaches this activity's own onInteractOwner, which then copies the flags
                // onto the same owner.
                EventBus.getDefault().post(InteractOwnerEvent(dataSource[0].owner!!))
            }
        }

        viewModel.cancelRequest().observe(this@PersonalNewsDetailActivity) {
            personalNewsDetailAdapter!!.run {
                dataSource[0].owner!!.showAddFriend()
                notifyItemChanged(0, "payload")
                EventBus.getDefault().post(InteractOwnerEvent(dataSource[0].owner!!))
            }
        }


        // Inside the checkLogin callback, the button state and count change before likeNews is
        // sent. errorLikeNews reverses the change on failure.
        ivLike.setOnClickListener {
            Solnoria.getInstance().checkLogin(this) {
                newsItem?.apply {
                    liked = !liked
                    ivLike.isSelected = liked
                    val sumL = tvSumLike
                    if (liked) {
                        sumL.visible()
                        countLikes++
                        sumL.text = countLikes.toString()
                    } else {
                        sumL.showTextView(--countLikes)
                    }
                    viewModel.likeNews(id)
                }
            }

        }
        ivComment.setOnClickListener {
            if (newsItem != null) {
                // A guest may open comments only when some already exist. With a count of zero or
                // less, the guest is sent to login instead.
                if (!Solnoria.isLogged() && newsItem?.countComments.value() <= 0L) {
                    Solnoria.getInstance().checkLogin(this@PersonalNewsDetailActivity)
                    return@setOnClickListener
                }

                Navigator.openComment(this, newsItem?.owner) {
                    IDsComment(newsItem?.id.value().toString(), "")
                }
            }
        }
        ivShare.setSafeOnClickListener {
            if (newsItem != null) {
                // The dialog type depends on whether the screen was opened from home and, if not,
                // on the owner's shop flag.
                if (accessFromHome) {
                    DialogActionShare.newsInstance(82, newsItem)
                        .showDialog(supportFragmentManager)
                } else {
                    if (newsItem!!.owner?.isShop.value()) {
                        DialogActionShare.newsInstance(52, newsItem).showDialog(
                            supportFragmentManager
                        )
                    } else {
                        DialogActionShare.newsInstance(53, newsItem)
                            .showDialog(supportFragmentManager)
                    }
                }
            }
        }


        tvSumLike.setOnClickListener {
            if (newsItem != null) {

                // Opens the like list under the "content" kind, with the post id converted to
                // Long.
                Navigator.openListLike(this, "content", newsItem!!.id.toLong())
            }
        }
        tvSumShare.setOnClickListener {
            if (newsItem != null) {
                Navigator.openListShare(this, newsItem?.id.value(), TypeShare.NEW)
            }
        }
    }

    private fun showNewsDetail(data: NewsItem) {
        newsItem = data
        // Only when typeShow is 2: removes the refresh container's side margins and paints the
        // root white. Nothing resets these for other values.
        if (data.typeShow == 2) {
            srRefresh.layoutParams = (srRefresh.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
                marginEnd = 0
            }
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        // When the conversion yields no rows, a single NewsDetail with type 0 is shown instead, so
        // the list is never empty.
        val list = viewModel.convertDataToNewsDetail(data, true)
        if (list.isNotEmpty()) {
            personalNewsDetailAdapter?.setDataSource(list)
            data.apply {
                customLinks?.let {
                    personalNewsDetailAdapter?.listTotalCustomLink?.addAll(it)
                }
                // Gathers custom links from every image into the adapter's total list. Images
                // without links return null early, and the list produced by map is discarded.
                images?.map {
                    val items = it.customLinks ?: return@map null
                    personalNewsDetailAdapter?.listTotalCustomLink?.addAll(items)
                }
            }
        } else {
            if (personalNewsDetailAdapter != null) {
                personalNewsDetailAdapter?.setDataSource(
                    listOf(
                        NewsDetail().apply {
                            type = 0
                        }
                    )
                )
            }
        }

        layoutLike.visible()
        ivLike.isSelected = data.liked
        tvSumLike.showTextView(data.countLikes)
        tvSumComment.showTextView(data.countComments)
        tvSumShare.showTextView(data.countShare)
        // The 500 ms delay lets the list lay out its rows before playVideoLinks inspects them.
        // Passing the current scroll state means playback starts only if the list is idle.
        rvNewsDetail.postDelayed({
            playVideoLinks(rvNewsDetail.scrollState, rvNewsDetail)
        }, 500)
    }

    fun setUpToolbar() {
        ivBack?.setOnClickListener {
            onBackPressed()
        }
        // Reloads through the same observer, which also stops the spinner.
        srRefresh.setOnRefreshListener {
            viewModel.getPersonalNewsDetail(mNewsId.value())
        }
        imgEdit.setOnClickListener {
            // Posted as sticky so that InputContentActivity can still receive newsItem after it
            // starts and registers.
            EventBus.getDefault().postSticky(newsItem)
            startActivity(Intent(this, InputContentActivity::class.java))
        }
    }


    private fun setupAdapter() {
        // setupAdapter runs on every load. Removing the previous listener first keeps
        // playVideoLinks from firing several times per scroll.
        scrollChange?.let { rvNewsDetail.removeOnScrollListener(it) }
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                playVideoLinks(newState, recyclerView)
            }
        }
        if (scrollChange != null) {
            rvNewsDetail.addOnScrollListener(scrollChange!!)
        }
        personalNewsDetailAdapter =
            PersonalNewsDetailAdapter(LayoutInflater.from(this), this, this)
        rvNewsDetail.apply {
            layoutManager = SmoothLinearLayoutManager(this@PersonalNewsDetailActivity, RecyclerView.VERTICAL, false)
            adapter = personalNewsDetailAdapter
        }
    }

    /**
     * Acts only when scrolling is idle. It walks the attached children and asks each MyPageVH or
     * MyPostVH row to play its first video links; other holders are ignored.
     */
    private fun playVideoLinks(newState: Int, recyclerView: RecyclerView) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            repeat(recyclerView.childCount, action = { i ->
                recyclerView.layoutManager?.getChildAt(i)?.let { view ->
                    recyclerView.getChildViewHolder(view).let {
                        when (it) {
                            is PersonalNewsDetailAdapter.MyPageVH -> {
                                it.playFirstVideoLinks()
                            }
                            is PersonalNewsDetailAdapter.MyPostVH -> {
                                it.playFirstVideoLinks()
                            }
                            else -> {

                            }
                        }
                    }
                }
            })
        }
    }

    override fun likeNews(position: Int, data: NewsDetail) {

    }

    override fun showLoading() {
        srRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        srRefresh.isRefreshing = false
    }

    /**
     * Stops the refresh spinner first so a failed load does not leave it spinning.
     */
    override fun showError(msg: String?) {
        srRefresh.isRefreshing = false
        super.showError(msg)
    }

    override fun getLayoutId() = R.layout.fragment_news_detail

    override fun getToolbar(): ViewGroup? = null

    fun getRvNewsDetail(): AnimationsRecyclerView = rvNewsDetail

    /**
     * Measured height of the refresh container, which is 0 before the first layout pass.
     */
    override val height: Int
        get() = srRefresh.measuredHeight


    override fun addStateListener(state: ((state:STATE)->Unit?)){
        stateListener.add(state)
    }

    override fun onStop() {
        super.onStop()
        stateListener.forEach { it?.invoke(STATE.STOP) }

    }

    /**
     * Detaches the scroll listener and EventBus and clears the shared map before super.onDestroy.
     * Listeners get DESTROY last.
     */
    override fun onDestroy() {
        if (scrollChange != null) {
            rvNewsDetail.removeOnScrollListener(scrollChange!!)
        }
        EventBus.getDefault().unregister(this)
        // containLike lives in the adapter's companion object, so it outlives this activity unless
        // it is cleared here.
        containLike?.clear()
        super.onDestroy()
        stateListener.forEach { it?.invoke(STATE.DESTROY) }
    }

    override fun onResume() {
        super.onResume()
        stateListener.forEach { it?.invoke(STATE.RESUME) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(event: LikeVideoImageEvent) {
        // Skips events while a like from this screen is pending. This includes the event posted by
        // the like observer: with ThreadMode.MAIN posted from the main thread, delivery is
        // immediate, before that observer clears the map.
        if (containLike?.size.value() > 0) return
        // Toggles every row whose video or post id equals the event id, keeping this list in step
        // with likes made elsewhere.
        viewModel.searchAllIndex(personalNewsDetailAdapter?.getDataSource().value()) { item ->
            item.video?.id == event.id || item.post?.id == event.id
        }.subscribe({
            updateLikeData(it)
        }, { it.printStackTrace() })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        // The progress bar is visible only while the post is processing; success and failure both
        // hide it.
        when (event.type) {
            PostNewsEvent.Type.SUCCESS -> {
                pbPostNews.gone()
            }
            PostNewsEvent.Type.FAIL -> {
                pbPostNews.gone()
            }
            PostNewsEvent.Type.PROCESSING -> {
                pbPostNews.visible()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractOwner(event: InteractOwnerEvent) {
        // Updates only when the list has a row 0 and its owner id matches the event's owner, so
        // events for other users are ignored.
        event.owner?.let { owner ->
            personalNewsDetailAdapter?.run {
                dataSource.getOrNull(0)?.owner?.takeIf { it.id == owner.id }?.apply {
                    showCancelFriend = owner.showCancelFriend
                    showAddFriend = owner.showAddFriend
                    notifyItemChanged(0, "payload")
                }
            }
        }
    }

    // Toggles the like state and count of the video, or else the post, at the given position
    private fun updateLikeData(it: Int) {
        // The final updateItem call requires a non-null item: dat!! throws if the adapter is null
        // or holds nothing at that index.
        val dat = personalNewsDetailAdapter?.getItem(it)
        dat?.video?.apply {
            var like = countLikes
            // For example, liked=true with 3 likes becomes liked=false with 2, and liked=false
            // with 3 becomes true with 4.
            like = if (liked) --like else ++like
            liked = !liked
            countLikes = like
        } ?: dat?.post?.apply {
            var like = countLikes
            like = if (liked) --like else ++like
            liked = !liked
            countLikes = like
        }
        personalNewsDetailAdapter?.updateItem(it, dat!!)
    }

    override fun likeImage(position: Int, data: NewsDetail) {
        // A video id takes priority over a post id. The second argument tells the view model
        // whether the id belongs to a video.
        val favorId = data.video?.id ?: data.post?.id ?: -1
        if (favorId != -1) {
            viewModel.like(favorId, data.video != null)
        }
    }

    override fun shareNews() {
        newsItem?.let {
            if (it.owner?.isShop.value()) {
                DialogActionShare.newsInstance(52, it).showDialog(supportFragmentManager)
            } else {
                DialogActionShare.newsInstance(53, it).showDialog(supportFragmentManager)
            }
        }

    }

    /**
     * The dialog type depends only on the owner's shop flag. A null owner counts as not a shop.
     */
    override fun shareVideo(shareVideoData: ShareVideoData, owner: Owner?) {
        DialogActionShare.newsInstance(
            type = if (owner?.isShop.value()) 72 else 74,
            shareVideoData = shareVideoData,
            owner = owner
        ).showDialog(supportFragmentManager)
    }

    override fun shareImage(shareImageData: ShareImageData) {
        // The type comes from the post owner's shop flag, and the post owner is also passed as the
        // image owner.
        val type =  if (newsItem?.owner?.isShop.value()) 71 else 73
        DialogActionShare.newsInstance(
            type = type,
            shareImageData = shareImageData,
            owner = newsItem?.owner
        ).showDialog(supportFragmentManager)
    }

    override fun addFriend(data: NewsDetail) {
        // Acts on the owner of newsItem and ignores the row data. A missing owner id falls back
        // through value().
        viewModel.addFriend(newsItem?.owner?.id.value())
    }

    override fun cancelRequest(data: NewsDetail) {
        viewModel.cancelRequest(newsItem?.owner?.id.value())
    }


    override fun getClassViewModel(): Class<NewsDetailViewModel> {
        return NewsDetailViewModel::class.java
    }
}
