/*
 * Mutable holder of the fields for creating a link, including the collections it joins as a list
 * of CollectionLink; the visibility flags start as "1".
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.data.model.links_relationship.CollectionLink

class CreateLinkRequest {
    var link: String? = null
    var title: String? = null
    var description: String? = null
    var content: String? = null
    var collection: List<CollectionLink>? = null
    var categoryLinkId: String? = null

    var image: String? = null
    var video: String? = null
    var imgWidth: String? = null
    var imgHeight: String? = null

    var isPersonal: String? = "1"
    var isPublic: String? = "1"
    /**
     * Unlike the fields above, these three start as an empty string rather than null.
     */
    var pathImage: String? = ""
    var pathVideo: String? = ""
    var dulicateMedia: String? = ""

    /**
     * Starts at 0 and is an Int, while categoryLinkId is a nullable string.
     */
    var cateID: Int? = 0

    var isChangeMedia: Boolean = false
}
