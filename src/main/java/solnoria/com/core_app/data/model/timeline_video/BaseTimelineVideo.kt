package solnoria.com.core_app.data.model.timeline_video

/**
 * What every row of the video timeline gives: the id of its video and of the content it
 * belongs to.
 */
abstract class BaseTimelineVideo {
    abstract fun getVideoId(): Int?

    abstract fun getContentId(): Int?
}
