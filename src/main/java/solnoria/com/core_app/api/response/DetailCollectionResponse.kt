/*
 * A collection detail payload that does not extend BaseResponse: the author, the collection, its
 * links, invited users and a next-page flag.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.links_relationship.CollectionLink

import com.google.gson.annotations.SerializedName

class DetailCollectionResponse {
    var author: Owner? = null
    var collection: CollectionLink? = null
    /**
     * The JSON "total" maps to countLink, which stays 0 when the key is missing.
     */
    @SerializedName("total")
    var countLink: Int = 0
    var links: List<CustomLink>? = null
    var users: List<InviteUser>? = null

    /**
     * Nullable, so a read must handle null as well as false.
     */
    var next: Boolean? = false
}
