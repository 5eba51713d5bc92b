/*
 * Shows an already uploaded rating image as a rounded thumbnail, opens it full screen on tap and
 * can offer a delete icon. Both click handlers are wired once in createViewHolder and read
 * holder.item when fired, so after recycling they act on the item bound last.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder.media

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.rate_order.OrderRatingImage
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.toPx

/**
 * When deletable is false, the delete icon is hidden in every row of this binder; when onDelete is
 * null, tapping the icon does nothing.
 */
class BinderImage(
    val deletable: Boolean = true,
    val onDelete: ((OrderRatingImage) -> Unit)? = null
) : ItemBinder<OrderRatingImage, ItemViewHolder<OrderRatingImage>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderRatingImage> {
        val viewHolder = ItemViewHolder<OrderRatingImage>(inflate(parent, R.layout.item_image_rate_order))
        viewHolder.containerView?.findViewById<AppCompatImageView>(R.id.ivDelete)!!.setOnClickListener {
            onDelete?.invoke(viewHolder.item!!)
        }
        viewHolder.itemView.setOnClickListener {
            Navigator.openDetailSinglePhoto(it.context, viewHolder.item.url.value())
        }

        val ivDelete = viewHolder.containerView!!.findViewById<AppCompatImageView>(R.id.ivDelete)
        // Visibility is set at creation rather than in each bind, because the flag belongs to the
        // binder, not to an item.
        if(deletable) ivDelete.visible() else ivDelete.gone()
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderRatingImage>?, item: OrderRatingImage?) {
        holder?:return
        item?:return
        ImageUtils.loadImageRadius(holder.itemView.context, item.url.value(), 4.toPx(), holder.containerView!!.findViewById<ImageView>(R.id.ivImage))
    }

    override fun canBindData(item: Any?): Boolean {
        // Items that are also OrderRatingVideo are refused here, and BinderVideo accepts those.
        return item is OrderRatingImage && item !is OrderRatingVideo
    }
}
