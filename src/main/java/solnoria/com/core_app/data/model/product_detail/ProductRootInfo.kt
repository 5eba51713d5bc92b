/*
 * Holds a name and value string pair that can travel as a Parcelable, written and read in the
 * order name, then value.
 */
package solnoria.com.core_app.data.model.product_detail

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value

data class ProductRootInfo(
    var name: String, var value: String
) : Parcelable {
    /**
     * Each read goes through value(), so the non-null properties receive a String even when the
     * parcel holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().value(),
        parcel.readString().value()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    } companion object CREATOR : Parcelable.Creator<ProductRootInfo> {
        override fun createFromParcel(parcel: Parcel): ProductRootInfo {
            return ProductRootInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductRootInfo?> {
            return arrayOfNulls(size)
        }

    }
}
