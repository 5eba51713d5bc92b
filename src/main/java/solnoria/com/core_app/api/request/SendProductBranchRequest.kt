package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * data is the list of branch ids the product is shared to, as text.
 */
class SendProductBranchRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("pro_id")
    var proId: Long? = null

    var data: String? = null
}
