/*
 * Shows an uploaded rating video as a rounded thumbnail with its duration, starts a full-screen
 * player on tap and can offer a delete icon. As in BinderImage, the listeners are set once per
 * holder and read holder.item when fired, and the deletable flag fixes the icon's visibility for
 * every row.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder.media

import android.net.Uri
import android.text.format.DateUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.toPx

class BinderVideo(
    val deletable: Boolean = true,
    val onDelete: ((OrderRatingVideo) -> Unit)? = null
) : ItemBinder<OrderRatingVideo, ItemViewHolder<OrderRatingVideo>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderRatingVideo> {
        val viewHolder = ItemViewHolder<OrderRatingVideo>(inflate(parent, R.layout.item_video_rate_order))
        viewHolder.containerView?.findViewById<AppCompatImageView>(R.id.ivDelete)!!.setOnClickListener {
            onDelete?.invoke(viewHolder.item!!)
        }
        viewHolder.itemView.setOnClickListener {
            Navigator.openFullScreenVideoActivity(viewHolder.itemView.context, 0, Uri.parse(viewHolder.item.url), null)
        }

        val ivDelete = viewHolder.containerView!!.findViewById<AppCompatImageView>(R.id.ivDelete)
        if(deletable) ivDelete.visible() else ivDelete.gone()
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderRatingVideo>?, item: OrderRatingVideo?) {
        // A null holder or item leaves the row as it was.
        holder?:return
        item?:return
        // When there is no thumbnail, the video's own url is passed to the image loader instead.
        ImageUtils.loadImageRadius(holder.itemView.context, item.thumbnail?.url ?: item.url.value(), 4.toPx(), holder.containerView!!.findViewById<ImageView>(R.id.ivImage))
        // formatElapsedTime takes seconds, so a duration of 75 shows as 01:15 and one of 3725 as
        // 1:02:05.
        holder.containerView?.findViewById<FontTextView>(R.id.tvDuration)!!.text = DateUtils.formatElapsedTime(item.duration.value())
    }

    override fun canBindData(item: Any?): Boolean {
        // Any OrderRatingVideo matches here, while BinderImage refuses these items.
        return item is OrderRatingVideo
    }
}
