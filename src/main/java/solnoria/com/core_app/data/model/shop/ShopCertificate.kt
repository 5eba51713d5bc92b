/*
 * Holds one shop certificate that Gson maps from JSON through the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the seven values in the same order. CREATOR is what the platform calls to rebuild single
 * instances or arrays.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ShopCertificate(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("certify_name")
    var certifyName: String? = null,

    @SerializedName("certify_avatar")
    var certifyAvatar: String? = null,

    @SerializedName("certify_released")
    var certifyReleased: String? = null,

    @SerializedName("certify_year")
    var certifyYear: String? = null,

    @SerializedName("certify_shop")
    var certifyShop: Int? = null,

    @Transient
    var isBelongToMyShop: Boolean? = false
) : Parcelable {
    /**
     * Reads the values back in exactly the order writeToParcel writes them. readValue, cast with
     * as? to Int or Boolean, restores a null that writeValue stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(certifyName)
        parcel.writeString(certifyAvatar)
        parcel.writeString(certifyReleased)
        parcel.writeString(certifyYear)
        parcel.writeValue(certifyShop)
        // isBelongToMyShop is transient, so Gson never fills it from JSON, but it still crosses
        // the Parcel and keeps its local value.
        parcel.writeValue(isBelongToMyShop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCertificate> {
        override fun createFromParcel(parcel: Parcel): ShopCertificate {
            return ShopCertificate(parcel)
        }

        override fun newArray(size: Int): Array<ShopCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
