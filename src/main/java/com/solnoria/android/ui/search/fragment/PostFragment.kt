/*
 * Shows paged search results for posts in a RecyclerView, filtered by keyword, type and year
 * through the SearchViewModel. search and onLoadMoreRequested send a request built from these
 * fields and the current page. The observer in initEventAndData applies each response: page 1
 * replaces the list, later pages append, and the load-more wrapper learns whether more pages
 * remain. handledData records the last response applied, so a recreated view does not apply the
 * same response again. The filter dialog writes type and year before search() is called on the
 * hosting activity.
 */
package com.solnoria.android.ui.search.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.search.SearchPostRequest
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.PostAdapter
import com.solnoria.android.ui.search.dialog.PostFilterDialog
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.fragment_post.*

class PostFragment : BaseFragmentViewModel<SearchViewModel>(), ISearch,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    override fun onTryAgain(className: String) {
    }

    companion object {
        fun newsInstance(): PostFragment {
            return PostFragment()
        }
    }

    private var postAdapter: PostAdapter? = null
    // The post type filter; it is 0 until the filter dialog callback sets it, and it is sent with
    // every request.
    private var type: Int = 0
    // The year filter, set the same way as type and also sent with every request.
    private var year: Int = 0
    // The page last requested; search resets it to 1, onLoadMoreRequested raises it, and the
    // observer reads it to replace or append.
    private var page: Int = 1
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    private var keyword: String = ""
    // The response object last applied by the observer.
    private var handledData: Any? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_post
    }

    override fun getClassViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        tvNoResult.gone()
        viewModel.postData().observe(viewLifecycleOwner, Observer {
            // A result already shown is not applied again when the view is recreated.
            if (it === handledData) return@Observer
            // The check uses reference identity, so a new response with equal content is still
            // applied.
            handledData = it
            // The adapter gets the keyword before the rows are set, so rows bound from this
            // response see the keyword that was searched.
            postAdapter?.keyword = keyword
            if (it.data.isNotNullAndEmpty()) {
                if (page == 1) {
                    tvNoResult.gone()
                    postAdapter?.setDataSource(it.data!!)
                    rvPost.scrollToPosition(0)
                } else
                    postAdapter?.appendItems(it.data!!)
                // For example, page 1 with lastPage 4 keeps load-more enabled, while page 4 with
                // lastPage 4 turns it off.
                loadMoreAdapter.onDataReady(page < it.lastPage)
            } else {
                // An empty later page keeps the existing rows and only stops loading.
                if (page == 1) {
                    tvNoResult.visible()
                    postAdapter?.setDataSource(emptyList())
                }
                loadMoreAdapter.onDataReady(false)
            }
        })
        setupAdapter()
    }

    private fun setupAdapter() {
        // The adapter lives in a fragment field, so it and its loaded rows survive view
        // recreation.
        if (postAdapter == null) {
            postAdapter = PostAdapter(LayoutInflater.from(context))
        }
        val boolean = postAdapter!!.dataSource.isNotEmpty()
        // If rows exist, the label is hidden; if there are none and a keyword was searched, it is
        // shown; otherwise it stays hidden.
        if (boolean)
            tvNoResult.gone()
        else if (keyword.isNotEmpty())
            tvNoResult.visible()
        rvPost.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The wrapper shows the post rows and calls onLoadMoreRequested on this fragment for the
        // next page.
        loadMoreAdapter =
            EndlessRecyclerViewAdapter(context, rvPost, postAdapter, this)
        rvPost.adapter = loadMoreAdapter
    }

    override fun search(keyword: String, isFilter: Boolean) {
        // With isFilter set, the search runs only if the keyword changed; otherwise it always
        // restarts at page 1 with the current type and year.
        if (isFilter) {
            if (this.keyword != keyword) {
                this.keyword = keyword
                page = 1
                viewModel.searchPost(
                    SearchPostRequest().apply {
                        page = this@PostFragment.page
                        this.keyword = this@PostFragment.keyword
                        type = this@PostFragment.type
                        year = this@PostFragment.year
                    })
            }
        } else {
            this.keyword = keyword
            page = 1
            viewModel.searchPost(
                SearchPostRequest().apply {
                    page = this@PostFragment.page
                    this.keyword = this@PostFragment.keyword
                    type = this@PostFragment.type
                    year = this@PostFragment.year
                })
        }
    }

    override fun showFilter() {
        // The dialog opens with the current type and year; its callback stores both before calling
        // search() on the activity.
        PostFilterDialog.newsInstance(bundleOf("type" to type, "year" to year),
            res = { selectedType, selectedYear ->
                type = selectedType
                year = selectedYear
                (activity as? SearchActivity)?.search()
            }).showDialog(childFragmentManager)
    }

    override fun onLoadMoreRequested() {
        // The page is raised first, so the observer treats the response as a follow-up page and
        // appends it.
        page += 1
        viewModel.searchPost(SearchPostRequest().apply {
            page = this@PostFragment.page
            keyword = this@PostFragment.keyword
            type = this@PostFragment.type
            year = this@PostFragment.year
        })
    }

}
