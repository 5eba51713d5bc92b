/*
 * Holds a short product record that Gson fills from the pro_* and date keys, and carries it across
 * Android parcels. The parcel constructor first lets BaseProduct restore its own state. It then
 * reads this class's fields in exactly the order writeToParcel writes them, so a new field has to
 * go at the same position in both. ownerId has no storage of its own and is derived from userId.
 */
package solnoria.com.core_app.data.model.business_detail.model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import com.google.gson.annotations.SerializedName

class BriefProduct : BaseProduct, Parcelable {
    @SerializedName(value = "pro_name")
    var proName: String? = null
    @SerializedName(value = "pro_image")
    var proImage: String? = null
    @SerializedName(value = "pro_user")
    var userId: Long? = null
    @SerializedName(value = "pro_category")
    var proCategory: Int? = null
    @SerializedName(value = "pro_dis")
    var proDiscount: Double? = null
    @SerializedName(value = "start_date")
    var startDate: Long? = null
    @SerializedName(value = "end_date")
    var endDate: Long? = null
    @SerializedName(value = "pro_aff")
    var proAff: Boolean? = null
    @SerializedName(value = "parent_id")
    var parentId: Int? = null

    // The owner is always the product's user; assignments are ignored.
    override var ownerId: Long?
        set(value) {}

        get() {
        return userId
    }

    constructor() : super()

    constructor(parcel: Parcel) : this() {
        // BaseProduct's state comes first because writeToParcel writes it first, and reading in
        // any other order would shift every later value.
        super.readFromParcel(parcel)
        proName = parcel.readString()
        proImage = parcel.readString()
        // readValue returns what writeValue stored, including null, and as? turns a value of
        // another type into null instead of throwing.
        userId = parcel.readValue(Long::class.java.classLoader) as? Long
        proCategory = parcel.readValue(Int::class.java.classLoader) as? Int
        proDiscount = parcel.readValue(Double::class.java.classLoader) as? Double
        startDate = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        proAff = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        parentId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(proName)
        parcel.writeString(proImage)
        parcel.writeValue(userId)
        parcel.writeValue(proCategory)
        parcel.writeValue(proDiscount)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeValue(proAff)
        parcel.writeValue(parentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static field it needs to rebuild BriefProduct instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<BriefProduct> {
        override fun createFromParcel(parcel: Parcel): BriefProduct {
            return BriefProduct(parcel)
        }

        override fun newArray(size: Int): Array<BriefProduct?> {
            return arrayOfNulls(size)
        }
    }
}
