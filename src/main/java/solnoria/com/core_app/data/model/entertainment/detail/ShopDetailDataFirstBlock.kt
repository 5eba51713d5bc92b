/*
 * Extends ShopDetailData with three extra fields and keeps parcel support. The parcel constructor
 * reads the base fields through parcelize and then these three, in the same order that
 * writeToParcel appends them after the super call.
 */
package solnoria.com.core_app.data.model.entertainment.detail

import android.os.Parcel
import android.os.Parcelable

class ShopDetailDataFirstBlock() : ShopDetailData() {

    var typeUrl: String? = null
    var cateId: Int? = null
    var attribute: Int? = null

    constructor(parcel: Parcel) : this() {
        super.parcelize(parcel)
        typeUrl = parcel.readString()
        cateId = parcel.readValue(Int::class.java.classLoader) as? Int
        attribute = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(typeUrl)
        parcel.writeValue(cateId)
        parcel.writeValue(attribute)
    }

    /**
     * Its own CREATOR makes parcel reads produce this subclass rather than the base class.
     */
    companion object CREATOR : Parcelable.Creator<ShopDetailDataFirstBlock> {
        override fun createFromParcel(parcel: Parcel): ShopDetailDataFirstBlock {
            return ShopDetailDataFirstBlock(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetailDataFirstBlock?> {
            return arrayOfNulls(size)
        }
    }
}
