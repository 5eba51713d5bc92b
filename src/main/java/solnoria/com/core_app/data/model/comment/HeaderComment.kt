package solnoria.com.core_app.data.model.comment

import com.google.gson.annotations.SerializedName

/**
 * Who comments: name, avatar, type and the shop id when commenting as a shop.
 */
class HeaderComment(
    var name: String? = null,
    var avatar: String? = null,
    var type: Int? = null,
    @SerializedName("id_shop") var idShop: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    var shop: Int? = null,
    @SerializedName("is_shop") var isShop: Boolean = false,
    @SerializedName("id_mode") var idMode: Int? = null,
    @SerializedName("style_media") var styleMedia: Int? = null
)
