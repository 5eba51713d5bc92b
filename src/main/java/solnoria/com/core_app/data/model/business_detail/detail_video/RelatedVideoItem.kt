/*
 * Holds one related video parsed by Gson, where several fields accept an alternate JSON key, and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. isVideo sits outside the primary constructor, so it
 * is written and read last. compareTo orders items by a truncated integer height-to-width ratio.
 */
package solnoria.com.core_app.data.model.business_detail.detail_video

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.detail_video_photo.TagsItem
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

/**
 * Gson fills each annotated field from its primary key or any listed alternate, so a JSON
 * "video_url" lands in path and "content_id" lands in notId.
 */
data class RelatedVideoItem(
    @SerializedName("id") var Id: Int = 0,
    @SerializedName(value = "name", alternate = ["video"]) var name: String = "",
    @SerializedName("tags") var tags: List<TagsItem>?,
    @SerializedName("title") var title: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("link") var link: String = "",
    @SerializedName(value = "not_id", alternate = ["content_id"]) var notId: Int = 0,
    @SerializedName("not_dir_image") var notDirImage: String = "",
    @SerializedName("product") var product: Community? = null,
    @SerializedName("img_type") var imgType: String = "",
    @SerializedName(value = "thumbnail", alternate = ["thumbnail_url"]) var thumbnail: String = "",
    @SerializedName(value = "path", alternate = ["video_url"]) var path: String = "",
    @SerializedName("path_full") var pathFull: String = "",
    @SerializedName("width") var width: Int = 0,
    @SerializedName("height") var height: Int = 0,
    @SerializedName("create") var create: String,
    @SerializedName("not_customlink") var customLinks: List<CustomLink>? = null,
    @SerializedName("count_likes") var countLikes: Long,
    @SerializedName("count_comments") var countComments: Long,
    @SerializedName("count_shares") var countShare: Long?,
    @SerializedName("liked") var liked: Boolean = false,
    @SerializedName("has_image") var hasImage: Int? = null,
): Parcelable, Comparable<RelatedVideoItem> {
    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, toString and
     * copy, and needs its own parcel write and read.
     */
    var isVideo: Boolean = false

    /**
     * Reads values in exactly the order writeToParcel writes them. A null tags or customLinks list
     * is written as a length of -1 and comes back as null. A null hasImage is written as 0 and
     * comes back as 0, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.createTypedArrayList(TagsItem),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readParcelable(Community::class.java.classLoader),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(), // width
        parcel.readInt(),
        parcel.readString().value(),
        parcel.createTypedArrayList(CustomLink),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
    ) {
        // Read only after the delegated constructor call, because this flag is the last value
        // written.
        this.isVideo = parcel.readByte() != 0.toByte()
    }

    /**
     * Integer division truncates the ratio, and a zero width counts as 0. For example, height 1920
     * over width 1080 gives 1, while 1080 over 1920 gives 0, so the first compares greater by 1.
     * Square and portrait items both give 1 and compare equal.
     */
    override fun compareTo(other: RelatedVideoItem): Int {
        return (if (width == 0) 0 else height / width) - (if (other.width == 0) 0 else other.height / other.width)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(name)
        parcel.writeTypedList(tags)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeInt(notId)
        parcel.writeString(notDirImage)
        parcel.writeParcelable(product, flags)
        parcel.writeString(imgType)
        parcel.writeString(thumbnail)
        parcel.writeString(path)
        parcel.writeString(pathFull)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(create)
        parcel.writeTypedList(customLinks)
        parcel.writeLong(countLikes)
        parcel.writeLong(countComments)
        // The constructor reads this slot with readLong, so a value goes through value() here even
        // though countShare is nullable.
        parcel.writeLong(countShare.value())
        parcel.writeByte(if (liked) 1 else 0)
        parcel.writeInt(hasImage ?: 0)
        parcel.writeByte(if (isVideo) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the static CREATOR field to rebuild instances, so the companion must keep this
     * name.
     */
    companion object CREATOR : Parcelable.Creator<RelatedVideoItem> {
        override fun createFromParcel(parcel: Parcel): RelatedVideoItem {
            return RelatedVideoItem(parcel)
        }

        override fun newArray(size: Int): Array<RelatedVideoItem?> {
            return arrayOfNulls(size)
        }
    }
}
