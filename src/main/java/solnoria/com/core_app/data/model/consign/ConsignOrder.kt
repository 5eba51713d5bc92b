/*
 * Models a consignment order that Gson maps from JSON and passes between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle fields in the same order: id,
 * shcTotal, totalRevenue, timestamp, shop, order, product. Nullable numbers and the order get an
 * int presence flag before their value. Shop and product go through writeParcelable, which handles
 * null by itself.
 */
package solnoria.com.core_app.data.model.consign

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Shop

import com.google.gson.annotations.SerializedName

data class ConsignOrder (@SerializedName("id") var id : Int? = null,
                         @SerializedName("shc_total") var shcTotal : Double? = null,
                         @SerializedName("revenue_total") var totalRevenue : Double? = null,
                         @SerializedName("timestamp_created_at") var timeStampCreateAt : Long? = null,
                         @SerializedName("shop_send_info") var shop : Shop? = null,
                         @SerializedName("order") var order : Order? = null,
                         @SerializedName("product") var product : Community? = null) : Parcelable {

    // Nullable primitives and the order are each preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {


        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The value follows its flag of 1, so for id = 5 the parcel holds 1 then 5.
            id?.let { parcel.writeInt(it) }
        }

        if (shcTotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shcTotal?.let { parcel.writeDouble(it) }
        }

        if (totalRevenue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalRevenue?.let { parcel.writeDouble(it) }
        }


        if (timeStampCreateAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timeStampCreateAt?.let { parcel.writeLong(it) }
        }

        // No presence flag is needed here because writeParcelable records null itself, and
        // readParcelable reads it back.
        parcel.writeParcelable(shop, flags)

        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Order is written inline rather than through writeParcelable, so the reader must call
            // Order.CREATOR right after checking the flag.
            order!!.writeToParcel(parcel, flags)
        }

        parcel.writeParcelable(product, flags)
    }

    /**
     * Zero means the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConsignOrder> {
        override fun createFromParcel(parcel: Parcel): ConsignOrder {
            // Kotlin evaluates arguments left to right, so each flag readInt runs before the value
            // it guards, matching the write order.
            return ConsignOrder(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readParcelable(ConsignOrder::class.java.classLoader),
                if (parcel.readInt() != 0) Order.CREATOR.createFromParcel(parcel) else null,
                parcel.readParcelable(ConsignOrder::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ConsignOrder?> {
            return arrayOfNulls(size)
        }
    }

}
