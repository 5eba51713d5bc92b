/*
 * Parcelable model of a related news entry, read from JSON keys that differ from the field names.
 * It can pass through a Parcel between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsRelated constructor(
    @SerializedName("not_title")
    var title: String?,
    @SerializedName("not_description")
    var description: String?,
    @SerializedName("not_image")
    var imageUrl: String?,
    @SerializedName("not_id")
    var id: Int?,
    @SerializedName("author")
    var owner: Owner?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; id uses readValue so a null id
     * survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(Owner::class.java.classLoader)
    ) {
    }

    /**
     * Changing this order without changing the Parcel constructor would mismatch every later
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeValue(id)
        parcel.writeParcelable(owner, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<NewsRelated> {
        override fun createFromParcel(parcel: Parcel): NewsRelated {
            return NewsRelated(parcel)
        }

        override fun newArray(size: Int): Array<NewsRelated?> {
            return arrayOfNulls(size)
        }
    }
}
