/*
 * Describes one share entry as read from JSON through Gson. Each property is bound to a snake_case
 * key by its SerializedName annotation.
 */
package solnoria.com.core_app.data.model.share

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and Gson
 * leaves keys absent from the JSON at these defaults.
 */
data class ShareItem(
    @SerializedName("my_request")
    var myRequest: Boolean = false,
    @SerializedName("request")
    var request : Boolean = false,
    @SerializedName("share_type")
    var shareType: String = "",
    @SerializedName("use_id")
    var useId: Int = 0,
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("use_username")
    var useUsername: String = "",
    @SerializedName("avatar")
    var avatar: String = "",
    @SerializedName("is_friend")
    var isFriend: Boolean = false,
    @SerializedName("use_fullname")
    var useFullName: String = ""
)
