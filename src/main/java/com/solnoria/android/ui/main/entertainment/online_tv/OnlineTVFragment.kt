/*
 * Shows the items of category 26 as a single-column vertical list of full-screen media cards,
 * using the sport layout and the entertainment tab base fragment. setupUI creates the adapter
 * before setupViewModel subscribes, because the observer writes into the lateinit adapter.
 * firstTimeEndEnterCalled then asks for the first page, and each emitted page is appended to what
 * is already shown. The container may play while scrolling, and a spacing decoration separates the
 * cards. Load-more, pull-to-refresh and app bar handling match the newspaper tab.
 */
package com.solnoria.android.ui.main.entertainment.online_tv

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.FullScreenMediaAdapter
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_sport.*

class OnlineTVFragment :
    EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    override fun getTotoListVideo(): Container? = rvVideo

    companion object {
        fun newInstance() = OnlineTVFragment()
    }
    private lateinit var onlineTVTabAdapter: FullScreenMediaAdapter
    // Declared nullable but always returns 26, the same value as getParentIdCate.
    override fun getIdCate(): Int? = 26
    override fun getLayoutId(): Int = R.layout.fragment_sport
    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> = EntertainmentBaseViewModel::class.java
    override fun getAdapter(): BaseAdapter<Data, *> = onlineTVTabAdapter
    override fun getParentIdCate(): Int? = 26

    override fun clearList(){
        onlineTVTabAdapter.clearAll()
    }

    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }
    override fun firstTimeEndEnterCalled() {
        getList()
    }
    private fun setupViewModel() {
        viewModel.list().observe(this, Observer { list ->
            if (list != null) {
                // Null emissions are skipped, and each non-null page adds to the list without
                // clearing it.
                onlineTVTabAdapter.appendItems(list.items.value())
            }
        })
    }


    private fun setupUI() {
        rvVideo.setHasFixedSize(true)
        // Lets the container play items while the list is still scrolling.
        rvVideo.setPlayWhenScrolling(true)
        rvVideo.layoutManager = LinearLayoutManager(rvVideo.context)
        onlineTVTabAdapter =
                FullScreenMediaAdapter(
                    layoutInflater,
                    { item -> openBottomSheet(item) }
                )
        rvVideo.adapter = onlineTVTabAdapter
        rvVideo.cacheManager = onlineTVTabAdapter
        rvVideo.setLoadMore {
            if (!isMoreLoading) {
                // Guarded by isMoreLoading, so repeated end-of-list callbacks during a load do not
                // start a second request.
                loadMore()
            }
        }
        // getDimension returns pixels as a float and toInt truncates it, so a value of 62.5
        // becomes 62.
        val spaceHeight = rvVideo.resources.getDimension(R.dimen._25dp).toInt()
        rvVideo.addItemDecoration(SpacingDecoration(spaceHeight, 1))
        srl.setOnRefreshListener(this)
    }
    override fun showLoading() {
        super.showLoading()
        // The swipe spinner is stopped when the layout is visible, so it does not stay spinning
        // alongside the base loading display.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The app bar is enabled to collapse each time this tab becomes visible, and only if the
        // host is a MainActivity.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.let { mainActivity ->
                mainActivity.setEnableCollapseAppBar(true)
            }
        }
    }
}
