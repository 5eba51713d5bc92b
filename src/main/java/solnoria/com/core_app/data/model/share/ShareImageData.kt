package solnoria.com.core_app.data.model.share

import com.google.gson.annotations.SerializedName

/**
 * An image to share: its id, url, the time shown and its text.
 */
data class ShareImageData(
    var id: Int? = null,
    var url: String? = null,
    @SerializedName("time_show") var timeShow: String? = null,
    var title: String? = null,
    var content: String? = null,
    var type: Int? = null
)
