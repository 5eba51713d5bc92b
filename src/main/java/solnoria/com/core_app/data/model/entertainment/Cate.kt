/*
 * An entertainment category passed between screens as a Parcelable. Because parentId is declared
 * outside the constructor, writeToParcel writes it last, and the creator sets it after building
 * the object from the other three values.
 */
package solnoria.com.core_app.data.model.entertainment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An entertainment category (ParentCate adds its children).
 */
open class Cate(
    var id: Int? = null,
    var name: String? = null,
    var image: String? = null
) : Parcelable {

    /** The category this one sits under, as the entertainment screens match posts to tabs. */
    @SerializedName("parent_id")
    var parentId: Int? = null

    val imagePath: String?
        get() = image

    /**
     * writeValue keeps a null id or parentId, which writeInt could not do; the read order in
     * createFromParcel must match this write order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeValue(parentId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Cate> {
        /**
         * A read value that is not an Int becomes null through the as? cast.
         */
        override fun createFromParcel(parcel: Parcel): Cate =
            Cate(parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString(), parcel.readString())
                .apply { parentId = parcel.readValue(Int::class.java.classLoader) as? Int }

        override fun newArray(size: Int): Array<Cate?> = arrayOfNulls(size)
    }
}
