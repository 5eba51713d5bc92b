package solnoria.com.core_app.data.model.detail_video_photo

import solnoria.com.core_app.data.model.Owner
import com.google.gson.annotations.SerializedName

/**
 * A post's media opened full screen: its images (related media) and its video, if any.
 */
class DetailVideoPhoto(
    var id: Int = 0,
    @SerializedName("author") var owner: Owner? = null,
    @SerializedName("related_media") var relatedMediaItem: MutableList<RelatedMediaItem>? = null,
    var video: Video? = null
)
