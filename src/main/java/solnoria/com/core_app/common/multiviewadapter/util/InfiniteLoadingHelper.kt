package solnoria.com.core_app.common.multiviewadapter.util

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.R

/**
 * Loading row of a RecyclerAdapter. Besides the row coming into view, the scroll listener (added
 * by the caller to its RecyclerView) asks for the next page when the last row is reached.
 */
abstract class InfiniteLoadingHelper(@LayoutRes loadingHeader: Int = R.layout.item_loading) :
    solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper(loadingHeader) {

    val scrollListener: RecyclerView.OnScrollListener? = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager ?: return
            val lastVisible = when (manager) {
                is LinearLayoutManager -> manager.findLastVisibleItemPosition()
                is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
                else -> -1
            }
            if (lastVisible >= manager.itemCount - 1) requestNextPage()
        }
    }
}
