/*
 * Gathers one story media item: its main path and size, the image layers and text overlays placed
 * on it, permissions, background and link strings. It passes between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * hands incoming parcels to that constructor.
 */
package solnoria.com.core_app.data.model.story

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.export_video.BackgroundImage
import solnoria.com.core_app.data.model.user_post.PermissionPost

class MediaStory() : Parcelable{
    var path: String? = null
    var width: Int = 1
    var height: Int = 1
    var isVideo: Boolean = false
    var listImage: List<ImageStory>? = null
    var listText: List<TextOfImage>? = null
    var productIds: List<Int>? = null
    var permission: PermissionPost? = null
    /**
     * summaryBitmap and productIds are not written to the parcel, so a copy rebuilt through
     * CREATOR always has both of them null.
     */
    var summaryBitmap: Bitmap? = null
    var bgImage: BackgroundImage? = null
    var imageEffectId: Int? = null
    var newsId: Int? = null
    var links: List<String>? = null

    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        isVideo = parcel.readByte() != 0.toByte()
        listImage = parcel.createTypedArrayList(ImageStory.CREATOR)
        listText = parcel.createTypedArrayList(TextOfImage.CREATOR)
        permission = parcel.readParcelable(PermissionPost::class.java.classLoader)
        bgImage = parcel.readParcelable(BackgroundImage::class.java.classLoader)
        // readValue pairs with writeValue, which stores a type tag before the value, so a null
        // imageEffectId or newsId comes back as null instead of 0.
        imageEffectId = parcel.readValue(Int::class.java.classLoader) as? Int
        newsId = parcel.readValue(Int::class.java.classLoader) as? Int
        links = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeByte(if (isVideo) 1 else 0)
        parcel.writeTypedList(listImage)
        parcel.writeTypedList(listText)
        parcel.writeParcelable(permission, flags)
        parcel.writeParcelable(bgImage, flags)
        parcel.writeValue(imageEffectId)
        parcel.writeValue(newsId)
        parcel.writeStringList(links)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaStory> {
        override fun createFromParcel(parcel: Parcel): MediaStory {
            return MediaStory(parcel)
        }

        override fun newArray(size: Int): Array<MediaStory?> {
            return arrayOfNulls(size)
        }
    }


}
