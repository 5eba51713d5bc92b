/*
 * Shows ShortCut items as fixed-width tiles in a multi-view adapter. create inflates a tile and
 * sizes it to the screen, bind fills in the title and icon and shows or hides the remove button,
 * and unbind clears the icon load when the view is released. Taps on the remove button and on the
 * whole tile both go to the same itemClickListener, so the receiver tells them apart by the
 * clicked view. Each holder captures the listener when it is created, so reassigning
 * itemClickListener later reaches only holders created after that.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class ItemSocialBinder(
    var itemClickListener: ItemViewHolder.OnItemClickListener<ShortCut>? = null,
    var isBrowser: Boolean = false
) :
    ItemBinder<ShortCut, ItemSocialBinder.SocialHolder>() {

    /**
     * Each tile is a fifth of the screen width minus 15dp: on a 1080px screen where dpToPx(15)
     * gives 45, the width is 216 - 45 = 171px.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SocialHolder {
        val holder =
            SocialHolder(
                (inflater.inflate(R.layout.item_social_links_relationship, parent, false)),
                itemClickListener
            )
        // Fit five items across the screen width
        holder.itemView.layoutParams.width =
            (UIUtils.getScreenWidth(parent?.context).toDouble() / 5).toInt() - UIUtils.dpToPx(15)
        return holder
    }

    override fun bind(holder: SocialHolder?, item: ShortCut?) {
        // A null holder or item leaves the view as it was.
        if (holder != null && item != null) {
            // isBrowser is read on every bind, so changing it takes effect for a tile the next
            // time it is bound.
            holder.containerView?.findViewById<ImageView>(R.id.ivRemove)?.visibility =
                if (isBrowser) View.GONE else View.VISIBLE
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.asyncText(item.name.value())
            ImageUtils.loadImage(
                holder.itemView.context!!,
                item.icon.value(),
                holder.containerView?.findViewById(R.id.ivIcon)
            )
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShortCut
    }

    class SocialHolder(
        itemView: View?,
        itemClickListener: ItemViewHolder.OnItemClickListener<ShortCut>? = null
    ) :
        ItemViewHolder<ShortCut>(itemView) {
        init {
            // The lambda reads the holder's item when the tap happens, so after rebinding it
            // reports the current item, not the one from creation time.
            containerView?.findViewById<ImageView>(R.id.ivRemove)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            itemView?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }

    override fun unbind(holder: SocialHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // unbind runs the base cleanup first, then asks ImageUtils.clearGlide to release the icon
        // image tied to this view.
        ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById(R.id.ivIcon))
    }
}
