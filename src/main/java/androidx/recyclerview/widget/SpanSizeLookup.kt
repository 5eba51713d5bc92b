package androidx.recyclerview.widget

import solnoria.com.core_app.common.multiviewadapter_new.internal.SparseIntArrayCache

/**
 * A grid's span lookup that keeps the column each position starts at in the given cache, worked
 * out once per position; the grid clears it when the rows change.
 */
abstract class SpanSizeLookup(private val cache: SparseIntArrayCache) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanIndex(position: Int, spanCount: Int): Int =
        cache.get(position) { super.getSpanIndex(it, spanCount) }

    override fun invalidateSpanIndexCache() {
        super.invalidateSpanIndexCache()
        cache.clear()
    }
}
