/*
 * Hosts the revenue statistics screen. It builds a horizontal row of statistical filter tabs and
 * then hides it. A FragmentHelper in the child fragment manager shows the single
 * RevenueSubFragment of type 1 that initFragment supplies. Tab clicks are passed to the helper by
 * position.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_revenue

import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.gone

import com.solnoria.android.ui.affiliate.distributor.adapter.StatisticalFilterAdapter
import com.solnoria.android.utils.DataFactory

import im.ene.toro.R

import kotlinx.android.synthetic.main.fragment_revenue.*

class RevenueFragment : BaseFragmentViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction,
    BaseListener.ItemClick<CheckItem> {
    // Child fragments supplied by initFragment go into the view with this id, which is taken from
    // the im.ene.toro R class and not from the app's own R.
    override var containerId: Int = R.id.container

    private lateinit var fragmentHelper: FragmentHelper
    private lateinit var tabAdapter: StatisticalFilterAdapter

    override fun initFragment(): ArrayList<BaseFragment> {
        return arrayListOf<BaseFragment>().apply {
            // The list holds one page, a RevenueSubFragment created with type 1, and newInstance
            // stores that type in its arguments.
            add(RevenueSubFragment.newInstance(1))
        }
    }

    override fun setFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.R.layout.fragment_revenue
    }

    override fun getClassViewModel(): Class<EmptyViewModel> {
        return EmptyViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        fragmentHelper = FragmentHelper(this, true)
        // The adapter reports taps back to this fragment through onItemClick, and its rows come
        // from DataFactory.getTabStatistical().
        tabAdapter = StatisticalFilterAdapter(layoutInflater).apply {
            setListener(this@RevenueFragment)
            setDataSource(DataFactory.getTabStatistical())
        }
        rvSelectTabs.apply {
            val lnManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = lnManager
            adapter = tabAdapter
            // The tab row is hidden right after setup, so the adapter and listener exist but the
            // row is not shown.
            gone()
        }
    }

    override fun onItemClick(data: CheckItem, position: Int) {
        fragmentHelper.showFragment(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is released only after the superclass has done its own teardown.
        fragmentHelper.remove()
    }
}
