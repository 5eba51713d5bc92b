/*
 * Holds one related photo or video item that Gson fills from JSON, with counters, tags, links and
 * an owner. It can travel between Android components as a Parcelable, and it converts into the
 * smaller data types used for sharing. The Parcel constructor and writeToParcel must handle fields
 * in the same order. compareTo sorts items by their height-to-width proportion, using getter
 * fallbacks so that a zero width is never used as a divisor.
 */
package solnoria.com.core_app.data.model.detail_video_photo

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.share.ShareImageData
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Width and height default to 1 rather than 0. owner has no SerializedName, so Gson matches it by
 * the field name owner.
 */
data class RelatedMediaItem(
        @SerializedName("not_id") var notId: Int? = 0,
        @SerializedName("img_type") var imgType: String? = "",
        @SerializedName("path") var path: String? = "",
        @SerializedName("path_full") var pathFull: String? = "",
        @SerializedName("not_dir_image") var notDirImage: String? = "",
        @SerializedName("product") var product: Community? = null,
        @SerializedName("name") var name: String? = "",
        @SerializedName("link") var link: String? = "",
        @SerializedName("id") var id: Int? = 0,
        @SerializedName("title") var title: String? = "",
        @SerializedName("content") var content: String? = "",
        @SerializedName("img_w") var width: Int? = 1,
        @SerializedName("img_h") var height: Int? = 1,
        @SerializedName("created_at") var create: String? = "",
        @SerializedName("tags") var tags: MutableList<TagsItem>? = null,
        @SerializedName("not_customlink") var customLinks: MutableList<CustomLink>? = null,
        @SerializedName("count_likes") var countLikes: Long? = 0,
        @SerializedName("count_comments") var countComments: Long? = 0,
        @SerializedName("count_shares") var countShare: Long? = 0,
        @SerializedName("liked") var liked: Boolean? = false,
        @SerializedName("has_image") var hasImage: Int? = null,
        var owner: Owner? = null)
    : Parcelable, Comparable<RelatedMediaItem> {

    /**
     * Declared in the body, so it is not part of the data-class equals, hashCode, toString or
     * copy. It is kept through parceling by the last byte written.
     */
    var isVideo = false

    /**
     * Reads values in exactly the order writeToParcel writes them. isVideo is read last, in the
     * body, because it is not a constructor parameter. owner is never written, so a restored item
     * always has owner null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readParcelable<Community>(Community::class.java.classLoader),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString().value(),
            parcel.createTypedArrayList(TagsItem.CREATOR),
            parcel.createTypedArrayList(CustomLink.CREATOR),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt()) {
        isVideo = parcel.readByte() != 0.toByte()
    }

    /**
     * Uses integer division, so ratios are truncated. A 300 by 200 item gives 200/300 = 0 and a
     * 190 by 100 item gives 100/190 = 0, so the two compare equal.
     */
    override fun compareTo(other: RelatedMediaItem): Int {
        // orders by height/width ratio
        return (this.getHeightItem() / this.getWidthItem()) - (other.getHeightItem() / other.getWidthItem())
    }

    fun getHeightItem(): Int {
        // A stored height of 0 is reported as 1.
        return if (height == null || height != 0) height.value() else 1
    }

    fun getWidthItem(): Int {
        // falls back to 1 so the width can be used as a divisor
        return if (width != null && width != 0) width.value() else 1
    }

    /**
     * Any change here must be mirrored in the Parcel constructor, or later fields are read at the
     * wrong positions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notId.value())
        parcel.writeString(imgType)
        parcel.writeString(path)
        parcel.writeString(pathFull)
        parcel.writeString(notDirImage)
        parcel.writeParcelable(product, flags)
        parcel.writeString(name)
        parcel.writeString(link)
        parcel.writeInt(id.value())
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(width.value())
        parcel.writeInt(height.value())
        parcel.writeString(create)
        parcel.writeTypedList(tags)
        parcel.writeTypedList(customLinks)
        parcel.writeLong(countLikes.value())
        parcel.writeLong(countComments.value())
        parcel.writeLong(countShare.value())
        parcel.writeByte(if (liked.value()) 1 else 0)
        // A null hasImage is written as 0, so after unparceling it reads back as 0, not null.
        parcel.writeInt(hasImage ?: 0)
        // Written after all constructor fields, which matches the read in the constructor body.
        parcel.writeByte(if (isVideo) 1 else 0)
    }

    /**
     * Passes the raw width and height, not the getter fallbacks, so null or 0 values reach
     * ShareVideoData unchanged.
     */
    fun toShareVideoData(): ShareVideoData {
        return ShareVideoData(
                id,
                title,
                content,
                width,
                height,
                notDirImage,
                create

        )
    }

    fun toShareImageData(): ShareImageData {
        return ShareImageData(
                id,
                path,
                create,
                title,
                content
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the name CREATOR to rebuild items and typed arrays from
     * a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RelatedMediaItem> {
        override fun createFromParcel(parcel: Parcel): RelatedMediaItem {
            return RelatedMediaItem(parcel)
        }

        override fun newArray(size: Int): Array<RelatedMediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
