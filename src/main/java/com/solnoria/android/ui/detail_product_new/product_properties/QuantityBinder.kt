/*
 * Lets the user step a product quantity up and down between a floor and the item's max, and
 * reports every displayed value through onQuantityChange. The add and minus clicks change
 * holder.item.currentQuantity and write it into tvQuantity. The text watcher on tvQuantity then
 * parses that text and calls onQuantityChange. bindViewHolder sets the floor (minBuy) and stores
 * the row's root view. The minus enable and disable helpers read that shared view, so they act on
 * the row bound most recently.
 */
package com.solnoria.android.ui.detail_product_new.product_properties

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.model.ModelQuantity
import kotlinx.android.synthetic.main.item_update_quantity.*

class QuantityBinder(
    var onQuantityChange: ((Int)-> Unit)
) :
    ItemBinder<ModelQuantity, ItemViewHolder<ModelQuantity>>() {
    // Root view of the last bound row; null until the first bind, so both helpers do nothing
    // before that.
    private var viewHolder: View? = null
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelQuantity> {
        val holder = ItemViewHolder<ModelQuantity>(inflate(parent, R.layout.item_update_quantity))
        // Add only raises the quantity while it is below item.max; the text write below fires the
        // watcher, which reports the new value.
        holder.ivAdd.setOpacityClick {
            if (holder.item.currentQuantity < holder.item.max) {
                val quantity = holder.item.currentQuantity + 1
                holder.item.currentQuantity = quantity
                holder.tvQuantity.text = "$quantity"
                enableViewMinus()
            }
        }
        // Minus stops at minBuy: with minBuy 2 and quantity 3, one tap gives 2, which equals
        // minBuy and disables the button.
        holder.ivMinus.setOpacityClick {
            if (holder.item.currentQuantity > minBuy) {
                val quantity = holder.item.currentQuantity - 1
                holder.item.currentQuantity = quantity
                holder.tvQuantity.text = "$quantity"
                if (holder.item.currentQuantity == minBuy) {
                    disableViewMinus()
                }
            }
        }

        holder.tvQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text that is not a number gives null from toIntOrNull, which goes through
                // value() before being reported.
                var quantity = s.toString().toIntOrNull().value()
                onQuantityChange(quantity)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        return holder
    }

    // Floor for the minus button, replaced on every bind.
    internal var minBuy: Int = 0
    override fun bindViewHolder(holder: ItemViewHolder<ModelQuantity>?, item: ModelQuantity?) {
        if (holder == null) {
            return
        }
        if (item == null) {
            return
        }
        viewHolder = holder.containerView
        // The quantity at bind time becomes the minimum, so minus can never go below the starting
        // value.
        minBuy = item.currentQuantity
        holder.tvQuantity.text = "$minBuy"
        // A one-shot request: set to true before a bind, it is cleared here and the minus button
        // is disabled once.
        if (disableMinus) {
            disableMinus = false
            disableViewMinus()
        }
    }

    var disableMinus = false
    // Tints minus gray_42 and enables it; the view is found through the shared viewHolder, not a
    // specific holder.
    internal fun enableViewMinus() {
        viewHolder?.findViewById<AppCompatImageView>(R.id.ivMinus)?.let { ivMinus ->
            ivMinus.backgroundTintList = ContextCompat.getColorStateList(
                this.viewHolder?.context!!,
                R.color.gray_42
            )
            ivMinus.isEnabled = true
        }
    }

    internal fun disableViewMinus() {
        viewHolder?.findViewById<AppCompatImageView>(R.id.ivMinus)?.let { ivMinus ->
            ivMinus.backgroundTintList = ContextCompat.getColorStateList(
                this.viewHolder?.context!!,
                R.color.primary_color_lightest
            )
            ivMinus.isEnabled = false
        }
        // When minus is disabled, add is also re-enabled and re-tinted, but only if it was
        // disabled.
        if (viewHolder?.findViewById<AppCompatImageView>(R.id.ivAdd)?.isEnabled == false) {
            viewHolder?.findViewById<AppCompatImageView>(R.id.ivAdd)?.let { ivAdd ->
                ivAdd.backgroundTintList = ContextCompat.getColorStateList(
                    this.viewHolder?.context!!,
                    R.color.gray_42
                )
                ivAdd.isEnabled = true
            }
        }

    }

    override fun canBindData(item: Any): Boolean {
        return item is ModelQuantity
    }
}
