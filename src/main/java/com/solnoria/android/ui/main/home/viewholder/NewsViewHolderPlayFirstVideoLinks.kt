/*
 * Function object that either releases or starts video in the related-links container, depending
 * on a flag fixed at construction.
 */
package com.solnoria.android.ui.main.home.viewholder

import solnoria.com.core_app.utils.releaseVideoLink
import com.solnoria.android.utils.playFirstVideoLinks

internal class NewsViewHolderPlayFirstVideoLinks(
    private val isForcedDisableVideo: Boolean,
    private val holder: NewsViewHolder
) : () -> Unit {
    override fun invoke() {
        // When forced off, video is released instead of started.
        if (isForcedDisableVideo)
            holder.rvRelationshipLinks.releaseVideoLink()
        else
            holder.rvRelationshipLinks.playFirstVideoLinks(holder.rvPhoto)

    }
}
