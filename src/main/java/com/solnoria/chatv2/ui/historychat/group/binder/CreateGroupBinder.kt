/*
 * Supplies a fixed create-group row: canBindData accepts only the sentinel string "create-group",
 * and a click anywhere on the row calls the listener's createGroup.
 */
package com.solnoria.chatv2.ui.historychat.group.binder

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.chatv2.R

class CreateGroupBinder(private val listener: Listener? = null) :
    ItemBinder<Any, CreateGroupBinder.CreateGroupVh>() {

    /**
     * There is no bindViewHolder override, so the inflated layout is shown as it is and nothing is
     * taken from the item.
     */
    override fun createViewHolder(parent: ViewGroup): CreateGroupVh {
        return CreateGroupVh(inflate(parent, R.layout.layout_item_create_group), listener)
    }

    override fun canBindData(item: Any?): Boolean {
        return (item is String && item == "create-group")
    }

    class CreateGroupVh(
        itemView: View,
        private val listener: Listener? = null,
    ) : ItemViewHolder<Any>(itemView) {

        init {
            itemView.setOnClickListener {
                listener?.createGroup()
            }
        }
    }

    interface Listener {
        /**
         * Nothing in this binder calls sortGroup; only createGroup is wired to a click.
         */
        fun sortGroup()
        fun createGroup()
    }
}
