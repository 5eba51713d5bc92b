/*
 * Wraps the BranchNews items under "list_news". Equality and hashing use only listNews, so any
 * state declared in CommonNews is ignored.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

/**
 * Model class: danh sách tin tức.
 */
data class UserBranchNews(
    @SerializedName("list_news") var listNews: List<BranchNews>? = null
): CommonNews() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserBranchNews) return false

        if (listNews != other.listNews) return false

        return true
    }

    override fun hashCode(): Int {
        return listNews?.hashCode() ?: 0
    }
}
