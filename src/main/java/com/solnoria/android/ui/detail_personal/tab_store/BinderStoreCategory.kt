/*
 * Shows a store category row as a list of tappable category views, one per entry of the item's
 * listCategories, inside the row's llCategories container. The adapter uses canBindData to route
 * StoreCategory items here, createViewHolder inflates the row, and bindViewHolder fills it. A tap
 * on a category view passes that entry's ID to onClick.
 */
package com.solnoria.android.ui.detail_personal.tab_store

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.inflate
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.middle_model.StoreCategory

/**
 * The click listeners read onClick when a tap happens, so assigning it after binding still takes
 * effect, and taps while it is null do nothing.
 */
class BinderStoreCategory(var onClick: ((StoreCategory.Companion.ID)->Unit )?=null) : ItemBinder<StoreCategory, ItemViewHolder<StoreCategory>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<StoreCategory> {
        return ItemViewHolder(parent.inflate(R.layout.item_store_categories))
    }

    override fun bindViewHolder(holder: ItemViewHolder<StoreCategory>?, item: StoreCategory?) {
        if(holder==null || item == null) return
        val layout = holder.containerView?.findViewById<LinearLayout>(R.id.llCategories)
        // the category views are only added once per row
        if(layout!!.childCount<=0){
            item.listCategories.forEach { tab ->
                val view =LayoutInflater.from(layout.context).inflate(R.layout.item_store_category,layout,false)
                // Each entry is a triple: first is the ID passed on click, second the icon, third
                // the label.
                view.findViewById<TextView>(R.id.tvName).text = tab.third
                view.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(getDrawable(tab.second))
                view.setOnClickListener{
                    onClick?.invoke(tab.first)
                }
                layout.addView(view)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StoreCategory
    }

}
