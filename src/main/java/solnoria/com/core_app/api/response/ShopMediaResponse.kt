package solnoria.com.core_app.api.response

import com.google.gson.annotations.SerializedName

/**
 * A file stored for a shop: cdn is the host part and filePath the path on it.
 */
class ShopMediaResponse {
    var cdn: String? = null

    @SerializedName("file_path")
    var filePath: String? = null
}
