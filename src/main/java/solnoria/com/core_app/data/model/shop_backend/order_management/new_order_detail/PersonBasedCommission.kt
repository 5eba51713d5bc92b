/*
 * Carries a name, a role and a list of commission levels through Android parcels. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them, and Parcel rebuilds
 * instances through the CREATOR companion.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value

class PersonBasedCommission(
        var name: String? = null,
        var role: Int? = null,
        var commissionLevel: ArrayList<CommissionLevel>? = null): Parcelable {

    /**
     * readInt always yields an Int, so role is never null after unparceling, and a null
     * commissionLevel comes back as an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            ArrayList<CommissionLevel>().also{ parcel.readTypedList(it, CommissionLevel.CREATOR) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeInt takes a non-null Int, so the nullable role passes through value() first.
        parcel.writeInt(role.value())
        parcel.writeTypedList(commissionLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonBasedCommission> {
        override fun createFromParcel(parcel: Parcel): PersonBasedCommission {
            return PersonBasedCommission(parcel)
        }

        override fun newArray(size: Int): Array<PersonBasedCommission?> {
            return arrayOfNulls(size)
        }
    }
}
