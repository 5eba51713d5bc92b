/*
 * Holds exchange totals, a fee, the broker total, a BrokerRevenue list and an operator commission
 * as a Parcelable whose read order mirrors its write order.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OperatorCommission

class CommissionDetailExchange(
    var total: Double? = null,
    var feeExchange: Double? = null,
    var totalBroker: Double? = null,
    var revenueInfo: ArrayList<BrokerRevenue>? = null,
    var operatorCommission: OperatorCommission? = null
) : Parcelable {
    /**
     * The three amounts are read as boxed values so that null survives. Because all three are
     * Doubles, a wrong order here would silently assign one amount to another field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        ArrayList<BrokerRevenue>().apply { parcel.readTypedList(this, BrokerRevenue.CREATOR) },
        parcel.readParcelable(OperatorCommission::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(total)
        parcel.writeValue(feeExchange)
        parcel.writeValue(totalBroker)
        // A null revenueInfo is written as a count of -1 and is rebuilt as an empty list.
        parcel.writeTypedList(revenueInfo)
        parcel.writeParcelable(operatorCommission, flags)
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionDetailExchange> {
        override fun createFromParcel(parcel: Parcel): CommissionDetailExchange {
            return CommissionDetailExchange(parcel)
        }

        override fun newArray(size: Int): Array<CommissionDetailExchange?> {
            return arrayOfNulls(size)
        }
    }
}
