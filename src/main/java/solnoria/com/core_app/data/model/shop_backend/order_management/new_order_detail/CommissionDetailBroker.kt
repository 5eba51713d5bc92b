/*
 * Bundles a broker's name, its BrokerRevenue list and the owner, operator and broker commission
 * objects into one Parcelable. writeToParcel and the Parcel constructor must keep the same order:
 * name, revenue list, then the three commissions.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.BrokerCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OperatorCommission
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OwnerCommission

class CommissionDetailBroker(
    var brokerFullName: String? = null,
    var revenueInfo: ArrayList<BrokerRevenue>? = null,
    var ownerCommission: OwnerCommission? = null,
    var operatorCommission: OperatorCommission? = null,
    var brokerCommission: BrokerCommission? = null
) : Parcelable {
    /**
     * The revenue list is filled into a new ArrayList, so a null revenueInfo comes back empty.
     * Each commission goes through readParcelable, which restores a null written by
     * writeParcelable as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ArrayList<BrokerRevenue>().apply { parcel.readTypedList(this, BrokerRevenue.CREATOR) },
        parcel.readParcelable(OwnerCommission::class.java.classLoader),
        parcel.readParcelable(OperatorCommission::class.java.classLoader),
        parcel.readParcelable(BrokerCommission::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brokerFullName)
        parcel.writeTypedList(revenueInfo)
        // writeParcelable records the class name before the object, which is why reading needs a
        // class loader that can find each commission type.
        parcel.writeParcelable(ownerCommission, flags)
        parcel.writeParcelable(operatorCommission, flags)
        parcel.writeParcelable(brokerCommission, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionDetailBroker> {
        override fun createFromParcel(parcel: Parcel): CommissionDetailBroker {
            return CommissionDetailBroker(parcel)
        }

        override fun newArray(size: Int): Array<CommissionDetailBroker?> {
            return arrayOfNulls(size)
        }
    }
}
