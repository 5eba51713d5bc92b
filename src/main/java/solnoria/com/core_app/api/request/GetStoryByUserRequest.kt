/*
 * Gson fields for loading stories: user, shop and get_from start at 0, parent at null.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class GetStoryByUserRequest : BaseRequest() {
    @SerializedName("user_id")
    var userId: Int = 0

    @SerializedName("shop_id")
    var shopId: Int? = 0

    @SerializedName("get_from")
    var getFrom: Int = 0

    @SerializedName("parent_id")
    var parentId: Int? = null
}
