/*
 * Renders the product-type filter row as two chips, all products and selected products, that work
 * as an optional single choice. Each chip stores its state in its view tag, "select" or
 * "unselect". A click reads that tag, restyles the chips through selectView and resetView, updates
 * both tags and reports a Type value through callBack. The last bound row view is kept so that
 * resetState can clear both chips from outside.
 */
package com.solnoria.android.ui.filter_product.binder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable

import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_filter_apply.view.*

class ProductTypeBinder(val callBack: (type: Int) -> Unit) : ItemBinder<String, ItemViewHolder<String>>()
{
    // canBindData accepts only a String equal to this key, so this row appears only where the
    // adapter data holds exactly this marker.
    val keyItem = "PRODUCT_TYPE"
    // Set on each bind; calling resetState before any bind throws because this lateinit field is
    // still unset.
    private lateinit var viewHolder: View


    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_filter_apply)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        holder?.apply {
            item?.let {
                viewHolder = itemView
                itemView.tvAllPrd.setOnClickListener {
                    // A new chip has no tag, which does not equal "select", so its first click
                    // takes the selecting branch.
                    if (itemView.tvAllPrd.tag == "select"){
                        resetView(itemView.context,itemView.tvAllPrd)
                        itemView.tvAllPrd.tag = "unselect"
                        callBack(Type.NONE.value)
                    }else {
                        // Selecting one chip always resets the other and flips both tags, so at
                        // most one chip is marked selected. For example, tapping all products
                        // while selected products is chosen reports 1 and leaves selected products
                        // unselected.
                        selectView(itemView.context,itemView.tvAllPrd)
                        resetView(itemView.context,itemView.tvSelectPrd)
                        itemView.tvAllPrd.tag = "select"
                        itemView.tvSelectPrd.tag = "unselect"
                        callBack(Type.ALL.value)
                    }
                }
                itemView.tvSelectPrd.setOnClickListener {
                    if (itemView.tvSelectPrd.tag == "select"){
                        resetView(itemView.context,itemView.tvSelectPrd)
                        itemView.tvSelectPrd.tag = "unselect"
                        callBack(Type.NONE.value)
                    }else {
                        selectView(itemView.context,itemView.tvSelectPrd)
                        resetView(itemView.context,itemView.tvAllPrd)
                        itemView.tvSelectPrd.tag = "select"
                        itemView.tvAllPrd.tag = "unselect"
                        callBack(Type.SELECT_PRODUCT.value)
                    }
                }
            }
        }
    }

    private fun resetView(context: Context,tv: FontTextView) {
        tv.apply {
            background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
            setTextColor(getColor(R.color.primary_color_darkest))
            typeface = updateFont(context, R.font.sf_regular)
        }
    }

    private fun selectView(context: Context,tv: FontTextView) {
        tv.apply {
            background = getDrawable(R.drawable.bg_stroke_theme_primary)
            setTextColor(getColor(R.color.theme_primary))
            typeface = updateFont(context, R.font.sf_bold)
        }
    }

    // The !! turns a font that ResourcesCompat cannot load into a NullPointerException instead of
    // a null typeface.
    private fun updateFont(context: Context, font: Int): Typeface{
        return ResourcesCompat.getFont(context, font)!!
    }

    // Restyles both chips as unselected and marks their tags as "unselect".
    fun resetState(){
        resetView(viewHolder.context, viewHolder.tvSelectPrd)
        resetView(viewHolder.context, viewHolder.tvAllPrd)
        viewHolder.tvSelectPrd.tag = "unselect"
        viewHolder.tvAllPrd.tag = "unselect"
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == keyItem
    }

    // value is the Int passed to callBack: 0 when a chip is deselected, 1 for all products, 2 for
    // selected products.
    enum class Type(val value: Int) {
        NONE(0),ALL(1),SELECT_PRODUCT(2)
    }

}
