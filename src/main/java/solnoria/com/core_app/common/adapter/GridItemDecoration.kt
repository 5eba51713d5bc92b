/*
 * Offsets each cell so a grid's outer edges and the gaps between its columns are all spacing px,
 * with a top gap over the first row and a bottom gap under every row.
 */
package solnoria.com.core_app.common.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Equal spacing (px) between the cells of a grid of spanCount columns and around it.
 */
class GridItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Integer shares, e.g. spacing 12 and 3 columns: columns 0, 1, 2 get left 12, 8, 4 and
        // right 4, 8, 12, so every cell gives up 16 px and each inner gap adds up to 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}
