/*
 * Pairs a story's author with its News24hData and a seen flag that defaults to false.
 */
package solnoria.com.core_app.data.model.story

import solnoria.com.core_app.data.model.timeline_video.Follower

data class News24h(
        var author: Follower?,
        var data: News24hData? = null,
        var seen: Boolean? = false
)
