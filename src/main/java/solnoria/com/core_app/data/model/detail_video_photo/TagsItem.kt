/*
 * Holds one image tag as parsed from JSON using the Gson field names, and passes it between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle the
 * fields in the same order. toPostingTag turns a received tag into the Tag model used for posting.
 */
package solnoria.com.core_app.data.model.detail_video_photo

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.news_post.Tag
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Tag placed at a position on an image, linking it to a list of products.
 */
data class TagsItem(
    @SerializedName("hidden") var hidden: Boolean = false,
    @SerializedName("id_image") var idImage: String = "",
    @SerializedName("list_pro") var listPro: List<Community>? = null,
    @SerializedName("x") var x: Double = 0.0,
    @SerializedName("y") var y: Double = 0.0,
    @SerializedName("id") var id: String = "",

    @SerializedName("index_tag") var indexTag: Int = 0
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them: hidden byte, idImage,
     * listPro, x, y, id, indexTag. Adding a field means changing both methods in step.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString().value(),
        parcel.createTypedArrayList(Community.CREATOR),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString().value(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hidden) 1 else 0)
        parcel.writeString(idImage)
        parcel.writeTypedList(listPro)
        parcel.writeDouble(x)
        parcel.writeDouble(y)
        parcel.writeString(id)
        parcel.writeInt(indexTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagsItem> {
        override fun createFromParcel(parcel: Parcel): TagsItem {
            return TagsItem(parcel)
        }

        override fun newArray(size: Int): Array<TagsItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies only the position, the image id and the product ids. hidden, id and indexTag are
     * dropped, the coordinates narrow from Double to Float, and a null listPro gives a null id
     * list.
     */
    fun toPostingTag(): Tag {
        val tag = Tag()
        tag.x = x.toFloat()
        tag.y = y.toFloat()
        tag.imageId = idImage
        tag.listProductId = listPro?.map { it.id.toString() }
        return tag
    }
}
