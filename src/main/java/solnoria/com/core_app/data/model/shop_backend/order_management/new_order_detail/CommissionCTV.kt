/*
 * Carries a collaborator's commission for one product, including a list of AffInfo entries, and
 * makes it Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.shop_backend.order_management.AffInfo

class CommissionCTV(
    var ctvFullName: String? = null,
    var proName: String? = null,
    var proQuantity: Int? = null,
    var total: Double? = null,
    var affInfo: ArrayList<AffInfo>? = null ): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        ArrayList<AffInfo>().apply { parcel.readTypedList(this, AffInfo.CREATOR) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctvFullName)
        parcel.writeString(proName)
        parcel.writeValue(proQuantity)
        parcel.writeValue(total)
        // A null affInfo is written as a count of -1, and readTypedList then adds nothing to the
        // fresh list. After a round trip the field is therefore an empty list rather than null.
        parcel.writeTypedList(affInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionCTV> {
        override fun createFromParcel(parcel: Parcel): CommissionCTV {
            return CommissionCTV(parcel)
        }

        override fun newArray(size: Int): Array<CommissionCTV?> {
            return arrayOfNulls(size)
        }
    }
}
