/*
 * Has the same wire shape as the broker entry: Gson fills name and total_price, and the Parcelable
 * path writes the name and then the total. The parcel constructor must read them back in that
 * order, or the fields shift.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OperatorCommission() :Parcelable{

    @SerializedName("name")
    var name: String? = null

    @SerializedName("total_price")
    var totalPrice: Double? = null

    constructor(name: String?, totalPrice: Double?) : this() {
        this.name = name
        this.totalPrice = totalPrice
    }

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // writeValue stores a null total with a type tag, so it is read back as null, and as?
        // gives null instead of a cast failure.
        totalPrice = parcel.readValue(Double::class.java.classLoader) as? Double

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(totalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperatorCommission> {
        override fun createFromParcel(parcel: Parcel): OperatorCommission {
            return OperatorCommission(parcel)
        }

        override fun newArray(size: Int): Array<OperatorCommission?> {
            return arrayOfNulls(size)
        }
    }


}
