/*
 * Gson maps a video detail response into this holder: the author, a nullable main video and a page
 * of related videos.
 */
package solnoria.com.core_app.data.model.business_detail.detail_video

import solnoria.com.core_app.data.model.Owner

import com.google.gson.annotations.SerializedName

data class DetailVideo(
    @SerializedName("author")
    var author: Owner,
    @SerializedName("main_video")
    var mainVideo: RelatedVideoItem?,
    @SerializedName("related_video")
    var relatedMedia: RelatedVideo
)
