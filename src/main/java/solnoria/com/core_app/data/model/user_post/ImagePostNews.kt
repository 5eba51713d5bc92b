/*
 * Describes one image post for both Gson serialization and Android Parcel transfer: SerializedName
 * gives the JSON names, while the parcel constructor and writeToParcel move the same fields in the
 * same order. toImageNewsHome turns the post into a LinkNew, preferring the cropped image over the
 * local path.
 */
package solnoria.com.core_app.data.model.user_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.news_post.ContentImage
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ImagePostNews() : Parcelable {
    var title: String = ""
    var content: String = ""

    @SerializedName("imgeffect")
    var imageEffect:String =""

    @SerializedName("texteffect")
    var textEffect:String = ""

    @SerializedName("img_type")
    var imageType: String = "image/jpeg"

    @SerializedName("audio_solnoria")
    var audioType: Int = 2

    var id: Long? = null

    var name: String? = null

    /**
     * Transient keeps the local path out of Gson output, but it is still written to and read from
     * the parcel.
     */
    @Transient
    var path: String? = null

    @SerializedName("style_show")
    var contentShow: ContentImage? = null

    @SerializedName("product_id")
    var productId: Long? = null

    var link: String? = null

    var tags: MutableList<Tag>? = null

    @SerializedName("not_customlink")
    var customLinks: MutableList<CustomLink>? = null

    var imageCrop: String? = null

    @SerializedName("img_w")
    var width: Int = 0

    @SerializedName("img_h")
    var height: Int = 0

    @SerializedName("new_crop")
    var newCrop: Boolean = false

    @SerializedName("link_crop")
    var linkCrop: String? =null

    var orientation: Int = 0

    /**
     * Like path, Gson skips this field, but the parcel still carries it.
     */
    @Transient
    var isGif: Boolean = false

    @SerializedName("crop_ratio")
    var cropRatio: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two reads would
     * shift every later value.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        path = parcel.readString()
        contentShow = parcel.readParcelable(ContentImage::class.java.classLoader)
        title = parcel.readString().value()
        content = parcel.readString().value()
        // productId goes through writeValue and readValue, so a null id survives the round trip,
        // unlike id, which is written as a plain long.
        productId = parcel.readValue(Long::class.java.classLoader) as? Long
        link = parcel.readString()
        imageEffect = parcel.readString().value()
        textEffect = parcel.readString().value()
        // Tag and CustomLink are passed here as the Parcelable creators for their typed lists.
        tags = parcel.createTypedArrayList(Tag)
        customLinks = parcel.createTypedArrayList(CustomLink)
        imageCrop = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        imageType = parcel.readString().value()
        // Booleans travel as one byte, 1 for true and 0 for false, matching the writeByte calls
        // below.
        newCrop = parcel.readByte() != 0.toByte()
        linkCrop = parcel.readString()
        orientation = parcel.readInt()
        isGif = parcel.readByte() != 0.toByte()
        cropRatio = parcel.readString()
    }

    /**
     * path prefers imageCrop while name gets the raw path, so imageCrop "c.jpg" with path "p.jpg"
     * yields path "c.jpg" and name "p.jpg"; tags becomes the tag count, and customLinks becomes a
     * new copy of the list.
     */
    fun toImageNewsHome() : LinkNew {
        return LinkNew(
            title = title, content = content,
            path = imageCrop ?: path, name = path, link = link,
            tags = tags?.size.value(), customLinks = customLinks?.toMutableList(),
            liked = false, listTag = tags
        )
    }

    /**
     * This write order is the contract with the parcel constructor, so any new field must go at
     * the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id.value())
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeParcelable(contentShow, flags)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeValue(productId)
        parcel.writeString(link)
        parcel.writeString(imageEffect)
        parcel.writeString(textEffect)
        parcel.writeTypedList(tags)
        parcel.writeTypedList(customLinks)
        parcel.writeString(imageCrop)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(imageType)
        parcel.writeByte(if (newCrop) 1 else 0)
        parcel.writeString(linkCrop)
        parcel.writeInt(orientation)
        parcel.writeByte(if (isGif) 1 else 0)
        parcel.writeString(cropRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePostNews> {
        override fun createFromParcel(parcel: Parcel): ImagePostNews {
            return ImagePostNews(parcel)
        }

        override fun newArray(size: Int): Array<ImagePostNews?> {
            return arrayOfNulls(size)
        }
    }
}
