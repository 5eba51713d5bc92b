/*
 * Shows a vertical list of full-screen media items for one fixed category inside a Toro Container,
 * with pull-to-refresh and load-more paging. initView builds the list and adapter first, then
 * subscribes to the view model, whose pages are appended to the adapter. The first list request is
 * made from firstTimeEndEnterCalled.
 */
package com.solnoria.android.ui.main.entertainment.sport

import android.view.View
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
import com.solnoria.android.ui.main.entertainment.base.FullScreenMediaAdapter
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import im.ene.toro.widget.Container

class SportFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {


    companion object {
        fun newInstance(): SportFragment {
            return SportFragment()
        }
    }

    /**
     * Assigned in setupUI; reading it earlier, through getAdapter, clearList or the observer,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var videoAdapter: FullScreenMediaAdapter


    override fun getLayoutId(): Int = R.layout.fragment_sport
    override fun getTotoListVideo(): Container? = view?.findViewById(R.id.rvVideo)
    override fun getAdapter(): BaseAdapter<Data, *> = videoAdapter

    /**
     * Parent id and category id both return the same fixed value.
     */
    override fun getParentIdCate(): Int? = 25

    override fun getIdCate(): Int? = 25

    override fun clearList() {
        videoAdapter.clearAll()
    }

    override fun initView(view: View) {
        setupUI()
        // setupUI must run first because the observer appends into videoAdapter, which is created
        // there.
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        getList()
    }


    private fun setupViewModel() {
        // Each emitted page is appended rather than swapped in, and null emissions are ignored;
        // emptying the list goes through clearList.
        viewModel.list().observe(this) {
            if (it != null) {
                videoAdapter.appendItems(it.items.value())
            }
        }
    }

    private fun setupUI() {
        val rvVideo: VisibleContainer = requireView().findViewById(R.id.rvVideo)
        rvVideo.setHasFixedSize(true)
        rvVideo.layoutManager = LinearLayoutManager(rvVideo.context)
        videoAdapter = FullScreenMediaAdapter(layoutInflater) {
            openBottomSheet(it)
        }
        rvVideo.adapter = videoAdapter
        // The adapter also serves as the Container's cache manager, alongside its role as the data
        // adapter.
        rvVideo.setCacheManager(videoAdapter)
        rvVideo.setLoadMore {
            // Skips the request while a page is still loading, so repeated scroll callbacks near
            // the end do not start duplicate loads.
            if (!isMoreLoading) {
                loadMore()
            }
        }
        val space = rvVideo.resources.getDimension(R.dimen._25dp).toInt()
        rvVideo.addItemDecoration(SpacingDecoration(space, 1))
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
        // The fragment itself is the refresh listener.
        srl.setOnRefreshListener(this)

    }

    override fun showLoading() {
        super.showLoading()
        val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
        // Turns off the pull-to-refresh spinner whenever showLoading runs, leaving only whatever
        // super.showLoading displays.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only enabling happens here; becoming invisible leaves the app bar setting unchanged.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
        }
    }

}
