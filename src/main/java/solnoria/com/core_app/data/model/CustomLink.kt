/*
 * CustomLink is a link or media post that Gson reads from JSON and that is passed between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must be edited together. Helper methods pick the image URL
 * to show and keep width and height from coming back as zero, and the pathImage, width and height
 * properties expose those helpers with renamed JVM getters.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class CustomLink(
        var id: Long? = null, //ID của item
        var title: String? = null, //Title của Link
        @SerializedName("content") var description: String? = null, //Description của Link
        var image: String? = null, //Logo của link
        @SerializedName("save_link") var link: String? = null, //URL
        var host: String? = null, //Host của link
        @SerializedName("full_image_path") var imageFullPath: String? = null,
        @SerializedName("full_video_path") var videoFullPath: String? = null,
        @SerializedName("image_path") var imagePath: String = "",
        @SerializedName("video_path") var videoPath: String = "",
        @SerializedName("media_type") var mediaType: String? = "",
        @SerializedName("image_width") var imgWidth: Int? = 1,
        @SerializedName("image_height") var imgHeight: Int? = 1,
        @SerializedName("user_id") var userId: Int? = null,
        @SerializedName("link_type") var linkType: String? = null,
        @SerializedName("link_id") var linkId: Int? = 0,
        @SerializedName("cate_id") var cateId: Int? = 0,
        @SerializedName("cate_link_id") var cateLinkId: Int? = 0,
        @SerializedName("link_title") var linkTitle: String? = "",
        @SerializedName("description") var linkDescription: String? = "",
        @SerializedName("created_at") var createdAt: String? = "",
        @SerializedName("sho_id") var shoId: Int? = 0,
        @SerializedName("is_public") var isPublic: Int? = 1,
        @Transient var localPath: String? = null,//separate with [imagePath]
        @Transient var isFromMain: Boolean = true, //ảnh này từ top hay bottom view
        @Transient var imageId: Long? = null,
        var orientation: Int = 0,
        @SerializedName("count_comments") var countComments: Long? = 0L,
        @SerializedName("count_likes") var countLikes: Long? = 0L,
        @SerializedName("count_shares") var countShare: Long? = 0L,
        @SerializedName("liked") var liked: Boolean? = false,
        @SerializedName("not_id") var newsId: Int? = null,
        @SerializedName("collections") var collections: List<Int>? = null,
        @Transient var groupId: Int? = null
) : Parcelable {
    // Declared in the body, so this flag is left out of equals, hashCode, copy and toString, and
    // it is not parcelled, so it reverts to false on the receiving side.
    var isFromSection: Boolean = false

    // Positional arguments must line up with the constructor order and with writeToParcel; one
    // missing or reordered read shifts every later field. Nullable numbers come back non-null
    // because they were written through value().
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            arrayListOf<Int>().apply { parcel.readList(this, Int::class.java.classLoader) })

    // Nullable Int, Long and Boolean fields go through value() because the primitive write calls
    // take no null. Strings are written as they are, so their nulls survive.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id.value())
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(link)
        parcel.writeString(host)
        parcel.writeString(imageFullPath)
        parcel.writeString(videoFullPath)
        parcel.writeString(imagePath)
        parcel.writeString(videoPath)
        parcel.writeString(mediaType)
        parcel.writeInt(imgWidth.value())
        parcel.writeInt(imgHeight.value())
        parcel.writeInt(userId.value())
        parcel.writeString(linkType.value())
        parcel.writeInt(linkId.value())
        parcel.writeInt(cateId.value())
        parcel.writeInt(cateLinkId.value())
        parcel.writeString(linkTitle)
        parcel.writeString(linkDescription)
        parcel.writeString(createdAt)
        parcel.writeInt(shoId.value())
        parcel.writeInt(isPublic.value())
        parcel.writeString(localPath)
        parcel.writeByte(if (isFromMain) 1 else 0)
        // writeValue keeps a null imageId distinct from a number, which a plain writeLong could
        // not do.
        parcel.writeValue(imageId)
        parcel.writeInt(orientation)
        parcel.writeLong(countComments.value())
        parcel.writeLong(countLikes.value())
        parcel.writeLong(countShare.value())
        parcel.writeByte(if (liked.value()) 1 else 0)
        parcel.writeInt(newsId.value())
        // A null list is written as a negative length, which readList treats as nothing to add, so
        // the receiver gets an empty list instead of null.
        parcel.writeList(collections?.toList())

    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // The order of checks sets the priority: localPath first, then imageFullPath, then image. Each
    // result is passed through checkLinkMissingHttp.
    fun getPathImage(): String {

        return when {
            localPath.isNotNullAndEmpty() -> checkLinkMissingHttp(localPath!!)
            imageFullPath.value().isNotEmpty() -> checkLinkMissingHttp(imageFullPath.value())
            else -> checkLinkMissingHttp(image.value())
        }
    }

    fun checkLinkMissingHttp(link: String): String {
        return if (link.startsWith("//")) "https:$link" else link
    }

    fun isVideo(): Boolean {
        return videoFullPath.isNotNullAndEmpty()
    }

    // A stored width of 0 is turned into 1, which keeps ratios built from width and height from
    // dividing by zero. A null or nonzero width goes to value() with 1 as its argument.
    fun getWidth(): Int {
        return if (imgWidth == null || imgWidth != 0) {
            imgWidth.value(1)
        } else {
            1
        }
    }

    // @JvmName gives this getter a different JVM name, because the default getPathImage would
    // clash with the method of that name. width and height below work the same way.
    val pathImage: String @JvmName("pathImageValue") get() = getPathImage()

    val width: Int @JvmName("widthValue") get() = getWidth()

    val height: Int @JvmName("heightValue") get() = getHeight()

    // Same rule as getWidth: an imgHeight of 0 becomes 1.
    fun getHeight(): Int {
        return if (imgHeight == null || imgHeight != 0) {
            imgHeight.value(1)
        } else {
            1
        }
    }

    // Any nonzero shoId counts as a shop link.
    fun isShop() : Boolean{
        return  shoId.value() != 0
    }

    // Android looks up a static CREATOR field to rebuild instances, and naming the companion
    // CREATOR provides that field.
    companion object CREATOR : Parcelable.Creator<CustomLink> {
        override fun createFromParcel(parcel: Parcel): CustomLink {
            return CustomLink(parcel)
        }

        override fun newArray(size: Int): Array<CustomLink?> {
            return arrayOfNulls(size)
        }
    }


}
