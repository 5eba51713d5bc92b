/*
 * A shop entry of a search result; Gson fills it, mapping user_id to userId.
 */
package solnoria.com.core_app.data.model.chatv2.search

import com.google.gson.annotations.SerializedName

class Shop {
    @SerializedName("user_id")
    var userId: Long? = null

    var name: String? = null

    var logo: String? = null
}
