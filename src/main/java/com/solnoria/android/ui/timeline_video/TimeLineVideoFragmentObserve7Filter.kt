/*
 * Applies the same owner test as TimeLineVideoFragmentObserve5Filter: a video matches when its
 * owner shopId and id equal those of the adapter's shared dataInteract owner.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter

internal object TimeLineVideoFragmentObserve7Filter : (BaseTimelineVideo) -> Boolean {
    override fun invoke(video: BaseTimelineVideo): Boolean {
        if (video !is TimeLineVideo) {
            return false
        }
        // A null dataInteract or owner yields null on the right, matching only videos whose owner
        // fields are also null.
        return video.owner?.shopId == TimeLineVideoAdapter.dataInteract?.owner?.shopId
                && video.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
    }
}
