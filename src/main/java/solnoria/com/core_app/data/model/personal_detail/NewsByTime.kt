/*
 * Describes one news entry parsed by Gson, with an optional image, link and video. isTitleType and
 * ratio have no SerializedName, and they default to false and 1.0 when the constructor is called
 * without them.
 */
package solnoria.com.core_app.data.model.personal_detail

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.detail_video_photo.Video

import com.google.gson.annotations.SerializedName

data class NewsByTime(
    @SerializedName("not_id")
    var not_id: Int,
    @SerializedName("time")
    var time: String?,
    @SerializedName("not_title")
    var not_title: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("not_description")
    var not_description: String?,
    @SerializedName("image")
    var image: ImagesTimeData?,
    @SerializedName("link")
    var link: CustomLink?,
    @SerializedName("video")
    var video: Video?,
    var isTitleType: Boolean = false,
    var ratio: Double = 1.0
)
