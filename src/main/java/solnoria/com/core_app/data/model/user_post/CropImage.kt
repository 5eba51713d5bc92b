package solnoria.com.core_app.data.model.user_post

import com.google.gson.annotations.SerializedName

/**
 * A picked image after cropping: its path (filePath before), size and effect.
 */
class CropImage {
    var path: String? = null

    @SerializedName("file_path")
    var filePath: String? = null

    var width: Int = 0

    var height: Int = 0

    var effect: Int = 0
}
