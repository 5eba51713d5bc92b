/*
 * Models a shop linked to brokers, parsed by Gson from JSON and passed between Android components
 * as a Parcelable. writeToParcel and CREATOR hand-code the same layout: a 0/1 presence flag comes
 * before each nullable number or nested Broker, strings go through writeString, and selected
 * closes the record as an int. Any change on one side must be mirrored on the other.
 */
package solnoria.com.core_app.data.model.broker

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ShopBroker(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("sho_user")
    var userId: Int? = null,

    @SerializedName("sho_name")
    var shopName: String? = null,

    @SerializedName("sho_logo")
    var shopLogo: String? = null,

    @SerializedName("status")
    var blockStatus: Int? = null,

    @SerializedName("transaction_fee")
    var commission: Double? = null,

    @SerializedName("info_operator")
    var infoOperator: Broker? = null,

    @SerializedName("info_broker")
    var infoBroker: Broker? = null,

    @SerializedName("total_app_owner")
    var totalAppOwner: Int? = null,


    var selected: Boolean = false,
) : Parcelable {

    companion object {
        /**
         * These are the blockStatus values, and oppositeBlockStatus relies on them being 0 and 1.
         */
        const val BLOCK_STATUS_BLOCKED = 0
        const val BLOCK_STATUS_UNBLOCK = 1
        @JvmField
        val CREATOR: Parcelable.Creator<ShopBroker> = object : Parcelable.Creator<ShopBroker> {
            override fun createFromParcel(source: Parcel): ShopBroker {
                return source.run {
                    // Kotlin evaluates arguments left to right, so each flag is read before its
                    // value. A 0 flag yields null without reading a value.
                    ShopBroker(
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readDouble(),
                        if (readInt() == 0) null else Broker.CREATOR.createFromParcel(source),
                        if (readInt() == 0) null else Broker.CREATOR.createFromParcel(source),
                        if (readInt() == 0) null else readInt(),
                        readInt() != 0,
                    )
                }
            }

            override fun newArray(size: Int): Array<ShopBroker?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Toggles the status by subtraction: blocked 0 gives 1, and unblocked 1 gives 0.
     */
    val oppositeBlockStatus: Int get() = 1 - blockStatus.value()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // For example, id 5 writes 1 then 5, while a null id writes only 0.
        id.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
        userId.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
        writeString(shopName)
        writeString(shopLogo)
        blockStatus.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
        commission.run { if (this == null) writeInt(0) else { writeInt(1); writeDouble(this) } }
        // Nested brokers write into the same parcel and are read back with Broker.CREATOR.
        infoOperator.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(this@with, flags) } }
        infoBroker.run { if (this == null) writeInt(0) else { writeInt(1); writeToParcel(this@with, flags) } }
        totalAppOwner.run { if (this == null) writeInt(0) else { writeInt(1); writeInt(this) } }
        writeInt(if (selected) 1 else 0)
    }

}
