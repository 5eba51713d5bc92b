/*
 * Models a product parsed by Gson from JSON keys such as pro_id and sale_price, and lets it pass
 * between Android components as a Parcelable. The parcel constructor and writeToParcel must handle
 * the eleven fields in the same order, and the CREATOR companion rebuilds instances through that
 * constructor. Helper methods format prices as display text and map the product into a
 * ChatProduct.
 */
package solnoria.com.core_app.data.model.product_detail

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("pro_id")
    var id: Int? = null,
    @SerializedName("pro_name")
    var name: String? = null,
    @SerializedName("pro_sku")
    var code: String? = null,
    @SerializedName("pro_cost")
    var cost: Double? = null,
    @SerializedName("pro_image")
    var imageUrl: String? = null,
    @SerializedName("sale_price")
    var saleCost: Double? = null,
    @SerializedName("real_price")
    var realPrice: Double? = null,
    @SerializedName("pro_currency")
    var currency: String? = null,
    @SerializedName("web_full_url")
    var link: String? = null,
    @SerializedName("main_img_full")
    var mainUrl: String? = null,
    var isCheck: Boolean = false
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; the as? casts give null for a
     * field written as null, and isCheck is true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Passes imageUrl and mainUrl to check; convertProductToChatProduct uses this result as the
     * chat image.
     */
    fun getImagePath(): String = check(imageUrl, mainUrl.value())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id.value())
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeValue(cost)
        parcel.writeString(imageUrl)
        parcel.writeValue(saleCost)
        parcel.writeValue(realPrice)
        parcel.writeString(currency)
        parcel.writeString(link)
        parcel.writeString(mainUrl)
        // The boolean goes in as one byte, 1 or 0, matching the readByte test in the parcel
        // constructor.
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Carries only id, name, image path and cost; sale price, currency and link are not passed on.
     */
    fun convertProductToChatProduct(): ChatProduct {
        return ChatProduct(id, name, getImagePath(), cost)
    }

    /**
     * Formats cost through toNumber; with isShowUnit the currency follows after one space, so a
     * toNumber result of 100 with currency USD gives "100 USD".
     */
    fun getPriceCost(isShowUnit: Boolean = false): String {
        val value = cost.value().toNumber()
        return if (isShowUnit) {
            "$value ${currency.value()}"
        } else value
    }

    /**
     * Works like getPriceCost but on saleCost; realPrice is formatted by neither method.
     */
    fun getSalePrice(isShowUnit: Boolean = false): String {
        val value = saleCost.value().toNumber()
        return if (isShowUnit) {
            "$value ${currency.value()}"
        } else value
    }

    /**
     * Android finds this companion by the name CREATOR when rebuilding Products from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
