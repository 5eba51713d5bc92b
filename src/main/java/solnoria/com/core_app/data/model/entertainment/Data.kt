/*
 * Data is a model that Gson fills from JSON and that can be passed through an Android Parcel. The
 * @SerializedName keys map JSON fields onto differently named properties. The Parcel constructor
 * and writeToParcel handle the same fields in the same order, so an instance read back from a
 * Parcel matches the one written. imagePath and videoPath build media URLs by putting
 * Constant.BASE_URL_ENTERTAINMENT_MEDIA in front of the stored file values.
 */
package solnoria.com.core_app.data.model.entertainment

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.Constant
import solnoria.com.core_app.data.model.entertainment.detail.Block
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

data class Data(
    var block: List<Block>? = null,
    @SerializedName("header_name") var headerName: String? = null,
    @SerializedName("link_default") var link: String? = null,
    var typeUrl : String? = null,
    @SerializedName("attribute_id") var attribute: Int? = null,
    @SerializedName("image_default") var defaultImage: String? = null,
    var category: Cate? = null,
    @SerializedName("category_id") var categoryId: Int? = null,
    var created_at: String? = null,
    var description: String? = null,
    var id: Int? = null,
    var image: String? = null,
    var image_height: Int? = null,
    var image_width: Int? = null,
    var link_id: Int? = null,
    var orientation: Int? = null,
    var status: Int? = null,
    var title: String? = null,
    @SerializedName("type_user") var typeUser: String? = null,
    var updated_at: String? = null,
    @SerializedName("user_id") var userId: Int? = null,
    var video: String? = null,
    @SerializedName("user_change") var userChange: ChangedInfoAdminLink? = null,
    @SerializedName("province_id") var proId: Int? = null,
    @SerializedName("district_id") var districtId: Int? = null,
    @SerializedName("user_bookmark") var isBookmarked: Boolean ? = null,
    @SerializedName("is_detail") var isDetail: Int ? = null,
    @SerializedName("content_id") var contentId: String ? = null,
    @SerializedName("product_id") var productId: String ? = null
) : Parcelable {

    /**
     * Returns true only when isDetail is exactly 1. A null value, 0 or any other number gives
     * false.
     */
    fun hasDetailAd() : Boolean {
        return isDetail == 1
    }

    /**
     * Android uses this CREATOR to rebuild Data objects from a Parcel. newArray gives an array of
     * the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side without the other would shift every later read onto the wrong bytes. Each
     * `as? Int` or `as? Boolean` turns a written null back into null instead of failing.
     */
    constructor(parcel: Parcel):this(
        block = parcel.createTypedArrayList(Block),
        headerName = parcel.readString(),
        link = parcel.readString(),
        typeUrl = parcel.readString(),
        attribute = parcel.readValue(Int::class.java.classLoader) as? Int,
        defaultImage = parcel.readString(),
        category = parcel.readParcelable(Cate::class.java.classLoader),
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int,
        created_at = parcel.readString(),
        description = parcel.readString(),
        id = parcel.readValue(Int::class.java.classLoader) as? Int,
        image = parcel.readString(),
        image_height = parcel.readValue(Int::class.java.classLoader) as? Int,
        image_width = parcel.readValue(Int::class.java.classLoader) as? Int,
        link_id = parcel.readValue(Int::class.java.classLoader) as? Int,
        orientation = parcel.readValue(Int::class.java.classLoader) as? Int,
        status = parcel.readValue(Int::class.java.classLoader) as? Int,
        title = parcel.readString(),
        typeUser = parcel.readString(),
        updated_at = parcel.readString(),
        userId = parcel.readValue(Int::class.java.classLoader) as? Int,
        video = parcel.readString(),
        userChange = parcel.readParcelable(ChangedInfoAdminLink::class.java.classLoader),
        proId = parcel.readValue(Int::class.java.classLoader) as? Int,
        districtId = parcel.readValue(Int::class.java.classLoader) as? Int,
        isBookmarked = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        isDetail = parcel.readValue(Int::class.java.classLoader) as? Int ,
        contentId = parcel.readString() ,
        productId = parcel.readString()
    )

    /**
     * Boxed Int and Boolean fields go through writeValue rather than writeInt, because writeValue
     * stores a type tag and can therefore carry null. This matches the readValue calls in the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(block)
        parcel.writeString(headerName)
        parcel.writeString(link)
        parcel.writeString(typeUrl)
        parcel.writeValue(attribute)
        parcel.writeString(defaultImage)
        // writeParcelable accepts a null category or userChange. The reader uses the matching
        // class loader to restore it.
        parcel.writeParcelable(category, flags)
        parcel.writeValue(categoryId)
        parcel.writeString(created_at)
        parcel.writeString(description)
        parcel.writeValue(id)
        parcel.writeString(image)
        parcel.writeValue(image_height)
        parcel.writeValue(image_width)
        parcel.writeValue(link_id)
        parcel.writeValue(orientation)
        parcel.writeValue(status)
        parcel.writeString(title)
        parcel.writeString(typeUser)
        parcel.writeString(updated_at)
        parcel.writeValue(userId)
        parcel.writeString(video)
        parcel.writeParcelable(userChange, flags)
        parcel.writeValue(proId)
        parcel.writeValue(districtId)
        parcel.writeValue(isBookmarked)
        parcel.writeValue(isDetail)
        parcel.writeString(contentId)
        parcel.writeString(productId)

    }

    /**
     * If image is "a.jpg", the result is BASE_URL_ENTERTAINMENT_MEDIA + "a.jpg". If image is null,
     * defaultImage is passed through value() and returned without the base URL prefix.
     */
    val imagePath: String get() {
        return if (image != null) Constant.BASE_URL_ENTERTAINMENT_MEDIA + image else defaultImage.value()
    }

    /**
     * The base URL is always added, even when video is null. In that case, what follows the prefix
     * depends on what value() returns for null.
     */
    val videoPath: String get() {
        return Constant.BASE_URL_ENTERTAINMENT_MEDIA + video.value()
    }

    /**
     * Returning 0 declares that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0
}
