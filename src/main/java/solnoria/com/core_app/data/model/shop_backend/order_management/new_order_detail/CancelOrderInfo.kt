/*
 * Holds a cancel request's details as four nullable strings and makes them Parcelable. The Parcel
 * constructor fills the fields, after the no-arg constructor runs, in the order writeToParcel
 * writes them, so reordering only one side would swap values.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class CancelOrderInfo() : Parcelable {
    var requireBy: String?=null
    var requireTime: String?=null
    var reason: String?=null
    var paymentMethod: String?=null

    constructor(parcel: Parcel) : this() {
        // readString gives back null for a null written by writeString, so no presence flag is
        // needed.
        requireBy = parcel.readString()
        requireTime = parcel.readString()
        reason = parcel.readString()
        paymentMethod = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requireBy)
        parcel.writeString(requireTime)
        parcel.writeString(reason)
        parcel.writeString(paymentMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelOrderInfo> {
        override fun createFromParcel(parcel: Parcel): CancelOrderInfo {
            return CancelOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<CancelOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
