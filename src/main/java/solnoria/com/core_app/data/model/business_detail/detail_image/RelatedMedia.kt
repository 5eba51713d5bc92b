/*
 * Holds one page of related media items with its paging counters and URLs, filled from JSON by
 * Gson and passed between Android components as a Parcelable. The parcel constructor reads fields
 * in the same order writeToParcel writes them, so the two must change together.
 */
package solnoria.com.core_app.data.model.business_detail.detail_image

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class RelatedMedia(
    @SerializedName("total")  var total: Int=1,
    @SerializedName("per_page") var perPage: Int=10,
    @SerializedName("current_page") var currentPage: Int=1,
    @SerializedName( "last_page") var lastPage: Int=1,
    @SerializedName("next_page_url") var nextPageUrl: String="",
    @SerializedName("last_page_url") var lastPageUrl: String="",
    @SerializedName( "from") var from: Int=1,
    @SerializedName( "to") var to: Int=1,
    @SerializedName( "data") var dataList: MutableList<RelatedMediaItem>?
):Parcelable {
    /**
     * Reads the eight paging values in write order, then the item list through RelatedMediaItem's
     * creator; reading in any other order would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        value(parcel.readString()),
        value(parcel.readString()),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(RelatedMediaItem)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(perPage)
        parcel.writeInt(currentPage)
        parcel.writeInt(lastPage)
        parcel.writeString(nextPageUrl)
        parcel.writeString(lastPageUrl)
        parcel.writeInt(from)
        parcel.writeInt(to)
        // A null dataList is written as a length of -1, which createTypedArrayList reads back as
        // null.
        parcel.writeTypedList(dataList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelatedMedia> {
        override fun createFromParcel(parcel: Parcel): RelatedMedia {
            return RelatedMedia(parcel)
        }

        override fun newArray(size: Int): Array<RelatedMedia?> {
            return arrayOfNulls(size)
        }
    }
}
