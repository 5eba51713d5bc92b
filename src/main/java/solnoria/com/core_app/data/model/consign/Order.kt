/*
 * Parcelable model of an order's id, payment status and order status. Each nullable Int is written
 * as a presence flag followed by its value, and CREATOR reads the flags back in the same order.
 * Changing the order or count of writes on one side without the other corrupts every later field.
 */
package solnoria.com.core_app.data.model.consign

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("payment_status") var paymentStatus: Int? = null,
    @SerializedName("order_status")
    var orderStatus: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes just 0; a value such as 42 writes 1 then 42, so the reader knows
        // whether a second int follows.
        if (id == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id ?: 0)
        }
        if (paymentStatus == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(paymentStatus ?: 0)
        }
        parcel.writeString(orderStatus)
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            // Each argument consumes a flag and, only when it is nonzero, the value, matching
            // writeToParcel: the stream 1, 42, 0, "paid" yields Order(42, null, "paid").
            return Order(
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                if (parcel.readInt() == 0) null
                else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
