/*
 * Mutable holder for one post's display data: counts, like state, media sizes and links, plus view
 * flags such as lastItem, isShowMore and isPlayMusic that callers set directly.
 */
package solnoria.com.core_app.data.model

class Post {
    var id: Int? = null
    var imgWidth: Int? = null
    var imgHeight: Int? = null
    var imageUrl: String? = null
    var imageBgUrl: String? = null
    var avtUser: String? = null
    var title: String = ""
    var content: String = ""
    var contentShort: String = ""
    var tags: Int = 0
    var countLikes: Long = 0
    var countShare: Long = 0
    var countComments: Long = 0
    var liked: Boolean = false
    var productId: Long? = null
    var lastItem = false
    var customLinks: List<CustomLink>? = null
    var link: String? = null
    var styleShow: StyleShowNewsDetail? = null
    var isShowMore = false
    var isPlayMusic = false
}
