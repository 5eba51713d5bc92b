/*
 * Gathers the timeline-video network requests. Each method wraps its arguments in its own
 * NetworkBoundResource subclass and returns that object, and the request itself is built in the
 * subclass's createCall. The two video methods share one response type, a BaseLoadNext page of
 * TimeLineVideo, while the follower method returns a page of Follower items.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

class TimeLineVideoRepository {
    fun getTimeLineVideo(videoId: Long, videoType: TypeVideo?, page: Int, datePage: Long):
            NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>> {
        return TimeLineVideoRepositoryGetTimeLineVideoCall(videoId, videoType, page, datePage)
    }


    fun getTimeLineVideoWithId(page: Int, datePage: Long, userId: Int, shopId: Int):
            NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>> {
        return TimeLineVideoRepositoryGetTimeLineVideoWithIdCall(page, datePage, userId, shopId)

    }

    fun getFollowerTimeLineVideo(page: Int): NetworkBoundResource<BaseResponse<BaseLoadNext<List<Follower>>>> {
        return TimeLineVideoRepositoryGetFollowerTimeLineVideoCall(page)
    }
}
