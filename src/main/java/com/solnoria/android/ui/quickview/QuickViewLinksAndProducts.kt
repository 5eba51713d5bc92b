/*
 * Shows the links and products tied to a news item in a two-column staggered grid.
 * initEventAndData reads the news argument, builds the adapter, and then does one of two things:
 * it asks the view model for a media detail keyed by the first image id, or it builds the list
 * from the news alone. The detail observed in onCreate then drives a second list build. Empty
 * results, stream errors and showError all fall back to the news-only list, and each
 * subscription's dispose action is queued in pendingLoads for onDestroy.
 */
package com.solnoria.android.ui.quickview

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.quickview.QuickView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.quickview.binders.ItemQuickViewBinder
import com.solnoria.android.ui.quickview.binders.ItemTitleBinder

import kotlinx.android.synthetic.main.layout_quick_view.*

class QuickViewLinksAndProducts : BaseFragmentViewModel<QuickViewLinksProductsViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): QuickViewLinksAndProducts {
            val fragment = QuickViewLinksAndProducts()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    private val layoutId: Int = R.layout.layout_quick_view
    // Stays null until setUpRecyclerView runs, so any result arriving earlier is dropped by the
    // safe call on set.
    private var quickViewData: DataListManager<QuickView>? = null
    // Holds the dispose actions for list subscriptions, run and cleared in onDestroy. One is
    // appended per load, so this grows with every detail emission and every fallback.
    private val pendingLoads = mutableListOf<() -> Unit>()
    override fun getLayoutId(): Int {
        return layoutId
    }


    override fun getClassViewModel(): Class<QuickViewLinksProductsViewModel> {
        return QuickViewLinksProductsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each detail the view model posts starts a fresh list build from that detail plus the
        // stored news.
        viewModel?.dataDetail()?.observe(this, Observer { item ->
            val load = viewModel?.getData(item)?.subscribe({ data ->
                if (data != null && data.isNotNullAndEmpty()) {
                    quickViewData?.set(data)
                } else {
                    getDataFromNews()
                }
            }, {
                it.printStackTrace()
                getDataFromNews()
            })
            pendingLoads.add { load?.dispose() }
        })
    }


    override fun initEventAndData(view: View) {
        val news: NewsItem? = arguments?.getParcelable("NEWS") as? NewsItem
        // Must run before any load starts, so that quickViewData exists when results come back.
        setUpRecyclerView()
        viewModel.setItemNews(news)

        // Only the first image's id is used for the detail request; with no images, the detail
        // step is skipped entirely.
        if ((news?.images?.size).value() > 0) {
            viewModel.getDetail(news?.images?.getOrNull(0)?.id.value().toInt())
        } else {
            getDataFromNews()
        }
    }

    private fun getDataFromNews() {
        val load = viewModel?.getData(null)?.subscribe({ data ->
            if (data != null) {
                quickViewData?.set(data)
            }
        }, {
            it.printStackTrace()
        })
        pendingLoads.add { load?.dispose() }
    }

    private fun setUpRecyclerView() {
        val adapter = RecyclerAdapter()
        adapter.registerBinder(ItemTitleBinder())
        adapter.registerBinder(ItemQuickViewBinder())
        adapter.addDataManager(DataListManager<QuickView>(adapter).also { quickViewData = it })
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvQuickView.layoutManager = layoutManager
        rvQuickView.adapter = adapter
    }

    override fun onDestroy() {
        // Disposes every pending subscription before the base teardown runs.
        pendingLoads.forEach { it() }
        pendingLoads.clear()
        super.onDestroy()
    }

    // Errors reported through the base class show the news-only list rather than a message.
    override fun showError(msg: String) {
        getDataFromNews()
    }
}
