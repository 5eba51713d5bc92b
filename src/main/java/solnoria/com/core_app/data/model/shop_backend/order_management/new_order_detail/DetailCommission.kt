/*
 * Bundles up to three optional commission schemes (purchase-, person- and amount-based) with role
 * and product-type codes, and makes them Parcelable.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class DetailCommission(
    var role: Int? = null,
    var proType: Int? = null,
    var purchase: PurchaseBasedCommission? = null,
    var person: PersonBasedCommission? = null,
    var amount: AmountBasedCommission? = null
): Parcelable {
    /**
     * Reads the three commission objects in the same order writeToParcel writes them, leaving role
     * and proType at their defaults.
     */
    constructor(parcel: Parcel) : this(
        purchase = parcel.readParcelable(PurchaseBasedCommission::class.java.classLoader),
        person = parcel.readParcelable(PersonBasedCommission::class.java.classLoader),
        amount = parcel.readParcelable(AmountBasedCommission::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each of these may be null, and the order here must match the Parcel constructor.
        parcel.writeParcelable(purchase, flags)
        parcel.writeParcelable(person, flags)
        parcel.writeParcelable(amount, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailCommission> {
        override fun createFromParcel(parcel: Parcel): DetailCommission {
            return DetailCommission(parcel)
        }

        override fun newArray(size: Int): Array<DetailCommission?> {
            return arrayOfNulls(size)
        }
    }
}
