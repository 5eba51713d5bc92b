/*
 * Holds one shop's (or group's) share of a cart, mapped from JSON by Gson and passed between
 * Android components as a Parcelable. Selection flows down from the shop to its products through
 * setChecked, and calculateMoneyAndQuantity totals only the products that are checked.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

import kotlin.jvm.Transient

/**
 * Gson ignores isChecked because it is a transient field, but writeToParcel still writes it to the
 * parcel.
 */
class ShopInCart(
    @SerializedName("shop_id")
    var shopId: Int? = null,

    @SerializedName("shop_name")
    var shopName: String? = null,

    @SerializedName("group_id")
    var groupId: Int? = null,

    @SerializedName("group_name")
    var groupName: String? = null,

    @SerializedName("item_shop")
    var listProduct: ArrayList<ProductInCart>? = null,

    @Transient
    var isChecked: Boolean? = false
) : Parcelable {


    /**
     * Reads fields in the same order writeToParcel writes them, so changing one side alone shifts
     * every later field. The nullable Int and Boolean go through readValue so that null survives
     * the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.createTypedArrayList(ProductInCart),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(shopId)
        parcel.writeString(shopName)
        parcel.writeValue(groupId)
        parcel.writeString(groupName)
        parcel.writeTypedList(listProduct)
        parcel.writeValue(isChecked)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the pair (quantity, money) for checked products only. For example, checked items
     * with quantity 2 and 1 and finalMoney 10.0 and 5.0 give (3, 15.0). A null list gives (0,
     * 0.0).
     */
    fun calculateMoneyAndQuantity(): Pair<Int, Double> {
        var quantitySelected = 0
        var shopMoney = 0.0
        listProduct?.forEach { product ->
            if (product.isChecked) {
                quantitySelected += product.quantity.value()
                shopMoney += product.finalMoney.value()
            }
        }

        return quantitySelected to shopMoney
    }

    fun generateTitle(): String {
        var title = shopName.value()
        // Whether the suffix is added depends on groupId, not groupName. A set groupId appends " -
        // " even when there is no group name.
        groupId?.let { title += " - ${groupName.value()}" }
        return title
    }

    /**
     * Sets the shop's flag and copies it onto every product, replacing any per-product choices.
     */
    fun setChecked(isCheck: Boolean) {
        isChecked = isCheck
        listProduct?.forEach {
            it.isChecked = isCheck
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopInCart> {
        override fun createFromParcel(parcel: Parcel): ShopInCart {
            return ShopInCart(parcel)
        }

        override fun newArray(size: Int): Array<ShopInCart?> {
            return arrayOfNulls(size)
        }
    }
}
