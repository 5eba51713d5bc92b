/*
 * Holds one order product line (name, classification, price text, quantity and commission) and
 * flattens it to a Parcel. The Parcel constructor reads the five fields back in the same order
 * writeToParcel writes them.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value

data class Product(
        var name: String? = null,
        var classify: String? = null,
        var price: String? = null,
        var quantity: Int? = null,
        var commission: Double? = null) : Parcelable {

    /**
     * Strings keep null through the round trip, but readInt and readDouble always return numbers,
     * so quantity and commission come back non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(classify)
        parcel.writeString(price)
        // writeInt and writeDouble need non-null values, so quantity and commission pass through
        // value() before they are written.
        parcel.writeInt(quantity.value())
        parcel.writeDouble(commission.value())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

}
