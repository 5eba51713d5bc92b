/*
 * Holds one product line of an order with nullable price, quantity, image and variant fields, and
 * flattens it into an Android Parcel so it can pass between components. writeToParcel emits the
 * thirteen fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order. Both lists must therefore change together.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

class CancelOrderProduct() : Parcelable {

    var dpProId: Int? = null
    var quantity: Int? = null
    var proPrice: Double? = null
    var proId: Int? = null
    var proName: String? = null
    var proImageFull: String? = null
    var proImagePath: String? = null
    var dpSize: String? = null
    var dpColor: String? = null
    var dpMaterial: String? = null
    var dpImage: String? = null
    var priceRank: Double? = null
    var endTime: String? = null

    constructor(parcel: Parcel) : this() {
        // Numbers go through readValue and writeValue rather than readInt, which keeps null. The
        // safe cast turns a missing or mismatched value into null instead of throwing.
        dpProId = parcel.readValue(Int::class.java.classLoader) as? Int
        quantity = parcel.readValue(Int::class.java.classLoader) as? Int
        proPrice = parcel.readValue(Double::class.java.classLoader) as? Double
        proId = parcel.readValue(Int::class.java.classLoader) as? Int
        proName = parcel.readString()
        proImageFull = parcel.readString()
        proImagePath = parcel.readString()
        dpSize = parcel.readString()
        dpColor = parcel.readString()
        dpMaterial = parcel.readString()
        dpImage = parcel.readString()
        priceRank = parcel.readValue(Double::class.java.classLoader) as? Double
        endTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(dpProId)
        parcel.writeValue(quantity)
        parcel.writeValue(proPrice)
        parcel.writeValue(proId)
        parcel.writeString(proName)
        parcel.writeString(proImageFull)
        parcel.writeString(proImagePath)
        parcel.writeString(dpSize)
        parcel.writeString(dpColor)
        parcel.writeString(dpMaterial)
        parcel.writeString(dpImage)
        parcel.writeValue(priceRank)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CancelOrderProduct> {
        override fun createFromParcel(parcel: Parcel): CancelOrderProduct {
            return CancelOrderProduct(parcel)
        }

        override fun newArray(size: Int): Array<CancelOrderProduct?> {
            return arrayOfNulls(size)
        }
    }
}
