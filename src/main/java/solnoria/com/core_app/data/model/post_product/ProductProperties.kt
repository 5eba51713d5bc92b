/*
 * Describes one product variant with color, size, material, weight, price, stock and image, mapped
 * from JSON dp_ keys by Gson and sent between components as a Parcelable. Fields that may be
 * missing use boxed nullable types.
 */
package solnoria.com.core_app.data.model.post_product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ProductProperties() : Parcelable {

    var id: Long = 0

    @SerializedName("dp_color")
    var color: String? = null

    @SerializedName("dp_size")
    var size: String? = null

    @SerializedName("dp_material")
    var material: String? = null

    @SerializedName("dp_weight")
    var weight: Int? = null

    @SerializedName("dp_cost")
    var price: Double? = null

    @SerializedName("dp_instock")
    var sum: Int? = null

    @SerializedName("dp_images")
    var image: String? = null

    @SerializedName("real_price")
    var realPrice: Double? = null

    @Transient
    var isShowMore = false

    @Transient
    var link: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        color = parcel.readString()
        size = parcel.readString()
        material = parcel.readString()
        // readValue returns the boxed object that writeValue stored, or null if null was stored;
        // the safe cast gives null instead of throwing on any other type.
        weight = parcel.readValue(Int::class.java.classLoader) as? Int
        price = parcel.readValue(Double::class.java.classLoader) as? Double
        sum = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        realPrice = parcel.readValue(Double::class.java.classLoader) as? Double
        isShowMore = parcel.readByte() != 0.toByte()
        link = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(color)
        parcel.writeString(size)
        parcel.writeString(material)
        // writeValue stores a type tag before the number, so a null weight, price, sum or
        // realPrice comes back as null rather than 0.
        parcel.writeValue(weight)
        parcel.writeValue(price)
        parcel.writeValue(sum)
        parcel.writeString(image)
        parcel.writeValue(realPrice)
        parcel.writeByte(if (isShowMore) 1 else 0)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductProperties> {
        override fun createFromParcel(parcel: Parcel): ProductProperties {
            return ProductProperties(parcel)
        }

        override fun newArray(size: Int): Array<ProductProperties?> {
            return arrayOfNulls(size)
        }
    }


}
