/*
 * Adapts CustomLink items to LinkVH holders for a multi-view adapter. createViewHolder returns a
 * holder that wraps a placeholder frame right away, and the real link layout is attached once
 * async inflation finishes. A flag set through setCanBinData gates canBindData, so the binder can
 * stop claiming items. unbind cancels the holder's background image load.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.asyncLayoutInflater

import com.solnoria.android.R
import com.solnoria.android.ui.main.home.viewholder.LinkVH
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.bumptech.glide.RequestBuilder

class ItemLinksBinder(
    context: Context,
    var glideRequest: GlideRequests? = null,
    var mFullRequest: RequestBuilder<*>? = null,
    var mFullRequestBlur: RequestBuilder<*>? = null,
    var onClickItem: LinksAdapter.OnClickItem? = null,
    var linksAdapter: LinksAdapter?,
    val isHome : Boolean = false
): ItemBinder<CustomLink, LinkVH>() {
    /**
     * When false, canBindData rejects even CustomLink items.
     */
    private var isCanBindData = true
    override fun createViewHolder(parent: ViewGroup): LinkVH {
        //inflate view async
        val viewItem = inflate(parent, R.layout.async_holder_item) as FrameLayout
        // Wrap width so the placeholder sizes to the link layout instead of the parent's width.
        viewItem.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        val vh = LinkVH(viewItem, mFullRequest, mFullRequestBlur, onClickItem , isHome)
        vh.setLinksAdapter(linksAdapter)
        // The holder is already returned before this callback runs, so the link layout joins it
        // later.
        viewItem.context.asyncLayoutInflater(R.layout.layout_item_links, viewItem) { v ->
            vh.addView(v)
        }
        return vh
    }

    override fun bindViewHolder(holder: LinkVH?, item: CustomLink?) {
        // A null holder or item skips binding entirely, including the base class step.
        if(holder != null && item != null){
            super.bindViewHolder(holder, item)
            holder.bind()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && isCanBindData
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_item_links
    }

    override fun unbind(holder: LinkVH?) {
        super.unbind(holder)
        holder?.let {
            // Clearing the Glide request keeps a pending load out of a recycled view; nothing
            // happens if glideRequest is null or the image view is not present yet.
            holder.containerView?.findViewById<ImageView?>(R.id.imgBgLinkItem)?.let {
                glideRequest?.clear(it)
            }
        }
    }

    fun setCanBinData(canBindData: Boolean){
        this.isCanBindData = canBindData
    }

}
