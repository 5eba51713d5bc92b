/*
 * Shows a paged list of agent statistics under a search row, asking AgentViewModel for one page at
 * a time. The first load and the search row's callback both go through reload, which starts from
 * page 1, and the infinite-loading helper requests later pages through callAPI. Each response
 * arrives with the page it answers, and the observer uses that to replace or extend the list and
 * to pick the next page.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_agent

import android.os.Bundle
import android.view.View
import android.view.animation.Animation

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
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.ItemSearchBinder
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.ItemSubPageBinder
import com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model.SearchModel

class AgentSubFragment : BaseFragmentViewModel<AgentViewModel>() {
    /**
     * Next page to request: reload resets it to 1, and the observer sets it to one past the page
     * just answered.
     */
    private var page = 1
    private var type: Int? = null
    override fun getLayoutId(): Int = R.layout.fragment_agent_sub
    private var userId: Long? = null

    companion object {
        /**
         * When type is null, no "type" key is written, so initEventAndData leaves the field null
         * and the request carries no type.
         */
        fun newInstance(type: Int?) = AgentSubFragment().apply {
            arguments = Bundle().apply {
                type?.let { putInt("type", it) }
            }
        }
    }

    private lateinit var mAdapter : RecyclerAdapter
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper

    // Search
    private lateinit var binderSearch: ItemSearchBinder

    private lateinit var dataSearch: DataItemManager<SearchModel>

    private lateinit var binderAgent: ItemSubPageBinder

    private lateinit var dataAgents: DataListManager<StatisticSubPage>

    override fun getClassViewModel(): Class<AgentViewModel> {
        return AgentViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        // The intent's user id, when present, takes precedence over the signed-in user's use_id in
        // callAPI.
        if (activity?.intent?.hasExtra("user_id").value()) {
            userId = activity?.intent?.getLongExtra("user_id", 0L)
        }
        if (arguments?.containsKey("type").value()) {
            type = requireArguments().getInt("type")
        }
        // Setup must come before observing and reloading, because the observer and callAPI use the
        // binders, data managers and helper created there, all lateinit.
        setUpRecyclerView()
        // Load data
        viewModel.agents().observe(this) { (answered, response) ->
            response.beginDate?.let { bd ->
                binderSearch.setMinDate(bd * 1000)
            }
            // The page the response answers decides: page 1 replaces the list, a later one extends
            // it, so a late or redelivered response does not mix into another list.
            response.data?.let { data ->
                if (answered == 1) dataAgents.set(data)
                else dataAgents.addAll(data)
            }
            // The loading footer stays only while the response names a next page, so an empty or
            // missing nextPage ends paging.
            infiniteLoadingHelper.showLoading(response.nextPage.isNotNullAndEmpty())
            // For example, a response for page 1 sets page to 2, so the next scroll request asks
            // for page 2.
            page = answered + 1
        }
        reload()
    }

    private fun callAPI() {
        // The search model is read with !!, which holds because setUpRecyclerView assigns
        // dataSearch.item before any call.
        viewModel.getAgents(
            page,
            type,
            (userId?.toInt() ?: Solnoria.instance.user?.use_id).value(),
            dataSearch.item!!
        )
    }

    private fun setUpRecyclerView() {
        // binder
        binderSearch = ItemSearchBinder(false) {
            reload()
        }
        binderAgent = ItemSubPageBinder(requireContext())
        // adapter
        mAdapter = RecyclerAdapter().apply {
            dataSearch = DataItemManager(this)
            dataAgents = DataListManager(this)
            registerBinder(binderSearch)
            registerBinder(binderAgent)
            addDataManager(dataSearch)
            dataSearch.item = SearchModel()
            addDataManager(dataAgents)
        }
        // Add adapter
        requireView().findViewById<RecyclerView>(R.id.rvAgents).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Add event next page
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            // The page argument is ignored, and the field kept by the observer decides which page
            // is requested.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        // The scroll listener is attached only when the helper provides one.
        infiniteLoadingHelper.scrollListener?.apply {
            requireView().findViewById<RecyclerView>(R.id.rvAgents).addOnScrollListener(this)
        }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    private fun reload() {
        // page is reset before the call so page 1 is asked for, whose response replaces the list.
        page = 1
        infiniteLoadingHelper.showLoading(false)
        callAPI()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }
}
