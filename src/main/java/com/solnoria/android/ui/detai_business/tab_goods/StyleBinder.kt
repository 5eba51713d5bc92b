/*
 * Binds the StyleModel row, whose two icons switch between grid and list display. A click sets
 * isGrid on the bound item and calls callBack, and bindViewHolder marks whichever icon matches
 * isGrid as selected.
 */
package com.solnoria.android.ui.detai_business.tab_goods

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R
import com.solnoria.android.ui.tab_detail.StyleModel
import kotlinx.android.synthetic.main.item_style.*

class StyleBinder(var callBack: () -> Unit) : ItemBinder<StyleModel, ItemViewHolder<StyleModel>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<StyleModel> {
        val view = inflate(parent!!, R.layout.item_style)
        val holder = ItemViewHolder<StyleModel>(view)
        holder.ivStyleGrid.setOnClickListener {
            // A click on the icon that is already active does nothing, so callBack fires only on a
            // real change; for example, tapping grid while isGrid is true returns at once.
            if (holder.item.isGrid) return@setOnClickListener
            holder.item.isGrid = true
            callBack()

        }
        holder.ivStyleLinear.setOnClickListener {
            if (!holder.item.isGrid) return@setOnClickListener
            holder.item.isGrid = false
            callBack()
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StyleModel
    }

    override fun bindViewHolder(holder: ItemViewHolder<StyleModel>?, item: StyleModel?) {
        if (holder != null && item != null) {
            holder.ivStyleLinear.isSelected = !item.isGrid
            holder.ivStyleGrid.isSelected = item.isGrid
        }
    }
}
