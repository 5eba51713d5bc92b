/*
 * Matches timeline videos whose owner shopId and id equal those of the owner in the adapter's
 * shared dataInteract, which is read anew on each call.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter

internal object TimeLineVideoFragmentObserve5Filter : (BaseTimelineVideo) -> Boolean {
    override fun invoke(video: BaseTimelineVideo): Boolean {
        if (video !is TimeLineVideo) {
            return false
        }
        // If dataInteract or its owner is null, both right-hand sides are null, so only videos
        // whose owner, or its shopId and id, are null match.
        return video.owner?.shopId == TimeLineVideoAdapter.dataInteract?.owner?.shopId
                && video.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
    }
}
