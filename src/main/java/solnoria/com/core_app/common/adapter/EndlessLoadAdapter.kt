/*
 * Adds endless paging to BaseAdapter. While the adapter is attached, a scroll listener watches for
 * the end of the list, then appends the loadMoreInstance sentinel as a loading row and calls
 * loadMore. isLoadMore blocks repeat requests until appendItems or loadNext removes the sentinel,
 * and loadNext(false) stops further requests. The sentinel uses view type Int.MIN_VALUE and a
 * plain BaseHolder inflated from layoutId, while the subclass builds every other row.
 */
package solnoria.com.core_app.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.R

/**
 * Adapter that appends a loading item and calls [loadMore] when the list is scrolled to its end.
 * */
abstract class EndlessLoadAdapter<V : Any>(inflater: LayoutInflater,
                                     private val loadMoreInstance: V,
                                     val loadMore: () -> Unit
                                    )
    : BaseAdapter<V, BaseHolder<V>>(inflater) {

    private var isLoadMore = false
    private var loadNext = true

    private val onScrollLister by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) can start a load.
                if (dy > 0) {
                    recyclerView.layoutManager!!.let {
                        val visibleItemCount = it.childCount
                        val totalItemCount = it.itemCount
                        val firstVisible = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                        // For example, 10 items with 4 children laid out and first visible index 6
                        // gives 4 + 6 = 10, which counts as reaching the end. The cast above
                        // requires a LinearLayoutManager.
                        if (visibleItemCount + firstVisible >= totalItemCount) {
                            if (loadNext && !isLoadMore) {
                                isLoadMore = true
                                appendItem(loadMoreInstance)
                                loadMore()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(onScrollLister)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(onScrollLister)
    }

    override fun appendItems(items: List<V>) {
        // Removing the loading row first keeps it from ending up between the old page and the new
        // one.
        if (isLoadMore) hideLoadMore()
        super.appendItems(items)
    }

    fun loadNext(loadNext: Boolean) {
        this.loadNext = loadNext
        if (isLoadMore) hideLoadMore()
    }

    private fun hideLoadMore() {
        isLoadMore = false
        if (dataSource.contains(loadMoreInstance)) {
            removeItem(loadMoreInstance)
        }
    }

    var layoutId: Int = R.layout.list_item_loading_more

    override fun getItemViewType(position: Int): Int {
        // The check uses equals, so any item equal to loadMoreInstance is also shown as the
        // loading row.
        return if (dataSource[position] == loadMoreInstance) {
            Int.MIN_VALUE
        } else {
            getViewType(position)
        }
    }

    open fun getViewType(position: Int) = 0

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<V>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<V> {
        return if (viewType == Int.MIN_VALUE) {
            BaseHolder(inflater.inflate(layoutId, parent, false))
        } else {
            onCreateHolder(parent, viewType)
        }
    }


}
