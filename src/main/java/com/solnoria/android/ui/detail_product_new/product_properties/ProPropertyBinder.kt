/*
 * Binds ModelProProperty items as selectable chips in the multi-view adapter. createViewHolder
 * attaches a click listener that toggles the holder's selection only while the bound property is
 * enabled. bindViewHolder then picks one of three styles, with selection taking precedence over
 * the enabled flag. Each style helper sets a background with a 6dp corner radius and a text color.
 */
package com.solnoria.android.ui.detail_product_new.product_properties

import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.model.ModelProProperty
import com.solnoria.android.utils.toPx

class ProPropertyBinder : ItemBinder<ModelProProperty,ItemViewHolder<ModelProProperty>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is ModelProProperty
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelProProperty> {
        return ItemViewHolder<ModelProProperty>(inflate(parent, R.layout.item_product_property)).apply {
            itemView.setOnClickListener {
                // item is read when the click happens, so the check uses whatever property the
                // holder is bound to at that moment. The cast assumes it is a ModelProProperty.
                if ((item as ModelProProperty).enable)
                    toggleItemSelection()
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<ModelProProperty>?, item: ModelProProperty?) {
        if (holder == null || item == null) return
        with(holder.containerView) {
            this?.findViewById<FontTextView>(R.id.tvProperty)!!.apply {
                val prop = item
                text = prop.property
                // The first true branch wins. A selected but disabled property still gets the
                // selected style; an unselected enabled one gets gray_8 on primary_color_darkest;
                // an unselected disabled one gets gray_42 on primary_color_dark.
                when {
                    holder.isItemSelected() -> select(this)
                    prop.enable -> enable(this)
                    else -> disable(this)
                }
            }
        }
    }

    private fun enable(enable: TextView) {
        // 6.toPx() converts 6 dp to pixels for the corner radius, so the curve looks the same on
        // every screen density.
        enable.background = DrawableUtils.getShapeDrawableColor(
                /*color*/ getColor(R.color.gray_8),
                        /*radius*/ 6.toPx())
        enable.setTextColor(getColor(R.color.primary_color_darkest))
    }

    private fun disable(disable: TextView) {
        // Same shape as the enabled style; only the fill and text colors change.
        disable.background = DrawableUtils.getShapeDrawableColor(
                /*color*/ getColor(R.color.gray_42),
                        /*radius*/ 6.toPx())
        disable.setTextColor(getColor(R.color.primary_color_dark))
    }

    /**
     * The selected style has a white fill, a 1dp border in the solnoria primary color and a 6dp
     * radius, with the text in the same primary color.
     */
    private fun select(select: TextView) {
        select.background = DrawableUtils.getBorderDrawableColor(
                /*color*/ getColor(R.color.white),
                        /*color*/ getColor(R.color.primary_color_solnoria),
                        /*width*/ 1.toPx(),
                        /*radius*/ 6.toPx())
        select.setTextColor(getColor(R.color.primary_color_solnoria))
    }
}
