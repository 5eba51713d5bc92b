/*
 * Describes one image or video item with its file paths, dimensions, crop, tags and text overlays,
 * and passes it through an Android Parcel. A Parcel stores values without names, so writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and with the same
 * types. CREATOR is what the framework calls to rebuild items, while imageUrl, cropPath and
 * isGifPath derive values from the stored paths.
 */
package solnoria.com.core_app.data.model.user_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.TextStyle
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.isGif
import solnoria.com.core_app.utils.value

/**
 * Data-class equality and copy() cover all 23 constructor properties, but not the computed
 * imageUrl and cropPath.
 */
data class ResourceData(
        var imageId: Long? = null,
        var imageName: String? = null,
        var filePath: String? = null,
        var albumName: String? = null,
        var index: Int = 0,
        var position: Int = 0,

        var isVideo: Boolean = false,

        var width: Int = 0,
        var height: Int = 0,

        var listTag: MutableList<Tag>? = null,
        var textEffect: TextStyle? = null,
        var textShow: ContentImage? = null,
        var fileSize: Long = 0,
        var thumbPathVideo: String? = null,
        var imageCrop: String? = null,
        var sizeCrop: Int = 0,
        var linkCrop: String? = null,
        var orientation: Int = 0,
        var isGif: Boolean = false,
        var content: String? = null,
        var pathCrop: String? = null,
        var videoDuration: Long = 0,
        var mimeType: String? = null
) : Parcelable {

    /** The picture the item shows (its crop, else its file); none for a video. */
    val imageUrl: String? get() = if (isVideo) null else imageCrop ?: filePath

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every later read onto the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<Tag>().apply {
                // writeTypedList writes -1 for a null listTag, and readTypedList treats that as no
                // entries, so a null list comes back as an empty list.
                parcel.readTypedList(this, Tag.CREATOR)
            },
            parcel.readParcelable(TextStyle::class.java.classLoader),
            parcel.readParcelable(ContentImage::class.java.classLoader),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(imageId.value())
        parcel.writeString(imageName)
        parcel.writeString(filePath)
        parcel.writeString(albumName)
        parcel.writeInt(index)
        parcel.writeInt(position)
        // Booleans travel as one byte, 1 or 0, and the reader takes any nonzero byte as true.
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeInt(width.value())
        parcel.writeInt(height.value())
        parcel.writeTypedList(listTag)
        parcel.writeParcelable(textEffect, flags)
        parcel.writeParcelable(textShow, flags)
        parcel.writeLong(fileSize)
        parcel.writeString(thumbPathVideo)
        parcel.writeString(imageCrop)
        parcel.writeInt(sizeCrop)
        parcel.writeString(linkCrop)
        parcel.writeInt(orientation)
        parcel.writeByte(if (isGif) 1 else 0)
        parcel.writeString(content)
        parcel.writeString(pathCrop)
        parcel.writeLong(videoDuration)
        parcel.writeString(mimeType)
    }

    /**
     * Combines imageCrop, pathCrop and filePath, in that order, through the check and value
     * helpers; unlike imageUrl, it consults pathCrop and does not skip videos.
     */
    val cropPath: String get() {
        return imageCrop.check(pathCrop.value()).check(filePath.value())
    }

    /**
     * Tests filePath only, separately from the stored isGif flag.
     */
    fun isGifPath(): Boolean {
        return filePath.isGif()
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static creator field; newArray returns an
     * array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ResourceData> {
        override fun createFromParcel(parcel: Parcel): ResourceData {
            return ResourceData(parcel)
        }

        override fun newArray(size: Int): Array<ResourceData?> {
            return arrayOfNulls(size)
        }
    }
}
