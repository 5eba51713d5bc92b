/*
 * Gson model for one news item, including its category list. It extends CheckedObject, so a list
 * can mark the item as selected without that flag going into the JSON.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also creates a no-arg constructor that Gson can use.
 * The inherited isChecked lives outside the primary constructor, so equals, hashCode and copy
 * ignore it.
 */
data class BranchNews(
    @SerializedName("count_branch")
    var countBranch: Int? = null,
    @SerializedName("name_cate")
    var nameCate: String? = null,
    @SerializedName("not_begindate")
    var notBeginDate: Long? = null,
    @SerializedName("not_id")
    var notId: Long? = null,
    @SerializedName("not_image")
    var notImage: String? = null,
    @SerializedName("not_pro_cat_id")
    var notProCatId: Int? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("not_title")
    var notTitle: String? = null,
    @SerializedName("not_user")
    var notUser: Long? = null,
    @SerializedName("not_view")
    var notView: Int? = null,
    @SerializedName("sho_id")
    var shoId: Int? = null,
    @SerializedName("use_fullname")
    var useFullName: String? = null,
    @SerializedName("list_cate")
    var categories: List<Cate>? = null
) : CheckedObject()
