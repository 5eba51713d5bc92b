/*
 * Holds one user-or-shop entry from that listing, and derives a display name and avatar link by
 * choosing between personal and shop fields according to is_personal.
 */
package solnoria.com.core_app.data.model.social

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class FriendDataLikeItem(
    @SerializedName("use_id")
    var userId: Int?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("sho_logo_full")
    var shopLogoFull: String?,
    @SerializedName("use_fullname")
    var useFullname: String?,
    @SerializedName("sho_name")
    var shopName: String?,
    @SerializedName("use_username")
    var useUsername: String?,
    @SerializedName("is_friend")
    var isFriend: Boolean,
    @SerializedName("request")
    var request: Boolean,
    @SerializedName("my_request")
    var myRequest: Boolean,
    @SerializedName("count_same_friend")
    var countSameFriend: Int = 0,
    @SerializedName("is_personal")
    var isPersonal: Int? = 1
) {
    val name: String? get() {
        return (
            if (isPersonal == null || isPersonal != 0) {
                useFullname
            } else {
                shopName
            }
        ).value()
    }

    /**
     * Uses the same is_personal test as name, picking avatar or shopLogoFull.
     */
    val avatarLink: String? get() {
        return (
            if (isPersonal == null || isPersonal != 0) {
                avatar
            } else {
                shopLogoFull
            }
        ).value()
    }

    // is_personal == 0 marks a shop account
    val isShop: Boolean get() {
        return isPersonal != null && isPersonal == 0
    }
}
