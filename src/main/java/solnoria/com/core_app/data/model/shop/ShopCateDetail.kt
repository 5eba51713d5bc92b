/*
 * Extends the base shop category with tags, nested child categories and image size, and converts
 * itself into the update and media models. When parceling, it first lets BaseShopCate write the
 * base fields, then writes the tags as a Gson JSON string, the children as a typed list and the
 * three integers as nullable values. The Parcel constructor reads them back in that same order.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.data.model.detail_video_photo.TagsItem
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

open class ShopCateDetail(
    @SerializedName("h1tag")
    var tags: List<TagsItem>? = null,
    @SerializedName("child_shop_category")
    var children: List<ShopCateDetail>? = null,
    @SerializedName("image_width")
    var width: Int? = null,
    @SerializedName("image_height")
    var height: Int? = null,
    @SerializedName("is_edit")
    var edit: Int? = null
) : BaseShopCate(), Parcelable {

    constructor(parcel: Parcel) : this() {
        super.parcelize(parcel)
        tags = getTagsFromString(parcel.readString())
        // Children are rebuilt with this class's own CREATOR, so each child's subtree is read
        // recursively.
        children = parcel.createTypedArrayList(CREATOR)
        width = parcel.readValue(Int::class.java.classLoader) as? Int
        height = parcel.readValue(Int::class.java.classLoader) as? Int
        edit = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Copies the base fields and maps each tag through toPostingTag into the update's Tag type;
     * children, width, height and edit are not copied.
     */
    fun toShopCateUpdate(): ShopCateUpdate {
        val update = ShopCateUpdate()
        update.cateId = cateId
        update.image = image
        update.fullImage = fullImage
        update.name = name
        update.type = type
        update.description = description
        update.id = id
        update.order = order
        update.root_id = root_id
        update.totalPro = totalPro
        update.tags = tags?.map { it.toPostingTag() }?.toMutableList()
        return update
    }

    /**
     * Uses fullImage for both path and pathFull, and copies the tags into a new mutable list.
     */
    fun toRelatedMediaItem(): RelatedMediaItem {
        return RelatedMediaItem(
                path = fullImage.value(),
                pathFull = fullImage.value(),
                tags = tags?.toMutableList(),
                width = width.value(),
                height = height.value())
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(makeTags2String())
        parcel.writeTypedList(children)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(edit)
    }

    private fun makeTags2String(): String {
        return Gson().toJson(tags)
    }

    // A null tag list is written as "null" and read back as null
    private fun getTagsFromString(json: String?): List<TagsItem>? {
        // The anonymous TypeToken subclass keeps the List<TagsItem> element type that erasure
        // would drop, so Gson builds TagsItem objects.
        val listType = object : TypeToken<List<TagsItem>>() {

        }.type
        return Gson().fromJson(json, listType)
    }

    /**
     * Only an edit value of 1 counts as edited; null or any other number gives false.
     */
    fun isEdited(): Boolean = edit == 1

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCateDetail> = object : Parcelable.Creator<ShopCateDetail> {
            override fun createFromParcel(parcel: Parcel): ShopCateDetail {
                return ShopCateDetail(parcel)
            }

            override fun newArray(size: Int): Array<ShopCateDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
