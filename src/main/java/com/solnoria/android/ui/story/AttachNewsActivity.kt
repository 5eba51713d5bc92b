/*
 * Shows a paged list of news for the user to pick one to attach, and returns the chosen news id to
 * the caller under "ID_NEWS". init builds the adapters, registers the listeners, reads the media
 * filter and resolves the user id, then loads page 1 after a short delay. Each result delivered to
 * the observer replaces the list when page is 1 and appends to it otherwise. onLoadMoreRequested
 * moves page forward and fetches again through the same path.
 */
package com.solnoria.android.ui.story

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.story.adapter.AttachNewsAdapter
import com.solnoria.android.utils.delay
import kotlinx.android.synthetic.main.activity_attach_news.*

class AttachNewsActivity : BaseActivityViewModel<StoryViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    private var userId: Long = 0
    // One-based page counter shared by the fetch and the observer, which uses it to choose between
    // replacing and appending.
    private var page = 1
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private lateinit var newsAdapter: AttachNewsAdapter
    private var filterHasMedia = false
    override fun getLayoutId(): Int = R.layout.activity_attach_news
    override fun getClassViewModel() = StoryViewModel::class.java
    override fun getToolbar(): ViewGroup? {
        return null
    }

    override fun init() {
        // Runs before event() so that both lateinit adapters exist before the observer or the Done
        // button can reach them.
        setupAdapter()
        event()
        filterHasMedia = intent.getBooleanExtra("filter-has-media", false)
        // News of the flair user when one is set, otherwise of the signed-in user
        userId = (if (ImageStoryActivity.flairUser != null) {
            ImageStoryActivity.flairUser!!.userId.value()
        } else {
            Solnoria.instance.user?.use_id.value()
        }).toLong()
        delay(200L) {
            getDataNews()
        }
    }

    private fun getDataNews() {
        // A PERSONAL owner type loads the user's own news; any other type loads shop news for the
        // same id.
        if (ImageStoryActivity.ownerType == Constant.PostType.PERSONAL) {
            viewModel.getDataNews(userId, page)
        } else {
            viewModel.getDataShopNews(userId, page)
        }
    }

    override fun onTryAgain(className: String) {
    }

    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
        viewModel.dataNews().observe(this) {
            if (it.data.isNotNullAndEmpty()) {
                // Keep only news with images or a video when filtering by media
                val listNews = if (filterHasMedia) {
                    it.data!!.filter { item ->
                        item.images.isNotNullAndEmpty() || item.video != null
                    }
                } else {
                    it.data!!
                }
                if (page == 1) {
                    newsAdapter.setDataSource(listNews)
                } else {
                    newsAdapter.appendItems(listNews)
                }
                loadMoreAdapter.onDataReady(it.nextPageUrl.isNotNullAndEmpty())
            } else {
                loadMoreAdapter.onDataReady(false)
            }
        }
        tvDone.setOnClickListener {
            // Nothing is returned until an item is checked, meaning idChecked is neither null nor
            // zero.
            if (newsAdapter.idChecked.isNotNullAndZero()) {
                setResult(Activity.RESULT_OK, Intent().putExtra("ID_NEWS", newsAdapter.idChecked))
                finish()
            } else {
                getString(R.string.ms_not_choose_news).toast()
            }
        }
    }

    private fun setupAdapter() {
        newsAdapter = AttachNewsAdapter(LayoutInflater.from(this))
        rvNews.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvNews, newsAdapter, this)
        rvNews.adapter = loadMoreAdapter
    }

    override fun onLoadMoreRequested() {
        // Incremented before the fetch, so the next result reaches the observer with page > 1 and
        // is appended.
        page += 1
        getDataNews()
    }
}
