/*
 * A delivery address mapped by Gson, holding the province, district and ward as codes and as
 * names. The properties provinceId, districtId, wardId, provinceName, districtName and
 * districtCode are aliases: each reads and writes one of those stored values, so the two sets of
 * names always agree. The address travels in a Parcel as one Gson JSON string.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A delivery address of the buyer. active marks the default one (userDefault when sending).
 */
class ReceiverInfo(
    var id: Int? = null,
    @SerializedName("user_id") var userID: Int? = null,
    var name: String? = null,
    var phone: String? = null,
    var address: String? = null,
    @SerializedName("pre_code") var preCode: Int? = null,
    @SerializedName("dis_code") var disCode: Int? = null,
    @SerializedName("ward_code") var wardCode: Int? = null,
    @SerializedName("pre_name") var preName: String? = null,
    @SerializedName("dis_name") var disName: String? = null,
    @SerializedName("dis_id") var disId: String? = null,
    @SerializedName("ward_name") var wardName: String? = null,
    @SerializedName("user_default") var userDefault: Int? = null,
    var active: Int? = null
) : Parcelable {
    /**
     * An alias of preCode: setting provinceId to 5 makes preCode 5 as well.
     */
    var provinceId: Int?
        get() = preCode
        set(value) { preCode = value }
    var districtId: Int?
        get() = disCode
        set(value) { disCode = value }
    var wardId: Int?
        get() = wardCode
        set(value) { wardCode = value }
    var provinceName: String?
        get() = preName
        set(value) { preName = value }
    var districtName: String?
        get() = disName
        set(value) { disName = value }
    /**
     * districtCode maps to disId, which is a String, and not to disCode; districtId is the Int
     * code.
     */
    var districtCode: String?
        get() = disId
        set(value) { disId = value }

    /**
     * The alias properties have no backing field, so Gson writes only the values given to the
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReceiverInfo> {
        /**
         * Parsing restores preCode and the other codes, so the aliases read the same values as
         * before.
         */
        override fun createFromParcel(parcel: Parcel): ReceiverInfo =
            Gson().fromJson(parcel.readString(), ReceiverInfo::class.java)

        override fun newArray(size: Int): Array<ReceiverInfo?> = arrayOfNulls(size)
    }
}
