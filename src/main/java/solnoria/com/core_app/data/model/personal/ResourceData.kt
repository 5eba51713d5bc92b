/*
 * Holds an image id and path read by Gson; id falls back to 0 when image_id is absent, and
 * imageUrl returns the path.
 */
package solnoria.com.core_app.data.model.personal

import com.google.gson.annotations.SerializedName

/**
 * An image of a page's resource block.
 */
class ResourceData(
    @SerializedName("image_id") var imageId: Int? = null,
    @SerializedName("image_path") var imagePath: String? = null
) {
    var type: String? = null
    val id: Int get() = imageId ?: 0
    val imageUrl: String? get() = imagePath
}
