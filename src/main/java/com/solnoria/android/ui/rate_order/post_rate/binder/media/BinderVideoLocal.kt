/*
 * Shows locally picked videos in a rate-order media list. Each row has a rounded thumbnail and a
 * formatted duration. Tapping the row opens the file full screen, and tapping the delete icon
 * passes the row's resource to the constructor callback. Click listeners are attached once per
 * view holder and read record.item when clicked, so they act on whatever item was bound last.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder.media

import android.net.Uri
import android.text.format.DateUtils
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_video_rate_order.*

class BinderVideoLocal(val callback: (resource: ResourceData) -> Unit) :
    ItemBinder<ResourceData, ItemViewHolder<ResourceData>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ResourceData> {

        val record = ItemViewHolder<ResourceData>(inflate(parent, R.layout.item_video_rate_order))
        // The callback only reports the bound resource; removing it from the list is up to the
        // caller.
        record.ivDelete.setOnClickListener {
            callback(record.item)
        }

        record.itemView.setOnClickListener {
            // The stored file path string is parsed into a Uri as it is.
            Navigator.openFullScreenVideoActivity(
                record.itemView.context,
                0,
                Uri.parse(record.item.filePath),
                null
            )
        }

        return record
    }

    // Nothing is bound when either argument is null. For example, a videoDuration of 65000 becomes
    // 65 seconds and shows as 1:05; integer division drops leftover milliseconds.
    override fun bindViewHolder(holder: ItemViewHolder<ResourceData>?, item: ResourceData?) {
        if (holder != null && item != null) {
            with(holder) {
                ImageUtils.loadImageRadius(itemView.context, item.filePath.value(), 4.toPx(), ivImage)
                // Duration is stored in milliseconds; formatElapsedTime expects seconds.
                tvDuration.text = DateUtils.formatElapsedTime(item.videoDuration.toLong() / 1000)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Only resources flagged as video are claimed here, so the adapter sends other items to
        // other binders.
        return item is ResourceData && item.isVideo
    }
}
