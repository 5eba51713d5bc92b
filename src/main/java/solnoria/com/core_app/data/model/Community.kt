/*
 * Product record that Gson fills from pro_* and shop keys and that Android passes between
 * components as a Parcelable. Parcel reads and writes handle the parent BaseProduct first and then
 * this class's fields in one fixed order, so readFromParcel and writeToParcel must always change
 * together. The price helpers format BaseProduct's cost values with the currency, inSaleOff tests
 * the sale window against the current time, and ownerId always reports the shop user.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.utils.checkContainDate
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

import java.util.Date

open class Community() : BaseProduct(), Parcelable {
    @SerializedName("pro_name")
    var name: String? = null
    @SerializedName("pro_descr")
    var description: String? = null
    @SerializedName("pro_currency")
    var currency: String? = null
    /**
     * Sale window start; inSaleOff multiplies it by 1000, so it is read as seconds against
     * Date().time in milliseconds.
     */
    @SerializedName("begin_date_sale")
    var beginDate: Long? = null
    @SerializedName("end_date_sale")
    var endDate: Long? = null
    /**
     * Only the value 1 makes inSaleOff check the sale window; null or any other value means no
     * sale.
     */
    @SerializedName("pro_saleoff")
    var saleOff: Int? = null
    @SerializedName("pro_type_saleoff")
    var saleOffType: Int? = null
    @SerializedName("pro_saleoff_value")
    var saleOffValue: Double? = null
    @SerializedName("is_product_affiliate")
    var showCTV: Int? = null
    @SerializedName("pro_image")
    var image: String? = null
    @SerializedName("pro_detail")
    var detail: String? = null
    @SerializedName("min_dp_cost")
    var minDpCost: Double? = null
    @SerializedName("max_dp_cost")
    var maxDpCost: Double? = null
    @SerializedName("sho_id")
    var shopId: Long? = null
    @SerializedName("sho_user")
    var shopUserId: Long? = null

    @SerializedName("shop")
    var shop: Shop? = null

    @SerializedName("main_img_full")
    var imageFull: String? = null

    @SerializedName("deposit_id")
    var depositId: Int? = null
    @SerializedName("has_deposit_set_aff ")
    var hasDepositSetAff: Boolean? = null

    @SerializedName("deposit_user_id_receive")
    var depositUserIdReceiver: Int? = null

    @Transient
    var checked: Boolean = false

    /**
     * Starts from an empty instance, then fills every field from the parcel through
     * readFromParcel.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Must read in exactly the order writeToParcel writes: BaseProduct's part first, then these
     * fields. Nullable numbers go through readValue with a safe cast, so a null written by
     * writeValue comes back as null, not 0.
     */
    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        name = parcel.readString()
        description = parcel.readString()
        currency = parcel.readString()
        beginDate = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        saleOff = parcel.readValue(Int::class.java.classLoader) as? Int
        saleOffType = parcel.readValue(Int::class.java.classLoader) as? Int
        saleOffValue = parcel.readValue(Double::class.java.classLoader) as? Double
        showCTV = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        detail = parcel.readString()
        minDpCost = parcel.readValue(Double::class.java.classLoader) as? Double
        maxDpCost = parcel.readValue(Double::class.java.classLoader) as? Double
        shopId = parcel.readValue(Long::class.java.classLoader) as? Long
        shopUserId = parcel.readValue(Long::class.java.classLoader) as? Long
        // Nested Shop is rebuilt with its own class loader, matching writeParcelable below.
        shop = parcel.readParcelable(Shop::class.java.classLoader)
        imageFull = parcel.readString()
        depositId = parcel.readValue(Int::class.java.classLoader) as? Int
        hasDepositSetAff = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        depositUserIdReceiver = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Writes BaseProduct's part first, then each field in the order readFromParcel reads them;
     * writeValue keeps nulls for the nullable numbers and booleans.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(currency)
        parcel.writeValue(beginDate)
        parcel.writeValue(endDate)
        parcel.writeValue(saleOff)
        parcel.writeValue(saleOffType)
        parcel.writeValue(saleOffValue)
        parcel.writeValue(showCTV)
        parcel.writeString(image)
        parcel.writeString(detail)
        parcel.writeValue(minDpCost)
        parcel.writeValue(maxDpCost)
        parcel.writeValue(shopId)
        parcel.writeValue(shopUserId)
        parcel.writeParcelable(shop, flags)
        parcel.writeString(imageFull)
        parcel.writeValue(depositId)
        parcel.writeValue(hasDepositSetAff)
        parcel.writeValue(depositUserIdReceiver)
    }

    /**
     * The parcel carries no special contents, so 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Formats BaseProduct's proCost through value() and toNumber(); with isShowUnit the currency
     * goes in front, e.g. currency "USD" and a formatted cost "100" give "USD 100".
     */
    fun getPriceCost(isShowUnit: Boolean = false): String {
        val price = proCost.value().toNumber()
        return if (isShowUnit) "${currency.value()} $price" else price
    }

    /**
     * Same formatting as getPriceCost, applied to BaseProduct's salePrice.
     */
    fun getSalePrice(isShowUnit: Boolean = false): String {
        val price = salePrice.value().toNumber()
        return if (isShowUnit) "${currency.value()} $price" else price
    }

    // The owner is always the shop's user; assigned values are ignored.
    override var ownerId: Long?
        get() = shopUserId
        set(value) {}

    /**
     * Converts the second-based window to milliseconds before checkContainDate tests the current
     * time, e.g. beginDate 1000 and endDate 2000 become 1000000 and 2000000; dates are not read
     * unless saleOff is 1.
     */
    fun inSaleOff(): Boolean {
        if (saleOff == 1) {
            val now = Date().time
            return now.checkContainDate(beginDate.value() * 1000, endDate.value() * 1000)
        }
        return false
    }

    /**
     * Prefers imageFull when isNotNullAndEmpty passes, otherwise falls back to image through
     * value().
     */
    fun getPatchImage(): String? {
        return if (imageFull.isNotNullAndEmpty()) imageFull.value() else image.value()
    }

    // The property form most callers read it in.
    val patchImage: String? @JvmName("patchImageValue") get() = getPatchImage()


    /**
     * Creator Android uses to rebuild Community instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Community> {
        override fun createFromParcel(parcel: Parcel): Community {
            return Community(parcel)
        }

        override fun newArray(size: Int): Array<Community?> {
            return arrayOfNulls(size)
        }
    }
}
