/*
 * Renders a title row in the business group list whose create-group button is shown or hidden
 * depending on which of two marker strings the row item is, and forwards button taps to the
 * onCreateGroup callback. The adapter asks canBindData first, so only those two strings reach this
 * binder. createViewHolder wires the click listener once per holder, and bindViewHolder then
 * passes each item to the holder's bind, which toggles the button.
 */
package com.solnoria.android.group.tab_group.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.group.R

class TitleBusinessGroupBinder(
    var onCreateGroup: () -> Unit
) : ItemBinder<String, ItemHolder<String>>() {


    override fun createViewHolder(parent: ViewGroup?): ItemHolder<String> {
        val root = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_title_business_group, parent, false)
        return object : ItemHolder<String>(root) {
            init {
                containerView.findViewById<ViewGroup>(R.id.clRoot).setTextForViews()
                containerView.findViewById<FontTextView>(R.id.tvCreateGroup)
                    .setOnClickListener {
                        onCreateGroup()
                    }
            }

            override fun bind(data: String) {
                // CREATE_GROUP shows the button, and HIDE_CREATE, the only other accepted value,
                // uses gone so the button takes no layout space.
                if (data == CREATE_GROUP) {
                    containerView.findViewById<View>(R.id.tvCreateGroup).visible()
                } else {
                    containerView.findViewById<View>(R.id.tvCreateGroup).gone()
                }
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Any other string or non-String item is rejected, so the adapter has to find another
        // binder for it.
        return item is String && (item == CREATE_GROUP || item == HIDE_CREATE)
    }

    override fun bindViewHolder(holder: ItemHolder<String>?, item: String?) {
        // A null item or a null holder skips binding without error.
        item?.run data@{
            holder?.run {
                bind(this@data)
            }
        }
    }

    companion object {
        const val CREATE_GROUP = "create_group"
        const val HIDE_CREATE = "hide_create"
    }
}
