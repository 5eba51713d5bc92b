/*
 * Runs a keyword search through the shared SearchViewModel and shows the combined result as up to
 * three grouped rows in a RecyclerView. search() stores the keyword and asks the view model to
 * search. The allData observer copies that keyword into the adapter and hands the response to
 * showData. showData builds one SearchAll row per non-empty category and switches between the list
 * and the no-result label. The observer is registered before setupAdapter creates the adapter,
 * which is why every adapter call uses a safe call.
 */
package com.solnoria.android.ui.search.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.search.SearchAll
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.search.ISearch
import com.solnoria.android.ui.search.SearchViewModel
import com.solnoria.android.ui.search.adapter.SearchAllAdapter

class SearchAllFragment : BaseFragmentViewModel<SearchViewModel>(), ISearch {
    private var searchAllAdapter: SearchAllAdapter? = null

    /**
     * Last keyword sent to the view model, empty until the first search(). setupAdapter uses it to
     * tell "searched with no results" apart from "not searched yet".
     */
    private var mKeyword: String = ""

    companion object {
        fun newsInstance(): SearchAllFragment {
            return SearchAllFragment()
        }
    }

    override fun getClassViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_all
    }

    override fun initEventAndData(view: View) {
        requireView().findViewById<View>(R.id.tvNoResult).gone()
        viewModel.allData().observe(this, {
            searchAllAdapter?.keyword  = mKeyword
           showData(it)
        })

        setupAdapter()

    }

    /**
     * Rows are added in a fixed order, post (dataType 0), personal (1) and business (2), and empty
     * categories are skipped. For example, a response with only business data yields one row with
     * dataType 2.
     */
    private fun showData(data: SearchAllResponse) {
        val mList = arrayListOf<SearchAll>()
        if (data.postData.isNotNullAndEmpty()) {
            val all = SearchAll()
            all.dataType = 0
            all.postData = data.postData
            mList.add(all)
        }

        if (data.personalData.isNotNullAndEmpty()) {
            val all = SearchAll()
            all.dataType = 1
            all.personalData = data.personalData
            mList.add(all)
        }

        if (data.businessData.isNotNullAndEmpty()) {
            val all = SearchAll()
            all.dataType = 2
            all.businessData = data.businessData
            mList.add(all)
        }

        val isEmpty = mList.isEmpty()
        // Scrolling to 0 stops a new result set from opening at the old scroll position. When
        // there are no results, the adapter is cleared so rows from the previous keyword don't
        // stay under the label.
        if (!isEmpty) {
            requireView().findViewById<View>(R.id.tvNoResult).gone()
            searchAllAdapter?.setDataSource(mList)
            requireView().findViewById<RecyclerView>(R.id.rvSearchAll).scrollToPosition(0)
        } else {
            requireView().findViewById<View>(R.id.tvNoResult).visible()
            searchAllAdapter?.setDataSource(emptyList())
        }

    }

    private fun setupAdapter() {
        if (searchAllAdapter == null) {
            searchAllAdapter = SearchAllAdapter(LayoutInflater.from(requireContext()))
        }
        // When the view is re-created the existing adapter keeps its rows. The label is hidden if
        // it has data, and shown only if a search has already run and come back empty.
        if (searchAllAdapter!!.dataSource.isNotEmpty()) {
            requireView().findViewById<View>(R.id.tvNoResult).gone()
        } else if (mKeyword.isNotEmpty()) {
            requireView().findViewById<View>(R.id.tvNoResult).visible()
        }
        requireView().findViewById<RecyclerView>(R.id.rvSearchAll).layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.rvSearchAll).adapter = searchAllAdapter

    }

    override fun search(keyword: String, isFilter: Boolean) {
        // A filter request with an unchanged keyword is dropped. A non-filter call always re-runs
        // the search, even with the same keyword.
        if (isFilter && mKeyword == keyword) {
            return
        }
        mKeyword = keyword
        viewModel.searchAll(keyword)
    }

    /**
     * Does nothing for this tab.
     */
    override fun showFilter() {

    }
}
