/*
 * A photo of a comment's collection, parcelled by hand so it can be passed between screens in
 * intents and bundles.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable

/**
 * A photo of a comment's collection.
 */
class Collection(
    var id: String? = null,
    var path: String? = null,
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {

    /**
     * Writes id, path, width and height in that order; createFromParcel reads them back in the
     * same order, so any change must be made to both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Collection> {
        override fun createFromParcel(parcel: Parcel): Collection =
            Collection(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)
    }
}
