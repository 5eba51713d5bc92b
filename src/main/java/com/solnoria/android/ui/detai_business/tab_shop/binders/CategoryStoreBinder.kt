/*
 * Shows plain strings as tappable rows in a multi-view list and passes the tapped string to
 * onClickItem. canBindData sends every String item in the parent list to this binder.
 */
package com.solnoria.android.ui.detai_business.tab_shop.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

import kotlinx.android.synthetic.main.item_category_store_section.*

class CategoryStoreBinder(var onClickItem: (String) -> Unit) : ItemBinder<String, ItemHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<String>? {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_category_store_section, parent, false)
        return object : ItemHolder<String>(view) {
            init {
                // The listener is attached once per holder and reads item when tapped, so a
                // recycled holder sends whichever string was bound to it last.
                itemView.setOnClickListener {
                    onClickItem.invoke(item)
                }
            }

            override fun bind(data: String) {
                tvName.asyncText(data)
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<String>?, item: String?) {
        // Binding happens only when both the holder and the string are present; otherwise the call
        // does nothing.
        if (item != null && holder != null) {
            holder.bind(item)
        }
    }

    override fun canBindData(item: Any?): Boolean = item is String
}
