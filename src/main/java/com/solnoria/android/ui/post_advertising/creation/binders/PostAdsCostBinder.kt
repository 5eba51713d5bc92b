/*
 * Binds the cost row. The field formats numbers as they are typed, and each change writes the
 * parsed amount back into the wrapped PostAdsCost, so the model keeps the entered cost. The create
 * label calls onClick.
 */
package com.solnoria.android.ui.post_advertising.creation.binders

import android.view.ViewGroup
import android.widget.EditText

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.addFormatNumber
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.cleanNumber
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setItalicHint
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.post_advertising.creation.middle_model.ModelWrapper
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsCost

class PostAdsCostBinder(
    var onClick: () -> Unit
): BasePostAdsBinder<PostAdsCost, ItemViewHolder<ModelWrapper<PostAdsCost>>>() {


    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelWrapper<PostAdsCost>> {
        val holder = ItemViewHolder<ModelWrapper<PostAdsCost>>(inflate(parent, R.layout.item_post_ads_cost))
        holder.containerView?.findViewById<EditText>(R.id.etCost)!!.addFormatNumber()
        holder.containerView?.findViewById<EditText>(R.id.etCost)!!.addOnChange {
            holder.item.model?.cost = if (it.isNotNullAndEmpty()) it.cleanNumber().toDouble() else null
        }
        holder.containerView?.findViewById<FontTextView>(R.id.tvCreate)!!.setOnClickListener {
            onClick()
        }
        return holder
    }

    override fun bindData(model: PostAdsCost?, holder: ItemViewHolder<ModelWrapper<PostAdsCost>>) {

        val editText = holder.containerView?.findViewById<NumberEditText>(R.id.etCost)!!

        // The hint fills the format_min_cost string with minCost formatted as currency.
        editText.setItalicHint(String.format(
            getString(R.string.format_min_cost),
            toFormatCurrency(value(model?.minCost))
        ))
        // Double.toString shows whole amounts with ".0", so 1500.0 shows as "1500.0". A null cost
        // clears any text left from an earlier bind.
        editText.setText(model?.cost?.toString() ?: "")

    }
}
