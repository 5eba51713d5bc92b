/*
 * Community subtype adding show, user and role values; it parcels proShow, shopShow and proUser
 * after all of Community's data, while role is not parcelled.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class GroupProduct() : Community(), Parcelable {
    @SerializedName("shop_show")
    var shopShow: Int? = null
    @SerializedName("pro_show")
    var proShow: Int? = null

    @SerializedName("pro_user")
    var proUser: Int? = null

    @SerializedName("role_id")
    var role: Int? = null

    /**
     * Reads Community's fields through super.readFromParcel, then the three extra values in the
     * order writeToParcel appends them.
     */
    constructor(parcel: Parcel) : this() {
        super.readFromParcel(parcel)
        proShow = parcel.readValue(Int::class.java.classLoader) as? Int
        shopShow = parcel.readValue(Int::class.java.classLoader) as? Int
        proUser = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Only the value 1 counts as shown; null or any other value gives false.
     */
    fun isShow(): Boolean {
        return proShow == 1
    }

    fun isShopShow(): Boolean {
        return shopShow == 1
    }

    /**
     * Community's data goes first, then proShow, shopShow and proUser; the parcel constructor must
     * read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(proShow)
        parcel.writeValue(shopShow)
        parcel.writeValue(proUser)
    }

    companion object CREATOR : Parcelable.Creator<GroupProduct> {
        override fun createFromParcel(parcel: Parcel): GroupProduct {
            return GroupProduct(parcel)
        }

        override fun newArray(size: Int): Array<GroupProduct?> {
            return arrayOfNulls(size)
        }
    }
}
