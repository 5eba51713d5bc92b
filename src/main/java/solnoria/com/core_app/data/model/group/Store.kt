/*
 * Holds a shop record parsed from JSON by Gson and passed between Android components as a
 * Parcelable. Gson fills the five nullable fields from their serialized keys, and accepts the
 * alternate key where one is given. writeToParcel and the Parcel constructor move the same fields
 * in one fixed order, so the two must always change together.
 */
package solnoria.com.core_app.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Store(
     @SerializedName("sho_id") var shopId: Int? = null,
     @SerializedName(value = "user_id", alternate = ["sho_user"]) var userId: Int? = null,
     @SerializedName(value = "name", alternate = ["sho_name"]) var name: String? = null,
     @SerializedName("pro_lock") var proLock: Int? = null,
     @SerializedName("sho_logo_full") var shopLogoFull: String? = null): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue followed by as? Int
     * keeps a written null as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shopId)
        parcel.writeValue(userId)
        parcel.writeString(name)
        parcel.writeValue(proLock)
        parcel.writeString(shopLogoFull)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<Store> {
        override fun createFromParcel(parcel: Parcel): Store {
            return Store(parcel)
        }

        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }
}
