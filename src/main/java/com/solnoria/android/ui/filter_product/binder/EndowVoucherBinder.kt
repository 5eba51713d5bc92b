/*
 * Draws a percent-or-amount toggle row for one marker string and passes the choice to callBack as
 * a Type code. bindViewHolder keeps the item view in viewHolder and sets listeners on both
 * options. A click either deselects the tapped option or selects it and clears the other. Styling,
 * tags and the callback always change together in one click. resetState reaches the views through
 * the stored viewHolder.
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

class EndowVoucherBinder(val callBack: (type: Int) -> Unit) : ItemBinder<String, ItemViewHolder<String>>() {
    /**
     * Only the latest bound item view is kept here. Calling resetState before any bind reads an
     * uninitialized lateinit and throws.
     */
    private lateinit var viewHolder: View
    val keyItem = "ENDOW_VOUCHER"

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_filter_endow_voucher)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        holder?.let {
            item?.let {
                // Each bind also replaces the previous listeners, because setOnClickListener keeps
                // just one per view.
                this.viewHolder = holder.itemView
                // The view tag holds "select"/"unselect"; choosing one option clears the other.
                holder.itemView.findViewById<FontTextView>(R.id.tvPercent).setOnClickListener {
                    // An unset tag does not equal "select", so the first click on a fresh view
                    // always selects it.
                    if (holder.itemView.findViewById<FontTextView>(R.id.tvPercent).tag == "select"){
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvPercent))
                        holder.itemView.findViewById<FontTextView>(R.id.tvPercent).tag = "unselect"
                        callBack(Type.NONE.value)
                    } else {
                        // Example: with amount selected, tapping percent bolds percent, restyles
                        // amount as plain, tags them "select" and "unselect", and reports PERCENT
                        // (1). A further tap on percent reports NONE (0).
                        selectView(holder.itemView.context, holder.itemView.findViewById(R.id.tvPercent))
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvAmount))
                        holder.itemView.findViewById<FontTextView>(R.id.tvPercent).tag = "select"
                        holder.itemView.findViewById<FontTextView>(R.id.tvAmount).tag = "unselect"
                        callBack(Type.PERCENT.value)
                    }
                }
                holder.itemView.findViewById<FontTextView>(R.id.tvAmount).setOnClickListener {
                    // This branch matches the percent listener with the views swapped, reporting
                    // AMOUNT (2) or NONE (0).
                    if (holder.itemView.findViewById<FontTextView>(R.id.tvAmount).tag == "select"){
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvAmount))
                        holder.itemView.findViewById<FontTextView>(R.id.tvAmount).tag = "unselect"
                        callBack(Type.NONE.value)
                    } else {
                        selectView(holder.itemView.context, holder.itemView.findViewById(R.id.tvAmount))
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvPercent))
                        holder.itemView.findViewById<FontTextView>(R.id.tvAmount).tag = "select"
                        holder.itemView.findViewById<FontTextView>(R.id.tvPercent).tag = "unselect"
                        callBack(Type.AMOUNT.value)
                    }
                }
            }
        }
    }

    /**
     * Unselected style: regular font, darkest primary text colour and the translucent rounded
     * background. selectView applies the bold, outlined counterpart.
     */
    private fun resetView(context:Context,tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
        tv.setTextColor(getColor(R.color.primary_color_darkest))
        tv.typeface = updateFont(context,R.font.sf_regular)

    }

    private fun selectView(context: Context,tv: FontTextView){
        tv.background = getDrawable(R.drawable.bg_stroke_theme_primary)
        tv.setTextColor(getColor(R.color.theme_primary))
        tv.typeface = updateFont(context,R.font.sf_bold)

    }

    private fun updateFont(context: Context, font: Int): Typeface {
        // If the font lookup returns null, the !! throws a NullPointerException rather than
        // passing null on as the typeface.
        return ResourcesCompat.getFont(context, font)!!
    }

    /**
     * Restyles both options and marks them unselected. The listener and callBack are not involved.
     */
    fun resetState() {
        // Works only on the stored view, so a row bound earlier but no longer stored keeps its old
        // tags and styles.
        resetView(viewHolder.context,viewHolder.findViewById(R.id.tvPercent))
        resetView(viewHolder.context,viewHolder.findViewById(R.id.tvAmount))
        viewHolder.findViewById<FontTextView>(R.id.tvPercent).tag = "unselect"
        viewHolder.findViewById<FontTextView>(R.id.tvAmount).tag = "unselect"
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts only the exact string "ENDOW_VOUCHER"; null, other strings and other types
        // return false.
        return item is String && item == keyItem
    }

    enum class Type(val value: Int) {
        /**
         * NONE is reported after a deselect, PERCENT for the percent view and AMOUNT for the
         * amount view.
         */
        NONE(0),PERCENT(1),AMOUNT(2)
    }
}
