/*
 * Matches a link whose id equals the key of the first entry in LinksCollectionBinder.containLike,
 * the map that ToggleLinkLikeAction fills with toggled links.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detail_collection.binders.LinksCollectionBinder

object PendingLikeLinkMatcher : (CustomLink) -> Boolean{
    override fun invoke(it: CustomLink): Boolean {
        // A link without an id never matches
        return  LinksCollectionBinder.containLike?.firstEntry()?.key.value() == it.id
    }

}
