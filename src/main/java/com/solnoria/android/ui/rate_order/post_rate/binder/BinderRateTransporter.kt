/*
 * Shows a star bar for rating the transporter and keeps the rating of the bound
 * ModelRateTransporter in step with it. Binding copies the model's value into the bar, and user
 * changes flow back through one listener set at creation, which reads the holder's current item.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateTransporter
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import kotlin.math.max

class BinderRateTransporter : ItemBinder<ModelRateTransporter, ItemViewHolder<ModelRateTransporter>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelRateTransporter> {
        val viewHolder =
            ItemViewHolder<ModelRateTransporter>(
                inflate(
                    parent,
                    R.layout.item_rate_order_transporter
                )
            )
        viewHolder.containerView?.findViewById<MaterialRatingBar>(R.id.rbTransporter)!!.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            if(fromUser) {
                // Partial stars are dropped by toInt and the floor is one star, so 3.7 stores 3
                // and 0.5 stores 1; below one star the bar is also moved to 1 to match.
                viewHolder.item.rating = max(1, rating.toInt())
                if(rating < 1) {
                    viewHolder.containerView?.findViewById<MaterialRatingBar>(R.id.rbTransporter)!!.rating = 1f
                }
            }
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ModelRateTransporter>?, item: ModelRateTransporter?) {
        holder?: return
        item?: return
        holder.containerView?.findViewById<MaterialRatingBar>(R.id.rbTransporter)!!.apply {
            rating = item.rating.value().toFloat()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ModelRateTransporter
    }
}
