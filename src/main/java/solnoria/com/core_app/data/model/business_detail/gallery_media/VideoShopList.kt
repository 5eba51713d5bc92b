/*
 * Gson-mapped payload of a shop's videos: the num_video count plus video_list entries.
 */
package solnoria.com.core_app.data.model.business_detail.gallery_media

import solnoria.com.core_app.data.model.VideoNews

import com.google.gson.annotations.SerializedName

data class VideoShopList(
    @SerializedName("num_video") var numVideo: Int,
    @SerializedName("video_list") var videoList: List<VideoNews>
)
