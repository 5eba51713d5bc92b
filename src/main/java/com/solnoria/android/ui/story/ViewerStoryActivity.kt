/*
 * Shows a paged list of viewers for one story above a horizontal strip of the same author's
 * stories. init takes a StoryDetail from a sticky EventBus event and asks StoryViewModel for
 * viewer page 1 and for the author's stories. The LiveData observers set up in event fill both
 * lists. Further viewer pages come through EndlessRecyclerViewAdapter, which calls
 * onLoadMoreRequested. mPage tells the observer whether a response replaces or extends the viewer
 * list.
 */
package com.solnoria.android.ui.story

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.request.GetStoryByUserRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.adapter.StorySpacingItemDecoration
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.data.model.story.News24hData
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.binders.ItemNews24hBinder
import com.solnoria.android.ui.story.adapter.ItemAddStoryBinder
import com.solnoria.android.ui.story.adapter.ViewerAdapter
import kotlinx.android.synthetic.main.activity_viewer_story.*
import org.greenrobot.eventbus.EventBus

class ViewerStoryActivity : BaseActivityViewModel<StoryViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    private lateinit var viewerAdapter: ViewerAdapter
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private var storyAdapter = MultiViewAdapter()
    private var news24hData: ListSection<News24h>? = null
    private var addNewData: ItemSection<Any>? = null
    private var mData: StoryDetail? = null
    /**
     * Viewer page last requested; it starts at 1 and only onLoadMoreRequested increments it.
     */
    private var mPage = 1

    override fun init() {
        setupAdapter()
        event()

        // The sticky event is removed right after it is read, so a later sticky read of
        // StoryDetail finds nothing until another one is posted. If none was posted, mData stays
        // null, no request is sent and both lists stay empty.
        mData = EventBus.getDefault().getStickyEvent(StoryDetail::class.java)
        EventBus.getDefault().removeStickyEvent(StoryDetail::class.java)
        mData?.also {
            // The literal 1 matches mPage's starting value, so the observer treats this response
            // as the first page.
            viewModel.getListSeen(it.id.value(), 1)
            viewModel.getStoryByUser(GetStoryByUserRequest().apply {
                this.userId = it.author?.id.value()
                this.shopId = it.author?.shopId.value()
                this.getFrom = 1
            })
        }
    }

    private fun setupAdapter() {
        viewerAdapter = ViewerAdapter(LayoutInflater.from(this))
        rvViewer.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Wraps viewerAdapter for paging; passing this as the listener routes load-more callbacks
        // to onLoadMoreRequested.
        loadMoreAdapter =
            EndlessRecyclerViewAdapter(this, rvViewer, viewerAdapter, this)
        rvViewer.adapter = loadMoreAdapter

        // Both sections must exist before setupAdapter adds them, because the calls below use !!
        // on them.
        news24hData = ListSection()
        addNewData = ItemSection()

        rvStory.layoutManager =
            SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // Sections show in the order they are added, so the story items come first and the add
        // item follows them.
        storyAdapter.registerItemBinders(ItemNews24hBinder())
        storyAdapter.addSection(news24hData!!)

        storyAdapter.registerItemBinders(ItemAddStoryBinder())
        storyAdapter.addSection(addNewData!!)

        rvStory.addItemDecoration(StorySpacingItemDecoration(this, R.dimen._7dp))
        rvStory.adapter = storyAdapter
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }

        viewModel.listSeen().observe(this, { response ->
            if (response.data.isNotNullAndEmpty()) {
                // A first page sets the count header, with response.total put in place of the key
                // from solnoria_key_0, and replaces the list; later pages are appended.
                if (mPage == 1) {
                    tvCountView.visible()
                    tvCountView.asyncText(
                        getStringFromAPI(R.string.detail_24h_news_4, R.string.sum_viewer).replaceKeyContent(
                            getString(R.string.solnoria_key_0) to response.total
                        )
                    )
                    viewerAdapter.setDataSource(response.data!!)
                } else {
                    viewerAdapter.appendItems(response.data!!)
                }
                // A non-empty nextPage keeps load-more active; anything else ends it.
                loadMoreAdapter.onDataReady(response.nextPage.isNotNullAndEmpty())
            } else {
                // An empty first page hides the list and count and shows llNoView. An empty later
                // page only stops loading and keeps the rows already shown.
                if (mPage == 1) {
                    rvViewer.gone()
                    tvCountView.gone()
                    llNoView.visible()
                }
                loadMoreAdapter.onDataReady(false)
            }
        })

        viewModel.storyByUsers().observe(this, { response ->
            if (response.data.isNotNullAndEmpty()) {
                // Replaces the whole story section. The add item is set only once stories arrive,
                // so an empty response shows neither.
                news24hData?.set(convertToNews24(response.data!!))
                addNewData?.setItem("Add")
            }
        })
    }

    /**
     * Maps each StoryDetail, in order, to a News24h holding its id as a Long, its type, content,
     * bgColor and summaryImage, with the other fields null or 0. An empty list gives an empty
     * result.
     */
    private fun convertToNews24(listStory: List<StoryDetail>): MutableList<News24h> {
        val result: MutableList<News24h> = mutableListOf()
        listStory.forEach {
            News24h(null).apply {
                data = News24hData(
                    it.id.value().toLong(), null, null, 0, it.type.value(),
                    it.content, it.bgColor, it.summaryImage
                )
            }.also { news -> result.add(news) }
        }
        return result
    }

    override fun getClassViewModel(): Class<StoryViewModel> {
        return StoryViewModel::class.java
    }

    override fun onLoadMoreRequested() {
        // The pre-increment asks for page 2 on the first call and keeps mPage equal to the page
        // just requested.
        viewModel.getListSeen(mData!!.id.value(), ++mPage)
    }

    override fun getToolbar(): ViewGroup? {
        return null;
    }

    override fun onTryAgain(className: String) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_viewer_story
    }
}
