/*
 * Holds a product's prices and affiliate settings read by Gson, with alternate JSON keys on
 * several fields, and carries them across Android Parcels. Two getters derive display values: an
 * icon chosen from the affiliate flags and the signed-in user's id, and a fee string built from an
 * amount or a rate. writeToParcel and readFromParcel must handle fields in the same order, and
 * subclasses add to the parcel data by overriding readFromParcel.
 */
package solnoria.com.core_app.data.model.product_detail

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getPercentSaleFormat
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

open class BaseProduct() : Parcelable {
    /**
     * Either "pro_id" or "id" in the JSON fills this field.
     */
    @SerializedName(value = "pro_id", alternate = ["id"])
    var id: Int? = null
    open var ownerId: Long? = null
    @SerializedName("pro_cost")
    var proCost: Double? = null // giá gốc
    /**
     * Any of the three keys fills this price.
     */
    @SerializedName(value = "salePrice", alternate = ["sale_price", "real_price"])
    var salePrice: Double? = null // giá bán thực tế

    @SerializedName(value = "af_id", alternate = ["af_key"])
    var afKey: String? = null

    @SerializedName("pro_type")
    var proType: Int? = null

    @SerializedName("af_user_id")
    var afUserId: Long? = null

    @SerializedName("af_amt")
    var afDcAmt: Double? = null

    @SerializedName("af_rate")
    var afDcRate: Double? = null

    @SerializedName("affiliate")
    var affiliate: Boolean? = null

    @SerializedName("has_multi_prices")
    open var hasMultiPrices: Boolean? = null

    @SerializedName("can_add_affiliate")
    var canAddAffiliate: Boolean? = null;
    /**
     * Null unless affiliate passes the value helper and ownerId differs from the user's use_id as
     * a Long; otherwise the add icon when canAddAffiliate passes, else the dollar icon. For
     * example, ownerId 42 and use_id 42 give null.
     */
    val iconCTV: Drawable?
        get() {
            return if (value(affiliate)) {
                if (ownerId != BaseApplication.getInstance().user?.use_id?.toLong()) {
                    if (value(canAddAffiliate)) {
                        getDrawable(R.drawable.ic_add_ctv)
                    } else getDrawable(R.drawable.ic_dollar_ctv)
                } else null
            } else null
        }
    /**
     * The amount wins over the rate: with the amount null and a rate of 10.0, the rate's percent
     * format plus "%" is returned, and with neither set the result is "0%".
     */
    val ctvFee: String
        get() {
            return if (afDcAmt.isNotNullAndZero()) {
                afDcAmt!!.toFormatCurrency()
            } else if (afDcRate.isNotNullAndZero()) {
                "${afDcRate?.getPercentSaleFormat()}%"
            } else "0%"
        }

    /**
     * Reads in exactly the order writeToParcel writes, and each as? cast turns a null or
     * mismatched value into null instead of throwing.
     */
    open fun readFromParcel(parcel: Parcel) {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        affiliate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        canAddAffiliate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        afDcAmt = parcel.readValue(Double::class.java.classLoader) as? Double
        afDcRate = parcel.readValue(Double::class.java.classLoader) as? Double
        proType = parcel.readValue(Int::class.java.classLoader) as? Int
        afUserId = parcel.readValue(Long::class.java.classLoader) as? Long
        hasMultiPrices = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        proCost = parcel.readValue(Double::class.java.classLoader) as? Double
        salePrice = parcel.readValue(Double::class.java.classLoader) as? Double
        afKey = parcel.readString()
    }

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(affiliate)
        parcel.writeValue(canAddAffiliate)
        parcel.writeValue(afDcAmt)
        parcel.writeValue(afDcRate)
        parcel.writeValue(proType)
        parcel.writeValue(afUserId)
        parcel.writeValue(hasMultiPrices)
        parcel.writeValue(proCost)
        parcel.writeValue(salePrice)
        parcel.writeString(afKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always builds a plain BaseProduct, so a subclass unparceled through this creator comes back
     * as the base type.
     */
    companion object CREATOR : Parcelable.Creator<BaseProduct> {
        override fun createFromParcel(parcel: Parcel): BaseProduct {
            return BaseProduct(parcel)
        }

        override fun newArray(size: Int): Array<BaseProduct?> {
            return arrayOfNulls(size)
        }
    }
}
