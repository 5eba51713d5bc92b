/*
 * Matches timeline videos whose owner has the same shopId and id as the owner carried by the given
 * InteractOwnerEvent; other entry types never match.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.event.news.InteractOwnerEvent

internal class TimeLineVideoFragmentInteractOwnerFilter(private val event: InteractOwnerEvent) : (BaseTimelineVideo) -> Boolean {
    override fun invoke(video: BaseTimelineVideo): Boolean {
        if (video !is TimeLineVideo) {
            return false
        }

        // Safe calls make a null owner compare as null on both sides, so a video without an owner
        // matches an event without one.
        return video.owner?.shopId == event.owner?.shopId
                && video.owner?.id == event.owner?.id
    }
}
