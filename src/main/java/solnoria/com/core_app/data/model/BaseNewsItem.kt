/*
 * Abstract base for news list entries whose methods are final and return fixed defaults (no type,
 * null item, id 0, null icons), with TypeItem naming the two entry kinds.
 */
package solnoria.com.core_app.data.model

import solnoria.com.core_app.data.model.news_post.Icon

abstract class BaseNewsItem {
    fun getTypeItem() {

    }

    fun getNewsItem(): NewsItem? {
        return null
    }

    fun getNewsId(): Int {
        return 0
    }

    fun getFeaturedIcons(): List<Icon>? {
        return null
    }

    enum class TypeItem {
        NEWS,
        FEATUREDICON
    }
}
