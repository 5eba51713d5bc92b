/*
 * Binds a single row holding a from-price and a to-price field, and exposes helpers that validate,
 * read and clear those fields and hide the keyboard for them. bindViewHolder keeps the row's
 * itemView in viewHolder, and every public method finds its views through it. Before any bind,
 * most methods reach no view, while hideKeyboard throws. Focus changes are forwarded to listener.
 * Validation toggles an error message and red borders on the two field containers.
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
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.model.RangePrice

class PriceBinder(
    val listener: ClickListener
) : ItemBinder<String, ItemViewHolder<String>>() {

    /**
     * Null until the first bind, then holds the most recently bound row.
     */
    private var viewHolder: View? = null
    val keyItem = "RANGE_PRICE"
    /**
     * getRangePrice reuses this one instance, so every call returns the same object with its
     * fields overwritten.
     */
    private var rangePrice = RangePrice()

    override fun canBindData(item: Any): Boolean = item is String && item == keyItem

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null) return
        viewHolder = holder.itemView
        // Any focus change on either field, gained or lost, calls listener.requestFocus; the view
        // and flag arguments are ignored.
        holder.itemView.findViewById<NumberEditText>(R.id.etFromPrice)
            .setOnFocusChangeListener { view, b ->
                listener.requestFocus()
            }
        holder.itemView.findViewById<NumberEditText>(R.id.etToPrice)
            .setOnFocusChangeListener { view, b ->
                listener.requestFocus()
            }
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_filter_price)
        return ItemViewHolder(view)
    }

    fun resetState() {
        viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.setText("")
        viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.setText("")
        viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.clearFocus()
        viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.clearFocus()
    }

    /**
     * Returns false only when both fields are filled and the to value is below the from value; a
     * missing bound is accepted. Example: from 500 and to 200 gives 200 < 500, which shows the
     * error and returns false. From 200 with to 500, or with to left empty, hides the error and
     * returns true.
     */
    fun validRangePrice(): Boolean {
        return if (isNotNullAndEmpty(viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.text.toString()) &&
            isNotNullAndEmpty(
                viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.text.toString()
            )
        ) {
            // Both sides are compared as Long, taken from getBigDecimal through toLong and
            // value().
            if (viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)
                    ?.getBigDecimal()?.toLong().value() <
                viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.getBigDecimal()
                    ?.toLong().value()
            ) {
                showMessageError()
                false
            } else {
                hideMessageError()
                true
            }
        } else {
            hideMessageError()
            true
        }
    }

    /**
     * Does no validation itself, so the from value may exceed the to value unless validRangePrice
     * was checked first.
     */
    fun getRangePrice(): RangePrice {
        rangePrice.fromPrice = viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)?.getBigDecimal()?.toLong().value()
        rangePrice.toPrice = viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)?.getBigDecimal()?.toLong().value()
        return rangePrice
    }

    private fun showMessageError() {
        viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.visible()
        viewHolder?.findViewById<LinearLayout>(R.id.llFromPrice)?.background =
            getDrawable(R.drawable.bg_stroke_red_radius)
        viewHolder?.findViewById<LinearLayout>(R.id.llToPrice)?.background =
            getDrawable(R.drawable.bg_stroke_red_radius)
    }

    /**
     * Restores the gray borders only while the message is visible, so the backgrounds change only
     * after showMessageError has run.
     */
    fun hideMessageError() {
        if (viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.visibility == View.VISIBLE) {
            viewHolder?.findViewById<FontTextView>(R.id.tvMessage)?.gone()
            viewHolder?.findViewById<LinearLayout>(R.id.llFromPrice)?.background =
                getDrawable(R.drawable.bg_stroke_gray_40_radius)
            viewHolder?.findViewById<LinearLayout>(R.id.llToPrice)?.background =
                getDrawable(R.drawable.bg_stroke_gray_40_radius)
        }
    }

    fun hideKeyboard() {
        // The !! on viewHolder's context throws if this is called before any bind.
        UIUtils.hideSoftKeyboard(
            context = viewHolder?.context!!, view = viewHolder?.findViewById<NumberEditText>(R.id.etFromPrice)
        )
        UIUtils.hideSoftKeyboard(
            context = viewHolder?.context!!, view = viewHolder?.findViewById<NumberEditText>(R.id.etToPrice)
        )
    }

    /**
     * Lets the owning screen react whenever either price field changes focus.
     */
    interface ClickListener {
        fun requestFocus()
    }

}
