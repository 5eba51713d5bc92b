package solnoria.com.core_app.ul.spannedgridlayoutmanager

/**
 * Cells an item covers in a SpannedGridLayoutManager: width across, height down.
 */
data class SpanSize(val width: Int, val height: Int)
