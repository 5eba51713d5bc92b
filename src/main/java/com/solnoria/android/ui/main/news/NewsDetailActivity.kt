/*
 * Shows one news post as a list of detail rows, with like, comment, share and edit controls and
 * owner follow actions. init registers with EventBus, reads the news id from the intent and asks
 * the view model for the detail. Each detail emission rebuilds the adapter, fills the rows through
 * showNewsDetail and decides whether the edit button shows and which row the owner is read from.
 * Like and follow results arrive as LiveData and are passed to other screens through EventBus, and
 * events from other screens update this list the same way. Lifecycle callbacks are passed on to
 * the listeners that rows register through addStateListener.
 */
package com.solnoria.android.ui.main.news

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter
import com.solnoria.android.ui.detail_personal.personal_new_detail.NewsDetailParent
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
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
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.main.user_post.activity.ListVideoIconActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.fragment_news_detail.*
import kotlinx.android.synthetic.main.toolbar_detail_bussiness.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the adapter's item listener, so row actions for liking, sharing and friend requests
 * come back to this activity.
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_detail_bussiness)
class NewsDetailActivity : NewsDetailParent(), PersonalNewsDetailAdapter.ItemListener {

    /**
     * Set only by showNewsDetail. It stays null until the first detail arrives, so every click
     * handler that reads it does nothing before then.
     */
    override var newsItem: NewsItem? = null
        private set

    /**
     * The names must match PersonalNewsDetailActivity.STATE, because addStateListener converts by
     * name with valueOf, which throws IllegalArgumentException for a name that is missing there.
     */
    enum class STATE {
        STOP, DESTROY, RESUME
    }

    /**
     * Assigned in setupAdapter, which init calls before any observer can fire, and assigned again
     * on each detail emission.
     */
    private lateinit var newsDetailAdapter: PersonalNewsDetailAdapter

    /*For scroll playing media when showing on screen*/
    private var scrollChange: RecyclerView.OnScrollListener? = null

    override fun getLayoutId(): Int = R.layout.fragment_news_detail

    override fun getToolbar(): ViewGroup? = null

    /**
     * Falls back to 0 when the intent has no "news-item-id" extra. Pull-to-refresh reuses this id.
     */
    private var mNewsId: Int? = null
    /**
     * -1 when the intent has no "ID_POST" extra.
     */
    var idPost: Int = -1

    /**
     * Only changes which share code the ivShare click passes to the dialog.
     */
    private var accessFromHome = false
    /**
     * Each entry wraps a row's callback with the enum conversion done in addStateListener.
     */
    private val stateListener: MutableList<(STATE) -> Unit> = mutableListOf()

    override fun init() {
        // Paired with unregister in onDestroy. The like, follow, owner and post-status subscribers
        // below depend on this registration.
        EventBus.getDefault().register(this)
        setUpToolbar()
        // Creating an adapter here means the lateinit reads in observers and click handlers cannot
        // fail before data arrives. It is replaced again on every emission.
        setupAdapter()
        mNewsId = intent?.getIntExtra("news-item-id", 0)
        idPost = intent?.getIntExtra("ID_POST", -1) ?: -1
        accessFromHome = intent?.getBooleanExtra("FROM_HOME", false).value()
        // Every emission, including pull-to-refresh results, stops the spinner, builds a fresh
        // adapter and rebinds the whole screen.
        viewModel.dataNewsDetail.observe(this, Observer {
            srRefresh.isRefreshing = false
            setupAdapter()
            showNewsDetail(it)
            val user = Solnoria.getInstance().user
            // The edit button shows when the signed-in user owns the post or when the user's shop
            // id equals the owner's shop id. Signed-out users never see it.
            if (user != null) {
                if (user.use_id == it.owner?.id) {
                    imgEdit.visible()
                } else {
                    if (user.shop?.id == it.owner?.shopId) {
                        imgEdit.visible()
                    } else {
                        imgEdit.gone()
                    }
                }
            } else {
                imgEdit.gone()
            }
            // This is the row index that the follow observers and onInteractOwner read the owner
            // from: 1 when the news has images, otherwise 0.
            position = if (newsItem?.images.isNotNullAndEmpty()) {
                1
            } else {
                0
            }
        })
        viewModel.getNewsDetail(mNewsId.value())
        viewModel.like()?.observe(this, {
            // Broadcast the id of the pending liked video or post, then clear the pending like
            val data = PersonalNewsDetailAdapter.containLike?.get(
                PersonalNewsDetailAdapter.containLike?.firstEntry()
                    ?.key.value()
            )
            // The video id wins over the post id. A result of -1 means the pending entry had
            // neither, and nothing is broadcast.
            val id = data?.video?.id ?: data?.post?.id ?: -1
            if (id != -1) {
                // EventBus delivers MAIN subscribers synchronously when the post comes from the
                // main thread. So this activity's own onMessageEventLike runs now, sees
                // containLike still filled and returns, and only other screens apply the change.
                EventBus.getDefault().post(LikeVideoImageEvent(id = id))
            }
            PersonalNewsDetailAdapter.containLike?.clear()
        })
        // When a like fails, each row whose post or video id equals the first pending key is
        // flipped back by updateLikeData, and then the pending entry is cleared.
        viewModel.errorLike()?.observe(this, { data ->
            showError(data?.msg)
            viewModel.searchAllIndex(newsDetailAdapter.dataSource.value()) {
                val firstEntry = PersonalNewsDetailAdapter.containLike?.firstEntry()?.key.value()
                return@searchAllIndex it.post?.id == firstEntry ||
                        it.video?.id == firstEntry
            }.subscribe({
                updateLikeData(it)
                PersonalNewsDetailAdapter.containLike?.clear()
            },{
                it.printStackTrace()
            })
        })

        viewModel.likeNews().observe(this, {

        })

        // Reverts the optimistic toggle made by the ivLike click. For example, with 5 likes and
        // not liked, a click shows liked and 6, and a failure flips it back to not liked and 5.
        viewModel.errorLikeNews().observe(this, {
            newsItem?.apply {
                this.liked = !this.liked
                ivLike.isSelected = this.liked
                if (this.liked) {
                    tvSumLike.visible()
                    this.countLikes = this.countLikes.plus(1)
                    tvSumLike.text = this.countLikes.toString()
                } else {
                    this.countLikes = this.countLikes.plus(-1)
                    tvSumLike.showTextView(this.countLikes)
                }
            }
        })

        // Sets follow value 1 on the owner of the row at position and redraws only that row with a
        // payload. It then broadcasts a copy of the owner, so other screens get their own
        // instance.
        viewModel.follow().observe(this, Observer {
            newsDetailAdapter.dataSource[position].owner!!.also { owner ->
                owner.isFollow = 1
            }
            newsDetailAdapter.notifyItemChanged(position, "payload")

            EventBus.getDefault()
                .post(
                    InteractOwnerEvent(
                        newsDetailAdapter.dataSource[position].owner!!.copy().also { owner ->
                            owner.showFollowed()
                        }
                    )
                )
        })

        // Same flow as follow, with follow value 0 and showNoFollow applied to the broadcast copy.
        viewModel.unFollow().observe(this, Observer {
            newsDetailAdapter.dataSource[position].owner!!.also { owner ->
                owner.isFollow = 0
            }
            newsDetailAdapter.notifyItemChanged(position, "payload")

            EventBus.getDefault()
                .post(
                    InteractOwnerEvent(
                        newsDetailAdapter.dataSource[position].owner!!.copy().also { owner ->
                            owner.showNoFollow()
                        }
                    )
                )
        })

        // Same flow as follow, with follow value 2 and showPriorityFollow applied to the broadcast
        // copy.
        viewModel.priorityFollow().observe(this, Observer {
            newsDetailAdapter.dataSource[position].owner!!.also { owner ->
                owner.isFollow = 2
            }
            newsDetailAdapter.notifyItemChanged(position, "payload")

            EventBus.getDefault()
                .post(
                    InteractOwnerEvent(
                        newsDetailAdapter.dataSource[position].owner!!.copy().also { owner ->
                            owner.showPriorityFollow()
                        }
                    )
                )
        })

        ivLike.setOnClickListener {
            // The toggle and the count change are shown before the request is sent, and the
            // errorLikeNews observer undoes them if the request fails.
            Solnoria.getInstance().checkLogin(this) {
                newsItem?.apply {
                    this.liked = !this.liked
                    ivLike.isSelected = this.liked
                    if (this.liked) {
                        tvSumLike.visible()
                        this.countLikes = this.countLikes.plus(1)
                        tvSumLike.text = this.countLikes.toString()
                    } else {
                        this.countLikes = this.countLikes.plus(-1)
                        tvSumLike.showTextView(this.countLikes)
                    }

                    viewModel.likeNews(this.id)
                }
            }
        }

        ivComment.setOnClickListener {
            newsItem?.apply {
                // Signed-out users may still open a thread that already has comments. A thread
                // with no comments sends them to login instead.
                if (!Solnoria.isLogged() && this.countComments.value() <= 0) {
                    Solnoria.getInstance().checkLogin(this@NewsDetailActivity)
                    return@setOnClickListener
                }
                // The lambda reads the activity's newsItem id rather than the apply receiver.
                Navigator.openComment(this@NewsDetailActivity, this.owner) {
                    IDsComment(
                        "${this@NewsDetailActivity.newsItem?.id.value()}",
                        ""
                    )
                }
            }
        }
        ivShare.setOnClickListener {
            newsItem?.run {
                // Opening from home always uses code 82. Otherwise the code depends on whether the
                // owner is a shop, the same choice shareNews makes.
                if (accessFromHome) {
                    val share = DialogActionShare.newsInstance(82, newsItem = this)
                    share.showDialog(supportFragmentManager)
                } else {
                    if (this.owner?.isShop.value()) {
                        val share = DialogActionShare.newsInstance(52, newsItem = this)
                        share.showDialog(supportFragmentManager)
                    } else {
                        val share = DialogActionShare.newsInstance(53, newsItem = this)
                        share.showDialog(supportFragmentManager)
                    }
                }
            }
        }
        tvSumLike.setOnClickListener {
            newsItem?.let {
                // The like list is requested for "content", with the news id widened to Long.
                Navigator.openListLike(this, "content", it.id.toLong())
            }
        }
        tvSumShare.setOnClickListener {
            newsItem?.let {
                Navigator.openListShare(this, it.id.value(), TypeShare.NEW)
            }
        }

        imgIconDetail.setOnClickListener {
            newsItem?.let {
                this.startActivity(
                    Intent(
                        this,
                        ListVideoIconActivity::class.java
                    ).putExtra("ID_NEWS", it.id.value())
                )
            }
        }
    }

    private fun showNewsDetail(data: NewsItem) {
        newsItem = data
        // A typeShow of 2 removes the side margins of the refresh layout and paints the root
        // white. Other values keep the layout as it is.
        if (data.typeShow == 2) {
            val layoutParams: ViewGroup.MarginLayoutParams = srRefresh.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            srRefresh.layoutParams = layoutParams
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        // If the conversion returns no rows, one row of type 0 is shown instead, so the list is
        // never empty.
        val listTemp = viewModel.convertDataToNewsDetail(data, false)
        if (listTemp.isNotEmpty()) {
            newsDetailAdapter.clearAll()
            newsDetailAdapter.dataSource = ArrayList(listTemp)
            // Custom links from the news and from each of its images are collected into one
            // adapter list.
            data.customLinks?.let {
                newsDetailAdapter.listTotalCustomLink?.addAll(it)
            }
            // map is used only for its side effect, and its result is dropped.
            data.images?.map { it0 ->
                it0.customLinks?.let { links ->
                    newsDetailAdapter.listTotalCustomLink?.addAll(links)
                }
            }
        } else {
            newsDetailAdapter.dataSource = arrayListOf(NewsDetail().apply {
                this.type = 0
            })
        }

        layoutLike.visible()
        ivLike.isSelected = data.liked
        tvSumLike.showTextView(data.countLikes)
        tvSumShare.showTextView(data.countShare)
        tvSumComment.showTextView(data.countComments)
        // The delay lets the rows from the new data source be laid out before the autoplay scan
        // runs. Passing the current scroll state means nothing starts while the list is moving.
        rvNewsDetail.postDelayed({
            playVideoLinks(rvNewsDetail.scrollState, rvNewsDetail)
        },500)
    }


    /**
     * -1 until the first detail emission sets it to 0 or 1.
     */
    private var position = -1

    override fun getClassViewModel(): Class<NewsDetailViewModel> = NewsDetailViewModel::class.java


    fun setUpToolbar() {
        ivBack?.setOnClickListener {
            onBackPressed()
        }
        // Pull-to-refresh fetches the same id again, and the result arrives through the
        // dataNewsDetail observer.
        srRefresh.setOnRefreshListener {
            viewModel.getNewsDetail(mNewsId.value())
        }
        imgEdit.setOnClickListener {
            // Posted as sticky so that InputContentActivity can still receive the news item when
            // it registers after it starts.
            EventBus.getDefault().postSticky(newsItem)
            startActivity(Intent(this, InputContentActivity::class.java))
        }

    }

    override fun showLoading() {
        srRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        srRefresh.isRefreshing = false
    }

    override fun showError(msg: String?) {
        srRefresh.isRefreshing = false
        super.showError(msg)
    }

    /**
     * Left empty. Liking the news itself goes through the ivLike click instead.
     */
    override fun likeNews(position: Int, data: NewsDetail) {

    }

    /**
     * Rows with neither a video id nor a post id are ignored. The boolean tells the view model
     * whether the id belongs to a video.
     */
    override fun likeImage(position: Int, data: NewsDetail) {
        val id = data.video?.id ?: data.post?.id ?: -1
        if (id != -1) {
            viewModel.like(id, data.video != null)
        }

    }

    private fun setupAdapter() {
        // Removing the previous listener first keeps a single scroll listener attached, even
        // though this method runs on every emission.
        scrollChange?.let {
            rvNewsDetail.removeOnScrollListener(it)
        }
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                playVideoLinks(newState, recyclerView)
            }
        }
        rvNewsDetail.addOnScrollListener(scrollChange!!)
        newsDetailAdapter = PersonalNewsDetailAdapter(
            LayoutInflater.from(this),
            this,
            this
        )
        rvNewsDetail.apply {
            layoutManager = SmoothLinearLayoutManager(this@NewsDetailActivity, RecyclerView.VERTICAL, false)
            adapter = newsDetailAdapter
        }
    }

    private fun playVideoLinks(newState: Int, recyclerView: RecyclerView) {
        // Only an idle list triggers playback. Each attached child whose holder is a page or post
        // holder is asked to play its first video link, and other holders are skipped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            var i = 0
            val count = recyclerView.childCount
            // The do-while body would run once even on an empty list, so the count check comes
            // first.
            if (count > 0) {
                do {
                    val child = recyclerView.layoutManager?.getChildAt(i++)
                    child?.let {
                        when (val holder = recyclerView.getChildViewHolder(it)) {
                            is PersonalNewsDetailAdapter.MyPageVH -> {
                                holder.playFirstVideoLinks()
                            }
                            is PersonalNewsDetailAdapter.MyPostVH -> {
                                holder.playFirstVideoLinks()
                            }
                        }
                    }
                } while (i < count)
            }
        }
    }

    fun getRvNewsDetail() = rvNewsDetail

    /**
     * Wraps the caller's callback so that it receives the other activity's enum value with the
     * same name.
     */
    override fun addStateListener(state: (PersonalNewsDetailActivity.STATE) -> Unit?) {
        stateListener.add { state(PersonalNewsDetailActivity.STATE.valueOf(it.name)) }
    }

    /**
     * The measured height of the refresh layout, which is 0 before it has been measured.
     */
    override val height: Int get() {
        return srRefresh.measuredHeight
    }

    override fun onStop() {
        super.onStop()
        stateListener.forEach {
            it(STATE.STOP)
        }
    }

    override fun onDestroy() {
        scrollChange?.let {
            rvNewsDetail.removeOnScrollListener(it)
        }
        EventBus.getDefault().unregister(this)
        // Clears the pending likes held in the adapter's class-level map, so they do not carry
        // over to another screen.
        PersonalNewsDetailAdapter.containLike?.clear()
        super.onDestroy()
        // Listeners hear DESTROY only after the scroll listener, the EventBus registration and
        // super.onDestroy are all done.
        stateListener.forEach {
            it(STATE.DESTROY)
        }
    }

    override fun onResume() {
        super.onResume()
        stateListener.forEach {
            it(STATE.RESUME)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(event: LikeVideoImageEvent) {

        // While this screen has a like pending, incoming like events are ignored, including the
        // one it broadcasts itself.
        if (PersonalNewsDetailAdapter.containLike?.size.value() > 0) {
            return
        }
        viewModel.searchAllIndex(newsDetailAdapter.dataSource.value()) {
            return@searchAllIndex it.video?.id == event.id ||
                    it.post?.id == event.id
        }.subscribe({
            updateLikeData(it)
        },{
            it.printStackTrace()
        })
    }

    /**
     * Flips liked on the row's video, or else on its post, and moves its count by one. For
     * example, a liked video with 3 likes becomes unliked with 2. The index must point to an
     * existing row, because item is asserted non-null before updateItem.
     */
    private fun updateLikeData(it: Int) {
        val item = newsDetailAdapter.getItem(it)
        if (item?.video != null) {
            var count = item.video?.countLikes.value()
            if (item.video?.liked.value().not()) {
                count = count.plus(1)
            } else {
                count = count.plus(-1)
            }
            item.video?.liked = !item.video?.liked.value()
            item.video?.countLikes = count
        } else if (item?.post != null) {
            var count = item.post?.countLikes.value()
            if (item.post?.liked.value().not()) {
                count = count.plus(1)
            } else {
                count = count.plus(-1)
            }
            item.post?.liked = !item.post?.liked.value()
            item.post?.countLikes = count
        }
        newsDetailAdapter.updateItem(it, item!!)
    }

    override fun shareNews() {
        newsItem?.run {
            // Makes the same choice as the ivShare click, without the home case.
            if (this.owner?.isShop.value()) {
                val share = DialogActionShare.newsInstance(52, newsItem = this)
                share.showDialog(supportFragmentManager)
            } else {
                val share = DialogActionShare.newsInstance(53, newsItem = this)
                share.showDialog(supportFragmentManager)
            }
        }
    }

    override fun shareVideo(shareVideoData: ShareVideoData, owner: Owner?) {
        val share = DialogActionShare.newsInstance(
            if (owner?.isShop.value()) 72 else 74,
            shareVideoData = shareVideoData, owner = owner
        )
        share.showDialog(supportFragmentManager)
    }

    override fun shareImage(shareImageData: ShareImageData) {
        // The code is chosen from the news owner, because this callback receives no owner of its
        // own.
        val share = DialogActionShare.newsInstance(
            if (newsItem?.owner?.isShop.value()) 71 else 73,
            shareImageData = shareImageData,
            owner = newsItem?.owner
        )
        share.showDialog(supportFragmentManager)
    }

    override fun addFriend(data: NewsDetail) {
        // Uses the news owner's id. The row passed in is not read.
        viewModel.addFriend(newsItem?.owner?.id.value())
    }

    override fun cancelRequest(data: NewsDetail) {
        viewModel.cancelRequest(newsItem?.owner?.id.value())
    }

    /**
     * The result comes back through the follow observer in init. unFollowShop and
     * priorityFollowShop below work the same way with their own observers.
     */
    fun followShop(shopId: Int) {
        viewModel.followShop(shopId)
    }

    fun unFollowShop(shopId: Int) {
        viewModel.unFollowShop(shopId)
    }

    fun priorityFollowShop(shopId: Int) {
        viewModel.priorityFollowShop(shopId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        // Shows the progress bar while a post is being processed and hides it on success or
        // failure.
        when (event.type) {
            PostNewsEvent.Type.PROCESSING -> {
                pbPostNews.visible()
            }

            PostNewsEvent.Type.SUCCESS -> {
                pbPostNews.gone()
            }
            PostNewsEvent.Type.FAIL -> {
                pbPostNews.gone()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractOwner(event: InteractOwnerEvent) {
        // Copies only the follow value from another screen's event onto the owner row at position,
        // when the event is for that owner.
        event.owner?.let {
            // getOrNull leaves the event unapplied while position is still -1 or lies beyond the
            // list.
            newsDetailAdapter.dataSource.getOrNull(position)?.owner?.takeIf { owner -> owner.id == it.id }?.also { owner ->
                owner.isFollow = it.isFollow
                newsDetailAdapter.notifyItemChanged(position, "payload")
            }
        }
    }
}
