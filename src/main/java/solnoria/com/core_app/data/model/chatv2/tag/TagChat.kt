/*
 * Chat user that can be mentioned, read from JSON by Gson and passed between Android components as
 * a Parcelable. The Mentionable getters turn the nullable fields into non-null values through
 * value(). The mention text is the full name prefixed with @. toSimpleUser copies the same fields
 * into a SimpleUser.
 */
package solnoria.com.core_app.data.model.chatv2.tag

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class TagChat(
    @SerializedName("avatar")
    var avatarUser: String? = null,
    @SerializedName("is_shop")
    var isShop: Int? = null,
    @SerializedName("user_fullname")
    var userFullname: String? = null,
    @SerializedName("user_id")
    var userId: Int? = null
) : Mentionable {
    companion object CREATOR : Parcelable.Creator<TagChat> {
        override fun createFromParcel(parcel: Parcel): TagChat {
            return TagChat(parcel)
        }

        override fun newArray(size: Int): Array<TagChat?> {
            return arrayOfNulls(size)
        }
    }

    override val suggestibleId: Int get() {
        return userId.value()
    }

    override val avatar: String get() {
        return avatarUser.value()
    }

    override val suggestiblePrimaryText: String get() {
        return if (suggestibleTextOnList.isNotEmpty()) {
            "@$suggestibleTextOnList";
        } else suggestibleTextOnList;
    }

    override val suggestibleTextOnList: String get() {
        return userFullname.value()
    }

    /**
     * Every display mode yields the same @-prefixed text.
     */
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return suggestiblePrimaryText
    }

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle {
        return Mentionable.MentionDeleteStyle.FULL_DELETE
    }

    override val isHashTag: Boolean get() {
        return false
    }

    /**
     * Only exactly 1 counts; null or any other number is not a shop.
     */
    override val isShopUser: Boolean get() {
        return isShop == 1
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, so changing one order without
     * the other shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * writeValue keeps null Ints as null, which the parcel constructor reads back through as? Int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUser)
        parcel.writeValue(isShop)
        parcel.writeString(userFullname)
        parcel.writeValue(userId)
    }

    fun toSimpleUser(): SimpleUser {
        val user = SimpleUser()
        user.userId = userId?.toLong()
        user.shop = isShop.value(0)
        // Uses the avatar getter, so the value passes through value() instead of being the raw
        // field.
        user.avatar = avatar
        user.fullName = userFullname
        return user
    }

    override fun describeContents(): Int {
        return 0
    }
}
