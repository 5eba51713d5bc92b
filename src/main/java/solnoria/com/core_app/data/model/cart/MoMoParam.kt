/*
 * Holds the parameters of a payment and turns them into the key-value map sent as a payment
 * request. It is also Parcelable, so Android components can pass it to each other. The writes in
 * writeToParcel and the reads in createFromParcel must stay in the same order.
 */
package solnoria.com.core_app.data.model.cart

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.math.BigDecimal

/**
 * The lint warning is suppressed because the CREATOR is declared in the companion as a JvmField
 * property.
 */
@SuppressLint("ParcelCreator")
class MoMoParam(
        var merchantName: String,
        var merchantCode: String,
        var partnerCode: String,
        var amount: BigDecimal,
        var description: String,
        var orderId: Int,
        var time: String
) : Parcelable {

    /**
     * Builds a fresh map each call. The fee is fixed at 0, the type at "payment" and the language
     * at "vi", and merchantName fills two keys. requestId joins time and orderId with a dash, so
     * time "1700" with orderId 42 gives "1700-42". extraData is an empty JSON object turned into a
     * string, so it is "{}".
     */
    fun buildMoMoRequest(): HashMap<String, Any> {
        val hash = HashMap<String, Any>()
        hash.put("merchantname", merchantName)
        hash.put("merchantcode", merchantCode)
        hash.put("amount", amount)
        hash.put("description", description)
        hash.put("fee", 0)
        hash.put("merchantnamelabel", merchantName)
        hash.put("requestId", "$time-$orderId")
        hash.put("partnerCode", partnerCode)
        val extra = JsonObject()
        hash.put("order_id", orderId)
        hash.put("extraData", extra.toString())
        hash.put("requestType", "payment")
        hash.put("language", "vi")
        return hash
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BigDecimal goes through writeSerializable because Parcel has no dedicated writer for it.
     * createFromParcel casts it back with readSerializable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(merchantName)
        out.writeString(merchantCode)
        out.writeString(partnerCode)
        out.writeSerializable(amount)
        out.writeString(description)
        out.writeInt(orderId)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoMoParam> = object : Parcelable.Creator<MoMoParam> {
            override fun createFromParcel(source: Parcel): MoMoParam {
                return MoMoParam(
                        merchantName = source.readString(),
                        merchantCode = source.readString(),
                        partnerCode = source.readString(),
                        amount = source.readSerializable() as BigDecimal,
                        description = source.readString(),
                        orderId = source.readInt(),
                        time = source.readString()
                )
            }

            override fun newArray(size: Int): Array<MoMoParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
