/*
 * Describes a discount code as parsed by Gson, where absent keys leave the nullable fields null,
 * and copies it through an Android Parcel or clone(). readFromParcel must read every field in the
 * same order and with the same method that writeToParcel uses. Nullable fields go through
 * writeValue and readValue so that null survives the trip. commission, iBuy, iMultiBuy and
 * affiliateLevel travel as plain ints.
 */
package solnoria.com.core_app.data.model.affiliate

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Discount code model
 */
open class DiscountCode() : Parcelable, Cloneable {
    var id: Long? = null
    var name: String? = null
    @SerializedName("iDiscountPrice")
    var salePrice: Double? = null
    @SerializedName("iPrice")
    var price: Double? = null
    @SerializedName("iDiscountPercen")
    var percent: Int? = null
    @SerializedName("sImage")
    var image: String? = null
    var commission: Int = 0
    @SerializedName("desc")
    var description: String? = null
    @SerializedName("iAffiliateLevel")
    var affiliateLevel: Int? = 0
    @SerializedName("iDiscountPercenP")
    var percentParent: Int? = null
    var iBuy: Int = 0
    var iMultiBuy: Int = 0
    @SerializedName("af_key")
    var afKey: String? = null
    @SerializedName("type_affiliate")
    var typeAff: Int? = null
    @SerializedName("user_id")
    var userId: Long? = null
    @SerializedName("apply")
    var apply: Int? = null
    var iDiscountType: Int? = null
    var limits: Int? = null

    /**
     * Calls Object.clone for a field-by-field copy. This only works because the class implements
     * Cloneable; otherwise Object.clone throws CloneNotSupportedException.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Delegates to the no-arg constructor so the defaults exist, then overwrites every field from
     * the parcel.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    fun readFromParcel(parcel: Parcel) {
        // The as? cast yields null when the value was written as null, so nullable fields keep
        // their null state.
        id = parcel.readValue(Long::class.java.getClassLoader()) as? Long
        name = parcel.readString()
        salePrice = parcel.readValue(Double::class.java.getClassLoader()) as? Double
        price = parcel.readValue(Double::class.java.getClassLoader()) as? Double
        percent = parcel.readValue(Int::class.java.getClassLoader()) as? Int
        image = parcel.readString()
        commission = parcel.readInt()
        description = parcel.readString()
        affiliateLevel = parcel.readInt()
        percentParent = parcel.readValue(Int::class.java.getClassLoader()) as? Int
        iBuy = parcel.readInt()
        iMultiBuy = parcel.readInt()
        afKey = parcel.readString()
        typeAff = parcel.readValue(Int::class.java.getClassLoader()) as? Int
        userId = parcel.readValue(Long::class.java.getClassLoader()) as? Long
        apply = parcel.readValue(Int::class.java.getClassLoader()) as? Int
        iDiscountType = parcel.readValue(Int::class.java.getClassLoader()) as? Int
        limits = parcel.readValue(Int::class.java.getClassLoader()) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeValue(salePrice)
        parcel.writeValue(price)
        parcel.writeValue(percent)
        parcel.writeString(image)
        parcel.writeInt(commission)
        parcel.writeString(description)
        parcel.writeInt(affiliateLevel.value())
        parcel.writeValue(percentParent)
        parcel.writeInt(iBuy)
        parcel.writeInt(iMultiBuy)
        parcel.writeString(afKey)
        parcel.writeValue(typeAff)
        parcel.writeValue(userId)
        parcel.writeValue(apply)
        parcel.writeValue(iDiscountType)
        parcel.writeValue(limits)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calculate final price
     * @param price         product price
     * @param quantity      product quantity
     * @return total price for the given quantity
     */
    fun calculateFinalPrice(price: Double, quantity: Int): Double {
        // Uses only its arguments and no discount field; for example, price 12.5 with quantity 3
        // returns 37.5.
        return quantity * price
    }

    /**
     * The companion named CREATOR is the static field Android looks up to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DiscountCode> {
        override fun createFromParcel(parcel: Parcel): DiscountCode {
            return DiscountCode(parcel)
        }

        override fun newArray(size: Int): Array<DiscountCode?> {
            return arrayOfNulls(size)
        }
    }
}
