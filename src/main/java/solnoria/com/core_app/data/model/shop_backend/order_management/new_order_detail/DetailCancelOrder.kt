/*
 * Carries a cancelled order's shop, product list, cancellation info, type code and flag between
 * Android components as a Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields
 * in the same order: shop, product count, each product, info, proType, then the flag stored as an
 * int.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller

class DetailCancelOrder(
    var shop: OrderSeller? = null,
    var products: List<CancelOrderProduct?>,
    var info: CancelOrderInfo,
    var proType: Int,
    var isCTV: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shop, flags)
        // The count goes first so the reader knows how many product entries follow. A null entry
        // is written as a null parcelable and read back as null.
        parcel.writeInt(products.size)
        for (product in products)
            parcel.writeParcelable(product, flags)
        parcel.writeParcelable(info, flags)
        parcel.writeInt(proType)
        parcel.writeInt(if (isCTV) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailCancelOrder> {
        override fun createFromParcel(parcel: Parcel): DetailCancelOrder {
            val shop: OrderSeller? = parcel.readParcelable(DetailCancelOrder::class.java.classLoader)
            // Products are written as a count followed by each parcelable
            val size = parcel.readInt()
            val products = ArrayList<CancelOrderProduct?>(size)
            for (i in 0 until size)
                products.add(parcel.readParcelable(DetailCancelOrder::class.java.classLoader))
            val info: CancelOrderInfo = parcel.readParcelable(DetailCancelOrder::class.java.classLoader)!!
            // Kotlin evaluates arguments left to right, so the first readInt yields proType and
            // the second the flag, matching the write order. Any nonzero value means true.
            return DetailCancelOrder(shop, products, info, parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DetailCancelOrder?> {
            return arrayOfNulls(size)
        }
    }
}
