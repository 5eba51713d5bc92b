/*
 * Gson model for one category, pairing its numeric id with its name.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

data class Cate(
    @SerializedName("cat_id")
    var catId: Int?,
    @SerializedName("cat_name")
    var catName: String?
)
