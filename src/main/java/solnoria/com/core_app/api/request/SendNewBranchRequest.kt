package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * data is the list of branch ids the news is shared to, as text.
 */
class SendNewBranchRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("not_id")
    var notId: Long? = null

    var data: String? = null
}
