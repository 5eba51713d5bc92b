/*
 * Shows the shopping tab: a horizontal row of category chips above a two-column video grid, with
 * swipe-to-refresh and paging. initView builds the grid and its adapter, then subscribes to the
 * view model's category and list streams. On first entry the categories under parent 89 and the
 * first page are fetched. Each page that arrives is appended to the grid and cached under the
 * current idCate. Tapping a chip swaps idCate, empties the adapter and fetches again.
 */
package com.solnoria.android.ui.main.entertainment.shopping

import android.view.View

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
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter

import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container

class ShoppingFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {
    override fun getTotoListVideo(): Container? {
        return view?.findViewById(R.id.container)
    }

    companion object {
        fun newInstance(): ShoppingFragment {
            return ShoppingFragment()
        }
    }

    private lateinit var shoppingTabAdapter: ShoppingTabAdapter
    override fun getLayoutId(): Int = R.layout.fragment_shopping

    override fun getAdapter(): BaseAdapter<Data, *> {
        return shoppingTabAdapter
    }

    /**
     * The parent id is fixed at 89, the same id used to fetch the chips and to build the "All"
     * chip.
     */
    override fun getParentIdCate(): Int? {
        return 89
    }

    /**
     * The current category starts at the parent 89, so the first load shows all items. Only
     * cateClick changes it.
     */
    private var idCate: Int = 89
    override fun getIdCate(): Int? {
        return idCate
    }

    override fun clearList() {
        shoppingTabAdapter.clearAll()
    }

    /**
     * setupUI must run first because it creates the lateinit shoppingTabAdapter. The list observer
     * and cateClick both read that adapter, and reading it earlier would throw.
     */
    override fun initView(view: View) {
        setupUI()
        setupViewModel()
    }

    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(89)
        getList()
    }

    private fun setupViewModel() {
        // Each category emission builds a new CateAdapter and replaces the chip list's adapter
        // instead of updating the old one.
        viewModel.cates().observe(this) { t ->
            view?.findViewById<RecyclerView>(R.id.rvCate)!!.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val cateAdapter = CateAdapter(layoutInflater).apply {
                    click = cateClick
                }
                cateAdapter.setDataSource(t.children.value().toMutableList().apply {
                    // An "All" chip with the parent id 89 and the parent's image is put first.
                    // Tapping it sets idCate to 89.
                    add(0, Cate(89, getString(R.string.all), image = t.image))
                })
                adapter = cateAdapter
            }

        }

        // Pages are only appended, so switching category depends on cateClick clearing the adapter
        // before the new list arrives.
        viewModel.list().observe(this) { t ->
            t?.let {
                shoppingTabAdapter.appendItems(t.items.value())
                viewModel.saveCache(idCate, it)
            }

        }
    }

    // Switch to the chosen category and reload its list from scratch
    private var cateClick: (Cate) -> Unit = {
        idCate = it.id.value()
        shoppingTabAdapter.clearAll()
        getList()
    }

    /**
     * The same adapter also serves as the grid's cache manager, and gridPlayerSelector chooses
     * which cells play video.
     */
    private fun setupUI() {
        view?.findViewById<VisibleContainer>(R.id.container)!!.apply {
            layoutManager = GridLayoutManager(context, 2)
            shoppingTabAdapter = ShoppingTabAdapter(layoutInflater) {
                openBottomSheet(it)
            }
            playerSelector = gridPlayerSelector
            adapter = shoppingTabAdapter
            cacheManager = shoppingTabAdapter
            setItemViewCacheSize(6)
            addItemDecoration(
                GridItemDecoration(
                    resources.getDimension(R.dimen._10dp).toInt(),
                    2
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Request the next page once the end of the grid comes into view
                    if (dy > 0) {
                        val visibleItemCount = this@apply.layoutManager!!.childCount
                        val totalItemCount = this@apply.layoutManager!!.itemCount
                        val pastVisibleItems =
                            (this@apply.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                        // For example, 4 visible cells starting at position 16 of 20 give 4 + 16
                        // >= 20, so loadMore runs. The isMoreLoading check stops repeat calls
                        // while it is true.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount && !isMoreLoading) {
                            loadMore()
                        }
                    }
                }
            })
        }
        // The fragment itself is registered as the pull-to-refresh listener.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl)!!.setOnRefreshListener(this)
    }

    override fun getPlayerSelectorWhenVisible(): PlayerSelector {
            return gridPlayerSelector
        }
    /**
     * This selector is created once, lazily, and shared: the grid's playerSelector and
     * getPlayerSelectorWhenVisible return the same instance.
     */
    private val gridPlayerSelector by lazy { CustomGridPlayerSelector() }
    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
            return EntertainmentBaseViewModel::class.java
        }


    /**
     * After the base loading indicator is shown, the swipe spinner is switched off whenever the
     * refresh layout is on screen.
     */
    override fun showLoading() {
        super.showLoading()
        view?.findViewById<SwipeRefreshLayout>(R.id.srl)!!.apply {
            if (isShown) {
                isRefreshing = false
            }
        }

    }
}
