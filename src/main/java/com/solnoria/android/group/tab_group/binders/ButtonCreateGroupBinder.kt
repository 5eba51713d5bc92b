/*
 * Renders the fixed "create group" tile in a multi-view list and passes taps to the onCreateGroup
 * callback given by the owner. The holder attaches its click listener once, when it is created.
 * canBindData claims only the marker string "create_group", which SlideGroupListBinder places
 * ahead of its groups.
 */
package com.solnoria.android.group.tab_group.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

class ButtonCreateGroupBinder(
    var onCreateGroup: () -> Unit
) : ItemBinder<String, ItemHolder<String>>() 
{
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<String> {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.item_create_group, parent, false)
        return object : ItemHolder<String>(view){
            init {
                itemView.setOnClickListener {
                    onCreateGroup()
                }
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<String>?, item: String?) {
        item?.let { holder?.bind(it) }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "create_group"
    }

}
