/*
 * Holds shipment details for an order. Gson fills it from JSON through the serialized names, and
 * it travels between components as a Parcel. Fields go into the Parcel as code, method, then the
 * transport list, and the Parcel constructor reads them back in that order.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderTransport

import com.google.gson.annotations.SerializedName

class DetailTransportInfo() :Parcelable {

    @SerializedName("shipment_code")
    var shipmentCode: String? = null

    @SerializedName("shipping_method")
    var shippingMethod: String? = null

    /**
     * The JSON key shipping_status fills this list of transport entries, not a single status
     * value.
     */
    @SerializedName("shipping_status")
    var transports: MutableList<OrderTransport>? =null

    constructor(parcel: Parcel) : this() {
        shipmentCode = parcel.readString()
        shippingMethod = parcel.readString()
        // A null list written by writeTypedList comes back as null here.
        transports = parcel.createTypedArrayList(OrderTransport.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shipmentCode)
        parcel.writeString(shippingMethod)
        parcel.writeTypedList(transports)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailTransportInfo> {
        override fun createFromParcel(parcel: Parcel): DetailTransportInfo {
            return DetailTransportInfo(parcel)
        }

        override fun newArray(size: Int): Array<DetailTransportInfo?> {
            return arrayOfNulls(size)
        }
    }
}
