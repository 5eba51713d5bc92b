package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

/**
 * Equality ignores name, avatar and emoji type, so sets keep one entry per userId.
 */
data class UserEmoji(
    @SerializedName("user_id") var userId: Long?,
    @SerializedName("user_fullname") var userFullName: String?,
    var avatar: String,
    @SerializedName("is_shop") var isShop: Int = 0,
    @SerializedName("type_emoji") var typeEmoji: Int = 0
) {
    // Two entries are the same user when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so subclass instances never equal this type.
        if (javaClass != other?.javaClass) return false

        other as UserEmoji

        // Two null ids count as equal.
        if (userId != other.userId) return false

        return true
    }

    // Must agree with equals, which only compares userId
    override fun hashCode(): Int {
        return userId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "UserEmoji(userId=$userId, userFullName=$userFullName, avatar=$avatar, isShop=$isShop, typeEmoji=$typeEmoji)"
    }


}
