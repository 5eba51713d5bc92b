/*
 * Serializes a product's id, name, image URL, cost and type both to JSON, using the pro_-prefixed
 * keys, and through an Android Parcel. writeToParcel and the Parcel constructor handle the five
 * fields in the same order, so a change to one must be mirrored in the other.
 */
package solnoria.com.core_app.data.model.chatv2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChatProduct(
    @SerializedName("pro_id")
    var id: Int? = null,
    @SerializedName("pro_name")
    var name: String? = null,
    @SerializedName("pro_image")
    var imageUrl: String? = null,
    @SerializedName("pro_cost")
    var cost: Double? = null,
    @SerializedName("pro_type")
    var proType: Int? = null
) : Parcelable {
    /**
     * Reads back in exactly the order writeToParcel wrote. The safe casts turn a stored null into
     * a null property instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag before the value, so null ids, costs or types survive the
        // round trip.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeValue(cost)
        parcel.writeValue(proType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild ChatProduct instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChatProduct> {
        override fun createFromParcel(parcel: Parcel): ChatProduct {
            return ChatProduct(parcel)
        }

        override fun newArray(size: Int): Array<ChatProduct?> {
            return arrayOfNulls(size)
        }
    }
}
