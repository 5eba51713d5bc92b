/*
 * Gson-mapped record of an invited user, linking that user to a parent with optional shop details.
 */
package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

data class InvitedUserAff(
    var id: Long,
    @SerializedName("user_id")
    var userID: Long,
    @SerializedName("parent_id")
    var parentID: Long,
    @SerializedName("sParentName")
    var parentName: String,
    @SerializedName("sAvatar")
    var avatar: String,
    @SerializedName("shop_name") var shopName:String?=null,
    @SerializedName("shop_logo") var shopLogo:String?=null,
    @SerializedName("shop_id") var shopId:Int?=null,
    @SerializedName("user_parent_id") var userParentId:Int?=null

)
