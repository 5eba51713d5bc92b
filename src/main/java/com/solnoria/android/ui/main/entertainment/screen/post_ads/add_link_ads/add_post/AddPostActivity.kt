/*
 * Lets the user search the shop's news posts page by page and check posts, then returns the
 * checked ones to the caller. Posts passed in under the "NEWS" extra are kept so their checked
 * state can be restored as pages arrive from the view model's news stream. getList asks for the
 * page in currentPage with the trimmed search text. The observer fills an empty adapter or appends
 * to a filled one, while currentPage, totalPage and isLoadMore tie paging to the loading
 * indicators. Pressing done sends the checked posts back with RESULT_OK under the same extra.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.add_post

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.PostedWritingViewModel
import kotlinx.android.synthetic.main.activity_add_post.*

class AddPostActivity : BaseActivityViewModel<PostedWritingViewModel>() {
    override fun getClassViewModel() = PostedWritingViewModel::class.java
    override fun getLayoutId() = R.layout.activity_add_post
    private var toolbar: ViewGroup? = null
    override fun getToolbar() = toolbar
    private var currentPage = 1
    private var isLoadMore = false
    private var mAdapter: AddPostAdapter? = null
    private var totalPage: Int = 0
    private var selectedPosts: List<News>? = null

    override fun init() {
        selectedPosts = intent.getParcelableArrayExtra("NEWS")?.map { it as News }
        img_back.setOnClickListener {
            finish()
        }
        editTextSearch.hint = getString(R.string.text_search_news)
        ivSearch.setOnClickListener {
            // Clearing first makes the next response replace the list, because the observer
            // appends only when the adapter already has items.
            mAdapter?.clearAll()
            currentPage = 1
            getList()
        }
        editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ivSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mAdapter = AddPostAdapter(getLayoutInflater())
        rvPosts.adapter = mAdapter
        rvPosts.setLoadMore {
            // isLoadMore blocks overlapping requests until hideLoading clears it. With totalPage
            // 3, scrolling fetches pages 2 and 3; after that currentPage equals totalPage and
            // nothing more is fetched.
            if (!isLoadMore && currentPage < totalPage) {
                isLoadMore = true
                currentPage++
                getList()
            }
        }
        tvDone.setOnClickListener {
            selectedPosts = mAdapter?.dataSource?.filter { it.isChecked }
            setResult(Activity.RESULT_OK, Intent().putExtra("NEWS", selectedPosts?.toTypedArray()))
            finish()
        }
        setupViewModel()
        getList()
    }

    private fun setupViewModel() {
        viewModel.news().observe(this, {
            // Restore the checked state of posts selected earlier
            selectedPosts?.apply {
                it.listNews?.forEach { news ->
                    news.isChecked = firstOrNull { selectedPost -> selectedPost.notId == news.notId } != null
                }
            }
            totalPage = it.totalPage.value()
            if (mAdapter?.itemCount.value() > 0) {
                mAdapter?.appendItems(it.listNews.value())
            } else {
                mAdapter?.setDataSource(it.listNews.value())
            }
        })
    }

    private fun getList() {
        viewModel.getNews(Solnoria.instance.user?.use_id.value().toLong(), editTextSearch.text?.trim().toString(), null, "shop", currentPage)
    }

    override fun hideLoading() {
        // A load-more request uses the small pbLoading bar instead of the base activity's loading
        // display. Ending that request also turns paging back on.
        if (isLoadMore){
            isLoadMore = false
            pbLoading.gone()
        } else {
            super.hideLoading()
        }
    }

    override fun showLoading() {
        if (isLoadMore){
            pbLoading.visible()
        } else {
            super.showLoading()
        }
    }
}
