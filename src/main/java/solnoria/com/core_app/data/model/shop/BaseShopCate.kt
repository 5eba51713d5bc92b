/*
 * Models a shop category that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. writeToParcel and parcelize must handle the ten fields in the same
 * order, because Parcel data carries no field names. CREATOR rebuilds instances through the
 * secondary constructor, which runs parcelize on a default-initialized object.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

open class BaseShopCate(
    @SerializedName("cat_id")
    var cateId: Int? = null,
    @SerializedName("cat_image")
    var image: String? = null,
    @SerializedName("full_cat_image")
    var fullImage: String? = null,
    @SerializedName("cat_name")
    var name: String? = null,
    @SerializedName("cat_type")
    var type: Int? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("root_id")
    var root_id: Int? = null,
    @SerializedName("total_pro")
    var totalPro: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        parcelize(parcel)
    }

    fun parcelize(parcel: Parcel) {
        // readValue with as? Int keeps a null written by writeValue as null; a non-Int value also
        // becomes null instead of throwing.
        cateId = parcel.readValue(Int::class.java.classLoader) as? Int
        image = parcel.readString()
        fullImage = parcel.readString()
        name = parcel.readString()
        type = parcel.readValue(Int::class.java.classLoader) as? Int
        description = parcel.readString()
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        order = parcel.readValue(Int::class.java.classLoader) as? Int
        root_id = parcel.readValue(Int::class.java.classLoader) as? Int
        totalPro = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Strings use writeString and nullable Ints use writeValue, matching the read calls in
     * parcelize one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cateId)
        parcel.writeString(image)
        parcel.writeString(fullImage)
        parcel.writeString(name)
        parcel.writeValue(type)
        parcel.writeString(description)
        parcel.writeValue(id)
        parcel.writeValue(order)
        parcel.writeValue(root_id)
        parcel.writeValue(totalPro)
    }

    override fun describeContents(): Int {
        return 0
    }

    /***
     * Kiểm tra xem cate có parent không
     */
    fun hasParent(): Boolean {
        // Example: root_id 5 gives true and root_id 0 gives false.
        return root_id.value() != 0
    }

    /**
     * 0: Product => true
     * other types => false
     */
    fun isProduct() = type == 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseShopCate> = object : Parcelable.Creator<BaseShopCate> {
            override fun createFromParcel(parcel: Parcel): BaseShopCate {
                return BaseShopCate(parcel)
            }

            override fun newArray(size: Int): Array<BaseShopCate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
