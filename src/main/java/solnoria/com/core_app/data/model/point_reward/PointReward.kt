/*
 * Carries point figures for one user at one shop (available, blocked, total money points, ratio)
 * together with the shop's id, logo and name, mapped from JSON by Gson and passable through an
 * Android Parcel. writeToParcel emits the ten fields in declaration order and the Parcel
 * constructor reads them back in that same order, so both sides must change together. The nested
 * ShopLogo travels as its own Parcelable inside the same Parcel.
 */
package solnoria.com.core_app.data.model.point_reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PointReward(
        @SerializedName("available_points") var availablePoints: Long? = 0,
        @SerializedName("blockade_points") var blockadePoints: Long? = 0,
        @SerializedName("is_points") var isPoints: Long? = 0,
        @SerializedName("ratio_points") var ratioPoints: Long? = 0,

        @SerializedName("shop_id") var shopId: Int? = 0,
        @SerializedName("shop_logo") var shopLogo: ShopLogo? = null,
        @SerializedName("shop_logo_full_path") var shopLogoFullPath: String? = "",
        @SerializedName("shop_name") var shopName: String? = "",
        @SerializedName("total_money_points") var totalMoneyPoints: Long? = 0,
        @SerializedName("user_id") var userId: Int? = 0

) :Parcelable{
    /**
     * Nullable numbers go through readValue so a null stored by writeValue returns as null; the
     * as? casts also yield null for an unexpected type instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readParcelable(ShopLogo::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(availablePoints)
        parcel.writeValue(blockadePoints)
        parcel.writeValue(isPoints)
        parcel.writeValue(ratioPoints)
        parcel.writeValue(shopId)
        // Needs ShopLogo to be Parcelable; a null logo is stored as a null marker and
        // readParcelable gives null back for it.
        parcel.writeParcelable(shopLogo, flags)
        parcel.writeString(shopLogoFullPath)
        parcel.writeString(shopName)
        parcel.writeValue(totalMoneyPoints)
        parcel.writeValue(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointReward> {
        override fun createFromParcel(parcel: Parcel): PointReward {
            return PointReward(parcel)
        }

        override fun newArray(size: Int): Array<PointReward?> {
            return arrayOfNulls(size)
        }
    }
}
