/*
 * Shows a paged, searchable list of reported news for one group, under a label that shows the
 * reported count. initEventAndData reads the group id from arguments, wires search and
 * pull-to-refresh, builds an adapter with a label section and a news section, subscribes to view
 * model data, then requests the first page. A news result on page 1 replaces the list and any
 * later page appends, then the page counter advances. Keep and delete taps go to the view model,
 * and notId removes matching items. reload resets the page to 1 before requesting, so a search or
 * refresh restarts the listing.
 */
package com.solnoria.android.group.reported.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import com.solnoria.android.group.members_management.binders.ItemLabelBinder
import com.solnoria.android.group.reported.ReportedContentViewModel
import com.solnoria.android.group.reported.binders.BinderReportedNews
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.fragment_reported_content.*

class ReportedNewsFragment : BaseFragmentViewModel<ReportedContentViewModel>() {
    private var groupId = -1
    // Next page to request: starts at 1, rises after each news result and goes back to 1 on
    // reload.
    private var page = 1
    private var loadMoreHelper: InfiniteLoadingHelper? = null
    private var sectionLabel: ItemSection<String>? = null
    private var sectionNews: ListSection<NewsItem>? = null
    private var search: String? = null

    override fun getClassViewModel() = ReportedContentViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_reported_content

    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("group_id").value()
        event()
        setRecyclerView()
        observe()
        callAPI()
    }

    private fun event() {
        // The search text is applied after a delay of 400 through addOnChangeDelay, and each
        // change restarts from page 1.
        etSearchValue.addOnChangeDelay(400) {
            search = it
            reload()
        }

        srReload.setOnRefreshListener { reload() }
    }

    private fun setRecyclerView() {
        rvReportedContent.apply {
            layoutManager = LinearLayoutManager(context)
        }
        // The helper's page argument is ignored; the fragment's own page field decides what
        // callAPI fetches.
        loadMoreHelper = object : InfiniteLoadingHelper(rvReportedContent) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }

        }
        rvReportedContent.adapter = MultiViewAdapter().apply {
            setInfiniteLoadingHelper(loadMoreHelper!!)
            registerItemBinders(ItemLabelBinder())
            registerItemBinders(BinderReportedNews(rvReportedContent.context, object : BinderReportedNews.Listener {
                override fun onKeepClick(content: NewsItem) {
                    viewModel.keepNews(groupId, content.id)
                }

                override fun onDeleteClick(content: NewsItem) {
                    viewModel.deleteNews(content.id)
                }
            }))
            sectionLabel = ItemSection()
            sectionNews = ListSection()
            // The label section is added before the news section, so the count label sits above
            // the list.
            addSection(sectionLabel!!)
            addSection(sectionNews!!)

        }
    }

    private fun observe() {
        viewModel.count.observe(this, Observer {
            sectionLabel?.setItem("$it nội dung được báo cáo")
        })
        viewModel.news.observe(this, Observer {
            // After a reload page is 1, so set() drops old results; the counter then becomes 2 and
            // the next load appends.
            if (page == 1) sectionNews?.set(it.data.value())
            else sectionNews?.addAll(it.data.value())
            // The response's next value decides whether the loading footer stays for further
            // pages.
            page++
            loadMoreHelper?.showLoading(it.next.value())
        })
        // Remove the news item with the given id from the list
        viewModel.notId.observe(this, Observer { notId ->
            sectionNews?.dataList?.searchAllIndex { item ->
                notId == item.id.value()
            }?.subscribe({
                // A negative index means no item matched, so nothing is removed.
                if (it >= 0) sectionNews?.remove(it)
            }, { it.printStackTrace() })
        })
    }

    private fun callAPI() {
        viewModel.getReportedNews(groupId, page, search)
    }

    private fun reload() {
        page = 1
        callAPI()
    }

    // The base loading hooks drive the swipe-refresh spinner.
    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    companion object {
        /**
         * The id is stored under "group_id", the key that initEventAndData reads.
         */
        fun newInstance(groupId: Int) = ReportedNewsFragment().also {
            it.arguments = Bundle().apply { putInt("group_id", groupId) }
        }
    }
}
