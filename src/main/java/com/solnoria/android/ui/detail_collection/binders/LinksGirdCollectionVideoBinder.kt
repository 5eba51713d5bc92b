/*
 * Binds the video links of grid collection screens. Drawing comes from the inherited video binder,
 * and canBindData limits it to CustomLink items whose isVideo() is true. That is the opposite of
 * LinksGirdCollectionBinder's check.
 */
package com.solnoria.android.ui.detail_collection.binders

import android.content.Context

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder.OnItemClickListener
import solnoria.com.core_app.data.model.CustomLink

import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipVideoBinder

class LinksGirdCollectionVideoBinder(
    context: Context,
    colorBackgroundItem: ColorBackgroundItem?,
    clickListener: OnItemClickListener<CustomLink>?
) : LinksRelationshipVideoBinder(context, colorBackgroundItem, clickListener) {

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && item.isVideo() && getBindData()
    }
}
