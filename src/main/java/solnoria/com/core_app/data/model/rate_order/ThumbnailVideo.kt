/*
 * Gson model of a review video's thumbnail, giving its file path, cdn and url as nullable strings.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

/**
 * file_path
 * cdn
 * url
 */
class ThumbnailVideo {
    @SerializedName("file_path")
    var filePath: String? = null

    @SerializedName("cdn")
    var cdn: String? = null

    @SerializedName("url")
    var url: String? = null
}
