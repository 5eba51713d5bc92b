/*
 * Wraps the News items under "list_news". Equality uses only listNews, and lists are compared item
 * by item with News.equals, which checks only notId.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

/**
 * Model class: danh sách tin tức.
 */
data class UserNews(
    @SerializedName("list_news") var listNews: List<News>? = null
): CommonNews() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserNews) return false

        if (listNews != other.listNews) return false

        return true
    }

    override fun hashCode(): Int {
        return listNews?.hashCode() ?: 0
    }
}
