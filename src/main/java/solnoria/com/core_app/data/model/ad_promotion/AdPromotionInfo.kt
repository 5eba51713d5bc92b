/*
 * Holds one title and description pair of an ad promotion; the JSON key desc maps to description.
 * It is Parcelable so that AdPromotion can write and read its list of these.
 */
package solnoria.com.core_app.data.model.ad_promotion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdPromotionInfo(
        var title: String?,
        @SerializedName("desc")
        var description: String?
): Parcelable {
        /**
         * Reads title and then description, matching the order used in writeToParcel; both may
         * come back null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(description)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * AdPromotion passes this CREATOR to createTypedArrayList to rebuild each list element.
         */
        companion object CREATOR : Parcelable.Creator<AdPromotionInfo> {
                override fun createFromParcel(parcel: Parcel): AdPromotionInfo {
                        return AdPromotionInfo(parcel)
                }

                override fun newArray(size: Int): Array<AdPromotionInfo?> {
                        return arrayOfNulls(size)
                }
        }
}
