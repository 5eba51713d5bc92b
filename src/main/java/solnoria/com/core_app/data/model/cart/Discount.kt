/*
 * Describes one discount rule for a product. Gson reads it from JSON, and Android components can
 * pass it to each other as a Parcelable. writeToParcel writes the seven fields with writeValue in
 * declaration order, and the Parcel constructor reads them back in the same order. A field added
 * to one side must be added at the same position on the other.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Discount(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("pro_id")
    var proId: Int? = null,

    @SerializedName("limit_from")
    var limitFrom: Int? = null,

    @SerializedName("limit_to")
    var limitTo: Int? = null,

    @SerializedName("limit_type")
    var limitType: Int? = null,

    @SerializedName("dc_rate")
    var dcRate: Int? = null,

    @SerializedName("dc_amt")
    var dcAmount: Double? = null
) : Parcelable {

    /**
     * Each value is read in the order it was written. writeValue stores a null as a marker that
     * reads back as null, so null fields survive the trip. The as? casts give null, not an
     * exception, when a stored value is not of the expected type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Float::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(proId)
        parcel.writeValue(limitFrom)
        parcel.writeValue(limitTo)
        parcel.writeValue(limitType)
        parcel.writeValue(dcRate)
        parcel.writeValue(dcAmount)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild Discount objects from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }


}
