/*
 * Binds a group introduction item into a list row. The text view shows the item's introduce text,
 * and the "read all" view is shown or hidden by canViewAll. Tapping that view runs the viewAll
 * callback passed to the constructor. The click listener is attached once when the holder is
 * created, so each bind only updates the text and the visibility.
 */
package com.solnoria.android.group.detail.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupIntroduce

class GroupIntroduceBinder(var viewAll: () -> Unit) :
    ItemBinder<GroupIntroduce, ItemViewHolder<GroupIntroduce>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupIntroduce> {
        val itemHolder = ItemViewHolder<GroupIntroduce>(inflate(parent, R.layout.item_group_introduce))
        setTextForViews(itemHolder.containerView?.findViewById<ViewGroup>(R.id.llRoot)!!)
        // The lambda reads the viewAll property when the tap happens, so assigning a new callback
        // later also affects holders that already exist.
        itemHolder.containerView?.findViewById<FontTextView>(R.id.tvReadAll)!!.setOnClickListener {
            viewAll()
        }
        return itemHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupIntroduce>?, item: GroupIntroduce?) {
        if (holder == null || item == null) {
            return
        }
        // value() is applied to item.introduce before it is shown, so the text view is given the
        // helper's result and not the raw field.
        holder.containerView?.findViewById<FontTextView>(R.id.tvIntroduce)!!.text = value(item.introduce)
        val canViewAll = value(item.canViewAll)
        val tvReadAll = holder.containerView?.findViewById<View>(R.id.tvReadAll)
        // Both branches are needed because holders are recycled. A row that hid the view for one
        // item must show it again for the next item that allows it.
        if(canViewAll){
            visible(tvReadAll!!)
        }else{
            gone(tvReadAll!!)
        }

    }

    /**
     * The adapter uses this to route only GroupIntroduce items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GroupIntroduce
    }
}
