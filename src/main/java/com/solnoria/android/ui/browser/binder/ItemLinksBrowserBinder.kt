/*
 * Plugs the links row into a multi-view adapter. canBindData picks this binder for CustomLink
 * items, and create inflates the row and builds a LinkVH that holds the click callback and the
 * shared links adapter. bind then fills that holder.
 */
package com.solnoria.android.ui.browser.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.CustomLink

import com.solnoria.android.R
import com.solnoria.android.ui.browser.adapter.BrowserCustomLinkAdapter
import com.solnoria.android.ui.browser.adapter.BrowserCustomLinkAdapter.LinkVH

class ItemLinksBrowserBinder(var onClickItem: BrowserCustomLinkAdapter.OnClickItem? = null, var linksAdapter: BrowserCustomLinkAdapter?) : ItemBinder<CustomLink, LinkVH>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinkVH {
        val view = inflater.inflate(R.layout.layout_item_links, parent, false)
        val vh = LinkVH(view, onClickItem)
        vh.linksAdapter = linksAdapter
        return vh
    }

    /**
     * The holder's own bind is called without the item, and only when both the holder and the item
     * are non-null.
     */
    override fun bind(holder: LinkVH?, item: CustomLink?) {
        holder?.let {
            item?.let { it1 ->
                it.bind()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink
    }
}
