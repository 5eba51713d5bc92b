/*
 * Holds one news item read by Gson from the JSON keys shown, and carries it between Android
 * components through Parcelable. writeToParcel writes the thirteen constructor fields in
 * declaration order and then the inherited sharedBranches as a long array. The Parcel constructor
 * reads them back in exactly that order, so adding or reordering a field means changing both
 * together. Equality and hashing look only at notId.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model class: thông tin tin tức.
 */
data class News(
    @SerializedName("count_branch") var countBranch: Int? = null,
    @SerializedName("name_cate") var nameCate: String? = null,
    @SerializedName("not_begindate") var notBeginDate: Long? = null,
    @SerializedName("not_id") var notId: Long? = null, //id tin tức
    @SerializedName("not_image") var notImage: String? = null,
    @SerializedName("not_pro_cat_id") var notProCatId: Int? = null, //id danh mục sp
    @SerializedName("not_status") var notStatus: Int? = null,
    @SerializedName("not_title") var notTitle: String? = null,
    @SerializedName("not_user") var notUser: Long? = null,
    @SerializedName("not_view") var notView: Int? = null,
    @SerializedName("sho_id") var shoId: Int? = null,
    @SerializedName("use_fullname") var useFullName: String? = null,
    @SerializedName("web_full_url") var link: String? = null
) : BaseModelSeller(), Parcelable {
    /**
     * readValue and the as? casts mirror writeValue, so a null Int or Long comes back as null
     * instead of 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
        // Read last because it is written last; a null array gives a null list.
        sharedBranches = parcel.createLongArray()?.toMutableList()
    }

    /**
     * Two items with the same notId are equal even if every other field differs, and two items
     * with a null notId are also equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is News && other.notId == notId
    }

    // Equality depends only on notId, so the hash must too
    override fun hashCode(): Int {
        return notId?.hashCode() ?: 0
    }

    /**
     * Each write here must line up, in type and position, with the matching read in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(countBranch)
        parcel.writeString(nameCate)
        parcel.writeValue(notBeginDate)
        parcel.writeValue(notId)
        parcel.writeString(notImage)
        parcel.writeValue(notProCatId)
        parcel.writeValue(notStatus)
        parcel.writeString(notTitle)
        parcel.writeValue(notUser)
        parcel.writeValue(notView)
        parcel.writeValue(shoId)
        parcel.writeString(useFullName)
        parcel.writeString(link)
        parcel.writeLongArray(sharedBranches?.toLongArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field that Android looks up to rebuild News
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            return News(parcel)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }

}
