/*
 * Shows one RecyclerView with a search row above a paged list of sub page statistics, loaded
 * through SubPageViewModel. Setup reads an optional user id from the hosting activity's intent and
 * builds the adapter. It then observes the view model before asking for the first page. Search
 * changes go through reload, while scrolling and retry go through the infinite loading helper.
 * Every request uses the fragment's own page counter, which only the observer and reload change.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel

class SubPageFragment : BaseFragmentViewModel<SubPageViewModel>() {

    private lateinit var binderSearch: ItemSearchBinder
    private lateinit var binderSubPage: ItemSubPageBinder
    private lateinit var dataSubPage: DataListManager<StatisticSubPage>
    private lateinit var dataSearch: DataItemManager<SearchModel>
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    lateinit var mAdapter: RecyclerAdapter
    private var userId: Long? = null
    override fun getLayoutId(): Int = R.layout.fragment_subpage

    override fun getClassViewModel(): Class<SubPageViewModel> = SubPageViewModel::class.java

    /**
     * Starts at 1, so the first request asks for page 1 and its response replaces the list.
     */
    private var page = 1
    override fun initEventAndData(view: View) {

        if (activity?.intent?.hasExtra("user_id").value())
            // Set only when the extra exists, so userId stays null otherwise and callAPI uses its
            // fallback.
            userId = activity?.intent?.getLongExtra("user_id", 0)

        // Must run before the observer and callAPI, since both use lateinit fields assigned in
        // setup.
        setUpRecyclerView()
        viewModel.subPages().observe(this, Observer { (answered, data) ->
            data.beginDate?.let {
                // The value is scaled by 1000 before use, e.g. 1700000000 becomes 1700000000000.
                binderSearch.setMinDate(it * 1000)
            }
            // The page the response answers decides: page 1 replaces the list, a later one extends
            // it, so a late or redelivered response does not mix into another list.
            data.data?.let {
                if (answered == 1) dataSubPage.set(it)
                else dataSubPage.addAll(it)
            }
            // The loading footer stays only while the response names a next page, which ends
            // infinite loading on the last page.
            infiniteLoadingHelper.showLoading(data.nextPage.isNotNullAndEmpty())
            // The next request asks for the page after the one answered. reload resets it to 1.
            page = answered + 1
        })
        // Runs after observe is registered, so the first response is not missed.
        callAPI()
    }

    /**
     * dataSearch.item is set in setUpRecyclerView, which the non-null assertion relies on.
     */
    private fun callAPI() {
        // Falls back to the logged-in user when no user id was passed in
        viewModel.getSubPages(
            userId?.toInt() ?: Solnoria.getInstance().user?.use_id.value(), dataSearch.item!!, this.page
        )
    }

    private fun reload() {
        this.page = 1
        callAPI()
    }

    private fun setUpRecyclerView() {
        // Any change in the search row restarts paging at page 1 through reload.
        binderSearch = ItemSearchBinder(
            isSubPage = true
        ) {
            reload()
        }
        binderSubPage = ItemSubPageBinder(requireContext())

        mAdapter =
            RecyclerAdapter().also { adapter ->
                adapter.registerBinder(binderSearch)
                adapter.registerBinder(binderSubPage)
                // Data managers are added search first, then list, so the search item sits above
                // the results.
                dataSearch = DataItemManager<SearchModel>(adapter).also { dataManager ->
                    adapter.addDataManager(dataManager)
                    dataManager.item = SearchModel()
                }
                dataSubPage = DataListManager<StatisticSubPage>(adapter).also { dataManager ->
                    adapter.addDataManager(dataManager)
                }

            }

        requireView().findViewById<RecyclerView>(R.id.rvSubPages).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Both callbacks ignore the helper's page and use this.page, which the observer advances
        // after each response.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        // The scroll listener may be null, and it is only attached when present.
        infiniteLoadingHelper.scrollListener?.let { infiniteScrollListener ->
            requireView().findViewById<RecyclerView>(R.id.rvSubPages).addOnScrollListener(infiniteScrollListener)
        }

        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }
}
