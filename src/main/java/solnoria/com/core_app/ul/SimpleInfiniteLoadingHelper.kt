/*
 * Replaces the base helper's page-load and retry hooks with lambdas passed to the constructor. It
 * also supplies a binder that builds the loading row. The row's layout params are adjusted so it
 * stands apart from the items and fills the list's cross axis. The reverse-layout flag is shared
 * by the helper and the binder, so the margins match the direction the list is drawn.
 */
package solnoria.com.core_app.ul

import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.R
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

class SimpleInfiniteLoadingHelper(
    recyclerView: RecyclerView,
    orientation: Int = LinearLayoutManager.VERTICAL,
    private var onLoadNextPage: (Int) -> Unit = {},
    private var onTryAgain: (String) -> Unit = {},
    private var reverseLayout: Boolean = false,
    itemSpacing: Int = 0
) : InfiniteLoadingHelper(recyclerView, SimpleInfiniteLoadingItemBinder(orientation, reverseLayout, itemSpacing)) {


    // Both callbacks are routed to the one no-argument onLoadMore, so the page number and class
    // name are dropped and a retry simply loads more.
    constructor(
        recyclerView: RecyclerView,
        orientation: Int = LinearLayoutManager.VERTICAL,
        onLoadMore: () -> Unit = {},
        reverseLayout: Boolean = false,
        itemSpacing: Int = 0
    ) : this(
        recyclerView,
        orientation,
        { onLoadMore() },
        { onLoadMore() },
        reverseLayout,
        itemSpacing
    )

    override fun onLoadNextPage(page: Int) {
        onLoadNextPage.invoke(page)
    }

    override fun onTryAgain(className: String) {
        onTryAgain.invoke(className)
    }

    override fun isReverseLayout(): Boolean {
        return reverseLayout
    }
}

/**
 * Builds the loading row from layoutId. Margins are applied only when the inflated params are
 * MarginLayoutParams.
 */
private class SimpleInfiniteLoadingItemBinder(
    private val orientation: Int,
    private var reverseLayout: Boolean,
    private val itemSpacing: Int,
    @LayoutRes layoutId: Int = R.layout.item_simple_loading
) :
    InfiniteLoadingHelper.InfiniteLoadingItemBinder(layoutId) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, layoutId)).apply {
            (itemView.layoutParams as? MarginLayoutParams)?.apply {
                // itemSpacing goes on the leading edge along the scroll axis: the top when
                // vertical, the left otherwise.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    topMargin = itemSpacing
                } else {
                    leftMargin = itemSpacing
                }

                // The swap runs after the spacing is set, so the spacing moves to the opposite
                // edge. For example, vertical with spacing 8 and bottom 0 ends with top 0 and
                // bottom 8.
                if (reverseLayout) {
                    val bottom = bottomMargin
                    bottomMargin = topMargin
                    topMargin = bottom

                    val right = rightMargin
                    rightMargin = leftMargin
                    leftMargin = right
                }
            }

            // In a staggered grid the row spans every column; in other layouts it is stretched to
            // the parent's current width or height across the scroll axis.
            when (itemView.layoutParams) {
                is StaggeredGridLayoutManager.LayoutParams -> (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                    true
                else -> {
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        itemView.layoutParams.width = parent.width
                    } else {
                        itemView.layoutParams.height = parent.height
                    }
                }
            }
        }
    }
}
