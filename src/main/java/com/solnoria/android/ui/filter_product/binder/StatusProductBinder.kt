/*
 * Binds a filter row with two mutually exclusive toggle chips, tvNew and tvUsed, and reports the
 * chosen status as an Int through callBack. Each chip keeps its selection state in its view tag as
 * "select" or "unselect". Tapping a selected chip clears it and reports NONE (0); tapping an
 * unselected chip selects it, resets its sibling and reports NEW (1) or USED (2). selectView and
 * resetView restyle a chip's background, text colour and font. The bound view is stored in a
 * lateinit field so resetState can clear both chips, which means a bind must happen before
 * resetState is called.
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

import com.solnoria.android.R

class StatusProductBinder(val callBack: ((Int) -> Unit)) : ItemBinder<String, ItemViewHolder<String>>() {
    /**
     * lateinit: calling resetState before any bind throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder:View
    /**
     * The one String value that canBindData accepts as this row's item.
     */
    val keyItem = "STATUS_PRODUCT"

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        var view = inflate(parent, R.layout.item_filter_status)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null) return
        viewHolder=holder.itemView
        holder.itemView.findViewById<FontTextView>(R.id.tvNew).setOnClickListener {
            // A chip that was never tapped has a null tag, which does not equal "select", so its
            // first tap takes the select branch.
            if (holder.itemView.findViewById<FontTextView>(R.id.tvNew).tag == "select") {
                resetView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvNew))
                holder.itemView.findViewById<FontTextView>(R.id.tvNew).tag = "unselect"
                callBack(Type.NONE.value)
            } else {
                selectView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvNew))
                // Resetting the sibling keeps at most one chip selected.
                resetView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvUsed))
                holder.itemView.findViewById<FontTextView>(R.id.tvNew).tag = "select"
                holder.itemView.findViewById<FontTextView>(R.id.tvUsed).tag = "unselect"
                callBack(Type.NEW.value)
            }
        }
        holder.itemView.findViewById<FontTextView>(R.id.tvUsed).setOnClickListener {
            // Mirrors the tvNew handler with the roles swapped; e.g. with New selected, tapping
            // Used selects Used, resets New and reports 2.
            if (holder.itemView.findViewById<FontTextView>(R.id.tvUsed).tag == "select") {
                resetView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvUsed))
                holder.itemView.findViewById<FontTextView>(R.id.tvUsed).tag = "unselect"
                callBack(Type.NONE.value)
            } else {
                selectView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvUsed))
                resetView(holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvNew))
                holder.itemView.findViewById<FontTextView>(R.id.tvUsed).tag = "select"
                holder.itemView.findViewById<FontTextView>(R.id.tvNew).tag = "unselect"
                callBack(Type.USED.value)
            }
        }

    }

    private fun resetView(context: Context, tv: FontTextView) {
        tv.run {
            // Unselected look: a tinted rounded background, the darkest primary text colour and
            // the regular font.
            background = solnoria.com.core_app.utils.getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
            setTextColor(getColor(R.color.primary_color_darkest))
            typeface = updateFont(context, R.font.sf_regular)
        }
    }


    private fun selectView(context: Context, tv: FontTextView) {
        tv.run {
            // Selected look: a stroked background, theme-primary text and the bold font.
            background = solnoria.com.core_app.utils.getDrawable(R.drawable.bg_stroke_theme_primary)
            setTextColor(getColor(R.color.theme_primary))
            typeface = updateFont(context, R.font.sf_bold)
        }
    }

    private fun updateFont(context: Context, font: Int): Typeface {
        // getFont returns a nullable Typeface, and the !! turns a null result into a
        // NullPointerException.
        return ResourcesCompat.getFont(context, font)!!
    }

    /**
     * Restyles both chips as unselected and resets their tags, but never calls callBack, so no
     * NONE value is reported.
     */
    fun resetState() {
        resetView(viewHolder.context, viewHolder.findViewById<FontTextView>(R.id.tvUsed))
        resetView(viewHolder.context, viewHolder.findViewById<FontTextView>(R.id.tvNew))
        viewHolder.findViewById<FontTextView>(R.id.tvUsed).tag = "unselect"
        viewHolder.findViewById<FontTextView>(R.id.tvNew).tag = "unselect"

    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == keyItem
    }

    /**
     * Integer codes passed to callBack for no selection, new and used.
     */
    enum class Type(val value: Int) {
        NONE(0), NEW(1), USED(2)
    }
}
