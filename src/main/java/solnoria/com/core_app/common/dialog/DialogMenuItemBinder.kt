/*
 * Binds plain strings to item_dialog_menu rows for the multi-view adapter. Each string is shown in
 * tvSetting, and taps are reported through onClick. The click listener is attached once per holder
 * and reads the holder's item at tap time, so it reports the current string after a row is
 * rebound.
 */
package solnoria.com.core_app.common.dialog

import android.view.ViewGroup
import solnoria.com.core_app.R
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.value
import kotlinx.android.synthetic.main.item_dialog_menu.tvSetting

class DialogMenuItemBinder(val onClick: ((item: String) -> Unit)?) : ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_dialog_menu)).apply {
            tvSetting.setOnClickListener { onClick?.invoke(item) }
        }
    }

    override fun canBindData(item: Any?) = item is String

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        // A null holder or item leaves the row unchanged.
        if (holder == null || item == null) return
        holder.tvSetting.text = item.value()
    }
}
