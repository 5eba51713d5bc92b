/*
 * Holds one page of related videos from a paged JSON response read by Gson, and lets that page
 * pass between Android components as a Parcelable. The Parcel constructor reads fields in the
 * order writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package solnoria.com.core_app.data.model.business_detail.detail_video

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class RelatedVideo(
    @SerializedName("total")
    var total: Int = 1,
    @SerializedName("per_page")
    var perPage: Int = 10,
    @SerializedName("current_page")
    var currentPage:Int  = 1,
    @SerializedName("last_page")
    var lastPage: Int = 1,
    @SerializedName("next_page_url")
    var nextPageUrl: String = "",
    @SerializedName("last_page_url")
    var lastPageUrl: String = "",
    @SerializedName("from")
    var from: Int = 1,
    @SerializedName("to")
    var to: Int = 1,
    @SerializedName("data")
     var dataList: ArrayList<RelatedVideoItem>?) : Parcelable {

    /**
     * readString() may return null, so value() is used to turn each result into the non-null
     * String the fields require.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(RelatedVideoItem.CREATOR)) {
    }

    /**
     * The write order must match the Parcel constructor exactly, because swapped ints would
     * restore with the wrong values and no error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(perPage)
        parcel.writeInt(currentPage)
        parcel.writeInt(lastPage)
        parcel.writeString(nextPageUrl)
        parcel.writeString(lastPageUrl)
        parcel.writeInt(from)
        parcel.writeInt(to)
        // A null dataList is written as a null marker, so createTypedArrayList returns it as null.
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedVideo> {
        override fun createFromParcel(parcel: Parcel): RelatedVideo {
            return RelatedVideo(parcel)
        }

        override fun newArray(size: Int): Array<RelatedVideo?> {
            return arrayOfNulls(size)
        }
    }
}
