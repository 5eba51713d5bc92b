/*
 * Holds an author's user id, shop id, following value, avatar and name, which Gson fills from the
 * annotated JSON keys.
 */
package solnoria.com.core_app.data.model.business_detail

import com.google.gson.annotations.SerializedName

class AuthorLinkData(
    @SerializedName("user_id")
    var userId: Int,
    @SerializedName("sho_id")
    var shopId: Int,
    @SerializedName("following")
    var following: Int,
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("name")
    var name: String
)
