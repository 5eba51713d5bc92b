package solnoria.com.core_app.data.model.timeline_video

import com.google.gson.annotations.SerializedName

/**
 * A video the user hid from the timeline; it keeps the hidden row's ids.
 */
class HideTimeLineVideo(
    var video: BaseTimelineVideo? = null,
    var news: Any? = null,
    @SerializedName("is_disable") var isDisable: Boolean = false
) : BaseTimelineVideo() {
    override fun getVideoId(): Int? = video?.getVideoId()

    override fun getContentId(): Int? = video?.getContentId()
}
