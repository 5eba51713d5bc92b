package solnoria.com.core_app.data.model.links_relationship

import solnoria.com.core_app.data.model.CustomLink
import com.google.gson.annotations.SerializedName

/**
 * One page of a category's links: next tells whether more pages follow, hasCollection whether
 * the category holds collections too.
 */
class LinksRelationshipCategory {
    var data: List<CustomLink>? = null
    @SerializedName(value = "next", alternate = ["nextPage", "next_page"])
    var next: Boolean? = false
    @SerializedName(value = "hasCollection", alternate = ["has_collection"])
    var hasCollection: Boolean? = false
}
