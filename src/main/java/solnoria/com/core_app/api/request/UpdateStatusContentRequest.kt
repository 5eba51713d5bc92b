package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * type is "shop" or "branch"; listNotId is the id list as text.
 */
class UpdateStatusContentRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("list_not_id")
    var listNotId: String? = null

    var status: Int? = null

    var type: String? = null
}
