/*
 * Carries a shop's id, name, description, logo, banner, phone, email and web address, mapped from
 * JSON keys by Gson and passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel must handle the fields in the same order, one int followed by seven strings,
 * or values land in the wrong fields.
 */
package solnoria.com.core_app.data.model.menu

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class ShopDetail(
    @SerializedName("sho_id") var shopId: Int,
    @SerializedName("sho_name") var shopName: String,
    @SerializedName("sho_descr") var shopDes: String,
    @SerializedName("sho_logo") var shopLogo: String,
    @SerializedName("sho_banner") var shopBanner: String,
    @SerializedName("sho_phone") var shopPhoneNumber: String,
    @SerializedName("sho_email") var shopEmail: String,
    @SerializedName("domain") var shopWebAddress: String
) : Parcelable {
    /**
     * Reads fields back in writeToParcel's order, and passes each string through value() because
     * the matching fields are non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value(),
        parcel.readString().value()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shopId)
        parcel.writeString(shopName)
        parcel.writeString(shopDes)
        parcel.writeString(shopLogo)
        parcel.writeString(shopBanner)
        parcel.writeString(shopPhoneNumber)
        parcel.writeString(shopEmail)
        parcel.writeString(shopWebAddress)
    }

    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find the creator that the Parcelable contract
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ShopDetail> {
        override fun createFromParcel(parcel: Parcel): ShopDetail {
            return ShopDetail(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetail?> {
            return arrayOfNulls(size)
        }
    }
}
