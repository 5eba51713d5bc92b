/*
 * Inserts blank spacer rows into a multi-view list, where each data item is a plain Int giving the
 * row height. createViewHolder builds a bare View with no layout file, and bindViewHolder sets
 * that view's height to the bound value.
 */
package com.solnoria.android.ui.comment.binders

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

class HeightSpaceBinder : ItemBinder<Int, HeightSpaceBinder.HeightSpaceHolder>() {

    override fun canBindData(item: Any?): Boolean {
        return item is Int
    }

    override fun createViewHolder(parent: ViewGroup): HeightSpaceHolder {
        // The view starts as full width and WRAP_CONTENT; its real height is only set on bind.
        return HeightSpaceHolder(View(parent.context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun bindViewHolder(holder: HeightSpaceHolder?, item: Int?) {
        if (holder != null && item != null) {
            // The height is in pixels because it goes straight into layoutParams; an item of 24
            // gives a 24 px gap.
            holder.itemView.layoutParams.height = item
            // Editing layoutParams in place does not re-measure the view by itself, so without
            // this call a recycled spacer could keep its old height.
            holder.itemView.requestLayout()
        }
    }

    class HeightSpaceHolder(itemView: View) : ItemViewHolder<Int>(itemView) {

    }
}
