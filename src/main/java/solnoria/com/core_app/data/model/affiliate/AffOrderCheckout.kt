/*
 * Carries one checkout order between Android components as a Parcelable. writeToParcel flattens
 * the thirteen properties in a fixed sequence, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same sequence.
 */
package solnoria.com.core_app.data.model.affiliate

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class AffOrderCheckout(
    @SerializedName("order_id")
    var orderId: Long,
    @SerializedName("user_id")
    var userId: Long,
    var iPaymentStatus: Int,
    var iAmount: Double,
    var iLimit: Int,
    var iRealAmount: Double,
    var iAffiliatePercent: Int,
    var iTypePayment: Int,
    var iServiceId: Long,
    var sServiceName: String,
    @SerializedName("partner_code")
    var partnerCode: String? = null,
    @SerializedName("merchant_code")
    var merchantCode: String? = null,
    var time: String? = null
) : Parcelable {

    /**
     * The reads must follow writeToParcel exactly, since a Parcel holds no field names.
     * sServiceName is passed through value() because that property is a non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString().value(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any property that is added, removed or reordered must change here and in the Parcel
     * constructor together. Otherwise later values are read into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeLong(userId)
        parcel.writeInt(iPaymentStatus)
        parcel.writeDouble(iAmount)
        parcel.writeInt(iLimit)
        parcel.writeDouble(iRealAmount)
        parcel.writeInt(iAffiliatePercent)
        parcel.writeInt(iTypePayment)
        parcel.writeLong(iServiceId)
        parcel.writeString(sServiceName)
        parcel.writeString(partnerCode)
        parcel.writeString(merchantCode)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs a static CREATOR field to rebuild Parcelable objects, and the named companion
     * supplies it.
     */
    companion object CREATOR : Parcelable.Creator<AffOrderCheckout> {
        override fun createFromParcel(parcel: Parcel): AffOrderCheckout {
            return AffOrderCheckout(parcel)
        }

        /**
         * Returns an array of nulls, which the Parcel code fills afterwards.
         */
        override fun newArray(size: Int): Array<AffOrderCheckout?> {
            return arrayOfNulls(size)
        }
    }


}
