/*
 * Parcelable styling model for one image block in a post, covering text and image effects, colors,
 * overlay, text style, icons, product and links. Gson fills only the @SerializedName fields plus
 * audio, because Gson skips @Transient fields by default, while the Parcel path carries every
 * field. The Parcel constructor and writeToParcel must handle the same sixteen values in the same
 * order, or every later field is misread.
 */
package solnoria.com.core_app.data.model.news_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.TextStyle
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ContentImage() : Parcelable {
    @Transient
    var typeBg: Int = 1
    @Transient
    var title: String = ""
    @Transient
    var content: String = ""
    @SerializedName("texteffect")
    var textEffect: String = ""
    @SerializedName("imgeffect")
    var imageEffect: String = ""
    @SerializedName("type_show")
    var styleShow: String? = null
    @SerializedName("background")
    var bgColor: String? = null
    @SerializedName("color")
    var textColor: String? = null
    @SerializedName("overlay_bg")
    var opacity: Float? = null
    @SerializedName("text_list")
    var textStyle: TextStyle? = null
    @Transient
    var productId: Long? = null
    @Transient
    var productName: String? = null
    @Transient
    var link: String? = null
    @SerializedName("caption2")
    var listIcon: MutableList<Icon>? = null
    @Transient
    var customLinks:MutableList<CustomLink> ?= null
    var audio:String ?= null

    constructor(parcel: Parcel) : this() {
        styleShow = parcel.readString()
        bgColor = parcel.readString()
        textColor = parcel.readString()
        // readFloat always returns a number, so an opacity that was null before parceling comes
        // back non-null.
        opacity = parcel.readFloat()
        textStyle = parcel.readParcelable(TextStyle::class.java.classLoader)
        typeBg = parcel.readInt()
        title = parcel.readString().value()
        content = parcel.readString().value()
        // writeValue and readValue keep a null productId as null, and the safe cast also yields
        // null for any non-Long value.
        productId = parcel.readValue(Long::class.java.classLoader) as? Long
        productName = parcel.readString()
        link = parcel.readString()
        // Filling a fresh list means listIcon is never null after unparceling, even if it was null
        // when written.
        listIcon = mutableListOf<Icon>().apply { parcel.readTypedList(this, Icon.CREATOR) }
        textEffect = parcel.readString().value()
        imageEffect = parcel.readString().value()
        // Unlike listIcon, createTypedArrayList returns null when a null list was written, so
        // customLinks can stay null.
        customLinks = parcel.createTypedArrayList(CustomLink.CREATOR)
        audio = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(styleShow)
        parcel.writeString(bgColor)
        parcel.writeString(textColor)
        parcel.writeFloat(opacity.value())
        parcel.writeParcelable(textStyle, flags)
        parcel.writeInt(typeBg)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeValue(productId)
        parcel.writeString(productName)
        parcel.writeString(link)
        parcel.writeTypedList(listIcon)
        parcel.writeString(textEffect)
        parcel.writeString(imageEffect)
        parcel.writeTypedList(customLinks)
        parcel.writeString(audio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentImage> {
        override fun createFromParcel(parcel: Parcel): ContentImage {
            return ContentImage(parcel)
        }

        override fun newArray(size: Int): Array<ContentImage?> {
            return arrayOfNulls(size)
        }
    }


}
