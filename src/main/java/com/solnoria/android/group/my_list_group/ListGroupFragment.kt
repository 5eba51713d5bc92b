/*
 * Shows one paged list of groups for the "type" argument, with pull-to-refresh and infinite
 * scrolling. initEventAndData sets the type on the view model, builds the adapter, subscribes to
 * the view model's LiveData and then requests page 1. Every load goes through
 * viewModel.getGroups(currentPage), and the observer reads currentPage to choose between replacing
 * and appending. Because of that, currentPage must be set before each request is sent. Tapping a
 * row opens DetailGroupActivity with that group's id.
 */
package com.solnoria.android.group.my_list_group

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toPx

import kotlinx.android.synthetic.main.fragment_list_groups.*

class ListGroupFragment : BaseFragmentViewModel<ListGroupViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var type: String = "owned"
    // Page most recently requested; the value 1 tells the observer to replace the list rather than
    // extend it.
    private var currentPage = 1
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var binderGroup: GroupItemBinder
    private lateinit var dataListGroup: ListSection<Group>

    override fun initEventAndData(view: View) {
        type = arguments?.getString("type").value("owned")
        viewModel!!.type = type
        setUpRecyclerView()
        viewModel!!.listGroups().observe(this, Observer {
            // If page 2 was requested by scrolling, its groups are appended. A refresh sets
            // currentPage back to 1, so the next response replaces the whole section and replays
            // the list animation.
            if (currentPage == 1) {
                dataListGroup.set(it.data)
                rvGroups.loadAnimation()
            } else dataListGroup.addAll(it.data.value())
            // The loading footer stays only while the response reports a nextPage; a null nextPage
            // ends infinite scrolling.
            infiniteLoadingHelper?.showLoading(it.nextPage != null)
        })
        delay(250L) { viewModel.getGroups(currentPage) }
    }

    override fun onRefresh() {
        currentPage = 1
        viewModel!!.getGroups(currentPage)
    }

    private fun setUpRecyclerView() {
        srlReload.setOnRefreshListener(this)
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvGroups) {
            override fun onLoadNextPage(page: Int) {
                // The page is incremented before the request so that the observer appends the
                // result.
                currentPage += 1
                viewModel!!.getGroups(currentPage)
            }

            override fun onTryAgain(className: String?) {
                // Retry asks again for the same page without advancing currentPage.
                viewModel!!.getGroups(currentPage)
            }
        }
        binderGroup = GroupItemBinder(requireContext(), {
            startActivity(Intent(getContext(), DetailGroupActivity::class.java).putExtra("id", it.id))
        })

        mAdapter = MultiViewAdapter()
        mAdapter.registerItemBinders(binderGroup)
        dataListGroup = ListSection()
        mAdapter.addSection(dataListGroup)
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)

        with(rvGroups) {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
            addItemDecoration(SpacingDecoration(14.toPx(), 1))
        }
    }

    override fun getClassViewModel(): Class<ListGroupViewModel> =
        ListGroupViewModel::class.java

    override fun showLoading() {
        // The refreshing flag is set only when it is not already on.
        if (!srlReload.isRefreshing) srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        srlReload.isRefreshing = false
    }

    override fun getLayoutId(): Int = R.layout.fragment_list_groups
    companion object {
        /**
         * The type stored here is read back in initEventAndData, which falls back to "owned" if it
         * is absent.
         */
        fun newInstance(type: String): ListGroupFragment {
            val args = Bundle()
            args.putString("type", type)
            val fragment = ListGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
