/*
 * Carries the data for a group call on top of BaseCallData, with Gson mapping keys such as
 * user_id_send and user_id_receive onto the sender and receiver ids.
 */
package solnoria.com.core_app.data.model.call.group

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.call.BaseCallData
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without those arguments, modeCall starts as "video" and isShop takes
 * value(BaseApplication.chatFrom, 0).
 */
data class DataCallGroup(
    @SerializedName("key")
    var key: String,
    @SerializedName("user_id_send")
    var callerID: Int?,
    @SerializedName("user_id_receive")
    var receiverID: Int? = null,
    @SerializedName("mode")
    var modeCall: String? = "video",
    @SerializedName("group_id")
    var groupID: String,
    @SerializedName("is_shop")
    var isShop: Int = value(BaseApplication.chatFrom, 0),
    var channel: String? = null
) : BaseCallData() {
}
