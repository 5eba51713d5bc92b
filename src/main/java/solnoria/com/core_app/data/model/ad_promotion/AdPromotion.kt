/*
 * Carries one ad promotion, made of an image URL, a link, a time and a list of AdPromotionInfo
 * entries, read from JSON through the SerializedName keys. It can be written to a Parcel and
 * rebuilt from one, with the info list stored through its own Parcelable code.
 */
package solnoria.com.core_app.data.model.ad_promotion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdPromotion(
        @SerializedName("ad_image")
        var imageUrl: String?,
        @SerializedName("ad_link")
        var link: String?,
        @SerializedName("ad_time")
        var time: String?,
        @SerializedName("ad_content")
        var contents: List<AdPromotionInfo>?
): Parcelable {
        /**
         * Reads the three strings and then the typed list in the same order that writeToParcel
         * writes them, so changing the order on one side alone would put values into the wrong
         * fields.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(), parcel.createTypedArrayList(AdPromotionInfo.CREATOR)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(imageUrl)
                parcel.writeString(link)
                parcel.writeString(time)
                // A null contents list is written as a marker that createTypedArrayList reads back
                // as null.
                parcel.writeTypedList(contents)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcel looks up when
         * it rebuilds an AdPromotion.
         */
        companion object CREATOR : Parcelable.Creator<AdPromotion> {
                override fun createFromParcel(parcel: Parcel): AdPromotion {
                        return AdPromotion(parcel)
                }

                override fun newArray(size: Int): Array<AdPromotion?> {
                        return arrayOfNulls(size)
                }
        }
}
