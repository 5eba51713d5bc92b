/*
 * Renders one price-range row with lower and upper number fields and lets the host read, check and
 * clear them afterwards. bindViewHolder stores the row's view, and every other method reaches the
 * fields through it, so they have no effect before the first bind. A usual sequence is
 * validRangePrice to set or clear the red error styling, then getRangePrice to read both bounds.
 */
package com.solnoria.android.ui.filter_product.binder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.model.RangePrice

class PriceVoucherBinder(val listener: ClickListener) :
    ItemBinder<String, ItemViewHolder<String>>() {


    /**
     * Only an item equal to this exact string is bound by this binder.
     */
    val keyItem: String = "RANGE_PRICE"
    /**
     * Last bound row view; a later bind replaces it.
     */
    private var viewHolder: View? = null
    private var rangePrice = RangePrice()

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.item_filter_price))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        holder?.run {
            item?.let {
                viewHolder = this.itemView

                // The listener fires when a field gains focus and when it loses it; both arguments
                // are ignored, so each change calls requestFocus.
                itemView.findViewById<NumberEditText>(R.id.etFromPrice)
                    .setOnFocusChangeListener { view, b -> listener.requestFocus() }
                itemView.findViewById<NumberEditText>(R.id.etToPrice)
                    .setOnFocusChangeListener { view, b -> listener.requestFocus() }

            }
        }
    }

    fun resetState() {
        // Text is cleared before focus is dropped from each field; any error styling is left as it
        // is.
        viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.setText("")
        viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.setText("")
        viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.clearFocus()
        viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.clearFocus()
    }

    // Shows the error when both prices are filled in and the upper price is below the lower one
    fun validRangePrice(): Boolean {
        val fromPrice = viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.text
        val toPrice = viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.text

        // The comparison runs only when isNotNullAndEmpty accepts the text of both fields;
        // otherwise the range counts as valid and the error is hidden below.
        if (isNotNullAndEmpty("$fromPrice") && isNotNullAndEmpty("$toPrice")) {
            val to: Long? =
                viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.getBigDecimal()?.toLong()
            val from: Long? =
                viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.getBigDecimal()?.toLong()
            // Example: from 500 and to 200 gives 200 < 500, so the error shows and false is
            // returned; equal bounds such as 300 and 300 pass.
            return if (to.value() < from.value()) {
                showMessageError()
                false
            } else {
                hideMessageError()
                true
            }
        }
        hideMessageError()
        return true
    }

    fun getRangePrice(): RangePrice {
        // Both bounds are read fresh from the fields into the one shared rangePrice instance, so
        // an object returned by an earlier call changes too.
        rangePrice.fromPrice =
            viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.getBigDecimal()?.toLong().value()
        rangePrice.toPrice =
            viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.getBigDecimal()?.toLong().value()
        return rangePrice
    }

    private fun showMessageError() {
        viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.visible()
        viewHolder?.findViewById<LinearLayout>(R.id.llFromPrice)
            ?.setBackground(getDrawable(R.drawable.bg_stroke_red_radius))
        viewHolder?.findViewById<LinearLayout>(R.id.llToPrice)
            ?.setBackground(getDrawable(R.drawable.bg_stroke_red_radius))
    }

    fun hideMessageError() {
        // Acts only while the message is visible, so repeated calls leave the borders untouched
        // when no error is shown.
        if (viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.getVisibility() == View.VISIBLE) {
            viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.gone()
            viewHolder?.findViewById<LinearLayout>(R.id.llFromPrice)
                ?.setBackground(getDrawable(R.drawable.bg_stroke_gray_40_radius))
            viewHolder?.findViewById<LinearLayout>(R.id.llToPrice)
                ?.setBackground(getDrawable(R.drawable.bg_stroke_gray_40_radius))
        }
    }

    fun hideKeyboard() {
        // Needs a bound row: the view's context is asserted non-null, so calling this before
        // bindViewHolder throws.
        UIUtils.hideSoftKeyboard(
            viewHolder?.context!!,
            viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)
        )
        UIUtils.hideSoftKeyboard(
            viewHolder?.context!!,
            viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)
        )
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == keyItem
    }

    interface ClickListener {
        fun requestFocus()
    }

}
