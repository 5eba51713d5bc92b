/*
 * Matches the timeline video whose id equals the captured item's id; entries that are not
 * TimeLineVideo never match.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

internal class TimeLineVideoFragmentItemFilter(private val item: TimeLineVideo) : (BaseTimelineVideo) -> Boolean {
    override fun invoke(video: BaseTimelineVideo): Boolean {
        return video is TimeLineVideo
                && video.id == item.id
    }
}
