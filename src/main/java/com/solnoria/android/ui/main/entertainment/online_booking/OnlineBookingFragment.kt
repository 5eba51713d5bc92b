/*
 * Shows one category's booking items in a two-column grid that loads more items as the user
 * scrolls, with a horizontal strip of subcategories above it. setupViewModel observes
 * viewModel.cates() and viewModel.list(), and both observers use the grid adapter that setupUI
 * creates. Picking a subcategory stores its id in cateID, empties the grid and requests a fresh
 * list. Each page that arrives is appended to the grid and cached under the current cateID.
 */
package com.solnoria.android.ui.main.entertainment.online_booking

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.GridItemDecoration
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.common.ul.VisibleContainer
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container

class OnlineBookingFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {
    override fun clearList() {
        bookingAdapter.clearAll()
    }

    override fun getTotoListVideo(): Container? {
        return view?.findViewById(R.id.container)
    }

    companion object {
        fun newInstance(): OnlineBookingFragment {
            return OnlineBookingFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_online_booking

    /**
     * The value 23 is also the starting cateID, the id passed to getCates and the id of the
     * leading "all" entry, so all of these must change together.
     */
    override fun getParentIdCate(): Int? = 23

    override fun getIdCate(): Int? = cateID

    /**
     * setupUI must run first, because both observers and getAdapter use the lateinit
     * bookingAdapter, and setupUI is what creates it.
     */
    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    /**
     * Loads the subcategory strip for the parent category, then the first page of items for the
     * current cateID.
     */
    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(23)
        getList()
    }

    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> = EntertainmentBaseViewModel::class.java

    /**
     * Holds the current category id, which getIdCate returns and saveCache uses as its key;
     * picking the "all" entry sets it back to 23.
     */
    private var cateID = 23

    private fun setupViewModel() {
        // Each emission rebuilds the strip with a new CateAdapter and layout manager, so the
        // previous adapter and its click handler are replaced.
        viewModel.cates().observe(this, Observer { cate ->
            requireView().findViewById<RecyclerView>(R.id.rvCate).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val cateAdapter = CateAdapter(layoutInflater)
                // The grid is cleared before getList so that items from the old category do not
                // mix with the new ones.
                cateAdapter.click = {
                    cateID = it.id.value()
                    bookingAdapter.clearAll()
                    getList()
                }
                val l = cate.children.value().toMutableList()
                // leading "all" entry pointing at the parent category
                l.add(0, Cate(23, getString(R.string.all), image = cate.image))
                cateAdapter.setDataSource(l)
                adapter = cateAdapter
            }
        })
        viewModel.list().observe(this, Observer {
            // Null emissions are skipped; pages are appended rather than replacing the grid, so
            // clearing is left to clearList and the category click handler.
            it?.let { data ->
                bookingAdapter.appendItems(data.items.value())
                viewModel.saveCache(idCate = cateID, data = data)
            }
        })


    }

    private lateinit var bookingAdapter: BookingLinkTabAdapter
    private fun setupUI() {
        requireView().findViewById<VisibleContainer>(R.id.container).apply {
            layoutManager = GridLayoutManager(context, 2)
            bookingAdapter = BookingLinkTabAdapter(layoutInflater, ::openBottomSheet)
            setPlayerSelector(gridPlayerSelector)
            adapter = bookingAdapter
            setCacheManager(bookingAdapter)
            setItemViewCacheSize(6)
            addItemDecoration(
                GridItemDecoration(
                    resources.getDimension(R.dimen._10dp).toInt(),
                    2
                )
            )
            // load the next page once the end of the grid is reached while scrolling down
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires when scrolling down and the visible child count plus the first visible
                    // position reaches the item total: with 20 items, 6 visible and the first at
                    // 14, 6 + 14 = 20 calls loadMore; while isMoreLoading is set, loadMore is not
                    // called again.
                    if (dy > 0 && this@apply.layoutManager!!.childCount + (this@apply.layoutManager as GridLayoutManager).findFirstVisibleItemPosition() >= this@apply.layoutManager!!.itemCount) {
                        if (!isMoreLoading) {
                            loadMore()
                        }
                    }
                }
            })
        }
        // The fragment itself handles pull-to-refresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(this)
    }

    override fun showLoading() {
        super.showLoading()
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
        // Stops the pull-to-refresh spinner whenever loading is shown, but only while the refresh
        // layout is on screen.
        if (swipe.isShown)
            swipe.isRefreshing = false

    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return bookingAdapter
    }

    override fun getPlayerSelectorWhenVisible(): PlayerSelector {
        return gridPlayerSelector
    }

    /**
     * A single lazy selector is shared by the grid and getPlayerSelectorWhenVisible, so both give
     * the same instance.
     */
    private val gridPlayerSelector by lazy { CustomGridPlayerSelector() }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the tab becomes visible it turns off app bar collapsing, if the host activity
        // is a MainActivity.
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        }
    }
}
