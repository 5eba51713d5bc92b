/*
 * Gson model for one branch shop; any JSON key that is missing leaves its field null.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

data class Branch(
    @SerializedName("shop_id")
    var shopId: Long?,
    @SerializedName("shop_name")
    var shopName: String?,
    @SerializedName("user_id")
    var userId: Long?
)
