/*
 * Mutable holder for a post draft's content, media, categories, links, tagged and mentioned users,
 * music, shop and permission settings. It has no behavior and no serialization annotations. Every
 * field starts null except ratio, isOnSlide and typeShow, which have non-null defaults.
 */
package solnoria.com.core_app.data.model.news_post

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.comment.TagUserComment
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.data.model.user_post.ResourceData

class DraftNews {
    var listIcon : MutableList<Icon>? = null
    /**
     * Stored as a text ratio such as 1:1 rather than as a number.
     */
    var ratio : String = "1:1"
    var isOnSlide : Int = 0
    var slideName : String? = null
    var permission : PermissionPost? = null
    var content : String? = null
    var shop : Shop? = null
    var userShop : UserShop? = null
    var music : Music? = null
    var title : String? = null
    var isContentDeposit : Int? = null
    var listResource : MutableList<ResourceData>? = null
    var listCate : MutableList<Topic>? = null
    var listLink : MutableList<CustomLink>? = null
    var groupId : Int? = null
    var publicUserId : Int? = null
    var taggedUsers : MutableList<TagUserComment>? = null
    var mentionUsers : ArrayList<InviteUser>? = null
    var typeShow : Int = 0
}
