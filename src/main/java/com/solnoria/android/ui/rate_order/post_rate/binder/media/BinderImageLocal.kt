/*
 * Shows a picked local image, loaded from its file path, as a rounded thumbnail with a delete
 * icon, and opens it full screen on tap. Unlike BinderImage, it has no deletable flag and never
 * changes the icon's visibility.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder.media

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.toPx

class BinderImageLocal(val callback: (ResourceData) -> Unit) : ItemBinder<ResourceData, ItemViewHolder<ResourceData>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ResourceData> {
        val viewHolder = ItemViewHolder<ResourceData>(inflate(parent, R.layout.item_image_rate_order))
        // A tap on the delete icon hands the ResourceData bound at that moment to the callback;
        // what happens to the entry is up to the caller.
        viewHolder.containerView?.findViewById<AppCompatImageView>(R.id.ivDelete)!!.setOnClickListener {
            callback(viewHolder.item!!)
        }
        viewHolder.itemView.setOnClickListener {
            Navigator.openDetailSinglePhoto(it.context, viewHolder.item.filePath.value())
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ResourceData>?, item: ResourceData?) {
        holder?:return
        item?:return
        ImageUtils.loadImageRadius(holder.itemView.context, item.filePath.value(), 4.toPx(), holder.containerView!!.findViewById<ImageView>(R.id.ivImage))
    }

    override fun canBindData(item: Any?): Boolean {
        // Only non-video resources match, so a local video in the same list is not shown by this
        // binder.
        return item is ResourceData && !item.isVideo
    }
}
