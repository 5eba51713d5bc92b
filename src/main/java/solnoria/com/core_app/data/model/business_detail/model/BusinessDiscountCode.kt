/*
 * Models a shop discount code that Gson reads from JSON and that is carried across Android
 * parcels, adding shop, voucher and affiliate fields on top of DiscountCode. Parceling writes
 * DiscountCode's state first, then this class's fields in a fixed sequence, and the parcel
 * constructor reads them back in that same sequence. generateName fills the inherited name from
 * voucherType and value. getCtvFee turns the affiliate amount or rate into display text, and
 * toBaseProduct copies the affiliate fields into a new BaseProduct.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

open class BusinessDiscountCode : DiscountCode, Parcelable {

    @SerializedName(value = "iShopId")
    var shopId: Long? = null

    @SerializedName(value = "sShopName")
    var shopName: String? = null

    @SerializedName(value = "iVoucherType")
    var voucherType: Int? = null

    /**
     * Its meaning depends on voucherType: generateName shows it as a percentage when voucherType
     * is 1 and as a currency amount when it is 2.
     */
    @SerializedName(value = "iValue")
    var value: Double? = null

    @SerializedName(value = "iProductType")
    var productType: Int? = null

    @SerializedName(value = "iPriceRank")
    var priceRank: Double? = null

    @SerializedName(value = "dTimeStart")
    var startTime: String? = null

    @SerializedName(value = "dTimeEnd")
    var endTime: String? = null

    @SerializedName(value = "iTimeStart")
    var startSecond: Long? = null

    @SerializedName(value = "iTimeEnd")
    var endSecond: Long? = null

    @SerializedName(value = "iAffiliateType")
    var affType: Int? = null

    @SerializedName(value = "iCountProduct")
    var countProduct: Int? = null

    @SerializedName(value = "sCode")
    var code: String? = null

    @SerializedName(value = "show_ctv")
    var showCtv: Boolean? = null

    @SerializedName(value = "type")
    var giveType: Int? = null

    @SerializedName(value = "collected_status")
    var collectStatus: Int? = null

    @SerializedName(value = "affiliate")
    var affiliate: Boolean? = null

    @SerializedName(value = "can_add_affiliate")
    var canAddAffiliate: Boolean? = null

    @SerializedName(value = "af_amt")
    var afDcAmt: Double? = null

    @SerializedName(value = "af_rate")
    var afDcRate: Double? = null

    @SerializedName(value = "pro_type")
    var proType: Int? = null

    @SerializedName(value = "af_user_id")
    var afUserId: Long? = null

    @SerializedName(value = "has_multi_prices")
    var hasMultiPrices: Boolean? = null

    @SerializedName(value = "voucher_status")
    var effectiveStatus: Int? = null

    /**
     * Gson skips transient fields, and neither of these is written to the parcel, so every
     * deserialized or unparceled instance starts with usable true and isFullSize false.
     */
    @Transient
    var usable = true

    @Transient
    var isFullSize: Boolean = false

    /**
     * Named CREATOR so Android finds the static field it needs to rebuild instances, and it also
     * holds the status constants.
     */
    companion object CREATOR : Parcelable.Creator<BusinessDiscountCode> {
        override fun createFromParcel(parcel: Parcel): BusinessDiscountCode {
            return BusinessDiscountCode(parcel)
        }

        override fun newArray(size: Int): Array<BusinessDiscountCode?> {
            return arrayOfNulls(size)
        }

        const val EFFECTIVE = 0
        const val BEST_SALE = 1
        const val USED_STATUS = 4

        /**
         * Values overlap across names: BOUGHT and USED are both 1, and EXPIRED_EFFECT and
         * NOT_COLLECTED_YET are both 2, so a number only has meaning against the field it was read
         * from.
         */
        const val NOT_BOUGHT_YET = 0
        const val BOUGHT = 1
        const val USED = 1
        const val EXPIRED_EFFECT = 2
        const val NOT_COLLECTED_YET = 2
        const val COLLECTED = 3
        const val NON_VALID = 5
    }

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // DiscountCode's state is read first because writeToParcel writes it first. Each later
        // read must sit at the same position as its write, which is why shopId is read after
        // showCtv rather than with the other shop fields.
        super.readFromParcel(parcel)
        shopName = parcel.readString()
        voucherType = parcel.readValue(Int::class.java.classLoader) as? Int
        value = parcel.readValue(Double::class.java.classLoader) as? Double
        productType = parcel.readValue(Int::class.java.classLoader) as? Int
        priceRank = parcel.readValue(Double::class.java.classLoader) as? Double
        startTime = parcel.readString()
        endTime = parcel.readString()
        startSecond = parcel.readValue(Long::class.java.classLoader) as? Long
        endSecond = parcel.readValue(Long::class.java.classLoader) as? Long
        affType = parcel.readValue(Int::class.java.classLoader) as? Int
        countProduct = parcel.readValue(Int::class.java.classLoader) as? Int
        code = parcel.readString()
        showCtv = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        shopId = parcel.readValue(Long::class.java.classLoader) as? Long
        giveType = parcel.readValue(Int::class.java.classLoader) as? Int
        collectStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        affiliate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        canAddAffiliate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        afDcAmt = parcel.readValue(Double::class.java.classLoader) as? Double
        afDcRate = parcel.readValue(Double::class.java.classLoader) as? Double
        proType = parcel.readValue(Int::class.java.classLoader) as? Int
        afUserId = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(shopName)
        parcel.writeValue(voucherType)
        parcel.writeValue(value)
        parcel.writeValue(productType)
        parcel.writeValue(priceRank)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeValue(startSecond)
        parcel.writeValue(endSecond)
        parcel.writeValue(affType)
        parcel.writeValue(countProduct)
        parcel.writeString(code)
        parcel.writeValue(showCtv)
        parcel.writeValue(shopId)
        parcel.writeValue(giveType)
        parcel.writeValue(collectStatus)
        parcel.writeValue(affiliate)
        parcel.writeValue(canAddAffiliate)
        parcel.writeValue(afDcAmt)
        parcel.writeValue(afDcRate)
        parcel.writeValue(proType)
        parcel.writeValue(afUserId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Delegates to DiscountCode's clone and returns Any, so callers cast the result.
     */
    override fun clone(): Any {
        return super.clone()
    }

    /**
     * Sets the inherited name as a side effect and returns it through value(). With voucherType 1
     * and value 15.7, the detail string is formatted with "15%" because toInt truncates. With
     * voucherType 2 it gets toFormatCurrency of the value, and any other voucherType stores an
     * empty name.
     */
    fun generateName(): String? {
        when (value(voucherType)) {
            1 -> {
                // If the string resource lookup yields null, let is skipped and name becomes null
                // before value() is applied to it.
                name = getStringMultiLanguage(R.string.coupon_detail_1)?.let {
                    formatStringMultiLanguage(
                        value = it,
                        value2 = "${value(value).toInt()}%"
                    )
                }
                return value(name)
            }
            2 -> {
                name = getStringMultiLanguage(R.string.coupon_detail_1)?.let {
                    formatStringMultiLanguage(
                        value = it,
                        value2 = toFormatCurrency(value(value)))
                }
                return value(name)
            }
            else -> {
                name = ""
                return value(name)
            }
        }
    }

    /**
     * Inside apply the bare names refer to the new BaseProduct, so the this@BusinessDiscountCode
     * labels are needed to read this code's own fields. id goes through toInt() and stays null
     * when missing.
     */
    fun toBaseProduct() : BaseProduct {
        val baseProduct = BaseProduct()
        baseProduct.apply {
            id = this@BusinessDiscountCode.id?.toInt()
            affiliate = this@BusinessDiscountCode.affiliate
            canAddAffiliate = this@BusinessDiscountCode.canAddAffiliate
            afDcAmt = this@BusinessDiscountCode.afDcAmt
            afDcRate = this@BusinessDiscountCode.afDcRate
            proType = this@BusinessDiscountCode.proType
            afUserId = this@BusinessDiscountCode.afUserId
            // ownerId comes from the inherited userId, and no shop or voucher field is copied into
            // the BaseProduct.
            ownerId = this@BusinessDiscountCode.userId
        }
        return baseProduct
    }

    /**
     * The fixed amount is checked first, so a code with both an amount and a rate shows the amount
     * as currency. With only a rate of 12.5 the result is "12%" because toInt truncates, and when
     * neither check passes it is "0%".
     */
    fun getCtvFee(): String {
        return when {
            afDcAmt.isNotNullAndZero() -> {
                toFormatCurrency(value(afDcAmt))
            }
            afDcRate.isNotNullAndZero() -> {
                "${afDcRate?.toInt()}%"
            }
            else -> "0%"
        }
    }
}
