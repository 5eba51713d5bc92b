/*
 * Shows a distributor's home screen as a RecyclerView: one row per balance section (order, member,
 * an optional partner row, income), then a footer holding the order amount. initEventAndData reads
 * the arguments written by newInstance. It then builds the adapter, data managers and binders in a
 * fixed order before initData fills them from the balance. A row's detail button selects the
 * matching tab in the host DistributorActivity's TabLayout. On each resume after the first,
 * statistics are fetched again through the view model and the rows are rebuilt from the returned
 * balance.
 */
package com.solnoria.android.affiliate.distributor

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.data.model.affiliate.BalanceMiddle
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.binder.HomeFooterBinder
import com.solnoria.android.affiliate.distributor.binder.HomeMiddleBinder
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_distributor_home.*

class DistributorHomeFragment : BaseFragmentViewModel<DistributorViewModel>() {

    private var userId = 0L
    private var balance: Balance? = null
    // When true, the list smooth-scrolls to its end once it has been laid out.
    private var isScrollToBottom = false
    // Skips the fetch on the first onResume, because initEventAndData has already filled the rows
    // from the balance argument.
    private var firstTime = true

    private lateinit var homeStatisticAdapter: RecyclerAdapter
    // Nullable, but initDataManager assigns it before addDataManager dereferences it with !!, so
    // those two calls must keep their order.
    private var dataMiddleManager: DataListManager<BalanceMiddle>? = null
    private var dataFooterManager: DataItemManager<Double?>? = null

    private lateinit var homeMiddleBinderOrder: HomeMiddleBinder
    private lateinit var homeFooterBinder: HomeFooterBinder

    // Reused across refreshes; setMiddleList clears it before refilling it.
    var listDataMiddle = mutableListOf<BalanceMiddle>()
    var tabLayout: TabLayout? = null

    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_distributor_home

    companion object {

        /**
         * The keys "id", "balance" and "bundle_flag_boolean" must match the ones read in
         * initEventAndData, or the fragment starts with defaults.
         */
        fun newInstance(userID: Long, balance: Balance, isScrollToBottom :Boolean = false) : DistributorHomeFragment {
            return DistributorHomeFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", userID)
                    putParcelable("balance", balance)
                    putBoolean("bundle_flag_boolean", isScrollToBottom)
                }
            }
        }
    }

    override fun initEventAndData(view: View) {
        userId = arguments?.getLong("id").value()
        // Stays null if the argument is absent; each row and the footer are then built with a null
        // balance.
        balance = arguments?.getParcelable("balance")
        isScrollToBottom = arguments?.getBoolean("bundle_flag_boolean").value()

        homeStatisticAdapter = RecyclerAdapter()
        rvDistributorHome.layoutManager = LinearLayoutManager(context)
        rvDistributorHome.adapter = homeStatisticAdapter

        initDataManager()
        addDataManager()
        initBinder()
        registerBinder()
        initData()
        // Kept so the detail listener can switch tabs; the cast ties this fragment to
        // DistributorActivity as its host.
        tabLayout = (activity as DistributorActivity).findViewById(R.id.tabLayout)
        // post defers the scroll until after layout, so itemCount includes the rows that initData
        // added. Starting a non-touch nested scroll first lets a nested-scrolling parent take part
        // in the programmatic scroll.
        rvDistributorHome.post {
            if (isScrollToBottom) {
                if (!rvDistributorHome.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    rvDistributorHome.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                }
                rvDistributorHome.smoothScrollToPosition(homeStatisticAdapter.itemCount)
            }
        }

    }

    private fun initDataManager() {
        dataMiddleManager = DataListManager(homeStatisticAdapter)
        dataFooterManager = DataItemManager(homeStatisticAdapter)
    }

    private fun addDataManager(){
        homeStatisticAdapter.addDataManager(dataMiddleManager!!)
        homeStatisticAdapter.addDataManager(dataFooterManager!!)
    }

    private fun initBinder() {
        // Each TYPE_INFO maps to a fragment class, and that class's index in managerFragments
        // picks the tab. If the activity or the index is null, tab 0 is selected.
        homeMiddleBinderOrder = HomeMiddleBinder(object : HomeMiddleBinder.DetailListener {
            override fun onClickDetailButton(type: BalanceMiddle.TYPE_INFO) {
                if (activity is DistributorActivity) {
                    val act = activity as? DistributorActivity

                    when (type) {
                        BalanceMiddle.TYPE_INFO.MEMBER -> {
                            tabLayout?.getTabAt(act?.managerFragments?.findIndexFragmentHorizontal(DistributorMemberFragment::class.java) ?: 0)
                                ?.select()
                        }
                        BalanceMiddle.TYPE_INFO.ORDER -> {
                            tabLayout?.getTabAt(act?.managerFragments?.findIndexFragmentHorizontal(DistributorOrderFragment::class.java) ?: 0)
                                ?.select()
                        }
                        BalanceMiddle.TYPE_INFO.PARTNER -> {
                            tabLayout?.getTabAt(act?.managerFragments?.findIndexFragmentHorizontal(DistributorPartnerFragment::class.java) ?: 0)
                                ?.select()
                        }
                        BalanceMiddle.TYPE_INFO.INCOME -> {
                            tabLayout?.getTabAt(act?.managerFragments?.findIndexFragmentHorizontal(IncomeFragment::class.java) ?: 0)
                                ?.select()
                        }
                    }
                }
            }
        })

        homeFooterBinder = HomeFooterBinder()
    }

    private fun registerBinder() {
        homeStatisticAdapter.registerBinder(homeMiddleBinderOrder)
        homeStatisticAdapter.registerBinder(homeFooterBinder)
    }

    // Example: a level-3 affiliate gets three rows (ORDER, MEMBER, INCOME); any other level gets
    // four, with PARTNER between MEMBER and INCOME. Clearing first keeps repeated calls from
    // onResume from duplicating rows.
    private fun setMiddleList() {
        listDataMiddle.clear()
        listDataMiddle.add(BalanceMiddle(balance, BalanceMiddle.TYPE_INFO.ORDER))
        listDataMiddle.add(BalanceMiddle(balance, BalanceMiddle.TYPE_INFO.MEMBER))
        // Level 3 affiliates have no partner section
        if (Solnoria.getInstance().affUser?.affiliate_level != 3) {
            listDataMiddle.add(BalanceMiddle(balance, BalanceMiddle.TYPE_INFO.PARTNER))
        }
        listDataMiddle.add(BalanceMiddle(balance, BalanceMiddle.TYPE_INFO.INCOME))

    }

    private fun initData() {
        setMiddleList()
        dataMiddleManager?.set(listDataMiddle)
        // The footer is null when balance or its iOrderAmount is null.
        dataFooterManager?.setItem(balance?.iOrderAmount)
    }

    override fun onResume() {
        super.onResume()
        // Statistics are reloaded on every resume except the first one
        if (firstTime) {
            firstTime = false
        } else {
            viewModel.getDistributorStatistic(userId)
            // Removing earlier observers before observing again stops repeated resumes from
            // stacking observers, each of which would run initData on every result.
            viewModel.getResultDistributorStatistic().removeObservers(this)
            viewModel.getResultDistributorStatistic().observe(this, Observer{b ->
                balance = b
                initData()
            })
        }
    }


}
