/*
 * Shows one switch row for the anonymous setting of a rating and writes the switch state back into
 * the bound ModelRateAnonymous. The listener is attached once, when the holder is created, and
 * reads holder.item only when it fires, so it updates whichever model is bound at that moment.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.toInt
import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateAnonymous

class BinderRateAnonymous : ItemBinder<ModelRateAnonymous, ItemViewHolder<ModelRateAnonymous>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelRateAnonymous> {
        val viewHolder =
            ItemViewHolder<ModelRateAnonymous>(
                inflate(
                    parent,
                    R.layout.item_rate_order_anonymous
                )
            )
        // The switch state is stored in the model's anonymous field after conversion with toInt,
        // not as a Boolean.
        viewHolder.containerView?.findViewById<SwitchCompat>(R.id.swAnonymous)!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewHolder.item.anonymous = isChecked.toInt()
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ModelRateAnonymous>?, item: ModelRateAnonymous?) {
        holder?: return
        item?: return
        // Every bind turns the switch on, whatever the model holds; if that changes the state, the
        // listener above writes it into the model.
        holder.containerView?.findViewById<SwitchCompat>(R.id.swAnonymous)!!.apply {
            isChecked = true
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ModelRateAnonymous
    }
}
