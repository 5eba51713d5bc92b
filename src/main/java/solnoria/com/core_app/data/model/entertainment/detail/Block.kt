/*
 * Holds one content block of an entertainment detail screen, which Gson fills from JSON keys
 * object and type, and which is Parcelable so Android can pass it between components.
 */
package solnoria.com.core_app.data.model.entertainment.detail

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class Block(
    var id: Int? = null,
    var name: String? = null,
    var radius: Int? = 1,
    @SerializedName("object")
    var dataSections: MutableList<DataSection>? = null,
    @SerializedName("type")
    var typeView: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order (id, name, radius, sections, typeView), or restored
     * blocks get shifted values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(DataSection),
        parcel.readString()
    ) {
    }

    /**
     * The flag is inverted: a stored radius of 0 means true, so the default of 1 reads as false.
     */
    fun isRadius(): Boolean {
        return radius.value() == 0;
    }

    fun setRadius(isRadius: Boolean) {
        radius = if (isRadius) 0 else 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeValue(radius)
        // Each section is written through DataSection.writeToParcel and read back with its
        // CREATOR.
        parcel.writeTypedList(dataSections)
        parcel.writeString(typeView)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Block> {
        override fun createFromParcel(parcel: Parcel): Block {
            return Block(parcel)
        }

        override fun newArray(size: Int): Array<Block?> {
            return arrayOfNulls(size)
        }
    }
}
