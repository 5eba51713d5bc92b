package solnoria.com.core_app.data.model.seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A shop of the seller pages. It travels to the controller page as a Parcelable extra.
 */
class Shop() : Parcelable {
    @SerializedName("user_id")
    var userId: Long? = null

    @SerializedName("shop_id")
    var shopId: Long? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("logo_shop")
    var logoShop: String? = null

    @SerializedName("is_shop")
    var isShop: Boolean = false

    constructor(parcel: Parcel) : this() {
        userId = parcel.readValue(Long::class.java.classLoader) as? Long
        shopId = parcel.readValue(Long::class.java.classLoader) as? Long
        shopName = parcel.readString()
        logoShop = parcel.readString()
        isShop = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeValue(shopId)
        parcel.writeString(shopName)
        parcel.writeString(logoShop)
        parcel.writeByte(if (isShop) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop = Shop(parcel)

        override fun newArray(size: Int): Array<Shop?> = arrayOfNulls(size)
    }
}
