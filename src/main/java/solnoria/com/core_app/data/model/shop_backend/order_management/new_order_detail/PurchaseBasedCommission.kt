/*
 * Holds twelve nullable strings for one product line, such as image paths, size, colour, material,
 * prices, quantity, promotion and endow, and moves them through Android parcels. writeToParcel and
 * the Parcel constructor pair fields by position only, and Parcel rebuilds instances through the
 * CREATOR companion.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class PurchaseBasedCommission(
        var proImageFull: String? = null,
        var proImagePath: String? = null,
        var proName: String? = null,
        var dpSize: String? = null,
        var dpColor: String? = null,
        var dpMaterial: String? = null,
        var dpImage: String? = null,
        var originalPrice: String? = null,
        var quantity: String? = null,
        var promotion: String? = null,
        var endow: String? = null,
        var price: String? = null
) : Parcelable {

    /**
     * Reads twelve strings by position, the first into proImageFull and the last into price. This
     * order must match writeToParcel exactly, or every field after a mismatch lands in the wrong
     * property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()

    ) {
    }

    /**
     * Writes in constructor-parameter order. writeString and readString keep nulls, so an unset
     * field such as promotion is still null after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(proImageFull)
        parcel.writeString(proImagePath)
        parcel.writeString(proName)
        parcel.writeString(dpSize)
        parcel.writeString(dpColor)
        parcel.writeString(dpMaterial)
        parcel.writeString(dpImage)
        parcel.writeString(originalPrice)
        parcel.writeString(quantity)
        parcel.writeString(promotion)
        parcel.writeString(endow)
        parcel.writeString(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseBasedCommission> {
        override fun createFromParcel(parcel: Parcel): PurchaseBasedCommission {
            return PurchaseBasedCommission(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseBasedCommission?> {
            return arrayOfNulls(size)
        }
    }
}
