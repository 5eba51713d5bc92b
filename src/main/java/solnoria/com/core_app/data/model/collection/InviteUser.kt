/*
 * Represents a user or shop that can be invited. Gson reads it from either of two JSON key sets,
 * and Android passes it between components as a Parcelable. isInvited and statusInvite sit outside
 * the constructor, so they are neither parcelled nor used by equals or hashCode, and they return
 * to false and -1 after unparcelling. It converts to FriendsData and ForwardItem for other
 * screens.
 */
package solnoria.com.core_app.data.model.collection

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class InviteUser(
    @SerializedName(value = "image", alternate = ["avatar"])
    var image: String? = "",

    @SerializedName("is_shop")
    var isShop: Boolean? = false,

    @SerializedName("user_id")
    var userId: Int? = 0,

    @SerializedName("shop_id")
    var shopId: Int? = 0,

    @SerializedName("status")
    var status: Int? = 0,

    @SerializedName(value = "fullname", alternate = ["name"])
    var fullname: String? = "",

    @SerializedName("banner")
    var banner: String? = ""

) : Parcelable {
    /**
     * Names the setter setIsInvited for Java callers.
     */
    @set:JvmName("setIsInvited")
    var isInvited: Boolean = false
    var statusInvite: Int = -1

    val keyId: Int
        get() = userId.value() + shopId.value()

    val id: Int
        get() {
            return if (isShop.value()) shopId.value() else userId.value()
        }

    /**
     * Reads must follow writeToParcel's order exactly: image, isShop byte, userId, shopId, status,
     * fullname, banner.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any field added or reordered here must change the parcel constructor the same way, or every
     * later value is read wrongly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeByte(if (isShop.value()) 1 else 0)
        parcel.writeInt(userId.value())
        parcel.writeInt(shopId.value())
        parcel.writeInt(status.value())
        parcel.writeString(fullname)
        parcel.writeString(banner)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InviteUser> {
        override fun createFromParcel(parcel: Parcel): InviteUser {
            return InviteUser(parcel)
        }

        override fun newArray(size: Int): Array<InviteUser?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fills only id, name, image and shop flag, leaving other slots null. The last argument
     * interpolates the nullable userId, so a shop with userId 12 gives "12s" and a null id gives
     * "null".
     */
    fun toFriendData(): FriendsData {
        return FriendsData(
            userId.value(),
            fullname,
            null,
            null,
            image,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            isShop.value(),
            "${userId}${if (isShop.value()) "s" else ""}"
        )
    }
    fun toForwardItem():ForwardItem{
        val item = ForwardItem()
        // Puts the shop prefix first, so shop userId 12 gives "s12", and a null isShop counts as
        // not a shop.
        item.threadId = if (isShop == true) "s" + userId else userId.toString()
        item.isShop = isShop == true
        item.avatar= this.image
        item.name = this.fullname
        item.userId = this.userId?.toLong()
        return item
    }

}
