/*
 * Image attachment model that Gson reads from JSON (url_image or main_url, file_name), and that
 * can also be passed between Android components as a Parcelable. A Parcel carries no field names,
 * so writeToParcel and CREATOR.createFromParcel must handle every field in the same order and
 * format. The @Transient fields, such as the Uri, owner, related gallery items and time, stay out
 * of JSON but do travel through the Parcel.
 */
package solnoria.com.core_app.data.model.chatv2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ChatImage(
    @SerializedName(value = "url_image", alternate = ["main_url"])
    var urlImage: String? = null,
    var width: Int? = 0,
    var height: Int? = 0,
    var caption: String? = "",
    var size: Int? = null,
    var mime: String? = null,
    @SerializedName("file_name")
    var fileName: String? = null,

    @Expose
    @Transient
    var uriImage: Uri? = null,

    @Expose
    @Transient
    var progress: Int? = null,
    @Transient
    var uploadDone: Boolean = false,
    @Expose
    @Transient
    var indexImage: Int? = null,
    @Expose
    @Transient
    var owner: Owner? = null,
    @Expose
    @Transient
    var relatedMedia: List<ImageData>? = null,
    @Expose
    @Transient
    var time: Long? = null
) : Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlImage)
        // Copying the var into a local lets Kotlin smart-cast it to non-null Int for writeInt.
        val width = width
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        val height = height
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        parcel.writeString(caption)
        val size = size
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(size)
        }
        parcel.writeString(mime)
        parcel.writeString(fileName)
        // A null Uri is written as a null marker by writeParcelable, and readParcelable returns
        // null for it.
        parcel.writeParcelable(uriImage, flags)
        val progress = progress
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        // uploadDone is non-null, so it takes one int with no presence flag; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (uploadDone) 1 else 0)
        val indexImage = indexImage
        if (indexImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexImage)
        }
        parcel.writeParcelable(owner, flags)
        val relatedMedia = relatedMedia
        if (relatedMedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as its size followed by each item's fields inline, not through
            // writeParcelable. The reader must therefore call ImageData.CREATOR directly exactly
            // count times. For example, two items write 1, 2, then the fields of item one, then
            // those of item two.
            parcel.writeInt(relatedMedia.size)
            for (data in relatedMedia) {
                data.writeToParcel(parcel, flags)
            }
        }
        val time = time
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // time is a Long, so it is written with writeLong and must be read back with readLong,
            // not readInt.
            parcel.writeLong(time)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatImage> {
        override fun createFromParcel(parcel: Parcel): ChatImage {
            // Kotlin evaluates arguments left to right in constructor-parameter order, which
            // matches the write order. Each conditional reads the presence flag and reads the
            // value only when the flag is not 0. For example, a null width consumes a single 0,
            // and the next read is height's flag.
            return ChatImage(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(ChatImage::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(ChatImage::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // count comes from the size written before the items; the ArrayList is sized
                    // up front to hold it.
                    val count = parcel.readInt()
                    val list = ArrayList<ImageData>(count)
                    for (i in 0 until count) {
                        list.add(ImageData.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Used by Android when it rebuilds a ChatImage array from a Parcel.
         */
        override fun newArray(size: Int): Array<ChatImage?> {
            return arrayOfNulls(size)
        }
    }
}
