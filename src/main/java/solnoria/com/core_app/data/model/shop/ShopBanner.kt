/*
 * Describes one shop banner parsed from JSON, with its Parcelable code generated by @Parcelize;
 * the type code decides how the banner is shown.
 */
package solnoria.com.core_app.data.model.shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData

import com.google.gson.annotations.SerializedName

@Parcelize
data class ShopBanner(
    @SerializedName("content")
    var content: MediaHeaderData? = null,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("is_liked")
    var isLiked: Boolean? = null,
    @SerializedName("is_public")
    var isPublic: Int? = null,
    @SerializedName("is_shared")
    var isShared: Boolean? = null,
    @SerializedName("likes_count")
    var likesCount: Int? = null,
    @SerializedName("shares_count")
    var sharesCount: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("type")
    var type: Int? = null
) : Parcelable {

    /**
     * Both type 0 (old banner) and type 3 count as images. A null type makes this check, and the
     * other two checks, return false.
     */
    fun isImage(): Boolean {
        return (type != null && type == TYPE_OLD_BANNER) ||
                (type != null && type == TYPE_IMAGE)
    }

    fun isVideo(): Boolean = type == TYPE_VIDEO

    fun isColor(): Boolean = type == TYPE_COLOR

    /**
     * Type 1 has no constant, so a banner of that type matches none of the three checks.
     */
    companion object {

        const val TYPE_OLD_BANNER = 0
        const val TYPE_COLOR = 2
        const val TYPE_IMAGE = 3
        const val TYPE_VIDEO = 4
    }
}
