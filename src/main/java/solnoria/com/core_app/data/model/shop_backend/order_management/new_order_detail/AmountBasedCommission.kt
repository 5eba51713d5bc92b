/*
 * Holds one commission entry, with a role, an amount and an isCommissionCTV flag, and makes it
 * Parcelable. Each field goes through writeValue and readValue, which store a type tag so that
 * null survives the round trip. The Parcel constructor must read in the order writeToParcel
 * writes.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class AmountBasedCommission (
                             var role: Int? = null,
                             var amount: Double? = null,
                             var isCommissionCTV : Boolean? = false
    ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(role)
        parcel.writeValue(amount)
        parcel.writeValue(isCommissionCTV)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AmountBasedCommission> {
        override fun createFromParcel(parcel: Parcel): AmountBasedCommission {
            return AmountBasedCommission(parcel)
        }

        override fun newArray(size: Int): Array<AmountBasedCommission?> {
            return arrayOfNulls(size)
        }
    }
}
