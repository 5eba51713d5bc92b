/*
 * Shows the items of category 21 in a three-column grid inside a video Container, on top of the
 * entertainment tab base fragment. initView builds the grid and adapter before it subscribes to
 * the view model's list, because the observer writes into the lateinit adapter.
 * firstTimeEndEnterCalled then requests the first page. Each emitted page is appended rather than
 * replacing the contents, so clearList is what drops earlier items. Scrolling to the end asks for
 * more unless a load is already running, and swipe-to-refresh reports to this fragment.
 */
package com.solnoria.android.ui.main.entertainment.online_newspaper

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
import com.solnoria.android.ui.main.entertainment.for_you.adapter.OnlineNewspaperAdapter
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_online_newspaper.*

class OnlineNewspaperFragment :

    EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    override fun getTotoListVideo(): Container? = rvNewspaper

    companion object {
        fun newInstance() = OnlineNewspaperFragment()
    }

    private lateinit var newspaperAdapter: OnlineNewspaperAdapter
    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> =
        EntertainmentBaseViewModel::class.java
    override fun getLayoutId(): Int = R.layout.fragment_online_newspaper
    override fun getIdCate(): Int = 21
    // Returns the lateinit adapter, so calling this before initView has run throws instead of
    // returning null.
    override fun getAdapter(): BaseAdapter<Data, *> = newspaperAdapter

    override fun getParentIdCate(): Int? = 21


    override fun clearList(){
        newspaperAdapter.clearAll()
    }

    override fun initView(view: View) {
        setupView()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        getList()
    }

    private fun setupViewModel() {
        viewModel.list().observe(this, Observer { list ->
            if (list != null) {
                // A null emission is ignored; otherwise its items go after those already shown.
                newspaperAdapter.appendItems(list.items.value())
            }
        })
    }

    private fun setupView() {
        rvNewspaper.setHasFixedSize(true)
        rvNewspaper.layoutManager = GridLayoutManager(rvNewspaper.context, 3)
        newspaperAdapter =
            OnlineNewspaperAdapter(
                layoutInflater,
                { item -> openBottomSheet(item) },
                ContextCompat.getColor(rvNewspaper.context, R.color.white)
            )
        // Kept equal to the grid's span count of 3 set above.
        newspaperAdapter.columnCount = 3
        rvNewspaper.adapter = newspaperAdapter
        // The adapter also serves as the container's cache manager.
        rvNewspaper.cacheManager = newspaperAdapter
        rvNewspaper.setLoadMore {
            // While isMoreLoading is true, further scroll callbacks do nothing, so one page
            // request runs at a time.
            if (!isMoreLoading) {
                loadMore()
            }
        }
        srl.setOnRefreshListener(this)
    }

    override fun showLoading() {
        super.showLoading()
        // After the base loading display, the swipe layout's own spinner is switched off whenever
        // the layout is on screen.
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a MainActivity host gets its collapsing app bar enabled; other hosts are left
        // unchanged.
        if(isVisibleToUser){
            (activityMe as? MainActivity)?.let { mainActivity ->
                mainActivity.setEnableCollapseAppBar(true)
            }
        }
    }
}
