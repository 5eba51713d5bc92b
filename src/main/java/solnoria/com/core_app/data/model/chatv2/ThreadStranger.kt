/*
 * Gson-mapped stranger thread summary; isShopReceive reads the is_shop_requester int, zero when
 * absent.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

data class ThreadStranger(
    var total: Int?,
    var time: String?,
    @SerializedName("user_id_receive") var userIdReceive: Long? = null,
    @SerializedName("is_shop_requester") var isShopReceive: Int = 0,
    var format: String? = null
)
