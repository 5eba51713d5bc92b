/*
 * Shows paged search results for people in a RecyclerView, using the SearchViewModel this fragment
 * gets through its base class. search and onLoadMoreRequested build a request from the current
 * keyword, page and province and pass it to the view model. The observer registered in
 * initEventAndData receives each response. It either replaces the list or appends to it, then
 * tells the load-more wrapper whether more pages remain. mPage is the shared state here: it is set
 * before every request, so the observer can tell a first page from a follow-up page.
 */
package com.solnoria.android.ui.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.search.SearchPersonalRequest
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.PersonalAdapter
import com.solnoria.android.ui.search.dialog.PersonalFilterDialog
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.fragment_personal.*

class PersonalFragment : BaseFragmentViewModel<SearchViewModel>(), ISearch,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    override fun onTryAgain(className: String) {
    }

    companion object {
        /**
         * The search type is stored under the "search" key, and setupAdapter reads it back to
         * build the adapter.
         */
        fun newInstance(searchType: Int): PersonalFragment {
            val mPersonalFragment = PersonalFragment()
            val bundle = Bundle().apply {
                putInt("search", searchType)
            }
            mPersonalFragment.arguments = bundle
            return mPersonalFragment
        }
    }

    private var personalAdapter: PersonalAdapter? = null
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    // The province sent with every request; it starts at 0 and only the filter dialog callback
    // changes it.
    private var mProvinceId: Int = 0
    // The keyword last searched; load-more reuses it, and setupAdapter checks it to decide whether
    // an empty list means no result.
    private var mKeyword: String = ""
    // The page last requested; search resets it to 1 and onLoadMoreRequested raises it, and the
    // observer reads it to choose between replacing and appending.
    private var mPage: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal
    }

    override fun getClassViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        tvNoResult.gone()
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and added again
        // when the view is recreated.
        viewModel.personalData().observe(viewLifecycleOwner, Observer {
            if (it.data.isNotNullAndEmpty()) {
                if (mPage == 1) {
                    tvNoResult.gone()
                    // The first result of a new search is shown as sponsored
                    it.data!!.first().isSponsor = true
                    personalAdapter?.setDataSource(it.data!!)
                    rvPersonal.scrollToPosition(0)
                } else
                    personalAdapter?.appendItems(it.data!!)
                // For example, mPage 2 with lastPage 3 keeps load-more enabled, while mPage 3 with
                // lastPage 3 turns it off.
                loadMoreAdapter.onDataReady(mPage < it.lastPage)
            } else {
                // An empty later page keeps the rows already shown and only stops further loading.
                if (mPage == 1) {
                    tvNoResult.visible()
                    personalAdapter?.setDataSource(emptyList())
                }
                loadMoreAdapter.onDataReady(false)
            }
        })
        setupAdapter()
    }

    private fun setupAdapter() {
        val searchType = arguments?.getInt("search").value()
        // The adapter lives in a fragment field, so a recreated view reuses it and keeps the rows
        // already loaded.
        if (personalAdapter == null) {
            personalAdapter = PersonalAdapter(LayoutInflater.from(context), searchType)
        }
        // If rows exist, the label is hidden; if there are none but a keyword was searched, it is
        // shown; with no keyword it stays hidden from initEventAndData.
        if (personalAdapter!!.dataSource.isNotEmpty())
            tvNoResult.gone()
        else if (mKeyword.isNotEmpty())
            tvNoResult.visible()
        rvPersonal.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The wrapper shows the person rows and calls onLoadMoreRequested on this fragment when it
        // wants the next page.
        loadMoreAdapter = EndlessRecyclerViewAdapter(context, rvPersonal, personalAdapter, this)
        rvPersonal.adapter = loadMoreAdapter
    }

    // With isFilter set, only a changed keyword starts a new search; otherwise the search always
    // restarts from page 1 with the current province.
    override fun search(keyword: String, isFilter: Boolean) {
        if (isFilter) {
            if (mKeyword != keyword) {
                mKeyword = keyword
                mPage = 1
                viewModel.searchPersonal(
                    SearchPersonalRequest().apply {
                        this.keyword = keyword
                        page = mPage
                        province = mProvinceId
                    })
            }
        } else {
            mKeyword = keyword
            mPage = 1
            viewModel.searchPersonal(
                SearchPersonalRequest().apply {
                    this.keyword = keyword
                    page = mPage
                    province = mProvinceId
                })
        }
    }

    override fun showFilter() {
        // The dialog receives the current province; its callback stores the chosen id and calls
        // search() on the hosting SearchActivity.
        PersonalFilterDialog.newsInstance(
            bundleOf(
                "provinceId" to mProvinceId
            ), res = { proId ->
                mProvinceId = proId
                (activity as? SearchActivity)?.search()
            }
        ).showDialog(childFragmentManager)
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request, so the observer sees a page above 1 and appends
        // the result.
        mPage += 1
        viewModel.searchPersonal(
            SearchPersonalRequest().apply {
                keyword = mKeyword
                page = mPage
                province = mProvinceId
            })
    }
}
