/*
 * Holds a product's usage terms, mapped from JSON keys that differ from the property names, and
 * passed between Android components as a Parcelable. Reading mirrors writing field by field, so
 * both sides must change together.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConditionUse():Parcelable {
    @SerializedName("time")
    var dayAvailable:Int? = null

    @SerializedName("duration")
    var dateAvailable:Int? = null

    @SerializedName("type_duration")
    var dateType:Int = 0

    @SerializedName("apply")
    var applyFor:String? = null

    @SerializedName("not_apply")
    var notApplyFor:String? = null

    @SerializedName("address")
    var listAddress:List<String>? = null

    /**
     * The two nullable Ints go through writeValue and readValue, which keep null distinct from
     * zero. The as? cast gives null if the stored value is not an Int.
     */
    constructor(parcel: Parcel) : this() {
        dayAvailable = parcel.readValue(Int::class.java.classLoader) as? Int
        dateAvailable = parcel.readValue(Int::class.java.classLoader) as? Int
        // dateType is stored as a plain int, so it always has a value, 0 by default.
        dateType = parcel.readInt()
        applyFor = parcel.readString()
        notApplyFor = parcel.readString()
        listAddress = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(dayAvailable)
        parcel.writeValue(dateAvailable)
        parcel.writeInt(dateType)
        parcel.writeString(applyFor)
        parcel.writeString(notApplyFor)
        parcel.writeStringList(listAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConditionUse> {
        override fun createFromParcel(parcel: Parcel): ConditionUse {
            return ConditionUse(parcel)
        }

        override fun newArray(size: Int): Array<ConditionUse?> {
            return arrayOfNulls(size)
        }
    }
}
