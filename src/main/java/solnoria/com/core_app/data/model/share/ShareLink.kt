/*
 * Holds a link with an optional thumbnail and thumbnail id, the id read from the "id_thumb" key.
 */
package solnoria.com.core_app.data.model.share

import com.google.gson.annotations.SerializedName

data class ShareLink(
    var link: String?,
    var thumbnail : String? = null,
    @SerializedName("id_thumb")
    var thumbId: Int? = null
)
