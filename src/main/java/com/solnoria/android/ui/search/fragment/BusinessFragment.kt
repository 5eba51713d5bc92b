/*
 * Shows paged business search results in a list and runs new searches with the stored keyword and
 * filter fields. search() goes back to page 1 and sends a request built from those fields, and
 * onLoadMoreRequested() sends the same request for the next page. One observer, registered in
 * initEventAndData, uses mPage to decide whether a response replaces the list or is added to it.
 * It also tells the load-more wrapper whether more pages remain. showFilter() updates the filter
 * fields and asks the hosting SearchActivity to search again.
 */
package com.solnoria.android.ui.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.request.search.SearchBusinessRequest
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.BusinessAdapter
import com.solnoria.android.ui.search.dialog.BusinessFilterDialog
import com.solnoria.android.utils.bundleOf
import kotlinx.android.synthetic.main.fragment_business.*

class BusinessFragment : BaseFragmentViewModel<SearchViewModel>(), ISearch,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    // Filter fields are kept between searches, so every request from search() and
    // onLoadMoreRequested() carries the same values.
    private var mBusiness: Int = 0
    private var mBusinessType: Int = 0
    private var mIndustry: Topic? = null
    private var mProvinceId: Int = 0
    private var mKeyword: String = ""
    // Page of the latest request: 1 means the next response replaces the list, and any higher
    // value means it is added to the end.
    private var mPage: Int = 1

    private var businessAdapter: BusinessAdapter? = null
    // Created in setupAdapter; the observer calls it, so it must exist before a result arrives.
    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter

    override fun getLayoutId(): Int = R.layout.fragment_business

    override fun initEventAndData(view: View) {
        tvNoResult.gone()
        viewModel.businessData().observe(viewLifecycleOwner) { result ->
            if (result.data.isNotNullAndEmpty()) {
                if (mPage == 1) {
                    tvNoResult.gone()
                    // The first result of the first page is shown as sponsored
                    result.data!![0].isSponsor = true
                    businessAdapter?.setDataSource(result.data!!)
                    rvBusiness.scrollToPosition(0)
                } else {
                    businessAdapter?.appendItems(result.data!!)
                }
                // Example: with mPage 2 and lastPage 3, loading more stays on; when mPage reaches
                // 3 it is turned off.
                loadMoreAdapter.onDataReady(mPage < result.lastPage)
            } else {
                // An empty first page clears the list and shows the no-result text; an empty later
                // page keeps the current items and only stops loading.
                if (mPage == 1) {
                    tvNoResult.visible()
                    businessAdapter?.setDataSource(emptyList())
                }
                loadMoreAdapter.onDataReady(false)
            }
        }

        setupAdapter()
    }

    private fun setupAdapter() {
        // Search type comes from the "search" argument set in newInstance and is passed to the
        // adapter.
        val type = arguments?.getInt("search").value()
        // The adapter survives view recreation, so its items are kept; the layout manager and the
        // load-more wrapper are rebuilt each time.
        if (businessAdapter == null) {
            businessAdapter = BusinessAdapter(LayoutInflater.from(context), type)
        }
        // Restores the no-result label: hidden when there are items, shown when a keyword was
        // searched but nothing is listed.
        businessAdapter!!.run {
            if (dataSource.isNotEmpty())
                tvNoResult.gone()
            else {
                if (mKeyword.isNotEmpty())
                    tvNoResult.visible()
            }
        }

        rvBusiness.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        loadMoreAdapter = EndlessRecyclerViewAdapter(
            context,
            rvBusiness,
            businessAdapter,
            this
        )
        rvBusiness.adapter = loadMoreAdapter
    }

    companion object {
        fun newInstance(searchType: Int) = BusinessFragment().apply {
            arguments = Bundle().apply {
                putInt("search", searchType)
            }
        }
    }

    override fun search(keyword: String, isFilter: Boolean) {
        // A filter-triggered call with an unchanged keyword returns without sending a request.
        if (isFilter && mKeyword == keyword) return
        mKeyword = keyword
        // Resetting to page 1 makes the observer replace the list instead of adding to it.
        mPage = 1
        viewModel.searchBusiness(
            SearchBusinessRequest().apply {
                this.keyword = keyword
                category = mIndustry?.catID.value()
                province = mProvinceId
                business = mBusiness
                businessType = mBusinessType
                page = mPage
            }
        )
    }

    override fun showFilter() {
        val bundle = bundleOf(
            "business" to mBusiness,
            "business-type" to mBusinessType,
            "provinceId" to mProvinceId
        ).apply {
            // The industry is added only when one is set; otherwise the dialog gets no "industry"
            // key.
            mIndustry?.let {
                putParcelable("industry", it)
            }
        }

        BusinessFilterDialog.newsInstance(bundle)
        { business, industry, businessType, provinceId ->
            mBusiness = business
            mIndustry = industry
            mBusinessType = businessType
            mProvinceId = provinceId
            (activity as? SearchActivity)?.search()
        }.showDialog(childFragmentManager)
    }

    override fun onTryAgain(className: String?) {

    }

    override fun getClassViewModel(): Class<SearchViewModel> = SearchViewModel::class.java


    override fun onLoadMoreRequested() {
        viewModel.searchBusiness(SearchBusinessRequest().apply {
            this.keyword = mKeyword
            category = mIndustry?.catID.value()
            province = mProvinceId
            business = mBusiness
            businessType = mBusinessType
            // The pre-increment raises mPage before the request is sent, so the observer sees the
            // new page and adds the items; from page 1 this asks for page 2.
            page = ++mPage
        })
    }
}
