/*
 * Describes an image attached to a news entry: its id, thumbnail and full paths, and pixel width
 * and height.
 */
package solnoria.com.core_app.data.model.personal_detail

import com.google.gson.annotations.SerializedName

data class ImagesTimeData(
    @SerializedName("id")
    var id :String,
    @SerializedName("path")
    var path:String,
    @SerializedName("path_full")
    var pathFull:String,
    @SerializedName("img_w")
    var img_w : Int,
    @SerializedName("img_h")
    var img_h : Int
)
