/*
 * Mutable holder of an edit to a news post; title and content are non-null and start empty, while
 * the user, category, links, images, icons and video path may stay null.
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.user_post.ImagePostNews

class EditNewsRequest {
    var userId: Int? = null
    var title: String  =""
    var content : String = ""
    var customLinks: List<CustomLink>? = null
    var images: List<ImagePostNews>? = null
    var cateId: Int? = null
    var icons: List<Icon>? = null
    var videoPath : String?  = null
}
