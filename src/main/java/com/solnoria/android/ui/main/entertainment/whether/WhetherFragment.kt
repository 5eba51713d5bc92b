/*
 * Shows the entertainment list for category 22 in a recycler that is also a video container.
 * initView builds the list and its adapter first, then observes the view model and appends each
 * result's items. The first fetch runs from firstTimeEndEnterCalled, and later pages load through
 * loadMore when scrolling reaches the end and no load is in progress. Pull to refresh reports to
 * this fragment, and clearList empties the adapter.
 */
package com.solnoria.android.ui.main.entertainment.whether

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.ul.VisibleContainer
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel

import im.ene.toro.widget.Container

class WhetherFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    companion object {

        fun newInstance(): WhetherFragment {
            val fragment = WhetherFragment()
            return fragment
        }

    }

    /**
     * Set in setupUI, so clearList or getAdapter called before initView would fail.
     */
    private lateinit var whetherAdapter: WhetherAdapter
    override fun getLayoutId(): Int = R.layout.fragment_whether
    /**
     * The category and the parent category are both 22.
     */
    private var idCate = 22
    override fun getIdCate(): Int? = idCate


    override fun getParentIdCate(): Int? = 22

    override fun clearList() {
        whetherAdapter.clearAll()
    }

    /**
     * setupUI must run first, because the observer set up in setupViewModel appends to
     * whetherAdapter.
     */
    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        getList()
    }

    override fun getTotoListVideo(): Container? {
        return view?.findViewById<Container>(R.id.rvNews)
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return whetherAdapter
    }

    private fun setupViewModel() {
        viewModel.list().observe(viewLifecycleOwner) {
            it?.let {
                // Items are appended and never replaced, so only clearList removes earlier pages.
                whetherAdapter.appendItems(it.items.value())
            }
        }
    }

    private fun setupUI() {
        val rvNews = requireView().findViewById<VisibleContainer>(R.id.rvNews)
        rvNews.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The edit callback is passed to the constructor and then assigned again to onEdit;
            // both open the bottom sheet for the item. The row text is white.
            whetherAdapter = WhetherAdapter(
                { item -> openBottomSheet(item) },
                layoutInflater,
                ContextCompat.getColor(context, R.color.white)
            ).apply {
                onEdit = { openBottomSheet(it) }
            }
            adapter = whetherAdapter
            // The adapter also serves as the container's cache manager.
            setCacheManager(whetherAdapter)
            addItemDecoration(
                SpacingDecoration(
                    resources.getDimension(R.dimen._5dp).toInt(),
                    1,
                )
            )
            setLoadMore {
                // Skips the request while a page is still loading, so a scroll cannot trigger
                // overlapping loads.
                if (!isMoreLoading) {
                    loadMore()
                }
            }
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(this)
    }

    override fun showLoading() {
        super.showLoading()
        // Stops the pull-to-refresh spinner when the layout is on screen, leaving only the loading
        // display started by super.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).let {
            if (it.isShown) it.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible it re-enables the collapsing app bar. The safe cast
        // skips this for any activity other than MainActivity.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
        }
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

}
