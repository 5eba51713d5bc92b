/*
 * Mutable holder for one news post's detail: text, media, tagged users, related and most-viewed
 * lists, owning group or shop, customer, permissions and statistics. Every field has a default, so
 * an instance can be filled piece by piece. convertTitleNews turns the role-tagged users, the
 * owner flag and the posting target into a TitleTextNews for the title line.
 */
package solnoria.com.core_app.data.model

import solnoria.com.core_app.data.model.ad_promotion.AdPromotion
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.customer.Customer
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.news_post.PermissionPost

class NewsDetail {

    var customLinks: List<CustomLink>? = null

    /**
     * Defaults to 0, the same value as TYPE_EMPTY_PAGE.
     */
    var type: Int = 0

    var countLike: Long = 0

    var isShowMore = false

    var music : String? = null

    companion object {

        const val TYPE_EMPTY_PAGE = 0
        const val TYPE_HEADER = 1
        const val TYPE_MY_PAGE = 2
        const val TYPE_MY_POSTS = 3
        const val TYPE_DISCOUNT = 4
        const val TYPE_ANALYSIS = 5
        const val TYPE_ABOUT_US = 6
        const val TYPE_RELATED = 7
        const val TYPE_VIDEO = 8
    }

    var liked = false

    var id: Long? = null

    var groupInfo: Group? = null

    var images: List<LinkNew>? = null

    var taggedUsers: List<TagUserComment>? = null

    var statisticUrl : String? = null

    var beginDate : Long? = null

    var roleTaggedUsers: List<TagUserComment>? = null

    var video: VideoNews? = null

    var post: Post? = null

    var title: String = ""

    var detail: String = ""

    var contentShort: String = ""

    var countComment: Long = 0

    var mostViewNews: List<NewsRelated>? = null

    var relatedNews: List<NewsRelated>? = null

    var adPromotion: AdPromotion? = null

    var community: Shop? = null

    var owner: Owner? = null

    var customer: Customer? = null

    var products: List<Community>? = null

    var permissionPost: PermissionPost? = null

    var permission: Int = 0

    var statistic: List<Statistic>? = null

    var isOnSlide: Int? = null

    var slideName : String? = null

    var icons: List<Icon>? = null

    /**
     * The group takes precedence over the community as target, so the target is null only when
     * both are null; a missing owner passes a null domain flag.
     */
    fun convertTitleNews(): TitleTextNews {
        val news = TitleTextNews(roleTaggedUsers, owner?.isCreatedDomain)
        news.target = if (groupInfo != null) groupInfo else community
        return news
    }
}
