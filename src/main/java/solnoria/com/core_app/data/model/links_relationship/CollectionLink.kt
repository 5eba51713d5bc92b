/*
 * Holds a link collection parsed by Gson from the JSON keys named in @SerializedName, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes every field except links
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together. Because links is never written, a collection
 * rebuilt from a parcel always has links set to null.
 */
package solnoria.com.core_app.data.model.links_relationship

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.CustomLink
import com.google.gson.annotations.SerializedName

data class CollectionLink(
    @SerializedName("links")
    var links: List<CustomLink>?,
    @SerializedName("count_link")
    var countLink: Int = 0,
    @SerializedName("avatar_path")
    var avatarPath: String? = "",
    @SerializedName("created_at")
    var createdAt: String? = "",
    @SerializedName("sho_id")
    var shopId: Int = 0,
    @SerializedName("cate_id")
    var cateId: Int = 0,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("updated_at")
    var updatedAt: String? = "",
    @SerializedName("user_id")
    var userId: Long = 0,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("isPublic")
    var isPublic: Int = 0,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("avatar_path_full")
    var avatarFull: String? = "",
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("shop")
    var shop: ShopCollection? = null,

    @SerializedName("count_likes")
    var countLikes : Long,
    @SerializedName("count_comments")
    var countComments: Long,
    @SerializedName("count_shares")
    var countShare: Long,
    @SerializedName("count_invites")
    var countInvites : Int,
    @SerializedName("liked")
    var liked : Boolean

): Parcelable {
    /**
     * Each read mirrors one write in writeToParcel by position and type, and the first argument is
     * null because links is not written. Changing a field on one side only shifts every later
     * value; for example, reading userId with readInt instead of readLong would misalign every
     * string read after it.
     */
    constructor(parcel: Parcel) : this(
        null,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readParcelable(ShopCollection::class.java.classLoader),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte()!= 0.toByte()

        ) {
    }

    /**
     * Values follow the constructor's argument order after links. liked is stored as one byte, 1
     * or 0, and the constructor reads any non-zero byte back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countLink)
        parcel.writeString(avatarPath)
        parcel.writeString(createdAt)
        parcel.writeInt(shopId)
        parcel.writeInt(cateId)
        parcel.writeString(avatar)
        parcel.writeInt(type)
        parcel.writeString(updatedAt)
        parcel.writeLong(userId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(isPublic)
        parcel.writeInt(id)
        parcel.writeString(avatarFull)
        parcel.writeInt(status)
        parcel.writeParcelable(shop, flags)
        parcel.writeLong(countLikes)
        parcel.writeLong(countComments)
        parcel.writeLong(countShare)
        parcel.writeInt(countInvites)
        parcel.writeByte(if (liked) 1 else 0)

    }

    /**
     * True only when countInvites is above zero, so a collection with 0 invites or a negative
     * count is not treated as general.
     */
    fun isGeneralCollection() : Boolean{
        return countInvites > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionLink> {
        override fun createFromParcel(parcel: Parcel): CollectionLink {
            return CollectionLink(parcel)
        }

        override fun newArray(size: Int): Array<CollectionLink?> {
            return arrayOfNulls(size)
        }
    }

}
