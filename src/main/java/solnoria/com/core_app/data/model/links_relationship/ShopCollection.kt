/*
 * The owner of a collection, holding both the user's and the shop's ids, names and logos as the
 * server sends them. It is parcelled as one Gson JSON string, so every field passes between
 * screens without per-field Parcel code.
 */
package solnoria.com.core_app.data.model.links_relationship

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The shop or person a collection belongs to.
 */
class ShopCollection(
    var id: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("shop_id") var shopId: Int? = null,
    var name: String? = null,
    @SerializedName("shop_name") var shopName: String? = null,
    @SerializedName("logo_path") var logoPath: String? = null,
    @SerializedName("shop_logo") var shopLogo: String? = null
) : Parcelable {

    /**
     * The JSON keys follow the SerializedName names, so writer and reader agree as long as both go
     * through Gson.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopCollection> {
        override fun createFromParcel(parcel: Parcel): ShopCollection = Gson().fromJson(parcel.readString(), ShopCollection::class.java)

        override fun newArray(size: Int): Array<ShopCollection?> = arrayOfNulls(size)
    }
}
