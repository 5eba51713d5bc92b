/*
 * Holds a product's status, origin, producer, produceAt, guarantee and brand, and passes them
 * between Android components as a Parcelable. Any of the fields may be null.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable

class RootProduct() : Parcelable {

    var productStatus: Int? = null

    var productOrigin: Int? = null

    var producer: String? = null

    var produceAt: String? = null

    var guarantee: Int? = null

    var brand: String? = null

    constructor(parcel: Parcel) : this() {
        // The Int fields use readValue and writeValue rather than readInt so that null survives.
        // Reads must follow the write order: status, origin, producer, produceAt, guarantee,
        // brand.
        productStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        productOrigin = parcel.readValue(Int::class.java.classLoader) as? Int
        producer = parcel.readString()
        produceAt = parcel.readString()
        guarantee = parcel.readValue(Int::class.java.classLoader) as? Int
        brand = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(productStatus)
        parcel.writeValue(productOrigin)
        parcel.writeString(producer)
        parcel.writeString(produceAt)
        parcel.writeValue(guarantee)
        parcel.writeString(brand)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RootProduct> {
        override fun createFromParcel(parcel: Parcel): RootProduct {
            return RootProduct(parcel)
        }

        override fun newArray(size: Int): Array<RootProduct?> {
            return arrayOfNulls(size)
        }
    }


}
