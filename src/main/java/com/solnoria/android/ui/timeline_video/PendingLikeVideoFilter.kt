/*
 * Predicate that matches a timeline video whose id equals the adapter's shared containLike value,
 * compared on every call; entries that are not TimeLineVideo never match.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter

internal object PendingLikeVideoFilter : (BaseTimelineVideo) -> Boolean {
    override fun invoke(video: BaseTimelineVideo): Boolean {
        return video is TimeLineVideo
                && TimeLineVideoAdapter.containLike.value() == video.id
    }
}
