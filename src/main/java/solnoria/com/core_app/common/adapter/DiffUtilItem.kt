package solnoria.com.core_app.common.adapter

import androidx.recyclerview.widget.DiffUtil
import solnoria.com.core_app.utils.value

/**
 * Treats two items as the same entry when their hash codes match, with null counted as 0. It
 * treats their contents as unchanged when equals holds.
 */
class DiffUtilItem<V> : DiffUtil.ItemCallback<V>() {
    override fun areItemsTheSame(oldItem: V, newItem: V): Boolean {
        return ((oldItem?.hashCode() ?: 0) == (newItem?.hashCode() ?: 0))
    }

    override fun areContentsTheSame(oldItem: V, newItem: V): Boolean {
        return oldItem?.equals(newItem).value()
    }
}
