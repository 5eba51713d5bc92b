/*
 * Maps a broker record from JSON with Gson and lets it travel between Android components as a
 * Parcelable. The two lookup methods choose the app name and shop logo for the EXCHANGE_SENDING
 * operator type, and the personal name and avatar for any other type. Fields go into the parcel in
 * declaration order, and CREATOR reads them back in that same order. Every nullable number is
 * preceded by an int presence flag, so adding or reordering a field means changing writeToParcel
 * and createFromParcel together.
 */
package solnoria.com.core_app.data.model.broker

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.data.model.personal_detail.FriendData

import com.google.gson.annotations.SerializedName

/**
 * brokerId accepts either the "id" or the "broker_id" JSON key, and status has no annotation, so
 * Gson binds it by its own name. isSend is the only non-null field; it holds 0 when the key is
 * absent.
 */
class Broker(
        @SerializedName(value = "id", alternate = ["broker_id"]) var brokerId: Int? = null,
        @SerializedName("use_id") var userId: Int? = null,
        @SerializedName("use_fullname") var brokerName: String? = null,
        @SerializedName("avatar") var avatar: String? = null,
        @SerializedName("revenue_percent") var commission: Double? = null,
        @SerializedName("invited_status") var invitedStatus: String? = null,
        @SerializedName("info_parent") var parent: FriendData? = null,
        @SerializedName("level") var level: Int? = null,
        @SerializedName("app_name") var appName: String? = null,
        @SerializedName("transaction_fee") var transactionFee: Double? = null,
        @SerializedName("total_app_owner") var totalAppOwner: Int? = null,
        @SerializedName("sho_logo") var shopLogo: String? = null,
        var status: Int? = null,
        @SerializedName("is_send") var isSend: Int = 0
) : Parcelable {
    /**
     * Returns appName for EXCHANGE_SENDING and brokerName for every other type, and either one may
     * be null.
     */
    fun getNameByTypeData(type: BrokerConstant.DataChildOperator): String? {
        return when (type) {
            BrokerConstant.DataChildOperator.EXCHANGE_SENDING -> {
                appName
            }
            else -> brokerName
        }
    }

    /**
     * Follows the same choice as getNameByTypeData, so the name and the image shown for a type
     * come from the same source.
     */
    fun getAvatarByTypeData(type: BrokerConstant.DataChildOperator): String? {
        return when (type) {
            BrokerConstant.DataChildOperator.EXCHANGE_SENDING -> {
                shopLogo
            }
            else -> avatar
        }
    }

    /**
     * Plain string constants; the class itself never compares invitedStatus against them.
     */
    companion object {
        const val STATUS_UNINVITED = "uninvited"
        const val STATUS_INVITED = "invited"
        const val STATUS_CAN_NOT_INVITE = "broker"
        const val STATUS_APPROVAL = "approval"
        const val STATUS_TO_UPDATE_INVITE_APPROVE = "approve"
        const val STATUS_TO_UPDATE_INVITE_REJECT = "reject"
        const val STATUS_TO_UPDATE_INVITE_CANCEL = "cancel"
        const val STATUS_TO_UPDATE_INVITE_AGREE = "agree"

        /**
         * Each constant carries a string value that differs from its name; for example, Level1_2
         * holds "distributor_general_agency". This enum is unrelated to the Int level field.
         */
        enum class Level(val value: String) {
            Level1("distributor"),
            Level2("general_agency"),
            Level3("agency"),
            Level1_2("distributor_general_agency"),
            Invited("invited"),
            Approval("approval")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Broker> {
            // Each flagged slot reads the flag first and reads the value only when the flag is
            // nonzero. For example, a null brokerId was written as a single 0, so reading it uses
            // one int and leaves the next one for userId. isSend comes last and is read without a
            // flag.
            override fun createFromParcel(parcel: Parcel) = Broker(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readParcelable(Broker::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt()
            )

            // Supplies the empty typed array that the platform fills when it unparcels a list of
            // brokers.
            override fun newArray(size: Int): Array<Broker?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value.
        val brokerId = this.brokerId
        // A lone 0 marks null, while 1 is followed by the value; createFromParcel relies on this
        // two-int layout.
        if (brokerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(brokerId)
        }
        val userId = this.userId
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(brokerName)
        parcel.writeString(avatar)
        val commission = this.commission
        if (commission == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(commission)
        }
        parcel.writeString(invitedStatus)
        // The nested FriendData is written with its own class name, and createFromParcel reads it
        // back using Broker's class loader.
        parcel.writeParcelable(parent, flags)
        val level = this.level
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        parcel.writeString(appName)
        val transactionFee = this.transactionFee
        if (transactionFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(transactionFee)
        }
        val totalAppOwner = this.totalAppOwner
        if (totalAppOwner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalAppOwner)
        }
        parcel.writeString(shopLogo)
        val status = this.status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // isSend cannot be null, so it is written without a flag, and it must remain the last
        // field to match the read order.
        parcel.writeInt(isSend)
    }
}
