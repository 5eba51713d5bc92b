/*
 * A host fragment that puts agent statistics sub-pages into a container through FragmentHelper,
 * using the child fragment manager, and builds a horizontal tab list whose clicks pick which
 * sub-page is shown. initEventAndData creates the helper and the tab adapter, and onDestroy hands
 * the helper back through remove.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_agent

import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.gone

import com.solnoria.android.ui.affiliate.distributor.adapter.StatisticalFilterAdapter
import com.solnoria.android.utils.DataFactory

import im.ene.toro.R

class AgentFragment : BaseFragment(), FragmentHelper.FragmentAction,
    BaseListener.ItemClick<CheckItem> {
    private lateinit var fragmentHelper: FragmentHelper

    private lateinit var tabAdapter: StatisticalFilterAdapter

    override fun getLayoutId(): Int = com.solnoria.android.R.layout.fragment_agent

    /**
     * Only one page is supplied, an AgentSubFragment created with type 1, so it sits at index 0.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val listFragment = arrayListOf<BaseFragment>()
        listFragment.add(AgentSubFragment.newInstance(1))
        return listFragment
    }

    override var containerId: Int = R.id.container

    override fun setFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    /**
     * The clicked tab's adapter position is used directly as the index into the list from
     * initFragment.
     */
    override fun onItemClick(data: CheckItem, position: Int) {
        fragmentHelper.showFragment(position)
    }

    override fun initEventAndData(view: View) {
        fragmentHelper = FragmentHelper(this, true)

        tabAdapter = StatisticalFilterAdapter(layoutInflater)
        tabAdapter.setListener(this)
        tabAdapter.setDataSource(DataFactory.getTabStatistical())

        // The RecyclerView is looked up on requireView(), so this must run once the fragment's
        // view exists.
        requireView().findViewById<RecyclerView>(com.solnoria.android.R.id.rvSelectTabs).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tabAdapter
            gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentHelper.remove()
    }
}
