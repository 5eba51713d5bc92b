/*
 * Predicate matching a related media item whose id equals the like event's id; usable as any
 * (RelatedMediaItem) -> Boolean.
 */
package com.solnoria.android.ui.detail_video_photo.chatv2

import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.event.news.LikeVideoImageEvent

class LikeVideoImageMatcher(private val event:LikeVideoImageEvent):(RelatedMediaItem)->Boolean{
    override fun invoke(it: RelatedMediaItem): Boolean {
        return event.id == it.id
    }
}
