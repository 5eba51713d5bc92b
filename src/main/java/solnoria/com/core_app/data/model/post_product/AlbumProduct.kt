/*
 * Holds an album with its images and the ids of images to delete, and can be passed between
 * Android components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so changing one side without the other shifts every later field.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AlbumProduct(): Parcelable {
    var id :Long = 0

    var name :String? = null

    var images:List<ImageAlbumProduct>? = null

    /**
     * Read and written under image_delete, while the other fields use their Kotlin names as JSON
     * keys.
     */
    @SerializedName("image_delete")
    var imageDelete:LongArray? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString()
        images = parcel.createTypedArrayList(ImageAlbumProduct.CREATOR)
        imageDelete = parcel.createLongArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeTypedList(images)
        parcel.writeLongArray(imageDelete)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlbumProduct> {
        override fun createFromParcel(parcel: Parcel): AlbumProduct {
            return AlbumProduct(parcel)
        }

        override fun newArray(size: Int): Array<AlbumProduct?> {
            return arrayOfNulls(size)
        }
    }
}
