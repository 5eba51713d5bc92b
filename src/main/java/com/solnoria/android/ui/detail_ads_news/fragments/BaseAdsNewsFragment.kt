package com.solnoria.android.ui.detail_ads_news.fragments

import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.ads_news.AdsLink
import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.ui.detail_ads_news.AdsNewsActivity
import com.solnoria.android.ui.detail_ads_news.AdsNewsViewModel
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkBinder
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkGirdBinder
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkHeaderBinder
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkVerticalBinder
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkVideoBinder
import com.solnoria.android.ui.detail_ads_news.binders.AdsLinkVideoVerticalBinder
import com.solnoria.android.ui.detail_ads_news.binders.GridRowsViewBinder
import com.solnoria.android.ui.detail_ads_news.binders.SuggestTopicsAdsBinder
import com.google.android.material.bottomnavigation.BottomNavigationView
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container

/**
 * Base of the ads-news lists of AdsNewsActivity. It shows the model's nestedSection in
 * getRecyclerView() and lays the links out as the selected item of the bottom navigation says:
 * two staggered columns (actionStaggeredGrid), one column of cards on grey with videos playing
 * (actionStaggeredHorizontal), or list rows (actionHorizontaList).
 */
abstract class BaseAdsNewsFragment : BaseFragmentViewModel<AdsNewsViewModel>(),
    BottomNavigationView.OnNavigationItemSelectedListener {

    val myActivity: AdsNewsActivity? get() = activity as? AdsNewsActivity

    private val adapter = MultiViewAdapter()
    val headerBinder by lazy { AdsLinkHeaderBinder(requireContext(), getOnItemClickListener(), this) }
    private val suggestTopicsBinder = SuggestTopicsAdsBinder()
    private val girdBinder by lazy { AdsLinkGirdBinder(requireContext(), getOnItemClickListener()) }
    private val linkBinder by lazy { AdsLinkBinder(requireContext(), getOnItemClickListener()) }
    private val videoBinder by lazy { AdsLinkVideoBinder(requireContext(), getOnItemClickListener()) }
    private val verticalBinder by lazy { AdsLinkVerticalBinder(requireContext(), getOnItemClickListener()) }
    private val videoVerticalBinder by lazy { AdsLinkVideoVerticalBinder(requireContext(), getOnItemClickListener()) }
    private val gridRowsBinder by lazy { GridRowsViewBinder(requireContext(), getOnItemClickListener()) }

    /**
     * The loading row at the end; coming into view it asks the model for its next page.
     */
    val loadMoreAdsNewsAdapter: InfiniteLoadingHelper = object : InfiniteLoadingHelper() {
        override fun onLoadNextPage(page: Int) {
            viewModel.upToCurrentPage()
            viewModel.getDataAdsNews()
            loadMoreData()
        }
    }

    abstract fun getRecyclerView(): Container

    abstract fun getOnItemClickListener(): ItemViewHolder.OnItemClickListener<AdsLink>

    /**
     * Called each time a further page has been asked for.
     */
    abstract fun loadMoreData()

    /**
     * Binders of this list only, registered after the shared ones.
     */
    open fun registerItemBindersMore(): Array<ItemBinder<*, *>> = emptyArray()

    override fun getClassViewModel(): Class<AdsNewsViewModel> = AdsNewsViewModel::class.java

    override fun initEventAndData(view: View) {
        // Video binders come before the photo binders of their layout, which would take videos too.
        adapter.registerItemBinders(headerBinder, suggestTopicsBinder, videoBinder, linkBinder, girdBinder,
            videoVerticalBinder, verticalBinder, gridRowsBinder, *registerItemBindersMore())
        adapter.addSection(viewModel.nestedSection)
        adapter.setInfiniteLoadingHelper(loadMoreAdsNewsAdapter)
        getRecyclerView().adapter = adapter
        changeUIListAdsNews(viewModel.selectedItemId, false)
    }

    fun gotoTop() {
        getRecyclerView().scrollToPosition(0)
    }

    fun getDataAdsNews() {
        viewModel.getDataAdsNews()
    }

    fun setSelectedItemHeader(selectedItemId: Int) {
        headerBinder.selectedItemId = selectedItemId
    }

    /**
     * Only the binders of the chosen layout take items. With isReload the sections are rebuilt
     * from the data already loaded; without it the data on its way fills them.
     */
    fun changeUIListAdsNews(selectedItemId: Int, isReload: Boolean = true) {
        val isTwoColumn = selectedItemId == R.id.actionStaggeredGrid
        val isOneColumn = selectedItemId == R.id.actionStaggeredHorizontal
        val isList = selectedItemId == R.id.actionHorizontaList
        headerBinder.selectedItemId = selectedItemId
        suggestTopicsBinder.selectedItemId = selectedItemId
        girdBinder.setBindData(isTwoColumn)
        linkBinder.bindData = isOneColumn
        videoBinder.bindData = isOneColumn
        verticalBinder.setBindData(isList)
        videoVerticalBinder.setBindData(isList)
        gridRowsBinder.setBindData(isList)
        myActivity?.changeColorBackground(isOneColumn)
        getRecyclerView().apply {
            setPlayWhenScrolling(isOneColumn)
            setPlayerSelector(if (isOneColumn) PlayerSelector.DEFAULT else CustomGridPlayerSelector())
            layoutManager = StaggeredGridLayoutManager(if (isTwoColumn) 2 else 1, StaggeredGridLayoutManager.VERTICAL)
        }
        if (isReload) viewModel.addDataAdsNew()
    }

    /**
     * The header's own layout switch; the activity's bottom navigation follows it silently.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (viewModel.selectedItemId != item.itemId) {
            viewModel.selectedItemId = item.itemId
            changeUIListAdsNews(item.itemId)
            myActivity?.changeItemSelectedNotNotification(item.itemId)
        }
        return true
    }
}
