/*
 * Carries a product's id, name and image as a Parcelable value so it can move between Android
 * components. The parcel constructor reads the three fields in the same order writeToParcel writes
 * them.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.utils.value

data class ShopCoupon(
    var pro_id: Int,
    var pro_name: String,
    var pro_image: String
) : Parcelable {
    /**
     * readString() returns String?, so each result goes through value() to fit the non-null String
     * parameters, read in the order id, name, image.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().value(),
        parcel.readString().value()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pro_id)
        parcel.writeString(pro_name)
        parcel.writeString(pro_image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCoupon> {
        override fun createFromParcel(parcel: Parcel): ShopCoupon {
            return ShopCoupon(parcel)
        }

        override fun newArray(size: Int): Array<ShopCoupon?> {
            return arrayOfNulls(size)
        }
    }
}
