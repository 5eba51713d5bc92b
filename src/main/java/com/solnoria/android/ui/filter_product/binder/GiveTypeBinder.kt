/*
 * Binds a single row holding two mutually exclusive toggle labels, tvGive and tvSell, and reports
 * the chosen option to callBack as a Type value. Each label's view tag records "select" or
 * "unselect", and the click handlers read that tag to decide whether a tap clears the choice or
 * switches to it. selectView and resetView only restyle a label, so the handlers set the tags
 * themselves. resetState works on the last bound row, so bindViewHolder must have run first.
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

class GiveTypeBinder(
    val callBack: (type: Int) -> Unit
) : ItemBinder<String, ItemViewHolder<String>>() {

    /**
     * Holds the most recently bound row; since it is lateinit, reading it in resetState before any
     * bind throws.
     */
    private lateinit var viewHolder: View
    val keyItem = "TYPE_DISCOUNT"

    /**
     * Only the exact string keyItem matches, so the adapter routes this one marker item to this
     * binder.
     */
    override fun canBindData(item: Any): Boolean = item is String && item == keyItem

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null) return
        this.viewHolder = holder.itemView
        holder.itemView.findViewById<FontTextView>(R.id.tvGive).setOnClickListener {
            // Tapping Give when its tag is "select" clears it; any other tag, including none,
            // selects it and deselects Sell.
            if (holder.itemView.findViewById<FontTextView>(R.id.tvGive).tag == "select") {
                resetView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvGive)
                )
                holder.itemView.findViewById<FontTextView>(R.id.tvGive).tag = "unselect"
                // Clearing reports NONE (0) and leaves Sell as it is.
                callBack.invoke(Type.NONE.value)
            } else {
                selectView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvGive)
                )
                resetView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvSell)
                )
                holder.itemView.findViewById<FontTextView>(R.id.tvGive).tag = "select"
                holder.itemView.findViewById<FontTextView>(R.id.tvSell).tag = "unselect"
                // Example: with nothing chosen, a tap on Give bolds it, resets Sell, tags them
                // select and unselect, and reports GIVE (2); a second tap on Give resets it and
                // reports 0.
                callBack.invoke(Type.GIVE.value)
            }
        }
        // Mirrors the Give handler with the two labels swapped, so selecting reports SELL (1).
        holder.itemView.findViewById<FontTextView>(R.id.tvSell).setOnClickListener {
            if (holder.itemView.findViewById<FontTextView>(R.id.tvSell).tag == "select") {
                resetView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvSell)
                )
                holder.itemView.findViewById<FontTextView>(R.id.tvSell).tag = "unselect"
                callBack.invoke(Type.NONE.value)
            } else {
                selectView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvSell)
                )
                resetView(
                    holder.itemView.context, holder.itemView.findViewById<FontTextView>(R.id.tvGive)
                )
                holder.itemView.findViewById<FontTextView>(R.id.tvSell).tag = "select"
                holder.itemView.findViewById<FontTextView>(R.id.tvGive).tag = "unselect"
                callBack.invoke(Type.SELL.value)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_filter_type_voucher)
        return ItemViewHolder<String>(view)
    }

    private fun resetView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
        tv.setTextColor(getColor(R.color.primary_color_darkest))
        tv.typeface = updateFont(context, R.font.sf_regular)
    }

    private fun selectView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_stroke_theme_primary)
        tv.setTextColor(getColor(R.color.theme_primary))
        tv.typeface = updateFont(context, R.font.sf_bold)
    }

    private fun updateFont(context: Context, font: Int): Typeface {
        // The !! throws if the font resource cannot be loaded.
        return ResourcesCompat.getFont(context, font)!!
    }

    /**
     * Restores both labels' unselected style and tags without invoking callBack, so the listener
     * is not told that the choice became NONE.
     */
    fun resetState() {
        resetView(viewHolder.context, viewHolder.findViewById(R.id.tvSell))
        resetView(viewHolder.context, viewHolder.findViewById(R.id.tvGive))
        viewHolder.findViewById<FontTextView>(R.id.tvSell).tag = "unselect"
        viewHolder.findViewById<FontTextView>(R.id.tvGive).tag = "unselect"
    }

    /**
     * value is the Int passed to callBack, and NONE means no type is chosen.
     */
    enum class Type(val value: Int) {
        NONE(0), SELL(1), GIVE(2)
    }

}
