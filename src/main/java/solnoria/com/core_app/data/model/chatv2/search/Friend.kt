/*
 * A user entry of a search result, read by Gson; fields without SerializedName take their JSON key
 * from the property name itself.
 */
package solnoria.com.core_app.data.model.chatv2.search

import com.google.gson.annotations.SerializedName

class Friend {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("user_fullname")
    var fullName: String? = null

    var avatar: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0

    var status: Int? = null

    @SerializedName("text_status")
    var textStatus: String? = null
}
