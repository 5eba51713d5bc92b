/*
 * Stores one user's commission level and fee as a small Parcelable, with the three fields written
 * and read in the same order.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class CommissionLevel() : Parcelable {

    var useFullName: String? = null

    var level: Int? = null

    var commissionFee: Double? = null

    /**
     * Fields are assigned after the no-arg constructor runs, so each starts as null and then takes
     * the parcel's value. level and commissionFee stay null if null was written.
     */
    constructor(parcel: Parcel) : this() {
        useFullName = parcel.readString()
        level = parcel.readValue(Int::class.java.classLoader) as? Int
        commissionFee = parcel.readValue(Double::class.java.classLoader) as? Double
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(useFullName)
        parcel.writeValue(level)
        parcel.writeValue(commissionFee)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommissionLevel> {
        override fun createFromParcel(parcel: Parcel): CommissionLevel {
            return CommissionLevel(parcel)
        }

        override fun newArray(size: Int): Array<CommissionLevel?> {
            return arrayOfNulls(size)
        }
    }
}
