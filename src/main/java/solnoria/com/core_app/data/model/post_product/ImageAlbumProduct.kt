/*
 * Holds one album image mapped from JSON by Gson and passed between Android components as a
 * Parcelable. The JSON keys link, detail_w and detail_h fill name, width and height. Gson skips
 * path, but path still travels in the parcel, so the constructor must read all six fields in the
 * order writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

class ImageAlbumProduct() : Parcelable {

    var id: Long = 0

    @SerializedName("link")
    var name: String? = null

    @SerializedName("detail_w")
    var width: Int = 0

    @SerializedName("detail_h")
    var height: Int = 0

    var caption: String = ""

    @Transient
    var path: String? = null

    /**
     * Recomputed on every read from path and name through the check and value helpers.
     */
    val imagePath: String
        get() = check(path, value(name))

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        width = parcel.readInt()
        height = parcel.readInt()
        // readString returns a nullable String, and caption is non-null, so the result goes
        // through value first.
        caption = value(parcel.readString())
        path = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(caption)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageAlbumProduct> {
        override fun createFromParcel(parcel: Parcel): ImageAlbumProduct {
            return ImageAlbumProduct(parcel)
        }

        override fun newArray(size: Int): Array<ImageAlbumProduct?> {
            return arrayOfNulls(size)
        }
    }

}
