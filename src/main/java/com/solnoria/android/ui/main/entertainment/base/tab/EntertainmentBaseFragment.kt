/*
 * Base for paged entertainment tabs: each concrete tab supplies its category id, its adapter and a
 * way to clear its list. This class drives paging through the view model, which keeps the current
 * and last page for each category. While a load-more runs, show and hide loading post a pair on
 * EventBus instead of using the base indicator. Results from deleting, editing or adding an item,
 * matched against bottomSheetData, are applied to both the adapter and the view model's cache.
 */
package com.solnoria.android.ui.main.entertainment.base.tab

import android.os.Bundle

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.main.entertainment.base.container.EntertainmentContainerFragment
import com.solnoria.android.utils.delay

import org.greenrobot.eventbus.EventBus

abstract class EntertainmentBaseFragment<T : EntertainmentBaseViewModel> :
    EntertainmentContainerFragment<T>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set true only in loadMore when a further page exists, and reset in hideLoading. It decides
     * whether the loading callbacks go to EventBus or to the base indicator.
     */
    var isMoreLoading: Boolean = false
        protected set

    abstract override fun getIdCate(): Int?
    abstract fun getAdapter(): BaseAdapter<Data, *>
    abstract fun clearList()

    protected fun getCurrentPage(idCate: Int): Int {
        return viewModel.getCurrentPage(idCate)
    }

    protected open fun getList() {
        viewModel.getList(getIdCate().value(), getCurrentPage(getIdCate().value()))
    }

    override fun onRefresh() {
        getFirstPageList()
    }

    /**
     * Order: the category cache is cleared first, then the adapter list, then getList reads the
     * current page from the view model again.
     */
    protected open fun getFirstPageList() {
        viewModel.clearCache(getIdCate().value())
        clearList()
        getList()
    }

    open fun loadMore() {
        val idCate = getIdCate().value()
        val page = getCurrentPage(idCate)
        // Example: on page 2 of 5 this requests page 3. Once the page equals the last page,
        // nothing is requested and isMoreLoading stays false.
        if (page < viewModel.getLastPage(idCate)) {
            isMoreLoading = true
            viewModel.getList(idCate, page + 1)
        }
    }

    /**
     * After a load-more, the flag is reset and the pair ("event_entertainment_load_more", false)
     * is posted instead of hiding the base loading view.
     */
    override fun hideLoading() {
        if (isMoreLoading) {
            isMoreLoading = false
            EventBus.getDefault()
                .post("event_entertainment_load_more" to false)
        } else {
            super.hideLoading()
        }
    }

    override fun showLoading() {
        if (isMoreLoading) {
            EventBus.getDefault()
                .post("event_entertainment_load_more" to true)
        } else {
            super.showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A delete response removes the item the bottom sheet was opened for. bottomSheetData is
        // then cleared, so a later emission removes nothing.
        viewModel.deleteLinkResponse().observe(this) {
            if (bottomSheetData != null) {
                deleteData(bottomSheetData!!)
                bottomSheetData = null
            }
        }

    }

    /**
     * Acts only when the edited item has the same id as bottomSheetData. If the category is
     * unchanged, the row is replaced in place. If it changed, the row is removed and re-added, and
     * addData decides whether the item still belongs in this tab.
     */
    override fun onEditResult(data: Data) {
        if (bottomSheetData != null && bottomSheetData!!.id == data.id) {
            if (bottomSheetData?.categoryId == data.categoryId) {
                bottomSheetData = data
                updateData(bottomSheetData!!)
            } else {
                deleteData(bottomSheetData!!)
                addData(data)
            }
            bottomSheetData = null
        }
    }

    override fun onAddResult(data: Data) {
        addData(data)
    }

    private fun deleteData(data: Data) {
        // Rows are matched by id, not by identity. The cache entry is deleted even when no row
        // matches.
        getAdapter().dataSource.firstOrNull {
            it.id == data.id
        }?.let {
            getAdapter().removeAtPosition(getAdapter().dataSource.indexOf(it).value())
        }
        viewModel.deleteCacheData(data)
    }

    private fun updateData(data: Data) {
        getAdapter().dataSource.firstOrNull {
            it.id == data.id
        }?.let {
            getAdapter().updateItem(getAdapter().dataSource.indexOf(it), data)
            // While the list is shown, nothing more happens. Otherwise the list is released after
            // 300 ms.
            if (getTotoListVideo()?.isShown.value()) {
            } else {
                delay(300L) {
                    getTotoListVideo()?.release()
                }
            }
        }
        viewModel.updateCacheData(data)
    }

    private fun addData(data: Data) {
        // Items without a category are ignored. An item enters this tab's list when its category
        // or its category's parent equals the tab id. For example, tab 5 accepts categoryId 5, or
        // a child whose parentId is 5. The cache receives the item whether or not it matched.
        if (data.categoryId != null) {
            if (data.categoryId == getIdCate() || data.category?.parentId != null && data.category?.parentId == getIdCate()) {
                getAdapter().addItemAtFirst(data)
                getTotoListVideo()?.scrollToPosition(0)
            }
            viewModel.addCacheData(data)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewModel.clearCache()
    }

}
