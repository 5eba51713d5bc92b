/*
 * Binds NewsByTime items into NewsByTimesViewHolder cells inflated from layout_item_category, for
 * a multi-view adapter that checks canBindData to pick this binder. On each bind, title items are
 * made full-width in the staggered grid, and then the holder fills its own views.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.personal_detail.NewsByTime
import com.solnoria.android.R

class ItemNewsByTimeBinder : ItemBinder<NewsByTime, NewsByTimesViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): NewsByTimesViewHolder {
        val view: View = inflate(parent, R.layout.layout_item_category)
        return NewsByTimesViewHolder(view)
    }

    override fun canBindData(item: Any): Boolean {
        return item is NewsByTime
    }

    override fun bindViewHolder(holder: NewsByTimesViewHolder?, item: NewsByTime?) {
        if (holder == null || item == null) return
        // The item view must sit in a StaggeredGridLayoutManager, or this cast throws a
        // ClassCastException.
        val layoutParams: StaggeredGridLayoutManager.LayoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // Title rows span the whole width of the staggered grid
        layoutParams.isFullSpan = holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams && item.isTitleType
        holder.bindData()
    }

    override fun unbind(holder: NewsByTimesViewHolder?) {
        super.unbind(holder)
    }

}
