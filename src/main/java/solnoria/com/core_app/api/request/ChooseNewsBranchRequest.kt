/*
 * A Gson body holding a user id and a list of news ids under list_not_id.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class ChooseNewsBranchRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("list_not_id")
    var listNotId: String? = null
}
