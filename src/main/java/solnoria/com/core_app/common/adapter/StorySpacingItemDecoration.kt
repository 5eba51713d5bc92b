/*
 * Adds spacing, the dimension resolved once to whole pixels, after every row but the last: to its
 * right in a horizontal LinearLayoutManager list, below it in any other.
 */
package solnoria.com.core_app.common.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The dimension's space between the rows of a list, along its direction; none after the last.
 */
class StorySpacingItemDecoration(context: Context, @DimenRes spacingRes: Int) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelSize(spacingRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 rows, positions 0 to 3 get the space and 4 none; with no adapter last is -1, so
        // no row gets any.
        if (position == RecyclerView.NO_POSITION || position >= last) return
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.right = spacing else outRect.bottom = spacing
    }
}
