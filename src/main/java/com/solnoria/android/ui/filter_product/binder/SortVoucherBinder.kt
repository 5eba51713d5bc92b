/*
 * Shows one sort-option row in a multi-view list and turns taps on its six buttons into an integer
 * sort code passed to callBack. canBindData accepts only the item string equal to keyItem.
 * createViewHolder inflates the row layout, and bindViewHolder attaches the click listeners.
 * Selection is stored in each button's view tag ("select" or "unselect"), and selectView and
 * resetView keep the button's look in step with that tag, so after a tap through these listeners
 * at most one button shows as selected. The last bound row view is kept in viewHolder so
 * resetState can clear the look from outside without a new bind.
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

/**
 * callBack receives a Type.value: 0 to 5 when a button becomes selected, or -1 when the selected
 * button is tapped again and cleared. Apart from the view tags, the binder keeps no record of the
 * current choice.
 */
class SortVoucherBinder(val callBack : (Int) -> Unit) : ItemBinder<String, ItemViewHolder<String>>() {

    /**
     * Set on every bind to the bound row's root view, so it holds only the most recent one. It
     * stays null until the first bind, and until then resetState does nothing.
     */
    private var viewHolder: View? = null

    /**
     * Only value leaves this class. The listeners fix the mapping: A-Z button → 0, Z-A → 1, up
     * price → 2, down price → 3, date up → 4, date down → 5.
     */
    enum class Type(val value: Int) {
        /**
         * Sent when a selected button is tapped a second time, meaning no sort is chosen.
         */
        NONE(-1),
        A_Z(0),
        Z_A(1),
        UP_PRICE(2),
        DOWN_PRICE(3),
        LATEST(4),
        OLDEST(5),
    }

    /**
     * The list item must equal this exact string for canBindData to hand the row to this binder.
     */
    val keyItem = "SORT_VOUCHER"

    /**
     * Only the view is created here. Listeners are attached in bindViewHolder, so a holder that
     * has never been bound has no click handling.
     */
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {

        val view = inflate(parent, R.layout.item_filter_sort)

        return ItemViewHolder(view)
    }

    /**
     * Nothing happens unless both holder and item are non-null, and in that case viewHolder is not
     * updated either. The item's content is not read beyond that check. On a re-bind,
     * setOnClickListener replaces the earlier listener, so one tap still fires callBack only once.
     * Existing tags and looks are not reset here, so a reused view keeps whatever selection it
     * already showed.
     */
    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder != null && item != null) {
            // Stored before the listeners are set so that resetState works on this row.
            viewHolder = holder.itemView

            //          click a-z
            holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).setOnClickListener {
                // The tag is compared with equals, so a null tag or any value other than "select"
                // takes the else branch and selects the button. Example: first tap on A-Z with no
                // tag → selected, callBack(0); second tap → tag is "select", look cleared,
                // callBack(-1).
                if (holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"

                    // -1 tells the listener that no sort is chosen. The other five buttons are
                    // left as they are in this branch.
                    callBack.invoke(Type.NONE.value)

                } else {
                    // selectView changes only the look, not the tag. The tag write below is what
                    // makes the next tap on this button clear it instead of selecting it again.
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

                    // Without this "select" tag, the next tap on A-Z would run the select branch
                    // again instead of clearing the button and sending -1. The five "unselect"
                    // writes repeat what resetView has just set on those buttons.
                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "select"

                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    // Sent after all looks and tags are updated, so a callback that reads the row
                    // already sees the new state.
                    callBack.invoke(Type.A_Z.value)
                }
            }

            //          click z-a
            holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).setOnClickListener {
                // Same toggle as A-Z. A tap while tagged "select" clears this button and sends -1.
                // Otherwise it selects Z-A, clears the other five buttons and sends 1.
                if (holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"

                    callBack.invoke(Type.NONE.value)

                } else {
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "select"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    // Type.Z_A.value is 1, the code for the Z-A button.
                    callBack.invoke(Type.Z_A.value)
                }
            }

            //          click up price
            holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).setOnClickListener {
                // Toggle for the up-price button. A selecting tap clears the other five buttons
                // and sends 2; a repeat tap clears this button and sends -1.
                if (holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"

                    callBack.invoke(Type.NONE.value)

                } else {
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "select"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    callBack.invoke(Type.UP_PRICE.value)
                }
            }

            //          click down price
            holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).setOnClickListener {
                // Toggle for the down-price button. A selecting tap clears the other five buttons
                // and sends 3; a repeat tap sends -1.
                if (holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"

                    callBack.invoke(Type.NONE.value)

                } else {
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "select"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    callBack.invoke(Type.DOWN_PRICE.value)
                }
            }

            //          click date up
            holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).setOnClickListener {
                // Toggle for the date-up button. A selecting tap clears the other five buttons and
                // sends Type.LATEST.value, 4; a repeat tap sends -1.
                if (holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"

                    callBack.invoke(Type.NONE.value)

                } else {
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "select"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    callBack.invoke(Type.LATEST.value)
                }
            }

            //          click date down
            holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).setOnClickListener {
                // Toggle for the date-down button. A selecting tap clears the other five buttons
                // and sends Type.OLDEST.value, 5; a repeat tap sends -1.
                if (holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag == "select") {
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "unselect"

                    callBack.invoke(Type.NONE.value)

                } else {
                    selectView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateDown)
                    )

//            press effect other.
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvAtoZ)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvZtoA)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvUpPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDownPrice)
                    )
                    resetView(
                        holder.itemView.context,
                        holder.itemView.findViewById(R.id.tvDateUp)
                    )

                    holder.itemView.findViewById<FontTextView>(R.id.tvAtoZ).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvZtoA).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvUpPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDownPrice).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateUp).tag = "unselect"
                    holder.itemView.findViewById<FontTextView>(R.id.tvDateDown).tag = "select"

                    callBack.invoke(Type.OLDEST.value)
                }
            }
        }
    }

    /**
     * Gives the unselected look: tinted rounded background, darkest primary text color and regular
     * font. It also sets the tag to "unselect", so a caller that only resets a button, such as
     * resetState, leaves its toggle state matching its look.
     */
    private fun resetView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_trans10_theme_primary_radius_8)
        tv.setTextColor(getColor(R.color.primary_color_darkest))
        tv.setTypeface(updateFont(context, R.font.sf_regular))
        tv.tag = "unselect"
    }

    /**
     * Gives the selected look: stroked background, theme primary text color and bold font. It
     * leaves the tag unchanged, so each caller writes "select" itself.
     */
    private fun selectView(context: Context, tv: FontTextView) {
        tv.background = getDrawable(R.drawable.bg_stroke_theme_primary)
        tv.setTextColor(getColor(R.color.theme_primary))
        tv.setTypeface(updateFont(context, R.font.sf_bold))
    }

    /**
     * Loads the font resource through ResourcesCompat for the given context. getFont returns a
     * nullable Typeface, and the !! makes a null result throw NullPointerException here instead of
     * passing null on to setTypeface.
     */
    private fun updateFont(context: Context, font: Int): Typeface {
        return ResourcesCompat.getFont(context, font)!!
    }

    /**
     * Restores the unselected look and tag on all six buttons of the last bound view. It does not
     * call callBack, so no Type value is sent.
     */
    fun resetState(){
        // The context of the stored row view supplies the fonts. After these six calls every tag
        // is "unselect", so the next tap on any button selects it and sends its code instead of
        // -1.
        viewHolder?.let {
            val context = it.context
            resetView( context, viewHolder!!.findViewById(R.id.tvAtoZ))
            resetView( context, viewHolder!!.findViewById(R.id.tvZtoA))
            resetView( context, viewHolder!!.findViewById(R.id.tvUpPrice))
            resetView( context, viewHolder!!.findViewById(R.id.tvDownPrice))
            resetView( context, viewHolder!!.findViewById(R.id.tvDateUp))
            resetView( context, viewHolder!!.findViewById(R.id.tvDateDown))
        }
    }



    /**
     * The adapter calls this to choose a binder for an item. Only a String equal to keyItem is
     * accepted; any other string, any other type, and null all return false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is String && item == keyItem
    }
}
