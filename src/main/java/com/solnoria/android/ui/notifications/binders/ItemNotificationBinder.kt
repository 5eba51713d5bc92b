/*
 * Binds ordinary notifications, the ones for which isConfirmItem() is false, into
 * NotificationViewHolder rows. Each row starts as an inflated placeholder FrameLayout, and the
 * real item layout is inflated asynchronously and then added to the holder. All holders share one
 * Glide request sized to 40 dp, and unbind clears the image and cancels the holder's title and
 * date work.
 */
package com.solnoria.android.ui.notifications.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlide
import com.solnoria.android.R
import com.solnoria.android.ui.notifications.viewholder.NotificationViewHolder
import com.bumptech.glide.RequestBuilder
import kotlinx.android.synthetic.main.item_notifications.*

class ItemNotificationBinder(context: Context,
                             var itemClickListener: ItemViewHolder.OnItemClickListener<NotificationItem>? = null)
    : ItemBinder<NotificationItem, NotificationViewHolder>() {

    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlide(false)?.override(UIUtils.dpToPx(40))

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): NotificationViewHolder {
        val rootView = inflater
                .inflate(R.layout.async_holder_item, parent, false) as FrameLayout
        val holder = NotificationViewHolder(rootView, mFullRequest, itemClickListener)
        val context = rootView.context
        // create returns the holder before this callback has run, and the inflated view reaches
        // the holder only through addView.
        asyncLayoutInflater(context, R.layout.item_notifications, rootView) { holder.addView(this) }
        return holder
    }

    override fun bind(holder: NotificationViewHolder?, item: NotificationItem?) {
        if (holder == null || item == null) return
        holder.bind(item)
    }

    override fun unbind(holder: NotificationViewHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // The image view is nullable here, so the Glide clear is skipped when the holder has no
        // image view.
        holder.ivNotificationImage?.let { glideRequest?.clear(it) }
        holder.disposable?.cancel()
        holder.disposableDate?.dispose()
    }

    override fun canBindData(item: Any?): Boolean = (item is NotificationItem) && !item.isConfirmItem()
}
