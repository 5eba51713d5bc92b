package solnoria.com.core_app.data.model.share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image to share: its id, url, the time shown and its text; parcelable, as the share dialog
 * takes it in its arguments.
 */
data class ShareImageData(
    var id: Int? = null,
    var url: String? = null,
    @SerializedName("time_show") var timeShow: String? = null,
    var title: String? = null,
    var content: String? = null,
    var type: Int? = null
) : Parcelable {
    // Read in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(url)
        parcel.writeString(timeShow)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareImageData> {
        override fun createFromParcel(parcel: Parcel): ShareImageData = ShareImageData(parcel)

        override fun newArray(size: Int): Array<ShareImageData?> = arrayOfNulls(size)
    }
}
