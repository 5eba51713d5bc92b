/*
 * Shows category 24 items as a three-column grid inside an entertainment tab, on top of
 * EntertainmentBaseFragment. initView builds the grid and adapter, then subscribes to the view
 * model's list so that each delivered page is appended. The first list request waits until
 * firstTimeEndEnterCalled runs. The base class reaches the adapter, container and category ids
 * through the overridden getters, so setupUI must run before getAdapter or clearList touch the
 * lateinit adapter. Scrolling to the end loads more pages, and pull-to-refresh is reported to this
 * fragment.
 */
package com.solnoria.android.ui.main.entertainment.online_bank

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.VisibleContainer
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.for_you.adapter.OnlineBankAdapter
import im.ene.toro.widget.Container

class OnlineBankFragment :
    EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_online_bank

    // Category id
    private var idCate = 24

    /**
     * Assigned in setupUI; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var onlineBankAdapter: OnlineBankAdapter

    override fun getTotoListVideo(): Container? {
        // Returns null before the fragment's view exists or after it is destroyed.
        return view?.findViewById(R.id.rvBanks)
    }

    override fun getParentIdCate(): Int? {
        return 24
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return onlineBankAdapter
    }

    override fun getIdCate(): Int? {
        return idCate
    }

    override fun clearList() {
        onlineBankAdapter.clearAll()
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

    /**
     * setupUI runs first so the adapter exists before the observer can append to it.
     */
    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        getList()
    }

    private fun setupViewModel() {

        // Pages are appended, never replaced, so a refresh depends on clearList emptying the
        // adapter first; null emissions are ignored.
        viewModel.list().observe(this) { data ->
            data?.let {
                onlineBankAdapter.appendItems(value(data.items))
            }
        }
    }

    private fun setupUI() {
        val rvBanks = requireView().findViewById<VisibleContainer>(R.id.rvBanks)

        // The span count of 3 matches the adapter's columnCount below.
        rvBanks.layoutManager = GridLayoutManager(rvBanks.context, 3)

        onlineBankAdapter = OnlineBankAdapter(
            layoutInflater,
            { openBottomSheet(it) },
            ContextCompat.getColor(rvBanks.context, R.color.white)
        ).apply {
            columnCount = 3
        }

        rvBanks.cacheManager = onlineBankAdapter

        rvBanks.setHasFixedSize(true)

        rvBanks.adapter = onlineBankAdapter

        rvBanks.setLoadMore() {
            // Skips the request while a page is still loading, so fast scrolling cannot queue
            // duplicate loads.
            if (!isMoreLoading) {
                loadMore()
            }
        }

        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)

        // The fragment itself receives refresh callbacks.
        srl.setOnRefreshListener(this)
    }

    override fun showLoading() {
        super.showLoading()
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
        // Whenever the base loading indicator appears while the swipe layout is on screen, the
        // pull-to-refresh spinner is stopped.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The collapse is enabled only on becoming visible; as? skips the call when the host is
        // not a MainActivity.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
        }
    }

    companion object {
        /**
         * @return a new instance of [OnlineBankFragment]
         */
        fun newInstance() = OnlineBankFragment()
    }

}
