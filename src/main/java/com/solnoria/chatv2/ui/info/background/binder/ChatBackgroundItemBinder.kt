/*
 * Binds background strings to square grid cells, each showing an image loaded from its string,
 * with the cell size recomputed from the screen width.
 */
package com.solnoria.chatv2.ui.info.background.binder

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class ChatBackgroundItemBinder :
    ItemBinder<String, ItemViewHolder<String>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        // Square cell size: screen width minus the gaps between columns, split evenly
        dimension = (UIUtils.getScreenWidth(parent?.context)
                - (NUMBER_COLUMNS - 1) * UIUtils.dpToPx(mSpacing)) / NUMBER_COLUMNS
        val itemView =
            inflate(parent!!, R.layout.item_background_chat)
        val holderBinder = ItemViewHolder<String>(itemView)
        val layoutParams = holderBinder.itemView.layoutParams
        // For example, on a 1080 px screen with mSpacing 0, each cell is 1080 / 4 = 270 px; if
        // dpToPx returns 16, it is (1080 − 3 × 16) / 4 = 258 px, with integer division dropping
        // any remainder.
        layoutParams.width = dimension
        layoutParams.height = dimension
        return holderBinder

    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        super.bindViewHolder(holder, item)
        val mContext = holder?.itemView?.context!!

        ImageUtils.loadImage(
            mContext,
            item.value(),
            holder.itemView.findViewById<ImageView>(R.id.img_image),
        )
    }

    /**
     * This gap goes through dpToPx; at its default of 0, the cells share the whole screen width.
     */
    var mSpacing = 0
    val NUMBER_COLUMNS = 4
    /**
     * Every createViewHolder call overwrites this value, so 100 only holds until the first holder
     * is made.
     */
    var dimension = 100


}
