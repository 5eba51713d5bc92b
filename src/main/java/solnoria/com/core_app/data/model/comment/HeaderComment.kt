package solnoria.com.core_app.data.model.comment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import solnoria.com.core_app.data.model.Owner


/**
 * Who comments: name, avatar, type and the shop id when commenting as a shop. Handed between the
 * comment screens as the "shop_owner" extra.
 */
@Parcelize
class HeaderComment(
    var name: String? = null,
    var avatar: String? = null,
    var type: TypeHeader? = null,
    @SerializedName("id_shop") var idShop: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("is_shop") var isShop: Boolean = false,
    @SerializedName("id_mode") var idMode: Int? = null,
    @SerializedName("style_media") var styleMedia: Int? = null
) : Parcelable {

    /**
     * Shows the author the comments came with; without one the header stays as it is.
     */
    fun setDataHeader(author: Owner?) {
        author ?: return
        name = author.name
        avatar = author.avatar
    }
}
