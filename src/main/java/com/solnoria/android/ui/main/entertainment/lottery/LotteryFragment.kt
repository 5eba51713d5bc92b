/*
 * Shows category 27 items in a three-column grid, loading the first page on first entry and
 * further pages as the grid nears its end. setupUI must run before setupViewModel, since it
 * creates the adapter that the list observer appends each page to. Tapping an item opens a bottom
 * sheet, and becoming visible lets the main activity's app bar collapse.
 */
package com.solnoria.android.ui.main.entertainment.lottery

import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.for_you.adapter.OnlineBankAdapter

import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.fragment_online_bank.*

class LotteryFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    companion object {
        fun newInstance(): LotteryFragment {
            return LotteryFragment()
        }
    }

    // Created in setupUI, so getAdapter, clearList and the list observer throw if they run before
    // initView.
    private lateinit var onlineBankAdapter: OnlineBankAdapter
    override fun getLayoutId(): Int = R.layout.fragment_online_bank
    // Never reassigned here, so requests always use category 27, the same value as the parent
    // category.
    private var idCate = 27
    override fun getParentIdCate(): Int? = 27
    override fun getIdCate(): Int? = idCate

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return onlineBankAdapter
    }

    override fun clearList() {
        onlineBankAdapter.clearAll()
    }

    override fun initView(view: View) {
        setupUI()

        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        getList()
    }

    override fun getTotoListVideo(): Container? {
        return rvBanks
    }

    private fun setupViewModel() {
        // Each emitted page is appended rather than replacing the list, so a refresh relies on
        // clearList having emptied the adapter first; a null emission is ignored.
        viewModel.list().observe(this, Observer {
            it?.let {
                onlineBankAdapter.appendItems(it.items.value())
            }
        })
    }

    private fun setupUI() {
        srl.background = null

        rvBanks.layoutManager = GridLayoutManager(rvBanks.context, 3)

        //setup adapter
        onlineBankAdapter = OnlineBankAdapter(
            layoutInflater,
            {
                openBottomSheet(it)
            },
            ContextCompat.getColor(rvBanks.context, R.color.white)
        )
        // Kept equal to the GridLayoutManager span of 3 set above.
        onlineBankAdapter.columnCount = 3
        rvBanks.setCacheManager(onlineBankAdapter)
        rvBanks.setHasFixedSize(true)
        rvBanks.adapter = onlineBankAdapter
        rvBanks.setLoadMore {
            // Skips the request while a previous page is still loading, so scrolling near the end
            // does not fire duplicate loads.
            if (!isMoreLoading) {
                loadMore()
            }
        }

        srl.setOnRefreshListener(this)
    }

    override fun showLoading() {
        super.showLoading()
        // Stops the pull-to-refresh spinner so that only the base loading indicator shows.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
        }
    }
}
