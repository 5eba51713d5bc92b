package solnoria.com.core_app.common.multiviewadapter_new.internal

import android.util.SparseIntArray

/**
 * Remembers an int per position (such as a row's span), until cleared.
 */
class SparseIntArrayCache {
    private val values = SparseIntArray()

    fun get(key: Int, compute: (Int) -> Int): Int {
        val index = values.indexOfKey(key)
        if (index >= 0) return values.valueAt(index)
        return compute(key).also { values.put(key, it) }
    }

    fun clear() = values.clear()
}
