/*
 * Carries the news and media IDs that a comment belongs to, plus a media style and a header type,
 * through Android Parcels. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: two strings, then styleMedia, then the type int.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

class IDsComment(var newsID: String?, var mediaID: String?) : Parcelable {
    var typeMedia: String? = null
    public var styleMedia: Int = 0
    var type: TypeHeader? = TypeHeader.NEWS

    constructor(parcel: Parcel) : this(
            parcel.readString().value(),
            parcel.readString().value()) {
        styleMedia = parcel.readInt().value()
        // The stored int is used as an index into TypeHeader.values(), so it must equal the
        // constant's position in that list.
        type = TypeHeader.values()[parcel.readInt().value()]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newsID)
        parcel.writeString(mediaID)
        parcel.writeInt(styleMedia)
        parcel.writeInt(type?.type.value())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IDsComment> {
        override fun createFromParcel(parcel: Parcel): IDsComment {
            return IDsComment(parcel)
        }

        override fun newArray(size: Int): Array<IDsComment?> {
            return arrayOfNulls(size)
        }
    }
}
