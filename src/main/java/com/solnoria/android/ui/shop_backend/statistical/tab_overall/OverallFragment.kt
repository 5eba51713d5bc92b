/*
 * Hosts the overall statistics child fragment in this fragment's container and keeps a horizontal
 * tab list whose clicks switch child fragments. initEventAndData creates a FragmentHelper with
 * this fragment as its FragmentAction, so initFragment, setFragmentManager and containerId supply
 * the children, the manager and the container. It then fills the tab adapter from DataFactory and
 * hides the tab list. onDestroy calls remove on the helper created there.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_overall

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

class OverallFragment: BaseFragment(), FragmentHelper.FragmentAction, BaseListener.ItemClick<CheckItem> {
    private lateinit var fragmentHelper: FragmentHelper
    private lateinit var tabAdapter: StatisticalFilterAdapter
    /**
     * This default uses the R imported from im.ene.toro, while the layout and views use
     * com.solnoria.android.R.
     */
    override var containerId = R.id.container



    override fun initFragment(): ArrayList<BaseFragment> {
        // Tab click positions index this list, which holds one fragment.
        return arrayListOf(OverallSystemMeFragment.newInstance(1))
    }

    override fun setFragmentManager(): FragmentManager {
        // Using the child manager nests the hosted fragments in this fragment's lifecycle rather
        // than the activity's.
        return childFragmentManager
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.R.layout.fragment_overall
    }

    override fun onItemClick(data: CheckItem, position: Int) {
        fragmentHelper.showFragment(position)
    }
    override fun initEventAndData(view: View) {
        fragmentHelper = FragmentHelper(this, true)

        tabAdapter= StatisticalFilterAdapter(layoutInflater)
        tabAdapter.setListener(this)
        tabAdapter.setDataSource(DataFactory.getTabStatistical())
        val rvSelectTabs = getView()?.findViewById<RecyclerView>(com.solnoria.android.R.id.rvSelectTabs)!!
        rvSelectTabs.apply {
            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL, false)
            adapter = tabAdapter
        }
        rvSelectTabs.gone()
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentHelper.remove()
    }
}
