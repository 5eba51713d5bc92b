/*
 * Holds on/off flags and titles for three business tabs (ecommerce, deposit, broker) read from
 * JSON by Gson, and makes them Parcelable so they can travel in a Bundle. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them, or values shift into the wrong
 * fields.
 */
package com.solnoria.android.ui.detai_business.tab_ecommerce.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShowTabResponse() : Parcelable {

    var ecommerce: Boolean = false
    @SerializedName("title_ecommerce")
    var titleEcommerce: String? = null

    var deposit: Boolean = false
    @SerializedName("title_deposit")
    var titleDeposit: String? = null

    var broker: Boolean = false
    @SerializedName("title_broker")
    var titleBroker: String? = null

    constructor(parcel: Parcel) : this() {
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        ecommerce = parcel.readByte() != 0.toByte()
        titleEcommerce = parcel.readString()
        deposit = parcel.readByte() != 0.toByte()
        titleDeposit = parcel.readString()
        broker = parcel.readByte() != 0.toByte()
        titleBroker = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (ecommerce) 1 else 0)
        parcel.writeString(titleEcommerce)
        parcel.writeByte(if (deposit) 1 else 0)
        parcel.writeString(titleDeposit)
        parcel.writeByte(if (broker) 1 else 0)
        parcel.writeString(titleBroker)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable mechanism can find it; newArray only sizes an array of
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<ShowTabResponse> {
        override fun createFromParcel(parcel: Parcel): ShowTabResponse {
            return ShowTabResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShowTabResponse?> {
            return arrayOfNulls(size)
        }
    }
}
