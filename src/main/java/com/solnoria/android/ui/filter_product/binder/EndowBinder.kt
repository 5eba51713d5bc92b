/*
 * Draws a two-option toggle row for one marker string and reports the choice to callBack as an Int
 * from Type. Each bind stores the item view and sets click listeners. The listeners restyle both
 * views, switch their "select"/"unselect" tags and then fire the callback, so the tags hold the
 * only selection state. resetState works on the stored view, so it needs at least one bind first.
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

class EndowBinder(val callBack: (type: Int) -> Unit) :
    ItemBinder<String, ItemViewHolder<String>>() {
    val keyItem = "ENDOW_PRODUCT"
    /**
     * Holds only the most recently bound item view. Because it is lateinit, reading it before any
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder: View

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_filter_endow)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        holder?.let {
            item?.let {
                // Each bind overwrites this field and replaces both listeners, since a view keeps
                // one click listener at a time.
                this.viewHolder = holder.itemView
                // The view tag holds "select"/"unselect"; choosing one option clears the other.
                holder.itemView.findViewById<FontTextView>(R.id.tvWholeSale).setOnClickListener {
                    // Any tag other than "select", including an unset tag, takes the else branch.
                    // So a second click on a selected view deselects it and reports NONE (0).
                    if (holder.itemView.findViewById<FontTextView>(R.id.tvWholeSale).tag == "select") {
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvWholeSale))
                        holder.itemView.findViewById<FontTextView>(R.id.tvWholeSale).tag = "unselect"
                        callBack(Type.NONE.value)
                    } else {
                        // Example: with discounting selected, a click here styles wholesale as
                        // selected, styles discounting as plain, retags both, and only then
                        // reports BANSI (1).
                        selectView(holder.itemView.context, holder.itemView.findViewById(R.id.tvWholeSale))
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvDiscounting))
                        holder.itemView.findViewById<FontTextView>(R.id.tvWholeSale).tag = "select"
                        holder.itemView.findViewById<FontTextView>(R.id.tvDiscounting).tag = "unselect"
                        callBack(Type.BANSI.value)
                    }
                }
                // Works like the wholesale listener with the roles swapped: it reports SALEOFF (2)
                // on select and NONE (0) on deselect.
                holder.itemView.findViewById<FontTextView>(R.id.tvDiscounting).setOnClickListener {
                    if (holder.itemView.findViewById<FontTextView>(R.id.tvDiscounting).tag == "select"){
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvDiscounting))
                        holder.itemView.findViewById<FontTextView>(R.id.tvDiscounting).tag = "unselect"
                        callBack(Type.NONE.value)
                    } else {
                        selectView(holder.itemView.context, holder.itemView.findViewById(R.id.tvDiscounting))
                        resetView(holder.itemView.context, holder.itemView.findViewById(R.id.tvWholeSale))
                        holder.itemView.findViewById<FontTextView>(R.id.tvDiscounting).tag = "select"
                        holder.itemView.findViewById<FontTextView>(R.id.tvWholeSale).tag = "unselect"
                        callBack(Type.SALEOFF.value)
                    }
                }
            }
        }
    }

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
        // The !! turns a null font lookup into a NullPointerException instead of a null typeface.
        return ResourcesCompat.getFont(context, font)!!
    }

    /**
     * Clears both options' styles and tags without calling callBack, so the caller must reset its
     * own filter value.
     */
    fun resetState() {
        resetView(viewHolder.context,viewHolder.findViewById(R.id.tvWholeSale))
        resetView(viewHolder.context,viewHolder.findViewById(R.id.tvDiscounting))
        viewHolder.findViewById<FontTextView>(R.id.tvWholeSale).tag = "unselect"
        viewHolder.findViewById<FontTextView>(R.id.tvDiscounting).tag = "unselect"
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the exact string "ENDOW_PRODUCT" matches. Other strings and non-strings are
        // rejected.
        return item is String && item == keyItem
    }

    enum class Type(val value: Int) {
        NONE(0),BANSI(1),SALEOFF(2)
    }
}
