/*
 * Shows a chat link as a gallery row with a rounded preview image, a title and a host, and opens
 * the link in a browser when tapped. One Glide request object is created lazily and passed to
 * every holder, and unbind uses it to clear the load on the holder's image before the row is
 * reused.
 */
package com.solnoria.chatv2.ui.info.mediagallery.binder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatNavigator
import kotlinx.android.synthetic.main.item_link_gallery.*

class LinkPerDayBinder(context: Context) :
    ItemBinder<LinkChat, LinkPerDayBinder.LinkPerDayHolder>() {
    // Built on first access, when the first holder is created, and then shared by all holders of
    // this binder.
    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    override fun createViewHolder(parent: ViewGroup): LinkPerDayHolder {
        val root = inflate(parent, R.layout.item_link_gallery)
        return LinkPerDayHolder(root, glideRequest)
    }

    override fun bindViewHolder(holder: LinkPerDayHolder, item: LinkChat) {
        holder.bindData(item)
    }

    override fun unbind(holder: LinkPerDayHolder?) {
        holder ?: return
        glideRequest?.clear(holder.image)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is LinkChat
    }

    class LinkPerDayHolder(itemView: View, val glideRequest: GlideRequests?) :
        ItemViewHolder<LinkChat>(itemView) {
        init {
            // item is read when the tap happens, so the browser opens the link of whatever entry
            // is bound at that moment.
            itemView.setOnClickListener {
                ChatNavigator.openBrowser(itemView.context, item.link.value())
            }
        }

        fun bindData(link: LinkChat) {
            // The image corners are rounded by the 6dp dimension.
            ImageUtils.loadImageRadius(
                itemView.context,
                link.image.value(),
                getIntDimen(R.dimen._6dp),
                image
            )
            tvTitle.asyncText(link.title.value())
            tvLink.asyncText(link.host.value())
        }
    }
}
