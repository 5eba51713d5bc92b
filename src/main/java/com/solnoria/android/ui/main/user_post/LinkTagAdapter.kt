/*
 * Shows custom links as rows with a title, a host and an image, each with a close button that
 * removes its row. getItemViewType returns the position, so onCreateViewHolder receives each row's
 * index as its view type. The close listener captures that index when the holder is created.
 */
package com.solnoria.android.ui.main.user_post

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.layout_item_links.view.*

class LinkTagAdapter(inflater: LayoutInflater) : BaseAdapter<CustomLink, LinkTagAdapter.LinkTagViewHolder>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkTagViewHolder {
        val view = inflater.inflate(R.layout.layout_item_links, parent, false)
        val holder = LinkTagViewHolder(view)
        // View type equals the adapter position (see getItemViewType)
        holder.imgClose.setOnClickListener {
            // Uses the index captured at creation, not the holder's current position, to remove
            // the item through the base adapter.
            removeAtPosition(viewType)
        }
        return holder
    }

    // Gives every position its own view type, so a holder is only created for, and reused at, the
    // position it was built for.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class LinkTagViewHolder(itemView: View) : BaseHolder<CustomLink>(itemView) {
        val imgClose: ImageView = itemView.findViewById(R.id.imgClose)
        override fun bind(data: CustomLink, position: Int) {
            // The !! throws if the holder has no container view.
            containerView?.tvNameLinkItem!!.setText(data.title)
            containerView?.tvBrowseLinkItem!!.setText(data.host)
            ImageUtils.loadImage(itemView.context, data.image.value(), containerView?.imgBgLinkItem, 0)
        }

    }
}
