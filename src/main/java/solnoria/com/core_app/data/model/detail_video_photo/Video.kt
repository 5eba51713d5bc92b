/*
 * Describes a video with its media paths, size, owner, linked product, custom links and engagement
 * counts, mapped from JSON by the Gson names. It travels between Android components as a
 * Parcelable. writeToParcel and the parcel constructor handle all seventeen fields in one fixed
 * order, and CREATOR rebuilds instances from that stream.
 */
package solnoria.com.core_app.data.model.detail_video_photo

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Model for object Video
 */
data class Video(
    @SerializedName("path") var path: String? = "",
    @SerializedName("thumbnail") var thumbnail: String? = "",
    @SerializedName("user_id") var userId: Int? = 0,
    @SerializedName("name") var name: String? = "",
    @SerializedName("width") var width: Int? = 0,
    @SerializedName("description") var description: String? = "",
    @SerializedName("create") var create: String? = "",
    @SerializedName("update") var update: String? = "",
    @SerializedName("id") var id: Int? = 0,
    @SerializedName("title") var title: String? = "",
    @SerializedName("product") var product: Community? = null,
    @SerializedName("not_customlink") var customLinks: List<CustomLink>? = null,
    @SerializedName("height") var height: Int? = 0,
    @SerializedName("count_likes") var countLikes: Long? = 0,
    @SerializedName("count_comments") var countComments: Long? = 0,
    @SerializedName("count_shares") var countShare: Long? = 0,
    @SerializedName("liked") var liked: Boolean? = false
) : Parcelable {
    /**
     * Mirrors writeToParcel position by position. The nullable Int, Long and Boolean fields are
     * read back as plain primitives, so a video that had null in one of them comes back with a
     * non-null value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readParcelable(Community::class.java.classLoader),
        parcel.createTypedArrayList(CustomLink.CREATOR),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    ){
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(thumbnail)
        // writeInt needs a non-null Int, so value() is applied to each nullable number before it
        // is written.
        parcel.writeInt(userId.value())
        parcel.writeString(name)
        parcel.writeInt(width.value())
        parcel.writeString(description)
        parcel.writeString(create)
        parcel.writeString(update)
        parcel.writeInt(id.value())
        parcel.writeString(title)
        // Community is read back with its own class loader, so product must remain a Parcelable. A
        // null product is written as null and read back as null.
        parcel.writeParcelable(product, flags)
        parcel.writeTypedList(customLinks)
        parcel.writeInt(height.value())
        parcel.writeLong(countLikes.value())
        parcel.writeLong(countComments.value())
        parcel.writeLong(countShare.value())
        // The flag is stored as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        parcel.writeByte(if (liked.value()) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

}
