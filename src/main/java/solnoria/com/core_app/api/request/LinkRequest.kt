/*
 * Holds a shared link's details, which Gson maps to JSON with three fields renamed to snake_case
 * keys. Android can also pass it between components in a Parcel.
 */
package solnoria.com.core_app.api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LinkRequest() :Parcelable{

    var link: String? = null

    var title: String? = null
    var description: String? = null
    @SerializedName("category_id")
    var cateId: Int? = null
    var image: String? = null
    /**
     * Starts at 0, but after a parcel read it holds whatever value was written, which may be null.
     */
    var orientation: Int? = 0
    var video: String? = null
    @SerializedName("province_id")
    var proId: Int? = null
    @SerializedName("district_id")
    var districtId: Int? = null

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        link = parcel.readString()
        title = parcel.readString()
        description = parcel.readString()
        // Nullable Ints use readValue/writeValue so null survives the round trip, and as? Int
        // turns any other type into null.
        cateId = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        orientation = parcel.readValue(Int::class.java.classLoader) as? Int
        video = parcel.readString()
        proId = parcel.readValue(Int::class.java.classLoader) as? Int
        districtId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(cateId)
        parcel.writeString(image)
        parcel.writeValue(orientation)
        parcel.writeString(video)
        parcel.writeValue(proId)
        parcel.writeValue(districtId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for this companion under the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LinkRequest> {
        override fun createFromParcel(parcel: Parcel): LinkRequest {
            return LinkRequest(parcel)
        }

        override fun newArray(size: Int): Array<LinkRequest?> {
            return arrayOfNulls(size)
        }
    }

}
