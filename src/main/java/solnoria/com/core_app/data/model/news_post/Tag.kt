/*
 * Holds a point (x, y) tied to an image id, along with lists of product ids and custom links, read
 * by Gson from JSON and passed around as a Parcelable. xUI, yUI and listProduct are kept out of
 * JSON, yet all fields travel in the parcel in one fixed order shared by the constructor and
 * writeToParcel.
 */
package solnoria.com.core_app.data.model.news_post

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Tag() : Parcelable {

    var x = 0F
    var y = 0F
    @SerializedName("id_image")
    var imageId: String? = null
    @SerializedName("list_pro")
    var listProductId: List<String>? = null
    /**
     * Nothing in this class converts between x, y and xUI, yUI; each pair is stored and parcelled
     * on its own.
     */
    @Transient
    var xUI = 0F
    @Transient
    var yUI = 0F
    @Transient
    var listProduct: List<Product>? = null
    @SerializedName("list_link")
    var listCustomLink: List<CustomLink>? = null

    constructor(parcel: Parcel) : this() {
        x = parcel.readFloat()
        y = parcel.readFloat()
        imageId = parcel.readString()
        // A null listProductId stays null here, unlike the two typed lists below.
        listProductId = parcel.createStringArrayList()
        xUI = parcel.readFloat()
        yUI = parcel.readFloat()
        // readTypedList fills a fresh list, so a list written as null comes back empty rather than
        // null; the same holds for listCustomLink.
        listProduct = ArrayList<Product>().also { parcel.readTypedList(it, Product.CREATOR) }
        listCustomLink = ArrayList<CustomLink>().also { parcel.readTypedList(it, CustomLink.CREATOR) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x.value())
        parcel.writeFloat(y.value())
        parcel.writeString(imageId)
        parcel.writeStringList(listProductId)
        parcel.writeFloat(xUI)
        parcel.writeFloat(yUI)
        parcel.writeTypedList(listProduct)
        parcel.writeTypedList(listCustomLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }

}
