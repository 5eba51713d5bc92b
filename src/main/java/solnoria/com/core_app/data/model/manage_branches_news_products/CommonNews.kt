/*
 * Holds data shared by news-list responses: branches, categories and the total page count. Each
 * field is null when its JSON key is absent.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

open class CommonNews(
    @SerializedName("list_branch")
    var listBranch: List<Branch>? = null,
    @SerializedName("list_cate")
    var listCate: List<Cate>? = null,
    @SerializedName("total_page")
    var totalPage: Int? = null
)
