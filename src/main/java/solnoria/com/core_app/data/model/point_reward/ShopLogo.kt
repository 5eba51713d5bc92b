/*
 * Holds a shop logo record that Gson fills from snake_case keys, and passes it between Android
 * components through a Parcel. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them: content first, then id, isPublic, status and type. A null Int
 * survives the round trip, because writeValue records the null and the safe cast returns null.
 */
package solnoria.com.core_app.data.model.point_reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShopLogo(
    @SerializedName("content")
    var content: Content? = null,
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("is_public")
    var isPublic: Int? = 0,
    @SerializedName("status")
    var status: Int? = 0,
    @SerializedName("type")
    var type: Int? = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Content::class.java.classLoader),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(content, flags)
        parcel.writeValue(id)
        parcel.writeValue(isPublic)
        parcel.writeValue(status)
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this named companion as the CREATOR field when it rebuilds a ShopLogo from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShopLogo> {
        override fun createFromParcel(parcel: Parcel): ShopLogo {
            return ShopLogo(parcel)
        }

        override fun newArray(size: Int): Array<ShopLogo?> {
            return arrayOfNulls(size)
        }
    }

}
