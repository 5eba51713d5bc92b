/*
 * Holds one customer review with its avatar, name, video and quote. Gson maps it from JSON, and it
 * passes between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * list the six values in the same order.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

class ShopCustomerReview(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("customer_avatar")
    var avatar: String? = null,

    @SerializedName("customer_name")
    var customerName: String? = null,

    @SerializedName("customer_video")
    var video: String? = null,

    @SerializedName("customer_quote")
    var quote: String? = null,

    @Transient
    var isBelongToMyShop: Boolean? = false
) : Parcelable {
    /**
     * id is read with readInt and passed through value(), so it must stay paired with the writeInt
     * call in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().value(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeInt needs a non-null Int, so the nullable id goes through value() first.
        parcel.writeInt(id.value())
        parcel.writeString(avatar)
        parcel.writeString(customerName)
        parcel.writeString(video)
        parcel.writeString(quote)
        // Gson skips isBelongToMyShop as a transient field, but the Parcel still carries it.
        parcel.writeValue(isBelongToMyShop)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCustomerReview> {
        override fun createFromParcel(parcel: Parcel): ShopCustomerReview {
            return ShopCustomerReview(parcel)
        }

        override fun newArray(size: Int): Array<ShopCustomerReview?> {
            return arrayOfNulls(size)
        }
    }
}
