/*
 * Shows market news for category 16 in a vertical list, with a horizontal row of subcategory chips
 * above it. On first entry it requests the subcategories of 16 and the first page of news. The
 * cates observer builds the chip row, and tapping a chip switches idCate, empties the news adapter
 * and reloads. The list observer appends each page and caches it under whichever idCate is
 * current, so setupUI must create marketNewsAdapter before any emission arrives.
 */
package com.solnoria.android.ui.main.entertainment.market

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Cate
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.setLoadMore
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseFragment
import com.solnoria.android.ui.main.entertainment.base.tab.EntertainmentBaseViewModel
import com.solnoria.android.ui.main.entertainment.youtube_video.adapter.CateAdapter

import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.fragment_entertainment_market.*

class EntertainmentMarketFragment : EntertainmentBaseFragment<EntertainmentBaseViewModel>() {

    companion object {
        fun newInstance(): EntertainmentMarketFragment {
            return EntertainmentMarketFragment()
        }
    }

    private lateinit var marketNewsAdapter: MarketNewsAdapter
    override fun getLayoutId(): Int = R.layout.fragment_entertainment_market
    // Current subcategory, used for requests and cache keys; it starts at the parent category 16
    // and changes only through cateClick.
    private var idCate = 16

    // Clearing before getList keeps pages of the old subcategory from mixing with the new one,
    // since the list observer only appends.
    private var cateClick: (Cate) -> Unit = {
        idCate = it.id.value()
        marketNewsAdapter.clearAll()
        getList()
    }


    override fun getClassViewModel(): Class<EntertainmentBaseViewModel> {
        return EntertainmentBaseViewModel::class.java
    }

    override fun getParentIdCate(): Int? = 16

    override fun getIdCate(): Int? = idCate

    override fun getTotoListVideo(): Container? {
        // Looked up through the view, so this returns null before the view exists or after it is
        // destroyed.
        return view?.findViewById(R.id.rvNews)
    }

    override fun firstTimeEndEnterCalled() {
        viewModel.getCates(16)
        getList()
    }

    override fun getAdapter(): BaseAdapter<Data, *> {
        return marketNewsAdapter
    }

    override fun clearList() {
        marketNewsAdapter.clearAll()
    }

    override fun initView(view: View) {
        setupUI()

        setupViewModel()
    }

    private fun setupUI() {

        //setup list news
        rvNews.layoutManager = LinearLayoutManager(rvNews.context)
        rvNews.setPlayWhenScrolling(true)
        marketNewsAdapter = MarketNewsAdapter(layoutInflater) {
            openBottomSheet(it)
        }
        rvNews.cacheManager = marketNewsAdapter
        rvNews.setHasFixedSize(true)
        rvNews.adapter = marketNewsAdapter

        rvNews.setLoadMore {
            if (!isMoreLoading) {
                loadMore()
            }
        }

        srl.setOnRefreshListener(this)
    }

    private fun setupViewModel() {
        // Each emission replaces the chip row with a fresh adapter and layout manager.
        viewModel.cates().observe(this, Observer { response ->
            rvCate.layoutManager =
                LinearLayoutManager(rvCate.context, RecyclerView.HORIZONTAL, false)
            val adapter = CateAdapter(layoutInflater)
            adapter.click = cateClick
            // An All chip with id 16 is put first, so for children with ids 20 and 21 the row
            // reads All(16), 20, 21, and tapping All goes back to the whole category.
            adapter.setDataSource(response.children.value().toMutableList().apply {
                add(0, Cate(16, getString(R.string.all), image = response.image))
            })
            rvCate.adapter = adapter

        })

        viewModel.list().observe(this, Observer {
            it?.apply {
                marketNewsAdapter.appendItems(it.items.value())

                // Keyed by idCate as it stands when the page arrives.
                viewModel.saveCache(idCate, it)
            }
        })
    }

    override fun showLoading() {
        super.showLoading()
        if (srl.isShown) {
            srl.isRefreshing = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        }
    }
}
