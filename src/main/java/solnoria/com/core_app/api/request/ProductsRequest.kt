package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * listProId is the id list as text, e.g. "[12, 34]".
 */
class ProductsRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("list_pro_id")
    var listProId: String? = null
}
