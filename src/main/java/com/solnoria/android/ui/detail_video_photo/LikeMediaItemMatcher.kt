package com.solnoria.android.ui.detail_video_photo

import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.event.news.LikeVideoImageEvent

/**
 * Predicate that is true when the item's id equals the liked event's id.
 */
class LikeMediaItemMatcher(private val event: LikeVideoImageEvent) : (RelatedMediaItem) -> Boolean {
    override fun invoke(item: RelatedMediaItem): Boolean = run {
        event.id == item.id
    }
}
