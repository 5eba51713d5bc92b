/*
 * Describes one carrier option mapped from JSON by Gson and made parcelable, with display strings
 * derived from its nullable fields. As a data class, its equality compares all seven fields.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class Transporter(

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("carrierName")
    var name: String? = null,

    @SerializedName("serviceDescription")
    var time: String? = null,

    @SerializedName("carrierDescription")
    var description: String? = null,

    @SerializedName("totalFee")
    var fee: BigDecimal? = null,

    @SerializedName("info")
    var info: String? = null
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The fee goes through
     * writeValue/readValue, so a null fee stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(BigDecimal::class.java.classLoader) as? BigDecimal,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeString(description)
        parcel.writeValue(fee)
        parcel.writeString(info)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * String concatenation turns a null code or type into the text "null". For example, code "X1"
     * with a null type gives "X1null".
     */
    val uniqueKey: String get() {
        return code + type
    }

    val nameAndTime: String get() {
        // The " - time" suffix is added only when time is non-null.
        return name.value() + (time?.run { " - $this" } ?: "")
    }

    val descriptionPrice: String get() {
        // When a description is present, it gets a trailing space before the formatted fee.
        return description?.let { "$it " }.value() + fee?.toFormatCurrency().value()
    }

    companion object CREATOR : Parcelable.Creator<Transporter> {
        override fun createFromParcel(parcel: Parcel): Transporter {
            return Transporter(parcel)
        }

        override fun newArray(size: Int): Array<Transporter?> {
            return arrayOfNulls(size)
        }
    }
}
