/*
 * Renders a row of six mutually exclusive sort buttons for a product filter list and reports the
 * chosen sort as an integer through the constructor callback. Each button keeps its own state in
 * its view tag, as the string "select" or "unselect"; a click reads that tag, restyles the buttons
 * with selectView or resetView, rewrites all six tags and then calls back. The most recently bound
 * row is kept so that resetState can clear every button from outside without calling back.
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
import kotlinx.android.synthetic.main.item_filter_sort.view.*

class SortBinder(val callBack: (Int) -> Unit) :
    ItemBinder<String, ItemViewHolder<String>>() {
    // Only an item equal to this exact string is accepted by canBindData, so the adapter must
    // place this value in its data to show the sort row.
    val keyItem = "SORT_PRODUCT"
    // Holds the item view from the latest bindViewHolder call; it stays null until the first bind,
    // and resetState acts only on this one view.
    private var viewHolder: View? = null

    // Checks both type and value, so any other String, or null, returns false.
    override fun canBindData(item: Any?): Boolean {
        return item is String && item == keyItem
    }

    // Codes passed to callBack; NONE (-1) means no sort is chosen, and the other six follow button
    // order from 0 to 5.
    enum class Type(val value: Int) {
        NONE(-1),
        A_Z(0),
        Z_A(1),
        UP_PRICE(2),
        DOWN_PRICE(3),
        LATEST(4),
        OLDEST(5)
    }

    // Only attaches click listeners; it never reads the item's text or restores the buttons' look,
    // so the tags and styling left by earlier clicks or by resetState remain as they are. Each
    // bind replaces the previous listeners on the same views.
    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder != null && item != null) {
            viewHolder = holder.itemView
            /**
             * A - Z
             * * * */
            holder.itemView.tvAtoZ.setOnClickListener {
                // The tag is compared with ==, which for Kotlin strings compares content, so any
                // tag other than "select", including one never set here, counts as unselected.
                if (holder.itemView.tvAtoZ.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    holder.itemView.tvAtoZ.tag = "unselect"
                    // Clicking the active button clears the sort: tapping A-Z twice first sends 0
                    // (A_Z) and then -1 (NONE).
                    callBack(Type.NONE.value)
                } else {
                    // Styles the tapped button as chosen and the other five as plain; resetting
                    // all five keeps at most one button highlighted, whichever one was active
                    // before.
                    selectView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    // The tags must be rewritten along with the styles, because the next click
                    // decides between selecting and clearing from these tags alone.
                    holder.itemView.tvAtoZ.tag = "select"
                    holder.itemView.tvZtoA.tag = "unselect"
                    holder.itemView.tvUpPrice.tag = "unselect"
                    holder.itemView.tvDownPrice.tag = "unselect"
                    holder.itemView.tvDateUp.tag = "unselect"
                    holder.itemView.tvDateDown.tag = "unselect"
                    // The callback comes last, so a listener that reads the buttons back sees the
                    // new styling and tags already in place.
                    callBack(Type.A_Z.value)
                }
            }

            /**
             * Z - A
             * * * */
            holder.itemView.tvZtoA.setOnClickListener {
                // Same toggle as A-Z; a first tap sends 1 (Z_A) and a second tap on this button
                // sends -1.
                if (holder.itemView.tvZtoA.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    holder.itemView.tvZtoA.tag = "unselect"
                    callBack(Type.NONE.value)
                } else {
                    selectView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    holder.itemView.tvZtoA.tag = "select"
                    holder.itemView.tvAtoZ.tag = "unselect"
                    holder.itemView.tvUpPrice.tag = "unselect"
                    holder.itemView.tvDownPrice.tag = "unselect"
                    holder.itemView.tvDateUp.tag = "unselect"
                    holder.itemView.tvDateDown.tag = "unselect"
                    callBack(Type.Z_A.value)

                }
            }

            /**
             * Giá tăng dần
             * * * */
            holder.itemView.tvUpPrice.setOnClickListener {
                // Toggle for ascending price; selecting it sends 2 and clears any of the other
                // five.
                if (holder.itemView.tvUpPrice.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    holder.itemView.tvUpPrice.tag = "unselect"
                    callBack(Type.NONE.value)
                } else {
                    selectView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    holder.itemView.tvUpPrice.tag = "select"
                    holder.itemView.tvAtoZ.tag = "unselect"
                    holder.itemView.tvZtoA.tag = "unselect"
                    holder.itemView.tvDownPrice.tag = "unselect"
                    holder.itemView.tvDateUp.tag = "unselect"
                    holder.itemView.tvDateDown.tag = "unselect"
                    callBack(Type.UP_PRICE.value)
                }
            }

            /**
             * Giá giảm dần
             * * * */
            holder.itemView.tvDownPrice.setOnClickListener {
                // Toggle for descending price; selecting sends 3, and tapping it again sends -1.
                if (holder.itemView.tvDownPrice.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    holder.itemView.tvDownPrice.tag = "unselect"
                    callBack(Type.NONE.value)
                } else {
                    selectView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    holder.itemView.tvDownPrice.tag = "select"
                    holder.itemView.tvAtoZ.tag = "unselect"
                    holder.itemView.tvZtoA.tag = "unselect"
                    holder.itemView.tvUpPrice.tag = "unselect"
                    holder.itemView.tvDateUp.tag = "unselect"
                    holder.itemView.tvDateDown.tag = "unselect"
                    callBack(Type.DOWN_PRICE.value)
                }
            }

            /**
             * Ngày đăng mới nhất
             * * * */
            holder.itemView.tvDateUp.setOnClickListener {
                // Toggle for newest first; selecting sends 4 (LATEST), with the same reset of the
                // other five buttons.
                if (holder.itemView.tvDateUp.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    holder.itemView.tvDateUp.tag = "unselect"
                    callBack(Type.NONE.value)
                } else {
                    selectView(holder.itemView.context, holder.itemView.tvDateUp)
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    holder.itemView.tvDateUp.tag = "select"
                    holder.itemView.tvAtoZ.tag = "unselect"
                    holder.itemView.tvZtoA.tag = "unselect"
                    holder.itemView.tvUpPrice.tag = "unselect"
                    holder.itemView.tvDownPrice.tag = "unselect"
                    holder.itemView.tvDateDown.tag = "unselect"
                    callBack(Type.LATEST.value)
                }
            }

            /**
             * Ngày đăng cũ nhất
             * * * */
            holder.itemView.tvDateDown.setOnClickListener {
                // Toggle for oldest first; selecting sends 5 (OLDEST), and a second tap returns
                // the row to no sort.
                if (holder.itemView.tvDateDown.tag == "select") {
                    resetView(holder.itemView.context, holder.itemView.tvDateDown)
                    holder.itemView.tvDateDown.tag = "unselect"
                    callBack(Type.NONE.value)
                } else {
                    selectView(holder.itemView.context, holder.itemView.tvDateDown)
                    resetView(holder.itemView.context, holder.itemView.tvAtoZ)
                    resetView(holder.itemView.context, holder.itemView.tvZtoA)
                    resetView(holder.itemView.context, holder.itemView.tvUpPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDownPrice)
                    resetView(holder.itemView.context, holder.itemView.tvDateUp)
                    holder.itemView.tvDateDown.tag = "select"
                    holder.itemView.tvAtoZ.tag = "unselect"
                    holder.itemView.tvZtoA.tag = "unselect"
                    holder.itemView.tvUpPrice.tag = "unselect"
                    holder.itemView.tvDownPrice.tag = "unselect"
                    holder.itemView.tvDateUp.tag = "unselect"
                    callBack(Type.OLDEST.value)

                }
            }
        }
    }

    // Unselected look: transparent-tinted rounded background, darkest primary text color and the
    // regular font. The context is used only to load the font.
    private fun resetView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
        tv.setTextColor(getColor(R.color.primary_color_darkest))
        tv.typeface = updateFont(context, R.font.sf_regular)
    }

    // Selected look: stroked background, theme primary text color and the bold font; it does not
    // change the tag, so callers set "select" themselves.
    private fun selectView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_stroke_theme_primary)
        tv.setTextColor(getColor(R.color.theme_primary))
        tv.typeface = updateFont(context, R.font.sf_bold)
    }

    // Loads a font resource through ResourcesCompat; the !! turns a null result into a
    // NullPointerException at the click.
    private fun updateFont(context: Context, font: Int): Typeface {
        return ResourcesCompat.getFont(context, font)!!
    }

    // Styles all six buttons as unselected and marks them "unselect" without invoking callBack, so
    // the caller must reset its own sort value. It does nothing before the first bind, and after
    // rebinding it affects only the last bound view.
    fun resetState() {
        viewHolder?.run {
            resetView(context, tvAtoZ)
            resetView(context, tvZtoA)
            resetView(context, tvUpPrice)
            resetView(context, tvDownPrice)
            resetView(context, tvDateUp)
            resetView(context, tvDateDown)
            tvAtoZ.tag = "unselect"
            tvZtoA.tag = "unselect"
            tvUpPrice.tag = "unselect"
            tvDownPrice.tag = "unselect"
            tvDateUp.tag = "unselect"
            tvDateDown.tag = "unselect"
        }
    }

    // Inflates item_filter_sort, whose child views (tvAtoZ through tvDateDown) the listeners and
    // resetState reach through synthetic view properties.
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {

        return ItemViewHolder(
            inflate(
                parent,
                R.layout.item_filter_sort
            )
        )
    }
}
