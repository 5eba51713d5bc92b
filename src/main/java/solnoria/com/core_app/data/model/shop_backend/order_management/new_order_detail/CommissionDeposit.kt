/*
 * Groups a depositor's name, the Product list and a total into one Parcelable, which is written
 * and read back in the same field order.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class CommissionDeposit(
    var depositFullName: String? = null,
    var product: List<Product>? = null,
    var total: Double? = null
) : Parcelable {
    /**
     * createTypedArrayList returns null when the list was written as null. Unlike readTypedList
     * into a new list, a null product list therefore stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Product),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(depositFullName)
        parcel.writeTypedList(product)
        parcel.writeValue(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionDeposit> {
        override fun createFromParcel(parcel: Parcel): CommissionDeposit {
            return CommissionDeposit(parcel)
        }

        override fun newArray(size: Int): Array<CommissionDeposit?> {
            return arrayOfNulls(size)
        }
    }
}
