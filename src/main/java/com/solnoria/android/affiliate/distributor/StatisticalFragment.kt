/*
 * Shows affiliate statistics in a RecyclerView backed by a StatisticalAdapter and loads them
 * through DistributorViewModel. initEventAndData subscribes to the statistical LiveData, builds
 * and attaches the adapter, then schedules the first request with delay(400). Each result goes to
 * adapter.updatePageData, and the adapter's search and tab callbacks send further getStatistical
 * requests. The adapter field holds the dates and current page that these requests read.
 */
package com.solnoria.android.affiliate.distributor

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.adapter.StatisticalAdapter
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.utils.delay

class StatisticalFragment : BaseFragmentViewModel<DistributorViewModel>() {
    companion object {
        fun newInstance() = StatisticalFragment()
    }

    private var adapter: StatisticalAdapter? = null
    override fun getClassViewModel() = DistributorViewModel::class.java
    override fun getLayoutId() = R.layout.fragment_statistical_affiliate

    override fun initEventAndData(view: View) {
        // The observer uses adapter with !!, so it relies on setupAdapter having assigned the
        // adapter before the first value arrives.
        viewModel.statistical().observe(viewLifecycleOwner, Observer {
            adapter!!.updatePageData(it)
        })
        setupAdapter()
        event()
        delay(400) {
            // A current page of 0 is sent as null and any other page is sent unchanged, so page 2
            // is sent as 2.
            viewModel.getStatistical(
                adapter!!.startDate,
                adapter!!.endDate,
                if (adapter!!.currentPage == 0) null else adapter!!.currentPage
            )
        }
    }

    private fun setupAdapter() {
        // The adapter is built only once, but the listener, layout manager and adapter binding
        // below are set again on each call.
        if (adapter == null) {
            val inflater = LayoutInflater.from(context)
            adapter = StatisticalAdapter(inflater, requireView().findViewById(R.id.rvStatistical))
        }
        adapter!!.setListener(object : StatisticalAdapter.Listener {
            override fun onSearch(startDate: String, endDate: String) {
                viewModel.getStatistical(
                    startDate,
                    endDate,
                    if (adapter!!.currentPage == 0) null else adapter!!.currentPage
                )
            }

            // Tab changes use the tab position pos as the page instead of adapter.currentPage, and
            // position 0 is also sent as null.
            override fun onTabChange(startDate: String, endDate: String, pos: Int) {
                viewModel.getStatistical(startDate, endDate, if (pos == 0) null else pos)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvStatistical).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvStatistical).adapter = adapter
        adapter!!.setDataSource(listOf("", "", ""))
    }

    private fun event() {}

}
