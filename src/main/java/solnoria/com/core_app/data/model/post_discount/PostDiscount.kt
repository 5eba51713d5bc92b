/*
 * Collects the fields of a discount post request, which Gson serializes under snake_case keys, and
 * carries the same state between Android components as a Parcelable. Fields marked @Transient,
 * such as scope, priceDiscountValue, listProduct and sumSelected, are left out of the JSON but
 * still travel in the parcel. The parcel constructor reads values in the same order that
 * writeToParcel writes them, and this order differs from the declaration order. A new field must
 * therefore go at the same position in both methods. setTypeUser keeps userIds consistent with
 * userType.
 */
package solnoria.com.core_app.data.model.post_discount

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.product_detail.Product

import com.google.gson.annotations.SerializedName

class PostDiscount() : Parcelable {
    companion object CREATOR : Parcelable.Creator<PostDiscount> {
        override fun createFromParcel(parcel: Parcel): PostDiscount {
            return PostDiscount(parcel)
        }

        override fun newArray(size: Int): Array<PostDiscount?> {
            return arrayOfNulls(size)
        }

        /**
         * SELL and GIVE are the values for sellType, and ALL_USER and SPECIFIED_USER are the
         * values for userType.
         */
        const val SELL = 1
        const val GIVE = 2
        const val ALL_USER = 1
        const val SPECIFIED_USER = 2
    }

    @SerializedName(value = "price") var price: Long? = null
    @SerializedName(value = "type") var sellType = GIVE//1: SELL, 2: GIVE
    @SerializedName(value = "user_type") var userType: Int = ALL_USER//1: All, 2: User
    @SerializedName(value = "user_id") var userId: Long? = null
    /**
     * Gson skips transient fields, so scope never reaches the request body and lives only in the
     * parcel.
     */
    @Transient var scope: Int = 0

    @SerializedName(value = "product_type") var productType = 0
    @SerializedName(value = "price_rank") var targetPrice: Long? = null
    /**
     * Gson writes this as a JSON array of numbers, and with Gson's default settings a null array
     * is left out entirely.
     */
    @SerializedName(value = "list_product") var productIds: LongArray? = null
    @SerializedName(value = "quantily") var sumDiscount: Int? = null

    @SerializedName(value = "voucher_type") var discountType = 0
    @SerializedName(value = "value") var discountValue: Long? = null
    @SerializedName(value = "time_start") var startDate: Long? = null
    @SerializedName(value = "time_end") var endDate: Long? = null
    @SerializedName(value = "apply") var applyType: Int? = null

    @SerializedName(value = "discount_type") var priceDiscountType = 0
    /**
     * This value is parcelled but not serialized, so the server sees it only through
     * discountPercent or discountPrice.
     */
    @Transient var priceDiscountValue: Long? = null
    // The price discount as the request carries it: a whole percent (type 1) or an amount, set on
    // posting from priceDiscountValue.
    @SerializedName(value = "percent_discount") var discountPercent: Int? = null
    @SerializedName(value = "price_discount") var discountPrice: Long? = null

    @SerializedName(value = "affiliate_type") var affiliateType = 0
    @SerializedName(value = "affiliate_value_1") var distributorValue: Long? = null
    @SerializedName(value = "affiliate_value_2") var masterMerchantValue: Long? = null
    @SerializedName(value = "affiliate_value_3") var merchantValue: Long? = null

    @SerializedName(value = "list_user") var userIds: IntArray? = null

    @Transient var listProduct: List<Product>? = null
    @Transient var sumSelected: Int = 0

    /**
     * Each read must match the type and position of its write. Nullable values go through
     * writeValue and readValue, while non-null Ints use writeInt and readInt, so swapping one kind
     * for the other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        userId = parcel.readValue(Long::class.java.classLoader) as? Long
        scope = parcel.readInt()
        productType = parcel.readInt()
        targetPrice = parcel.readValue(Long::class.java.classLoader) as? Long
        // createLongArray returns null when writeLongArray was given null, so a missing productIds
        // stays null after the round trip.
        productIds = parcel.createLongArray()
        sumDiscount = parcel.readValue(Int::class.java.classLoader) as? Int
        discountType = parcel.readInt()
        discountValue = parcel.readValue(Long::class.java.classLoader) as? Long
        startDate = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        applyType = parcel.readValue(Int::class.java.classLoader) as? Int
        price = parcel.readValue(Long::class.java.classLoader) as? Long
        priceDiscountType = parcel.readInt()
        priceDiscountValue = parcel.readValue(Long::class.java.classLoader) as? Long
        affiliateType = parcel.readInt()
        distributorValue = parcel.readValue(Long::class.java.classLoader) as? Long
        masterMerchantValue = parcel.readValue(Long::class.java.classLoader) as? Long
        merchantValue = parcel.readValue(Long::class.java.classLoader) as? Long
        // Product's companion serves as the Creator here, so Product must remain Parcelable with a
        // CREATOR companion.
        listProduct = parcel.createTypedArrayList(Product)
        sumSelected = parcel.readInt()
        sellType = parcel.readInt()
        userType = parcel.readInt()
        userIds = parcel.createIntArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeInt(scope)
        parcel.writeInt(productType)
        parcel.writeValue(targetPrice)
        parcel.writeLongArray(productIds)
        parcel.writeValue(sumDiscount)
        parcel.writeInt(discountType)
        parcel.writeValue(discountValue)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeValue(applyType)
        parcel.writeValue(price)
        parcel.writeInt(priceDiscountType)
        parcel.writeValue(priceDiscountValue)
        parcel.writeInt(affiliateType)
        parcel.writeValue(distributorValue)
        parcel.writeValue(masterMerchantValue)
        parcel.writeValue(merchantValue)
        // writeTypedList writes each Product through its own writeToParcel, and a null list is
        // read back as null.
        parcel.writeTypedList(listProduct)
        parcel.writeInt(sumSelected)
        parcel.writeInt(sellType)
        parcel.writeInt(userType)
        parcel.writeIntArray(userIds)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Sets userType and, for ALL_USER, clears userIds so that an all-users request carries no user
     * list. Any other type leaves userIds unchanged; for example, setTypeUser(2) keeps the IDs
     * already chosen.
     */
    fun setTypeUser(type:Int){
        this.userType = type
        if(type == ALL_USER){
            userIds = null
        }
    }
}
