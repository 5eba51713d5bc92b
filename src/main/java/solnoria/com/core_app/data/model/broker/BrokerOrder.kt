/*
 * Maps one order returned for a broker from JSON with Gson, holding its payment and shipping
 * details, its status codes and its commission amounts. Money fields use BigDecimal, which avoids
 * binary rounding in the totals. The object is Parcelable: nullable Int and Long fields are
 * written as a presence flag followed by the value, strings are written directly, and each
 * BigDecimal is written as a Serializable. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package solnoria.com.core_app.data.model.broker

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * orderCreated is bound from the "date" key as a Long, and nothing here converts it to a date.
 */
class BrokerOrder(
        @SerializedName("id") var orderId: Int? = null,
        @SerializedName("date") var orderCreated: Long? = null,
        @SerializedName("payment_method") var paymentMethod: String? = null,
        @SerializedName("shipping_method") var shippingMethod: String? = null,
        @SerializedName("order_status") var orderStatus: String? = null,
        @SerializedName("payment_status") var paymentStatus: Int? = null,
        @SerializedName("product_type") var proType: Int? = null,
        @SerializedName("total_price_owner_commission") var commissionForExchange: BigDecimal? = null,
        @SerializedName("total_price_broker_commission") var commissionForBroker: BigDecimal? = null,
        @SerializedName("total_price_multi_channel_seller_commission") var commissionForMultiChannelSeller: BigDecimal? = null,
        @SerializedName("order_total") var orderTotal: BigDecimal? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrokerOrder> {
            // Mirrors writeToParcel field by field. A flag of 0 yields null without reading a
            // value, and each readSerializable result is cast to BigDecimal?, which also accepts a
            // null that was written.
            override fun createFromParcel(parcel: Parcel): BrokerOrder {
                return BrokerOrder(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as BigDecimal?
                )
            }

            // Supplies the empty typed array the platform fills when it unparcels a list of
            // orders.
            override fun newArray(size: Int): Array<BrokerOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value.
        val orderId = this.orderId
        // A lone 0 marks null, while 1 is followed by the value; the reader consumes the flag
        // before deciding whether to read on.
        if (orderId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderId)
        }
        val orderCreated = this.orderCreated
        if (orderCreated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(orderCreated)
        }
        parcel.writeString(paymentMethod)
        parcel.writeString(shippingMethod)
        parcel.writeString(orderStatus)
        val paymentStatus = this.paymentStatus
        if (paymentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentStatus)
        }
        val proType = this.proType
        if (proType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(proType)
        }
        // The four amounts are written as Serializable in this fixed order, which createFromParcel
        // reads back in the same sequence.
        parcel.writeSerializable(commissionForExchange)
        parcel.writeSerializable(commissionForBroker)
        parcel.writeSerializable(commissionForMultiChannelSeller)
        parcel.writeSerializable(orderTotal)
    }
}
