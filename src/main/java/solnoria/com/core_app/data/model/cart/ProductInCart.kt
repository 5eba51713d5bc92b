/*
 * A cart line that Gson maps from the server's snake_case keys; its ids, stock, quantity and money
 * default to zero and are never null. It travels in a Parcel as one Gson JSON string.
 * toProductCart copies the ids, the quantity, the product type and afId into a ProductCart.
 */
package solnoria.com.core_app.data.model.cart

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.local.entity.ProductCart
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A product line of the cart as the server returns it. toProductCart gives the row kept in the
 * local cart table for a guest.
 */
class ProductInCart : Parcelable {
    @SerializedName("pro_id")
    var proId: Long = 0

    @SerializedName("dp_pro_id")
    var dpProId: Int = 0

    @SerializedName("shop_id")
    var shopId: Int = 0

    @SerializedName("group_id")
    var groupId: Int = 0

    @SerializedName("deposit_id")
    var depositId: Int = 0

    @SerializedName("product_type")
    var productType: Int = 0

    @SerializedName("af_id")
    var afId: String? = null

    @SerializedName("af_user_id")
    var afUserId: Long? = null

    @SerializedName("pro_name")
    var proName: String? = null

    @SerializedName("pro_image")
    var proImage: String? = null

    @SerializedName("pro_price_unit")
    var proPriceUnit: Double? = null

    @SerializedName("pro_instock")
    var proInStock: Int = 0

    @SerializedName("pro_minsale")
    var proMinSale: Int = 0

    var quantity: Int = 0

    @SerializedName("final_money")
    var finalMoney: Double = 0.0

    @SerializedName("dp_color")
    var dpColor: String? = null

    @SerializedName("dp_material")
    var dpMaterial: String? = null

    @SerializedName("dp_size")
    var dpSize: String? = null

    @SerializedName("selected_discount")
    var selectedDiscount: Discount? = null

    var checkout: Int? = null

    @SerializedName("is_checked")
    var isChecked: Boolean = false

    /**
     * Any stock of zero or below counts as out of stock: proInStock 0 gives true, and so does -1.
     */
    val isOutOfStock: Boolean
        get() = proInStock <= 0

    /**
     * Only these eight values are copied, while the name, price, variants, discount and check
     * state are left out. The arguments go by position, so their order must match ProductCart's
     * constructor.
     */
    fun toProductCart(): ProductCart =
        ProductCart(proId, dpProId, shopId, groupId, depositId, quantity, productType, afId)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The whole object, selectedDiscount included, goes into the Parcel as one JSON string.
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductInCart> {
        /**
         * Parses the JSON string that writeToParcel wrote; the keys are the SerializedName names,
         * such as proId under pro_id.
         */
        override fun createFromParcel(parcel: Parcel): ProductInCart =
            Gson().fromJson(parcel.readString(), ProductInCart::class.java)

        override fun newArray(size: Int): Array<ProductInCart?> = arrayOfNulls(size)
    }
}
