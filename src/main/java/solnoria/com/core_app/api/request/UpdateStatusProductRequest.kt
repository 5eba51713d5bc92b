package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * type is "shop" or "branch"; listProId is the id list as text.
 */
class UpdateStatusProductRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("list_pro_id")
    var listProId: String? = null

    var status: Int? = null

    var type: String? = null
}
