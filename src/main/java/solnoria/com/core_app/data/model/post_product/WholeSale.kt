/*
 * Describes one wholesale tier for a product, with a limit_from to limit_to range, a discount
 * amount and a type. It is mapped from JSON by Gson and carried between components as a
 * Parcelable.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class WholeSale() : Parcelable {

    var id: Long = 0

    @SerializedName("pro_id")
    var productId: Long? = null

    @SerializedName("limit_from")
    var from: Long = 0

    @SerializedName("limit_to")
    var to: Long = 0

    @SerializedName("dc_amt")
    var value: Long? = null

    /**
     * Kiểu giảm giá
     * */
    @SerializedName("limit_type")
    var type: Int = 1

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // productId and value are nullable Longs, so they go through writeValue and readValue. id,
        // from, to and type use fixed-width calls and keep their defaults (0, or 1 for type) when
        // the JSON leaves them out.
        productId = parcel.readValue(Long::class.java.classLoader) as? Long
        from = parcel.readLong()
        to = parcel.readLong()
        value = parcel.readValue(Long::class.java.classLoader) as? Long
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeValue(productId)
        parcel.writeLong(from)
        parcel.writeLong(to)
        parcel.writeValue(value)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WholeSale> {
        override fun createFromParcel(parcel: Parcel): WholeSale {
            return WholeSale(parcel)
        }

        override fun newArray(size: Int): Array<WholeSale?> {
            return arrayOfNulls(size)
        }
    }


}
