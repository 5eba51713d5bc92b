/*
 * Carries a product's affiliate and discount settings as a Parcelable made only of ints and longs,
 * so none of them can be null. The constructor reads in exactly the order writeToParcel writes:
 * four fields, then the three affiliate values, then apply. A new field must be added to both
 * methods at the same position.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

class ProductAffiliate() : Parcelable {
    var isAffiliate: Int = 0

    /**
     * Starts at 1 rather than 0 on a new object, as affiliateType does; reading from a parcel
     * overwrites both.
     */
    var discountType: Int = 1

    var discountValue: Long = 0

    var affiliateType: Int = 1

    var affiliateValue1: Long = 0

    var affiliateValue2: Long = 0

    var affiliateValue3: Long = 0

    var apply: Int = 0

    constructor(parcel: Parcel) : this() {
        isAffiliate = parcel.readInt()
        discountType = parcel.readInt()
        discountValue = parcel.readLong()
        affiliateType = parcel.readInt()
        affiliateValue1 = parcel.readLong()
        affiliateValue2 = parcel.readLong()
        affiliateValue3 = parcel.readLong()
        apply = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isAffiliate)
        parcel.writeInt(discountType)
        parcel.writeLong(discountValue)
        parcel.writeInt(affiliateType)
        parcel.writeLong(affiliateValue1)
        parcel.writeLong(affiliateValue2)
        parcel.writeLong(affiliateValue3)
        parcel.writeInt(apply)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAffiliate> {
        override fun createFromParcel(parcel: Parcel): ProductAffiliate {
            return ProductAffiliate(parcel)
        }

        override fun newArray(size: Int): Array<ProductAffiliate?> {
            return arrayOfNulls(size)
        }
    }

}
