/*
 * Holds one transport record of an order: two ids, a description, a type and two timestamp
 * strings. Gson fills it through mutable properties, and it passes between Android components as a
 * Parcelable. It starts from a no-argument constructor with every field null. The Parcel
 * constructor then sets each property in turn.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.order_detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OrderTransport () : Parcelable {
    @SerializedName("id")
    var id: Int?=null

    @SerializedName("order_id")
    var order_id: Int?=null

    @SerializedName("description")
    var description: String?=null

    @SerializedName("type")
    var type: String?=null


    @SerializedName("updated_at")
    var updated_at:String?=null


    @SerializedName("created_at")
    var created_at:String?=null


    /**
     * Assignments follow writeToParcel exactly: two tagged values, then four strings. A mismatch
     * shifts every later field.
     */
    internal constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        order_id = parcel.readValue(Int::class.java.classLoader) as? Int
        description = parcel.readString()
        type = parcel.readString()
        updated_at = parcel.readString()
        created_at = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(order_id)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(updated_at)
        parcel.writeString(created_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderTransport> {
        override fun createFromParcel(parcel: Parcel): OrderTransport {
            return OrderTransport(parcel)
        }

        override fun newArray(size: Int): Array<OrderTransport?> {
            return arrayOfNulls(size)
        }
    }

}
